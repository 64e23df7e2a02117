/*
 * Drives the about screen: it shows the installed version, opens the agreement page, share and
 * feedback screens, runs upgrade checks and offers logout. onCreate wires every row to the shared
 * onClick, hides the logout button for a negative uid and starts a silent upgrade check whose
 * result UpgradeCallbackImpl turns into a red dot with the latest version or hides both. Five taps
 * on id_1 upload the LitePal database file via DebugLogUtil. Logout asks for confirmation, then
 * logs out of IM, switches to the guest uid, writes a log entry and opens the login screen.
 */
package com.welletix.activity.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.UpgradeActionUtil;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.debuglog.DebugLogUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyslogin.LoginHelper;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.upgrade.listener.UpgradeCallback;
import com.welletix.upgrade.model.ValidationAppverPOJO;
import com.ixrelor.App;
import com.ixrelor.area_patient.area_login.WebviewActivity;
import com.ixrelor.area_patient.area_share.ShareActivity;

import java.lang.ref.WeakReference;

import org.litepal.LitePal;

/**
 * 关于界面
 *
 */
public class AboutActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {
	private TextView mVersionId;
	private RelativeLayout mAgreement ,mShare,mIdea;
	private RelativeLayout version_check_ry;
	private TextView right;
	private ImageView red_point_iv;
	private TextView version_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_about);
		setTitle("关于智云医生");
		mVersionId = (TextView) findViewById(R.id.tv_version_id);
		mAgreement = (RelativeLayout) findViewById(R.id.rel_agreement);
		mShare = (RelativeLayout) findViewById(R.id.rel_share);
		mIdea = (RelativeLayout) findViewById(R.id.rel_idea);
		mVersionId.setText(DeviceUtil.getAppVer(getApplicationContext()));
		version_check_ry = (RelativeLayout) findViewById(R.id.version_check_ry);
		red_point_iv = (ImageView) findViewById(R.id.red_point_iv);
		version_tv = (TextView) findViewById(R.id.version_tv);
		version_check_ry.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mIdea.setOnClickListener(this);
		// right is the same view as mTvRight, the title bar's right button; onClick compares views
		// by identity, so this alias is what v is matched against for logout.
		right = mTvRight;
		right.setOnClickListener(this);
		findViewById(R.id.id_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// clickCount starts at 0 and is reset after each upload, so the 5th, 10th and
				// further fifth taps each upload once.
				clickCount++;
				if(clickCount>=5){
					DebugLogUtil.uploadDB(getApplicationContext(), LitePal.getDatabase().getPath());
					Toast("日志上传中");
					clickCount=0;
				}
			}
		});

		// A negative uid hides the logout button, so the logout branch in onClick cannot be
		// reached from it.
		if (BaseCommonUtil.getUid()< 0){
			mTvRight.setVisibility(View.GONE);
		}
		// The check on open is silent; only tapping the version row runs a non-silent one.
		checkUpgrade(true);
	}

	private int clickCount;
	/**
	 * The last argument is always the negation of silentCheck: true gives (true, false), false
	 * gives (false, true).
	 */
	private void checkUpgrade(boolean silentCheck){
		UpgradeActionUtil.checkUpgrade(this,
				new UpgradeCallbackImpl(this),0, silentCheck,!silentCheck);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogController.insertLog("page-about");
	}

	/**
	 * Static and holding the activity only weakly, so a pending upgrade check does not keep a
	 * finished activity alive; each callback returns false and does nothing once the activity is
	 * gone.
	 */
	private static class UpgradeCallbackImpl implements UpgradeCallback{
		WeakReference<AboutActivity> activityWR;

		public UpgradeCallbackImpl(AboutActivity activity){
			activityWR = new WeakReference<AboutActivity>(activity);
		}

		@Override
		public boolean forceUpgrade(ValidationAppverPOJO validationAppverPojo) {
			AboutActivity activity = activityWR.get();
			if(activity==null){
				return false;
			}
			activity.red_point_iv.setVisibility(View.VISIBLE);
			activity.version_tv.setVisibility(View.VISIBLE);
			activity.version_tv.setText(validationAppverPojo.getLatestVer());
			return false;
		}

		@Override
		public boolean recommonUpgrade(ValidationAppverPOJO validationAppverPojo,boolean userFeedback) {
			AboutActivity activity = activityWR.get();
			if(activity==null){
				return false;
			}
			activity.red_point_iv.setVisibility(View.VISIBLE);
			activity.version_tv.setVisibility(View.VISIBLE);
			activity.version_tv.setText(validationAppverPojo.getLatestVer());
			return false;
		}

		@Override
		public boolean latestVer(ValidationAppverPOJO validationAppverPojo) {
			AboutActivity activity = activityWR.get();
			if(activity==null){
				return false;
			}
			activity.red_point_iv.setVisibility(View.GONE);
			activity.version_tv.setVisibility(View.GONE);
			return false;
		}

		@Override
		public boolean other(ValidationAppverPOJO validationAppverPojo) {
			AboutActivity activity = activityWR.get();
			if(activity==null){
				return false;
			}
			activity.red_point_iv.setVisibility(View.GONE);
			activity.version_tv.setVisibility(View.GONE);
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches compare the clicked view by reference against the fields set in onCreate; a
		// view matching none is left to super.onClick.
		if (v == mAgreement) {
			Intent  intent=new Intent();
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("url","http://static-image.docapp.example/html/patient.html");
			startActivity(intent);
		} else if (v == mShare) {
			Intent intent =new Intent(this, ShareActivity.class);
			startActivity(intent);
		} else if (v == mIdea) {
			Intent  intent=new Intent(this,TicklingActivity.class);
			startActivity(intent);
		}else if(v == version_check_ry){
			checkUpgrade(false);
		}else if(v == right){
			AlertDialog.Builder buidler = new AlertDialog.Builder(this);
			buidler.setMessage("确定要退出吗？");
			buidler.setPositiveButton("确认",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// An Exception from any of these three steps skips the steps after it and is
					// ignored, but startLoginActivity still runs afterwards.
					try {
						App.logoutIM();
						LoginHelper.getInstance().setUidToGuest(getApplicationContext());
						LogController.insertLog("logout");
					} catch (Exception e) {}
					LoginIntentUtil.startLoginActivity(true,null);
				}
			});
			buidler.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			buidler.show();
		}
	}
}
