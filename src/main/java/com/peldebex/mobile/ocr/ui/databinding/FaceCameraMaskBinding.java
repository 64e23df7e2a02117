/*
 * Binds the camera mask layout, whose root is a LinearLayout, to a typed object holding its one
 * required view: the text of the take button. inflate builds the tree and hands the root to bind.
 * bind either returns the binding or throws a NullPointerException naming the missing id.
 * FaceTakePictureBinding also uses it: it finds this layout's root by id and calls bind on it
 * directly.
 */
package com.peldebex.mobile.ocr.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldebex.mobile.ocr.ui.R;

public final class FaceCameraMaskBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView faceTakeButtonText;

    private FaceCameraMaskBinding(@NonNull LinearLayout rootView,
                                  @NonNull TextView faceTakeButtonText) {
        this.rootView = rootView;
        this.faceTakeButtonText = faceTakeButtonText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceCameraMaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaceCameraMaskBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent used only for layout params and never attached here; attaching
        // is the next step. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.face_camera_mask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaceCameraMaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is stored before the search so that, if the search fails, the code after the
            // block reports exactly this id.
            id = R.id.face_take_button_text;
            TextView faceTakeButtonText = rootView.findViewById(id);
            if (faceTakeButtonText == null) {
                break missingId;
            }

            return new FaceCameraMaskBinding((LinearLayout) rootView, faceTakeButtonText);
        }
        // Reached only through the break. getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
