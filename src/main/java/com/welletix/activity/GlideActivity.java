/*
 * Runs the welcome guide: three swipeable pages with a matching row of dots marking the current
 * one. onCreate may first jump to a redirect target from the intent, then builds the pager and
 * dots, checks location permission, and shows an upgrade dialog from the static pojo when its code
 * is not 6200. onResume shows the 6200 case once per instance. The start button stores that the
 * guide was seen under a key tied to the app version. It then opens the main screen if a uid is
 * stored, or login otherwise, finishing this screen either way.
 */
package com.welletix.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.UpgradeActionUtil;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkyscommon.JumpUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.logininfo.area_login.LoginActivity;
import com.welletix.upgrade.model.ValidationAppverPOJO;
import com.welletix.model.RedirectData;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 * 
 */
public class GlideActivity extends CommonTopActivity {
	/**
	 * Set once the 6200 dialog is shown, so later onResume calls on this instance don't show it
	 * again.
	 */
	private boolean ShouldMust=false;
	/**
	 * Static and set from outside; onCreate clears it after showing a non-6200 dialog, while the
	 * 6200 path leaves it set.
	 */
	public static ValidationAppverPOJO pojo;    //升级信息的pojo
	private ViewPager mViewPager;
	private LinearLayout llDot;
	// 记录上一个小圆点的位置
	private int preDotPosition = 0;
	/** 首次进入应用 */
	static String IS_FIRST_LOAD ;
	/** SharedPreferences */
	SharedPreferences mSharedPreferences;
	private RedirectData jumptarget;
	@Override
	protected void onResume() {
		super.onResume();
		// Also clears the static copies on MainActivity and LoginActivity.
		if(pojo != null && pojo.getCode()==6200 && !ShouldMust){
			UpgradeActionUtil.showDialog(this, pojo, 1);
			MainActivity.pojo = null;
			LoginActivity.pojo = null;
			ShouldMust = true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		isRequestPermissionsResultProcessed = true;
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first entry of permissions and grantResults is checked below.
		if (permissions == null || permissions.length == 0){
			return;
		}
		if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			LogController.locationUtil = null;
			LogController.startLocation();
		}
	}

	/**
	 * 创建视图层次结构,初始化一些重要内容的回调方法
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew);
		// The jump is issued before the guide is built, so the guide is still set up behind the
		// target screen.
		jumptarget= (RedirectData) getIntent().getSerializableExtra("jumptarget");
		if (jumptarget!=null)
		{
			JumpUtil.jump(this,jumptarget.getType(),jumptarget.getUrl());
		}
		// 每次更新都显示欢迎界面
		IS_FIRST_LOAD="is_first_load"+ DeviceUtil.getAppVer(this);
		// The key is written here only once, with false, when the start button is pressed.
		mSharedPreferences = getSharedPreferences("first", MODE_PRIVATE);
		// 关联组件
		mViewPager = (ViewPager) findViewById(com.welletix.jkysim.R.id.view_pager);
		llDot = (LinearLayout) findViewById(R.id.ll_dot);
		// 对ViewPager添加监听事件
		mViewPager.setOnPageChangeListener(new MyPager());
		// 加载View到List
		LayoutInflater inflater = LayoutInflater.from(this);
		View v1 = inflater.inflate(R.layout.start_one, mViewPager, false);
		View v2 = inflater.inflate(R.layout.start_two, mViewPager, false);
		View v3 = inflater.inflate(R.layout.start_three, mViewPager, false);
		/**
		 * 添加圆点
		 * */
		for (int i = 0; i < 3; i++) {
			View v = new View(this);
			v.setBackgroundResource(R.drawable.dot_bg_selector_glide);
			// Sizes are in pixels: each dot is 30 by 30 with a 15 pixel gap on its left.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
			layoutParams.leftMargin = 15;
			// Every dot starts disabled; the enabled state marks the current page through the
			// selector drawable.
			v.setEnabled(false);
			v.setLayoutParams(layoutParams);
			llDot.addView(v);
		}
		// 加载第一个小白点
		llDot.getChildAt(0).setEnabled(true);
		// Final so the anonymous adapter can read it; its 3 views must match the 3 dots, since
		// onPageSelected uses the page position as the dot index.
		final List<View> views = new ArrayList<View>();
		views.add(v1);
		views.add(v2);
		views.add(v3);
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Identity works because instantiateItem returns the page view itself as the key.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			// Pages are added and removed from the same list, so each view is reused rather than
			// inflated again.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
		PermissionUtil.checkLocationPermission(this);
		// Non-6200 dialogs are shown right away and the static pojo is cleared so they appear
		// once; 6200 is left to onResume.
		if (pojo!=null && pojo.getCode()!=6200)
		{
			UpgradeActionUtil.showDialog(this, pojo, 1);
			MainActivity.pojo = null;
			LoginActivity.pojo = null;
			pojo = null;
		}
	}
	/*
	 * 按钮响应，第一次点击进入应用会跳转的中间页面
	 */
	public void startButton(View v) {
		/*
		 * 记录已看过引导页，再根据uid在内存中的值判断是否登录过。
		 */
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(IS_FIRST_LOAD, false);
		// commit writes synchronously, so the flag is stored before this screen finishes.
		editor.commit();
		// Any uid above 0 counts as logged in.
		if(BaseCommonUtil.getUid()>0){//登录过
			startActivity(new Intent(this,MainActivity.class));
			finish();
		}else{
			LoginIntentUtil.startLoginActivity();
			finish();
		}
	}
	/**
	 * ViewPager的监听器
	 */
	public class MyPager implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// 不断改变小圆点的可用状态
			llDot.getChildAt(preDotPosition).setEnabled(false);
			llDot.getChildAt(arg0).setEnabled(true);
			preDotPosition = arg0;
		}

	}

	
}
