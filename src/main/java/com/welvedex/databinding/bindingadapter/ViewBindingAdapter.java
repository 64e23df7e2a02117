/*
 * Base setters for any View: height in dp, a click listener guarded by a shared multi-click check,
 * a background from a drawable id or a theme attribute, and visibility. All specific adapters
 * inherit these. Ids of 0 or below are ignored.
 */
package com.welvedex.databinding.bindingadapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.utils.BindingViewMultiClickHandler;
import com.welvedex.databinding.utils.ScreenUtils;
import com.welvedex.databinding.utils.ThemeHelper;

public class ViewBindingAdapter {
    public void setViewHeightByDp(View view, Float value) {
        if (value != null) {
            // A null value leaves the height alone, and a view with no layout params yet is
            // skipped without error.
            int height = ScreenUtils.dip2px(view.getContext(), value);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public void setOnClickListener(BaseComponent component, View view, View.OnClickListener onClickListener) {
        // A wrapper is always installed, even for a null listener, so the view still becomes
        // clickable and each click passes through the global handler.
        view.setOnClickListener(v -> {
            // When the shared handler returns true, the click is dropped before it reaches the
            // listener.
            if (BindingViewMultiClickHandler.globalInstance.handle()) {
                return;
            }

            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    public void setBackground(View view, int resId) {
        if (resId <= 0) {
            return;
        }
        view.setBackgroundResource(resId);
    }

    public void setBackgroundWithTheme(View view, int attr) {
        if (attr <= 0) {
            return;
        }
        TypedValue typedValue = ThemeHelper.getThemeResource(view.getContext(), attr);
        // A color attribute is applied with setBackgroundColor from typedValue.data; anything else
        // is applied by resourceId.
        if (ThemeHelper.isColorType(typedValue)) {
            view.setBackgroundColor(typedValue.data);
        } else {
            view.setBackgroundResource(typedValue.resourceId);
        }
        ThemeHelper.recycle(typedValue);
    }

    public void setVisible(View view, boolean value) {
        // false hides the view but keeps its layout space; setExist uses GONE so the space is
        // freed.
        view.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    public void setExist(View view, boolean value) {
        view.setVisibility(value ? View.VISIBLE : View.GONE);
    }
}
