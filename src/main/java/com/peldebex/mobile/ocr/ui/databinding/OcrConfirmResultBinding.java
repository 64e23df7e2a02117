/*
 * Binds the OCR confirm-result layout, rooted in an OCRCameraLayout, to its cancel, confirm and
 * display image views. inflate builds the tree and passes its root to bind. bind finds the three
 * views in that order and throws a NullPointerException naming the first id it cannot find.
 * OcrActivityCameraBinding also calls bind directly on the view it finds as
 * confirm_result_container, which keeps these lookups inside that section.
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
import com.peldebex.mobile.ocr.ui.camera.OCRCameraLayout;

public final class OcrConfirmResultBinding implements ViewBinding {
    @NonNull
    private final OCRCameraLayout rootView;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final ImageView confirmButton;

    @NonNull
    public final ImageView displayImageView;

    private OcrConfirmResultBinding(@NonNull OCRCameraLayout rootView,
                                    @NonNull ImageView cancelButton, @NonNull ImageView confirmButton,
                                    @NonNull ImageView displayImageView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.displayImageView = displayImageView;
    }

    @Override
    @NonNull
    public OCRCameraLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. The parent, when given, only supplies layout params, and
        // attachToParent true requires it to be non-null.
        View root = inflater.inflate(R.layout.ocr_confirm_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OcrConfirmResultBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves the failing id. For example, with
        // cancel_button found and confirm_button missing, the message names confirm_button and
        // display_image_view is never searched.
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

            id = R.id.display_image_view;
            ImageView displayImageView = rootView.findViewById(id);
            if (displayImageView == null) {
                break missingId;
            }

            // The cast requires the bound root to be an OCRCameraLayout; any other root throws
            // ClassCastException here.
            return new OcrConfirmResultBinding((OCRCameraLayout) rootView, cancelButton,
                    confirmButton, displayImageView);
        }
        // Only reached through a break. The id left in id is turned into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
