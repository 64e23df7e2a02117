package com.welvedex.doctor.uiframework.widget.photoview;

/**
 * 用于缩放变化监听
 */
public interface OnScaleChangedListener {
    /**
     * 缩放变化时触发
     *
     * @param scaleFactor 缩放系数
     * @param focusX 焦点的x坐标
     * @param focusY 焦点的y坐标
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
