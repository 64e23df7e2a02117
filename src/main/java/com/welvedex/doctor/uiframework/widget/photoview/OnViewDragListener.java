package com.welvedex.doctor.uiframework.widget.photoview;

/**
 * 用于拖动事件监听
 */
public interface OnViewDragListener {
    /**
     * 当触发拖动事件时通知其他类
     *
     * @param dx - X方向的移动向量 (left < 0 < right)
     * @param dy - Y方向的移动向量(up < 0 < down).
     */
    void onDrag(float dx, float dy);
}
