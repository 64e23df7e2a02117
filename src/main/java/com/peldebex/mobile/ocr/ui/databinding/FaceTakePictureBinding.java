/*
 * Binds the take-picture layout, rooted in a FrameLayout, to the face camera view, the displayed
 * image, the included camera mask, and the tips panel with its close icon and text. inflate builds
 * the tree and passes its root to bind, which looks the views up by id in a fixed order. The
 * included mask is found by its own root id and handed to FaceCameraMaskBinding.bind, so its text
 * view is reached through faceCameraMaskInclude rather than through a field here.
 * FaceActivityCameraBinding binds this layout the same way from its take_picture_container. Any
 * missing view ends binding with a NullPointerException naming its id.
 */
package com.peldebex.mobile.ocr.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldebex.mobile.ocr.ui.R;
import com.peldebex.mobile.ocr.ui.camera.FaceCameraView;

public final class FaceTakePictureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FaceCameraView cameraView;

    @NonNull
    public final ImageView displayImageView;

    /**
     * Nested binding for the mask layout. Its views were searched only inside the include's
     * subtree.
     */
    @NonNull
    public final FaceCameraMaskBinding faceCameraMaskInclude;

    @NonNull
    public final ImageView faceTipsClose;

    @NonNull
    public final LinearLayout faceTipsContainer;

    @NonNull
    public final TextView faceTipsText;

    private FaceTakePictureBinding(@NonNull FrameLayout rootView,
                                   @NonNull FaceCameraView cameraView,
                                   @NonNull ImageView displayImageView,
                                   @NonNull FaceCameraMaskBinding faceCameraMaskInclude,
                                   @NonNull ImageView faceTipsClose,
                                   @NonNull LinearLayout faceTipsContainer,
                                   @NonNull TextView faceTipsText) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.displayImageView = displayImageView;
        this.faceCameraMaskInclude = faceCameraMaskInclude;
        this.faceTipsClose = faceTipsClose;
        this.faceTipsContainer = faceTipsContainer;
        this.faceTipsText = faceTipsText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaceTakePictureBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives this layout's root. A true attachToParent requires a
        // non-null parent for the addView below.
        View root = inflater.inflate(R.layout.face_take_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaceTakePictureBinding bind(@NonNull View rootView) {
        int id;
        // Ids are set before each search, so the exception after the block always names the lookup
        // that failed. If camera_view is absent, nothing else is searched.
        missingId: {
            id = R.id.camera_view;
            FaceCameraView cameraView = rootView.findViewById(id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.display_image_view;
            ImageView displayImageView = rootView.findViewById(id);
            if (displayImageView == null) {
                break missingId;
            }

            // The include's root carries the id face_camera_mask_include. If that view exists but
            // lacks its own face_take_button_text, the nested bind throws first, naming the inner
            // id, and the lookups after this one never run.
            id = R.id.face_camera_mask_include;
            View faceCameraMaskInclude = rootView.findViewById(id);
            if (faceCameraMaskInclude == null) {
                break missingId;
            }
            FaceCameraMaskBinding binding_faceCameraMaskInclude = FaceCameraMaskBinding.bind(faceCameraMaskInclude);

            id = R.id.face_tips_close;
            ImageView faceTipsClose = rootView.findViewById(id);
            if (faceTipsClose == null) {
                break missingId;
            }

            id = R.id.face_tips_container;
            LinearLayout faceTipsContainer = rootView.findViewById(id);
            if (faceTipsContainer == null) {
                break missingId;
            }

            id = R.id.face_tips_text;
            TextView faceTipsText = rootView.findViewById(id);
            if (faceTipsText == null) {
                break missingId;
            }

            // Only reached when all six lookups succeeded. The root cast requires the layout's
            // root to be a FrameLayout.
            return new FaceTakePictureBinding((FrameLayout) rootView, cameraView, displayImageView,
                    binding_faceCameraMaskInclude, faceTipsClose, faceTipsContainer, faceTipsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
