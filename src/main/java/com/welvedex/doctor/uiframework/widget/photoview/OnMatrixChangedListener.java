package com.welvedex.doctor.uiframework.widget.photoview;

import android.graphics.RectF;

/**
 * 图片显示矩阵变化的监听器
 */
public interface OnMatrixChangedListener {

	/**
     * 当矩阵改变时调用
	 * 一般发生改变时有 ， 拖动image发生移动时 、双击image发生缩放时
	 * @param rect - 指定的边界
	 */
	void onMatrixChanged(RectF rect);
}
