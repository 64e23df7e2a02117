/*
 * Binds the OCR camera screen, rooted in a RelativeLayout, to its close icon and three included
 * sections: confirm result, crop and take picture. inflate builds the whole tree and passes its
 * root to bind. bind finds each section's root by id and binds it with that section's own binding
 * class. The sections share one root, and ids such as cancel_button are looked up by both the
 * confirm and crop bindings. They stay apart only because each nested bind searches inside its own
 * section. A missing view anywhere ends binding with a NullPointerException naming the first id
 * not found.
 */
package com.peldebex.mobile.ocr.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldebex.mobile.ocr.ui.R;

public final class OcrActivityCameraBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    /**
     * Each nested binding's lookups were scoped to its section's subtree, so for example its
     * cancelButton is that section's button, not the other section's.
     */
    @NonNull
    public final OcrConfirmResultBinding confirmResultContainer;

    @NonNull
    public final OcrCropBinding cropContainer;

    @NonNull
    public final OcrTakePictureBinding takePictureContainer;

    private OcrActivityCameraBinding(@NonNull RelativeLayout rootView,
                                     @NonNull ImageView closeIv,
                                     @NonNull OcrConfirmResultBinding confirmResultContainer,
                                     @NonNull OcrCropBinding cropContainer,
                                     @NonNull OcrTakePictureBinding takePictureContainer) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.confirmResultContainer = confirmResultContainer;
        this.cropContainer = cropContainer;
        this.takePictureContainer = takePictureContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OcrActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OcrActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets this layout's root. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.ocr_activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OcrActivityCameraBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is close icon, confirm result, crop, take picture. Each nested bind runs
        // before the next lookup, so an inner missing view is reported with the inner id and the
        // sections after it are not bound. For example, a crop section lacking rotate_button
        // throws naming rotate_button after the confirm-result section has already been bound.
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.confirm_result_container;
            View confirmResultContainer = rootView.findViewById(id);
            if (confirmResultContainer == null) {
                break missingId;
            }
            // Binding from the container rather than the screen root is what keeps this section's
            // cancel_button, confirm_button and display_image_view from matching the same ids in
            // another section.
            OcrConfirmResultBinding binding_confirmResultContainer = OcrConfirmResultBinding.bind(confirmResultContainer);

            id = R.id.crop_container;
            View cropContainer = rootView.findViewById(id);
            if (cropContainer == null) {
                break missingId;
            }
            OcrCropBinding binding_cropContainer = OcrCropBinding.bind(cropContainer);

            id = R.id.take_picture_container;
            View takePictureContainer = rootView.findViewById(id);
            if (takePictureContainer == null) {
                break missingId;
            }
            OcrTakePictureBinding binding_takePictureContainer = OcrTakePictureBinding.bind(takePictureContainer);

            // Reached only once all four lookups and the three nested binds succeed. The root must
            // be a RelativeLayout for the cast.
            return new OcrActivityCameraBinding((RelativeLayout) rootView, closeIv,
                    binding_confirmResultContainer, binding_cropContainer, binding_takePictureContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
