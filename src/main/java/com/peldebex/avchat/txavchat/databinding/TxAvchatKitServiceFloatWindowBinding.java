/*
 * Binds the tx_avchat_kit_service_float_window layout to typed fields. inflate() inflates the
 * layout with attachToRoot false, adds it to parent only when asked, and passes the root to
 * bind(). bind() finds three children by ID in order and throws a NullPointerException naming the
 * first missing one. The root itself fills two fields, rootView and floatContent.
 */
package com.peldebex.avchat.txavchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.peldebex.avchat.txavchat.R;

import androidx.viewbinding.ViewBinding;

public final class TxAvchatKitServiceFloatWindowBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView connectingImg;
    public final FrameLayout floatContent;
    public final LinearLayout remotePreview;
    public final AppCompatImageView remotePreviewCoverImg;

    private TxAvchatKitServiceFloatWindowBinding(FrameLayout rootView, ImageView connectingImg, FrameLayout floatContent, LinearLayout remotePreview, AppCompatImageView remotePreviewCoverImg) {
        this.rootView = rootView;
        this.connectingImg = connectingImg;
        this.floatContent = floatContent;
        this.remotePreview = remotePreview;
        this.remotePreviewCoverImg = remotePreviewCoverImg;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static TxAvchatKitServiceFloatWindowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TxAvchatKitServiceFloatWindowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or the addView below throws.
        View root = inflater.inflate(R.layout.tx_avchat_kit_service_float_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TxAvchatKitServiceFloatWindowBinding bind(View rootView) {
        int missingId;
        ImageView connectingImg = (ImageView) rootView.findViewById(R.id.connecting_img);
        if (connectingImg != null) {
            // floatContent is taken from the root by a cast, not by lookup, so it can never be the
            // missing view; it is the same object that getRoot() returns.
            FrameLayout floatContent = (FrameLayout) rootView;
            LinearLayout remotePreview = (LinearLayout) rootView.findViewById(R.id.remote_preview);
            if (remotePreview != null) {
                // Cast to AppCompatImageView, so a plain ImageView under this ID would throw
                // ClassCastException rather than the NullPointerException below.
                AppCompatImageView remotePreviewCoverImg = (AppCompatImageView) rootView.findViewById(R.id.remote_preview_cover_img);
                if (remotePreviewCoverImg != null) {
                    return new TxAvchatKitServiceFloatWindowBinding((FrameLayout) rootView, connectingImg, floatContent, remotePreview, remotePreviewCoverImg);
                }
                missingId = R.id.remote_preview_cover_img;
            } else {
                missingId = R.id.remote_preview;
            }
        } else {
            missingId = R.id.connecting_img;
        }
        // If connecting_img is found but remote_preview is not, missingId is R.id.remote_preview
        // and the message ends in :id/remote_preview.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
