/*
 * Shows one chat image full screen with pinch zoom and lets the user save what is shown as a JPEG.
 * onCreate reads the MessageItem passed under "item": cmd 0 loads a local file, and cmd 1 shows
 * the cached thumbnail at once, if there is one, then loads the full image from the chat host over
 * it. The save button copies the view's current drawing, writes it out and reports the result in a
 * toast.
 */
package com.ixrelor.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.manager.ImageManager;
import com.ixrelor.base.BaseActivity;
import com.welletix.jkysim.cache.MImageCache;
import com.ixrelor.chat.image.AttachItem;
import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.network.JsonUtil;
import com.welletix.jkysbase.BitmapUtil;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImgPreviewActivity extends BaseActivity {

	private ImageViewTouch mImageView;
	private TextView mTvSave;
	private MImageCache cache;
	private String originalUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_img_preview);

		setTitle("图片预览");
		mTvSave = getRightView("保存");
		mTvSave.setOnClickListener(this);
		mImageView = (ImageViewTouch) findViewById(R.id.img_preview);
		mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

		// The extra must be present; item is used without a null check.
		MessageItem item = getIntent().getParcelableExtra("item");
		cache = MImageCache.getInstance(this);
		final int cmd = item.getCmd();
		if (cmd == 0) {
			String fileName = item.getFileName();
			// The decoded local bitmap is kept in dst, but onClick replaces dst before saving.
			dst = BitmapUtil.decodeSampledBitmapFromPath(fileName);
			mImageView.setImageBitmap(dst);
		} else if (cmd == 1) {
			AttachItem attach = JsonUtil.convertJsonToCommonObj(item.getContent(),AttachItem.class);
			originalUrl = "http://chat.example:20001" + attach.getFileUrl();
			String thumbnail = "http://chat.example:20001"
					+ attach.getThumbnail();
			Bitmap bitmap = cache.getBitmap(thumbnail);
			if (bitmap != null) {
				mImageView.setImageBitmap(bitmap);
			}
			// Loads the full image over the thumbnail, falling back to the default picture.
			ImageManager.loadImageByDefaultImage(originalUrl, context,
					mImageView, R.drawable.im_default_image);
		}
	}

	public static final int DOWN_IMG = 111;

	private Bitmap dst;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mTvSave) {
			showLoadDialog();
            // Saves the view's rendered pixels, at the view's size and current zoom, rather than
            // the source file; the cache is copied because disabling it releases it.
            mImageView.setDrawingCacheEnabled(true);
            Bitmap cached = mImageView.getDrawingCache();
            dst = cached != null ? Bitmap.createBitmap(cached) : null;
            mImageView.setDrawingCacheEnabled(false);
			if(dst!=null){
				// save bitmap as JPEG
				String path = null;
				try {
					path = BitmapUtil.saveBitmapAsJpeg(dst, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(path!=null){
					Toast("保存成功");
				}else{
					Toast("保存失败");
				}
				
			}else{
				  Toast("保存失败");
			}

            hideLoadDialog();

		}
	}
}
