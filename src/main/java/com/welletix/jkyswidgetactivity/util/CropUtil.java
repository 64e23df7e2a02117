/*
 * Starts CropActivity for an image path with request code 259 and reports whether it did so. It
 * returns false for an empty path or when FileUtil.isEmptyImage flags the file; the two-argument
 * overload uses compress type 2.
 */
package com.welletix.jkyswidgetactivity.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkyswidgetactivity.activity.CropActivity;

public class CropUtil {
	public static boolean enterCropActivity(Activity activity,
			String mPhotoPath) {
		return CropUtil.enterCropActivity(activity,
				2, mPhotoPath);
	}

	public static boolean enterCropActivity(Activity activity, int type,
			String mPhotoPath) {
		boolean enterCrop = true;
		JkysLog.d("cropTrace16", "mPhotoPath="+mPhotoPath);
		if (!TextUtils.isEmpty(mPhotoPath)) {
			JkysLog.d("cropTrace16", "mPhotoPath 0="+mPhotoPath);
			if (!FileUtil.isEmptyImage(mPhotoPath)) {
				Intent intentPhoto = new Intent(activity, CropActivity.class);
				// The "bitmap" extra carries the file path, not a bitmap object.
				intentPhoto.putExtra("bitmap", mPhotoPath);
				intentPhoto.putExtra("CompressType", type);
				activity.startActivityForResult(intentPhoto,
						259);
			} else {
				enterCrop = false;
			}

		} else {
			enterCrop = false;
		}
		return enterCrop;
	}

}
