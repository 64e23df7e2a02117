/*
 * Base activity that wraps each screen in a shared title-bar layout and sends back-button clicks
 * to onBackPressed. Subclasses call setMainContentView to put their own layout under the bar, then
 * use setTitle, getRightView and getRightImageView to fill it. successResult checks ActionBase
 * responses that report failure: it hides the loading dialog and shows the message. On logout it
 * also clears pending dynamics and the key-value store, opens login and finishes other activities
 * through the inherited static sActivities list. A single mToast field is reused, so each new
 * toast cancels the one before.
 */
package com.ixrelor.base;

import com.welletix.jkysbase.BaseCommonUtil;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.google.gson.Gson;
import com.welletix.activity.MainActivity;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.MIUIUtil;
import com.welletix.jkysbase.baseclass.BaseTopActivity;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.cyrera.handler.PublishDynamicManager;
import com.ixrelor.area_patient.area_login.LoginActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.a.a.a_2;

public class BaseSetMainActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set to this in onCreate; getContext, dp2px and hideKeyBoard read it, so they must not run
	 * before onCreate.
	 */
	protected Context context;

	public TextView mTvTitle;
	public TextView mTvRight;
	public TextView mTvRedPoint;
	private ImageView mIvRight;
	private LinearLayout rootTitle;
	private Window window;
	public Gson GSON = GsonUtil.getCommonGson();
	private View mViewBack;
	/**
	 * Holds the last toast shown so Toast can cancel it before showing the next.
	 */
	private Toast mToast;
	protected boolean isMIUI = true;
	@Override
	public void showTaskTip(String msg) {
		Toast(msg);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContext(this);
		setContentView(R.layout.activity_base);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		rootTitle = (LinearLayout) findViewById(R.id.root);
		// These ids come from several resource classes but must all exist in activity_base, or the
		// later setters and setOnClickListener throw on null.
		mTvRight = (TextView) findViewById(com.welletix.imappend.R.id.tv_right);
		mTvRedPoint = (TextView) findViewById(R.id.tv_red_point);
		mIvRight = (ImageView) findViewById(com.welletix.jkysim.R.id.iv_right);
		mViewBack = findViewById(com.welletix.imappend.R.id.img_back);
		mViewBack.setOnClickListener(this);
		// 不改变字体大小
		Resources res = super.getResources();
		// setToDefaults resets every field of the new Configuration, font scale included, before
		// it is applied to this activity's Resources.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public LinearLayout getRootTitle() {
		return rootTitle;
	}

	public void setRootTitle(LinearLayout rootTitle) {
		this.rootTitle = rootTitle;
	}

	public void setMainContentView(int view) {
		LinearLayout ll_base = (LinearLayout) findViewById(R.id.ll_base);
		// Inflating with a null parent drops the root layout params from the XML; the MATCH_PARENT
		// params below take their place.
		final View mainView = getLayoutInflater().inflate(view, null);
		LinearLayout.LayoutParams llpParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ll_base.addView(mainView, llpParams);
		mainView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyBoard();
				mainView.setFocusable(true);
				mainView.setFocusableInTouchMode(true);
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs after the keyboard is hidden.
				return false;
			}
		});
	}

	/**
	 * 返回
	 * 
	 * @return
	 */
	public View getBackView() {
		return mViewBack;
	}

	public void setBackVisiable(boolean state) {
		if (!state) {
			// INVISIBLE rather than GONE keeps the back view's space, so the title does not shift
			// when it is hidden.
			mViewBack.setVisibility(View.INVISIBLE);
		} else {
			mViewBack.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置Title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	/**
	 * 显示红点
	 */
	public void setRedPoint() {
		mTvRedPoint.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(int title) {
		mTvTitle.setText(title);
	}

	/**
	 * 显示右上角按钮
	 * 
	 * @param name
	 * @return
	 */
	public TextView getRightView(String name) {
		mTvRight.setText(name);
		mTvRight.setVisibility(View.VISIBLE);
		// The same TextView is returned on every call, so a caller can attach its click listener
		// to it.
		return mTvRight;
	}

	/**
	 * 获取右上角ImageView
	 * 
	 * @param resId
	 * @return
	 */
	public ImageView getRightImageView(int resId) {
		mIvRight.setImageResource(resId);
		mIvRight.setVisibility(View.VISIBLE);
		return mIvRight;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MIUIUtil.isMIUIV6()) {
			// On MIUI V6 the miui_top view in the base layout is made visible.
			MIUIUtil.setMIUITopViewVisible(this, com.welletix.jkysim.R.id.miui_top);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 在父类的post执行放大view的触摸区域
	 * 
	 * @param view
	 *            本身
	 * @param top
	 *            上边扩大的像素
	 * @param bottom
	 *            下边扩大的像素
	 * @param left
	 *            左边扩大的像素
	 * @param right
	 *            右边扩大的像素
	 */
	public void expandViewTouchDelegate(final View view, final int top,
			final int bottom, final int left, final int right) {
		((View) view.getParent()).post(new Runnable() {
			@Override
			public void run() {
				// Posted to the parent so it runs after layout, when getHitRect gives real bounds;
				// e.g. a hit rect of (10,10,50,50) with all four margins 20 becomes
				// (-10,-10,70,70) in parent coordinates. A parent holds one TouchDelegate, so
				// calling this for a sibling view replaces the earlier one.
				Rect bounds = new Rect();
				view.setEnabled(true);
				view.getHitRect(bounds);

				bounds.top -= top;
				bounds.bottom += bottom;
				bounds.left -= left;
				bounds.right += right;

				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
				if (View.class.isInstance(view.getParent())) {
					((View) view.getParent()).setTouchDelegate(touchDelegate);
				}

			}
		});

	}

	/**
	 * 返回错误码提示
	 * 
	 * @param result
	 */
	public void showResponseErrorToast(ActionBase result) {
		// A null result gives a null message, which then goes through the same check as an empty
		// one.
		String message = result == null ? null : result.getMessage();
		if (a_2.a(message)) {
			// When a_2.a returns true for the message, the network_error string is shown instead.
			message = this.getString(com.welletix.api.R.string.network_error);
			Toast(message);
		} else {
			// A message containing 过期 shows the forced-offline text and starts the login flow.
			if (message != null && message.contains("过期")) {
				Toast("您的账号在另一台手机上登录，您被迫下线");
				goToLogin();
			} else {
				Toast(message);
			}
		}
	}

	/**
	 * 取消上一个Toast并显示新的提示
	 */
	public void Toast(String msg) {
		// The previous toast is cancelled even when msg is null or empty, so Toast(null) just
		// clears the current one.
		if (mToast != null)
			mToast.cancel();
		if (msg != null && !"".equals(msg)) {
			mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	@Override
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * dp转换为像素
	 * 
	 * @param dp
	 * @return
	 */
	public int dp2px(int dp) {
		// Result is truncated to int; e.g. 10dp at density 1.5 gives 15px, and 3dp gives 4.5, cut
		// to 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getContext().getResources().getDisplayMetrics());
	}

	public DisplayMetrics getDM() {
		// Fills a fresh DisplayMetrics from the default display each call.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public void goToLogin() {
		// Resets the list of dynamics being sent and deletes the key-value store before opening
		// login; this activity itself is not finished here.
		PublishDynamicManager.sendingDynamicList = new ArrayList<>();
		KeyValueDBService.getInstance().delete();
		LoginIntentUtil.startLoginActivity(null, true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.welletix.imappend.R.id.img_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	public void hideKeyBoard() {
		// 强制隐藏软件盘
		View view = getWindow().peekDecorView();

		// peekDecorView returns null before the window's decor exists, and then there is nothing
		// to hide.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) context
					.getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void successResult(Serializable result, String path,
			int resultFromType, int resultType) {
		// The parent's handling runs first; failure handling below only applies to ActionBase
		// results.
		super.successResult(result, path, resultFromType, resultType);
		// A null result only hides the loading dialog, with no toast.
		if (result == null) {
			hideLoadDialog();
		} else {
			if (result instanceof ActionBase) {
				ActionBase resultPojo = (ActionBase) result;
				if (resultPojo != null) {
					if (!resultPojo.isResultSuccess()) {
						hideLoadDialog();
						showResponseErrorToast(resultPojo);
						// On logout, after the error toast, state is cleared, login opens and
						// every tracked activity except MainActivity and LoginActivity is
						// finished.
						if (resultPojo.isLogout()) {
							PublishDynamicManager.sendingDynamicList = new ArrayList<>();
							KeyValueDBService.getInstance().delete();
							goToLogin();
							finishAllExceptMainAndLoginActivity();
						}
					}
				}
			}
		}
	}

	public static void finishAllExceptLoginActivity() {
		JkysLog.e("action", "finishAllExceptMainActivity");
		// Walks sActivities from the newest entry back; overridePendingTransition(0, 0) suppresses
		// each closing animation.
		for (int i = sActivities.size() - 1; i >= 0; i--) {
			Activity temp = sActivities.get(i);
			if (temp instanceof Activity && !temp.isFinishing()
					&& !(temp instanceof LoginActivity)) {
				temp.finish();
				temp.overridePendingTransition(0, 0);
			}
		}
	}

	public static void finishAllExceptMainAndLoginActivity() {
		JkysLog.e("action", "finishAllExceptMainActivity");
		for (int i = sActivities.size() - 1; i >= 0; i--) {
			Activity temp = sActivities.get(i);
			if (temp instanceof Activity && !temp.isFinishing()
					&& !(temp instanceof MainActivity)
					&& !(temp instanceof LoginActivity)) {
				temp.finish();
				temp.overridePendingTransition(0, 0);
			}
		}
	}

	public void goToLogin(String action) {
		// Opens LoginActivity with forceLogin set and the given action, then
		// BaseTopActivity.finishAll runs.
		Intent it = new Intent(this, LoginActivity.class);
		it.putExtra("forceLogin", true);
		it.putExtra("action", action);
		startActivity(it);
		BaseTopActivity.finishAll();
	}

	public void showLoginDialog(final String action) {
		// The dialog is built on BaseCommonUtil.context, not this activity.
		final AlertDialog myDialog = new AlertDialog.Builder(
				BaseCommonUtil.context).create();
		myDialog.show();
		// The window content is replaced only after show(), since the dialog builds its own layout
		// when first shown.
		myDialog.getWindow().setContentView(R.layout.dialog_login);
		myDialog.getWindow().findViewById(R.id.tv_login_ok)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
						// Dismissed first, then login is opened with the action passed to
						// showLoginDialog.
						goToLogin(action);
					}
				});
		myDialog.getWindow().findViewById(R.id.tv_login_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
	}
}
