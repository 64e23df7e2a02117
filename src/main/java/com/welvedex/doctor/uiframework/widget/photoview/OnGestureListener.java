/*
 * Package-private callbacks for drag, fling and scale gestures, where the second onScale variant
 * also carries dx and dy.
 */
package com.welvedex.doctor.uiframework.widget.photoview;

/**
 * 手势监听类
 */
interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
    void onScale(float scaleFactor, float focusX, float focusY,float dx,float dy);
}
