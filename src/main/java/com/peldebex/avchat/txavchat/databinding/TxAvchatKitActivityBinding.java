/*
 * Binds the tx_avchat_kit_activity layout to typed view fields. Both inflate() overloads inflate
 * the layout and hand its root to bind(). bind() finds each required child by ID in a fixed order
 * and throws a NullPointerException naming the first one missing. bind() also casts the root to
 * ConstraintLayout, so a layout with another root type fails with ClassCastException.
 */
package com.peldebex.avchat.txavchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldebex.avchat.manager.utils.BadgeView;
import com.peldebex.avchat.txavchat.R;

import androidx.viewbinding.ViewBinding;

public final class TxAvchatKitActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout container;
    public final BadgeView txDebugBadge;

    private TxAvchatKitActivityBinding(ConstraintLayout rootView, FrameLayout container, BadgeView txDebugBadge) {
        this.rootView = rootView;
        this.container = container;
        this.txDebugBadge = txDebugBadge;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TxAvchatKitActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TxAvchatKitActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the parent only as a source of layout params, and any attaching
        // is done by the addView below. A null parent with attachToParent true makes that call
        // throw.
        View root = inflater.inflate(R.layout.tx_avchat_kit_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TxAvchatKitActivityBinding bind(View rootView) {
        int missingId;
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.container);
        if (container != null) {
            BadgeView txDebugBadge = (BadgeView) rootView.findViewById(R.id.tx_debug_badge);
            if (txDebugBadge != null) {
                return new TxAvchatKitActivityBinding((ConstraintLayout) rootView, container, txDebugBadge);
            }
            missingId = R.id.tx_debug_badge;
        } else {
            missingId = R.id.container;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
