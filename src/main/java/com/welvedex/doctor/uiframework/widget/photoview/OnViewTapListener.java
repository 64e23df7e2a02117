package com.welvedex.doctor.uiframework.widget.photoview;

import android.view.View;

/**
 * 用于点击监听
 */
public interface OnViewTapListener {
    //点击View时回调，x、y为点击位置
    void onViewTap(View view, float x, float y);
}
