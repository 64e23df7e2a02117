/*
 * Binds the face crop layout, rooted in a FaceCameraLayout, to seven required views: cancel,
 * confirm and rotate buttons, the crop view and its OCRFrameLayout container, a face mask view and
 * a frame overlay. inflate builds the view tree and passes its root to bind. bind looks each view
 * up by id in a fixed order and builds the binding only when every one is found. A missing view
 * stops the lookups at once and is reported by a NullPointerException naming its id. The cast
 * types in bind must match the layout, or a ClassCastException is thrown instead.
 */
package com.peldebex.mobile.ocr.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldebex.mobile.ocr.ui.R;
import com.peldebex.mobile.ocr.ui.camera.FaceCameraLayout;
import com.peldebex.mobile.ocr.ui.camera.FaceMaskView;
import com.peldebex.mobile.ocr.ui.camera.OCRFrameLayout;
import com.peldebex.mobile.ocr.ui.crop.CropView;
import com.peldebex.mobile.ocr.ui.crop.FrameOverlayView;

public final class FaceCropBinding implements ViewBinding {
    @NonNull
    private final FaceCameraLayout rootView;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final ImageView confirmButton;

    @NonNull
    public final CropView cropView;

    @NonNull
    public final OCRFrameLayout cropViewContainer;

    @NonNull
    public final FaceMaskView faceMaskView;

    @NonNull
    public final FrameOverlayView overlayView;

    @NonNull
    public final ImageView rotateButton;

    private FaceCropBinding(@NonNull FaceCameraLayout rootView, @NonNull ImageView cancelButton,
                            @NonNull ImageView confirmButton, @NonNull CropView cropView,
                            @NonNull OCRFrameLayout cropViewContainer,
                            @NonNull FaceMaskView faceMaskView,
                            @NonNull FrameOverlayView overlayView, @NonNull ImageView rotateButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.cropView = cropView;
        this.cropViewContainer = cropViewContainer;
        this.faceMaskView = faceMaskView;
        this.overlayView = overlayView;
        this.rotateButton = rotateButton;
    }

    @Override
    @NonNull
    public FaceCameraLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceCropBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: the root gets no layout params from a
        // parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaceCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The third argument is always false, so the inflater returns this layout's root, which
        // bind needs. A parent passed in only supplies layout params. Attaching is a separate
        // step, and with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.face_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaceCropBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the throw below while id still holds
        // the id searched last. For example, if cancel_button through crop_view_container are
        // found but face_mask_view is not, the message names face_mask_view, and overlay_view and
        // rotate_button are never searched.
        missingId: {
            id = R.id.cancel_button;
            ImageView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            ImageView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.crop_view;
            // The lookup's result type must match the view class in the layout; a different class
            // there fails the assignment with a ClassCastException rather than the missing-view
            // exception.
            CropView cropView = rootView.findViewById(id);
            if (cropView == null) {
                break missingId;
            }

            id = R.id.crop_view_container;
            OCRFrameLayout cropViewContainer = rootView.findViewById(id);
            if (cropViewContainer == null) {
                break missingId;
            }

            id = R.id.face_mask_view;
            FaceMaskView faceMaskView = rootView.findViewById(id);
            if (faceMaskView == null) {
                break missingId;
            }

            id = R.id.overlay_view;
            FrameOverlayView overlayView = rootView.findViewById(id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.rotate_button;
            ImageView rotateButton = rootView.findViewById(id);
            if (rotateButton == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The root cast requires a
            // FaceCameraLayout.
            return new FaceCropBinding((FaceCameraLayout) rootView, cancelButton, confirmButton,
                    cropView, cropViewContainer, faceMaskView, overlayView, rotateButton);
        }
        // Runs only on the failure path. getResourceName gives the resource's full
        // package:type/entry name, which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
