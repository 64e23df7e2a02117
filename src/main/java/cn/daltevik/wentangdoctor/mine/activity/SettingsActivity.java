/*
 * A settings screen: onCreate fills the main content area with a layout, then initView finds each
 * row and gives it a click handler, and onResume logs a page view each time the screen comes back.
 * Most rows log an analytics event and open a Flutter page by URL through PageRouter with an empty
 * parameter map. The record-settings row picks its target page from the cached login info. The
 * logout text opens a confirmation dialog, and only its confirm button starts the logout through
 * LoginHelper.
 */
package cn.daltevik.wentangdoctor.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.utils.login.LoginHelper;

import com.allen.library.SuperTextView;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.OnDialogViewClickListener;
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle;
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper;

import java.util.HashMap;

public class SettingsActivity extends BaseSetMainContentViewActivity {
    // 退出登录按钮
    TextView mTvLogout;
    SuperTextView stv_msg_notify;
    SuperTextView stv_record_set;
    SuperTextView stv_ad_management;
    SuperTextView stv_recommended_management;
    SuperTextView stv_privacy_management;
    SuperTextView stv_account_security;
    SuperTextView mStvModifyCommonWords;

    /**
     * Must run after setMainContentView, because every findViewById here looks in that layout. A
     * missing id would give null and crash at the next setOnClickListener.
     */
    private void initView() {
        setTitle("设置");
        stv_msg_notify = findViewById(R.id.stv_msg_notify);
        stv_record_set = findViewById(R.id.stv_record_set);
        stv_ad_management = findViewById(R.id.stv_ad_management);
        stv_recommended_management = findViewById(R.id.stv_recommended_management);
        stv_privacy_management = findViewById(R.id.stv_privacy_management);
        stv_account_security = findViewById(R.id.stv_account_security);
        mStvModifyCommonWords = findViewById(R.id.stv_modify_common_words);
        stv_msg_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row logs with trackEvent, while the other rows log with pushEvent.
                TrackerController.trackEvent("zyys-click-mycenter-nodisturb");
                PageRouter.openPageByUrl(
                        SettingsActivity.this,
                        "flutter://zyMsgNotificationSetPage",
                        new HashMap<>()
                );
            }
        });

        // The target depends on the login info at click time, not at setup time. Only a non-null
        // login info with isOutsideDoctor() true goes to the course-setting page and logs an
        // event. A null login info, or any other doctor, goes to the video settings page with no
        // event.
        stv_record_set.setOnClickListener(v -> {
            LoginInfoUtil util = LoginInfoUtil.INSTANCE;
            if (util.getLoginInfo() != null && util.getLoginInfo().isOutsideDoctor()) {
                TrackerController.pushEvent("zyys-click-mycenter-course-setting");
                PageRouter.openPageByUrl(
                        SettingsActivity.this,
                        "flutter://zyRecordCourseSetPage",
                        new HashMap<>()
                );
            } else {
                PageRouter.openPageByUrl(
                        SettingsActivity.this,
                        "flutter://zyVideoSetPage",
                        new HashMap<>()
                );
            }
        });

        stv_ad_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerController.pushEvent("zyys-click-mycenter-ad");
                PageRouter.openPageByUrl(
                        SettingsActivity.this,
                        "flutter://zyAdManagementPage",
                        new HashMap<>()
                );
            }
        });

        stv_recommended_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerController.pushEvent("zyys-click-mycenter-recommend");
                PageRouter.openPageByUrl(
                        SettingsActivity.this,
                        "flutter://zyRecommendedManagementPage",
                        new HashMap<>()
                );
            }
        });

        stv_privacy_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerController.pushEvent("zyys-click-mycenter-privacy");
                PageRouter.openPageByUrl(
                        SettingsActivity.this,
                        "flutter://zyPrivacyManagementPage",
                        new HashMap<>()
                );
            }
        });

        stv_account_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerController.pushEvent("zyys-click-mycenter-account");
                PageRouter.openPageByUrl(
                        SettingsActivity.this,
                        "flutter://zyAccountSecurityPage",
                        new HashMap<>()
                );
            }
        });

        mStvModifyCommonWords.setOnClickListener(v -> {
            // Unlike the other rows, this one opens the page first and logs its event afterwards.
            PageRouter.openPageByUrl(SettingsActivity.this, "flutter://zyIMCommonWordsManager", new HashMap<>());
            TrackerController.pushEvent("zyys-click-mycenter-set-AddFavorite");
        });
        mTvLogout = findViewById(R.id.tv_logout);
        // Logout uses OnSafelyClickListener instead of a plain View.OnClickListener, so its
        // handler is onSafelyClick rather than onClick.
        mTvLogout.setOnClickListener(new OnSafelyClickListener() {
            @Override
            public void onSafelyClick(View v) {
                logoutDialog();
            }
        });
    }


    /**
     * 显示退出登录弹框
     */
    private void logoutDialog() {
        // The cancel button has no listener, so cancelling only closes the dialog. Only the
        // confirm button logs out.
        ZyDialogHelper.createSimpleDialogBuilder()
                .content("确定退出吗？")
                .addButton("取消", TextStyle.TEXT_CANCEL)
                .addButton("确定", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(View view, IDialog dialog) {
                        // Both events are sent before the reset so they are logged while the
                        // user's session data still exists.
                        TrackerController.pushEvent("zyys-click-mycenter-logout");
                        TrackerController.pushEvent("zyys-logout-user");
                        // The activity is passed as the context for the reset and for opening the
                        // login page. The dialog is dismissed only after this call returns.
                        LoginHelper.getInstance().resetAllDataAndToLoginPage(SettingsActivity.this);
                        dialog.dismiss();
                    }
                }).build(this).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the content that initView searches, so it has to come before initView.
        setMainContentView(R.layout.activity_message_setting);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including coming back from any of the Flutter pages, so one visit
        // can log several page views.
        TrackerController.trackPage("zyys-page-mycenter-setup");
    }
}
