/*
 * Base for zoomable image screens: it plays a scale animation when opening and finishing, and
 * wires a custom toolbar each time a layout is set. Its setContentView expects the layout to
 * contain thumb_tool_bar with img_back and tv_photo_right inside. singleClick lets callers ignore
 * taps that come within one second of the last accepted one.
 */
package com.welletix.jkyswidgetactivity.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletix.jkysbase.R;

/**
 * 用于需要缩放的图片界面，如缩略图界面，结果图界面等
 */
public class PhotoBaseScaleActivity extends BaseActivity {
	/**
	 * 自定义工具条
	 */
	public View customToolBar;
	private View img_back;
	private TextView rightTV;
	/**
	 * Elapsed realtime of the last accepted click; 0 means no click has been accepted yet.
	 */
	private long mLastClickTime=0;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.scale_enter, R.anim.scale_exit);
	}

	
	/**
	 * 防止短时间的快速双击
	 */
	public boolean singleClick(){
        // Example: a tap at 5000 ms is accepted. A tap at 5600 ms is rejected (600 < 1000) and
        // does not move the mark, and a tap at 6100 ms is accepted (1100 ms).
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return false;       
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.scale_enter, R.anim.scale_exit);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Any layout passed here must contain thumb_tool_bar, or the lookups that follow throw.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		customToolBar = findViewById(R.id.thumb_tool_bar);
		img_back = customToolBar.findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightTV = (TextView) customToolBar.findViewById(R.id.tv_photo_right);
	}
	/**
	 * Looks up iv_right again on each call and makes it visible with the given image.
	 */
	public ImageView getRightView(int img) {
		ImageView img_right = (ImageView) customToolBar.findViewById(R.id.iv_right);
		img_right.setVisibility(View.VISIBLE);
		img_right.setImageResource(img);
		return img_right;

	}
	public TextView getRightView(String str) {
		TextView tvRight = (TextView) customToolBar.findViewById(R.id.tv_photo_right);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(str);
		return tvRight;
	}
	/**
	 * Returns the cached view without changing its visibility. It is null until setContentView has
	 * run.
	 */
	public TextView getRightView(){
		return rightTV;
	}
	
}
