/*
 * Phone-number login screen. Tapping login checks the number, shows a progress dialog and runs a
 * security check with MedicalLis as the listener. When the check's flag is 1, a confirm dialog
 * appears. Its tv_ok case in onClick opens InputVerifyCodeActivity with the phone. Any other flag
 * opens SecurityCheckActivity. The screen also shows upgrade prompts, read from intent extras or
 * from a static pojo shared with MainActivity and GlideActivity. Pressing back twice within two
 * seconds ends the process.
 */
package com.ixrelor.area_patient.area_login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.GlideActivity;
import com.welletix.activity.MainActivity;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.Const;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkyswidget.model.ValidationAppverPOJO;
import com.welletix.jkyswidget.util.UpgradeUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.SecurityCheckActivity;
import com.ixrelor.App;
import com.ixrelor.base.BaseSetMainActivity;
import com.welletix.jkyscommon.BaseUtil;
import com.ixrelor.util.DoctorUtils;
import com.ixrelor.widget.ConfirmDialogView;
import com.ixrelor.widget.MyProgressDialog;
import com.welletix.app_model_library.SecurityCheckResult;
import com.welletix.logininfo.area_login.LoginAPI;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LoginActivity extends BaseSetMainActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * The activity holds the listener strongly, while the listener holds the activity only weakly.
	 * A late response therefore cannot keep a finished activity alive.
	 */
	com.ixrelor.area_patient.area_login.LoginActivity.MedicalLis medicalLis;

	private EditText mEdtPhone;
	private TextView mBtnLogin;
	private ConfirmDialogView mDialogView;
	private MyProgressDialog progressDialog;
	private String phone;

	private String version;
	private String message;

	private boolean isforce;
	

	private TextView tvWebview;
	private TextView mTvOk;
	private TextView mTvCancel;
	private TextView mTvVersionDetail;
	/**
	 * Codes other than 6200 are shown in onCreate, which then clears all three static fields. Code
	 * 6200 is shown in onResume, which clears only the MainActivity and GlideActivity copies.
	 */
	public static ValidationAppverPOJO pojo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JkysLog.e("IMTAG", "LoginActivity onCreate");
		isMIUI = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		medicalLis = new MedicalLis(this);

		mEdtPhone = (EditText) findViewById(R.id.edt_phone);
		mBtnLogin = (TextView) findViewById(R.id.btn_login);
		BaseUtil.UpVerifyCodeBtV(context, mBtnLogin, mEdtPhone, 11);
		tvWebview = (TextView) findViewById(R.id.tv_web);
		tvWebview.setOnClickListener(this);

		// The dialog view receives this activity as its click listener, which is how the tv_ok
		// case in onClick is reached.
		mDialogView = new ConfirmDialogView(context, this);

		mBtnLogin.setOnClickListener(this);

		// Touching the root layout hides the keyboard. onTouch returns false, so the touch still
		// reaches other handlers.
		findViewById(com.welletix.jkysim.R.id.rel_main).setOnTouchListener(this);
		progressDialog = MyProgressDialog.creatDialog(this);

		intentHandle(getIntent());

		// The proxy is registered only when location permission is missing. It claims a result
		// only when the first permission is ACCESS_FINE_LOCATION, and returns true even when the
		// user denies it.
		if (!PermissionUtil.checkLocationPermission(this)) {
			setRequestPermissionsResultProxy(new RequestPermissionsResultProxy() {
				@Override
				public boolean onRequestPermissionsResult(int requestCode,
						String[] permissions, int[] grantResults) {
					boolean hasHandle = false;
					if (permissions.length > 0
							&& permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
						if(grantResults.length > 0
								&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							// Clearing locationUtil before startLocation makes location tracking
							// start fresh now that the permission is granted.
							LogController.locationUtil = null;
							LogController.startLocation();
						}
						hasHandle = true;
					}
					return hasHandle;
				}
			});
		}

		if (pojo != null
				&& pojo.getCode() != 6200) {
			UpgradeUtil upgradeUtil = new UpgradeUtil(this);
			upgradeUtil.setMode(1);
			upgradeUtil.showCheckVersionDialog(this, pojo);
			MainActivity.pojo = null;
			GlideActivity.pojo = null;
			pojo = null;
		}
	};




	/**
	 * 读取升级信息，必要时显示升级提示
	 * **/
	private void intentHandle(Intent dataIntent) {
		// A null version extra means no prompt. With isforce set, the prompt is always shown.
		// Otherwise it is shown only when the version differs from the stored "version" key, for
		// example stored "3.1" with incoming "3.1" is skipped and "3.2" is shown. The IM logout at
		// the end runs on every intent either way.
		version = dataIntent.getStringExtra("version");
		message = dataIntent.getStringExtra("message");
		isforce = dataIntent.getBooleanExtra("isforce", false);

		if (version != null) {
			if (isforce) {
				showCheckVersionDialog(message);
			} else {
				if (!(version.equals(KeyValueDBService.getInstance()
						.find("version")))) {
					showCheckVersionDialog(message);
				}
			}

		}
		
		// 清除IM
		App.logoutIM();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		JkysLog.e("IMTAG", "LoginActivity onNewIntent");
		super.onNewIntent(intent);
		intentHandle(intent);

		// Clears any phone number left from before the new intent arrived.
		mEdtPhone.setText("");
	}

	/**
	 * 显示升级或下载
	 * **/
	private void showCheckVersionDialog(String showMsg) {
		// show is called before setContentView on the window, so the custom layout replaces the
		// content that AlertDialog builds when shown.
		final AlertDialog myDialog = new AlertDialog.Builder(LoginActivity.this)
				.create();
		myDialog.show();
		// Back cannot close the dialog, so a forced upgrade leaves only the OK button.
		myDialog.setCancelable(false);
		myDialog.getWindow().setContentView(com.welletix.jkysim.R.layout.dialog_version_check);

		mTvCancel = (TextView) myDialog.getWindow()
				.findViewById(com.welletix.sociallib.R.id.tv_cancel);
		mTvOk = (TextView) myDialog.getWindow().findViewById(com.welletix.imappend.R.id.tv_ok);
		mTvVersionDetail = (TextView) myDialog.getWindow().findViewById(
				com.welletix.jkysim.R.id.tv_version_detail);
		mTvVersionDetail.setText(showMsg);

		if (isforce) {
			mTvCancel.setVisibility(View.GONE);
		} else {
			mTvCancel.setVisibility(View.VISIBLE);
		}

		mTvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回升级地址--进行更新版本
				Intent intent = new Intent();
				// Opens the download page through ACTION_VIEW and does not store the version, so a
				// non-forced prompt comes back the next time.
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://server.health-app.example/drapp/");
				intent.setData(content_url);
				startActivity(intent);

				myDialog.dismiss();

				
			}
		});
		// Storing the declined version makes intentHandle skip the prompt until a different
		// version arrives.
		mTvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 存储版本号
				KeyValueDBService.getInstance().put("version",
						version);
				myDialog.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
		KeyValueDBService dbService = KeyValueDBService.getInstance();
		switch (v.getId()) {
		case R.id.btn_login:
			phone = mEdtPhone.getText().toString().trim();
			// The trimmed input is saved globally before it is validated, so an invalid number is
			// stored too.
			Const.MOBILE = phone;
			if (!DoctorUtils.isCellphone(phone)) {// 先判断手机号是否合法
				Toast("手机号码输入错误。");
				break;
			}

			// Only checks that the number is not empty. hideKeyBoard below is skipped when the
			// isCellphone check breaks out early.
			if (phoneNumIsRight()) {
				showLoadDialog();
				LoginAPI.getInstance().securityCheck(medicalLis, phone);
			}

			hideKeyBoard();
			break;
		case R.id.tv_web:
			Intent intent = new Intent();
			intent.setClass(this, WebviewActivity.class);
			startActivity(intent);
			break;

		// Uses phone as captured at the last login tap, not the field's current text.
		case com.welletix.imappend.R.id.tv_ok:

			mDialogView.dismiss();
			Intent ken = new Intent(LoginActivity.this,
					InputVerifyCodeActivity.class);
			ken.putExtra("phone", phone);
			startActivity(ken);

			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoginIntentUtil.isStartLogining = false;
		// Resets the logging-in flag and closes every other activity each time this screen returns
		// to the front.
		finishAllExceptLoginActivity();
		
		if (pojo != null
				&& pojo.getCode() == 6200) {
			UpgradeUtil upgradeUtil = new UpgradeUtil(this);
			upgradeUtil.setMode(1);
			upgradeUtil.showCheckVersionDialog(this, pojo);
			MainActivity.pojo = null;
			GlideActivity.pojo = null;

		}

	}

	/**
	 * Returns true for any non-empty string, with no check of its format.
	 */
	private boolean phoneNumIsRight() {
		if (phone.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Zero means back has not been pressed yet. Otherwise it holds the time of the last press in
	 * milliseconds.
	 */
	long exitTime = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hideKeyBoard();

		return false;
	}

	@Override
	public void onBackPressed() {

		// With a first press at t, a second press at t+1500 exits. A second press at t+2500 only
		// shows the toast again and restarts the two-second window.
		if (exitTime != 0 && System.currentTimeMillis() - exitTime < 2000) {
			BaseCommonUtil.isAppOnForeground = false;
			finishAll();
			System.exit(0);
		} else {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		}

	}

	/**
	 * Static nested, so it holds no implicit reference to the outer activity.
	 */
	static class MedicalLis implements GWResponseListener {

		private WeakReference<LoginActivity> weakReference;

		public MedicalLis(LoginActivity loginActivity) {
			weakReference = new WeakReference<>(loginActivity);
		}

		@Override
		public void successResult(Serializable serializable, String tag, int pageType, int requestType) {
			if (weakReference != null && weakReference.get() != null) {
				LoginActivity activity = weakReference.get();
				// The progress dialog is hidden before the tag is checked, so every successful
				// response closes it.
				activity.hideLoadDialog();
				if ("api/user/1.0/security_check".equals(tag)) {
					if (serializable instanceof SecurityCheckResult) {
						SecurityCheckResult securityCheckResult = (SecurityCheckResult) serializable;
						// The confirmation text re-reads the phone field instead of using the
						// saved phone value.
						if (1 == securityCheckResult.getFlag()) {
							String desString = "我们将发送验证码短信到这个号码\n"
									+ activity.mEdtPhone.getText().toString()
											.trim();
							activity.mDialogView.setContent(desString,
									"确认手机号码");
							activity.mDialogView.showAtLocation(
									activity.mEdtPhone, Gravity.CENTER, 0, 0);
						}else{
                          // 安全校验
							Intent intent = new Intent();
							// For any flag other than 1, the validation page's address is passed
							// under LanvavioActionHandler.PageToUrl.
							intent.setClass(activity, SecurityCheckActivity.class);
							intent.putExtra(LanvavioActionHandler.PageToUrl,
									"https://static.health-app.example/login-util/build/login/valid.html");
							activity.startActivity(intent);

						}
					}
				}
			}
		}

		@Override
		public void errorResult(Serializable serializable, String tag, int pageType, int requestType) {
			// On error, the progress dialog is only hidden, and the user is shown no message.
			if (weakReference != null && weakReference.get() != null) {
				LoginActivity activity = weakReference.get();
				activity.hideLoadDialog();
			}
		}
	}
}
