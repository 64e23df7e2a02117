/*
 * Bottom popup with two wheels that let the user pick an exercise and an intensity. Both lists are
 * loaded from SystemOptionManager. The popup is its own scroll listener for both wheels: whenever
 * either wheel stops, it sends the current text of both wheels to the registered
 * OnSportsGotListener. A touch released above the wheel area dismisses the popup. show hides the
 * soft keyboard before anchoring the popup to the bottom of the window.
 */
package com.ixrelor.area_doctor.area_outPatient;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import cn.daltevik.wentangdoctor.R;

import com.welletix.model.Diabetes;
import com.ixrelor.area_system_option.SystemOptionManager;
import com.welletix.widget.wheel.NumericWheelAdapter;
import com.welletix.widget.wheel.OnWheelScrollListener;
import com.welletix.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SportsWheel extends PopupWindow implements OnWheelScrollListener {
	private Context context;
	private OnSportsGotListener listener;
	private View contentView;
	/**
	 * wheelView1 holds the exercise names and wheelView2 the intensity labels, in the order the
	 * option lists return them.
	 */
	private WheelView wheelView1, wheelView2;

	public SportsWheel(Context c) {
		this.context = c;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.view_sports_wheel, null);
		wheelView1 = (WheelView) contentView.findViewById(R.id.wv_first);
		wheelView2 = (WheelView) contentView.findViewById(R.id.wv_second);
		wheelView1.addScrollingListener(this);
		wheelView2.addScrollingListener(this);
		setWidow();
		setAdapter();
	}

	private void setAdapter() {
		SystemOptionManager optionManager = SystemOptionManager
				.getInstance(context);
		List<Diabetes.Exercise> exercise = optionManager.getExercise();
		List<Diabetes.SportsRate> sportsRate = optionManager.getSportsRate();
		ArrayList<String> exerciseName = new ArrayList<String>();
		ArrayList<String> sportsRateName = new ArrayList<String>();
		// Wheel index i shows option i, because the names are copied in list order.
		for (Diabetes.Exercise exerciseItem : exercise) {
			exerciseName.add(exerciseItem.getSportsName());
		}
		for (Diabetes.SportsRate sportsRateItem : sportsRate) {
			sportsRateName.add(sportsRateItem.getSportsRate());
		}
		wheelView1.setAdapter(new NumericWheelAdapter(exerciseName));
		wheelView2.setAdapter(new NumericWheelAdapter(sportsRateName));
	}

	private void setWidow() {
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is focusable and has a background drawable set, even though it is fully
		// transparent; PopupWindow uses these to handle the back key and touches outside the
		// popup.
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击滚轮区域上方时关闭弹窗
				int height = contentView.findViewById(R.id.ll_wheel).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyBoard() {
		// The cast requires the popup to have been created with an Activity context. Nothing is
		// hidden when the decor view does not exist yet.
		View view = ((Activity) context).getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void show(View v) {
		hideKeyBoard();
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void setOnSportsGotListener(OnSportsGotListener listener) {
		this.listener = listener;
	}

	/**
	 * 运动项目与运动强度选定后的回调
	 */
	public interface OnSportsGotListener {
		void OnSportsGot(String sport, String rate);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		if (listener != null) {
			String exercise = wheelView1.getTextItem(wheelView1
					.getCurrentItem());
			String sportsRate = wheelView2.getTextItem(wheelView2
					.getCurrentItem());
			listener.OnSportsGot(exercise, sportsRate);
		}
	}
}
