package com.welvedex.doctor.uiframework.widget.photoview;

import android.widget.ImageView;

/**
 * 用于photo以外的点击监听
 */
public interface OnOutsidePhotoTapListener {

	/**
	 * 点击photo以外区域时触发
	 * @param imageView - PhotoView对应的ImageView
	 */
	void onOutsidePhotoTap(ImageView imageView);

}
