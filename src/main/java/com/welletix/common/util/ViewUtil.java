/*
 * Helpers that build an ImageView from a drawable resource and show an image view inside a dialog
 * that closes when the image is tapped.
 */
package com.welletix.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtil {
	public static void showBigImage(Activity context, ImageView view) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The view becomes the dialog's content, so it must not already have a parent.
		dialog.setView(view);
		dialog.show();
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public static ImageView getView(Context context, int id) {
		ImageView ret = new ImageView(context);
		ret.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ret.setScaleType(ImageView.ScaleType.FIT_XY);
		ret.setImageResource(id);
		return ret;
	}
}
