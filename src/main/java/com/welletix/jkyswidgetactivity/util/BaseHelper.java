package com.welletix.jkyswidgetactivity.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welletix.jkyswidgetactivity.R;

/**
 * Helpers of the older base pages: every pull-to-refresh circle of a page spins in the app's brand colour.
 */
public class BaseHelper {

    public static void initSwipeRefreshLayoutColor(View view) {
        if (view instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) view).setColorSchemeResources(R.color.zy_basic_brand_color_6_4991FD);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                initSwipeRefreshLayoutColor(group.getChildAt(i));
            }
        }
    }
}
