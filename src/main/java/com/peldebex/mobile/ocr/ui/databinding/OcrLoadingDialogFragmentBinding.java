/*
 * Binds the loading dialog layout, rooted in a ConstraintLayout, to a LinearLayout named loading
 * and a message TextView. inflate builds the tree and passes its root to bind. bind finds both
 * views by id and either returns the binding or throws a NullPointerException naming the first one
 * missing.
 */
package com.peldebex.mobile.ocr.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldebex.mobile.ocr.ui.R;

public final class OcrLoadingDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout loading;

    @NonNull
    public final TextView messageTv;

    private OcrLoadingDialogFragmentBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull LinearLayout loading, @NonNull TextView messageTv) {
        this.rootView = rootView;
        this.loading = loading;
        this.messageTv = messageTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OcrLoadingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root keeps no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OcrLoadingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so bind receives this layout's root. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.ocr_loading_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OcrLoadingDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        // If loading is absent, the break leaves id at R.id.loading and message_tv is never
        // searched; the message then names loading.
        missingId: {
            id = R.id.loading;
            LinearLayout loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            // Reached only when loading was found. A missing message_tv leaves id on message_tv
            // for the exception.
            id = R.id.message_tv;
            TextView messageTv = rootView.findViewById(id);
            if (messageTv == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another root type throws
            // ClassCastException.
            return new OcrLoadingDialogFragmentBinding((ConstraintLayout) rootView, loading,
                    messageTv);
        }
        // Failure path only. The stored id is resolved to its package:type/entry name so the
        // exception says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
