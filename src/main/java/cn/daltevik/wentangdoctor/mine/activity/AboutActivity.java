/*
 * Shows the about screen and sends each settings row to one shared click handler. That handler
 * opens web pages or the feedback screen, or starts a manual update check, and it logs a tracking
 * event. The update-check state from ZYUpgradeManager decides whether the red dot and the version
 * label are shown. The results from AppUpgradeUtil fill in the label's text. Tapping the version
 * line quickly several times reveals the app channel.
 */
package cn.daltevik.wentangdoctor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler;
import cn.daltevik.wentangdoctor.common.constant.H5Api;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.mvvm.page.setting.TestSettingActivity;
import cn.daltevik.wentangdoctor.utils.AppChannelUtils;
import cn.daltevik.wentangdoctor.utils.ClickLimit;
import cn.daltevik.wentangdoctor.utils.upgrade.AppUpgradeUtil;

import com.peldebex.mobile.upgrade.ZYUpgradeManager;
import com.peldebex.mobile.upgrade.config.CheckVersionState;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.utils.TrackerController;

import java.util.HashMap;

public class AboutActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    private TextView mVersionId;
    private RelativeLayout mAgreement;
    private RelativeLayout mPrivacy;
    private RelativeLayout mShare;
    private RelativeLayout mIdea;
    private RelativeLayout version_check_ry;
    private ImageView red_point_iv;

    private TextView version_tv;

    private RelativeLayout mTestConfig;
    private RelativeLayout mFlutterConfig;

    /**
     * Start time, in milliseconds, of the current burst of taps on the version line. clickCount
     * holds the number of taps in that burst. Because exitTime starts at 0, the first tap always
     * opens a new burst.
     */
    private long exitTime = 0;

    // 连击事件控制
    private long clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_about);
        initView();
    }

    /**
     * Passes the inverse of silenceUpdate to AppUpgradeUtil.checkUpdate, so the silent check on
     * open sends false and the row tap sends true; apart from that the two branches are the same.
     * Each call adds a new observer tied to this activity's lifecycle. A non-null result writes
     * its version into version_tv, and the check-state observer below controls whether that label
     * is visible.
     */
    private void checkUpgrade(boolean silenceUpdate) {
        if (silenceUpdate) {
            AppUpgradeUtil.INSTANCE.checkUpdate(false).observe(this, appUpdateInfo -> {
                if (appUpdateInfo != null) {
                    version_tv.setText(appUpdateInfo.getVersion());
                }
            });
        } else {
            AppUpgradeUtil.INSTANCE.checkUpdate(true).observe(this, appUpdateInfo -> {
                if (appUpdateInfo != null) {
                    version_tv.setText(appUpdateInfo.getVersion());
                }
            });
        }
    }

    private void initView() {

        setTitle("关于智云医生");

        mVersionId = (TextView) findViewById(R.id.tv_version_id);
        mAgreement = (RelativeLayout) findViewById(R.id.rel_agreement);
        mPrivacy = (RelativeLayout) findViewById(R.id.rel_privacy);
        mShare = (RelativeLayout) findViewById(R.id.rel_share);
        mIdea = (RelativeLayout) findViewById(R.id.rel_idea);

        version_check_ry = (RelativeLayout) findViewById(R.id.version_check_ry);

        red_point_iv = (ImageView) findViewById(R.id.red_point_iv);

        version_tv = (TextView) findViewById(R.id.version_tv);

        // flutter 测试配置
        mTestConfig = (RelativeLayout) findViewById(R.id.about_test_config);
        mFlutterConfig = (RelativeLayout) findViewById(R.id.about_flutter_config);

        version_check_ry.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mIdea.setOnClickListener(this);
        mTestConfig.setOnClickListener(this);
        mFlutterConfig.setOnClickListener(this);

        mTestConfig.setVisibility(View.GONE);
        mFlutterConfig.setVisibility(View.GONE);

        mVersionId.setText("智云医生\tV7.23.1");

        mVersionId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Once a burst has gone past five taps, the channel is already on screen, so later
                // taps are ignored for the life of this activity.
                if (clickCount > 5) {
                    return;
                }
                // A tap 2000 ms or more after the burst started opens a new burst at count 1.
                // Later taps do not move exitTime, so all six taps must land within two seconds of
                // the first. Example: taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 1 to
                // 6, and the sixth tap shows the channel.
                if (System.currentTimeMillis() - exitTime >= 2000) {
                    exitTime = System.currentTimeMillis();
                    clickCount = 1;
                } else {
                    clickCount++;
                    if (clickCount > 5) {
                        String channel = AppChannelUtils.INSTANCE.getChannel(App.context);
                        mVersionId.setText("智云医生\tV7.23.1\nAppChannel:" + channel);
                    }
                }
            }
        });


        // The red dot and version label appear only for APP_HAS_NEW. Any other state, including
        // one that arrives later, hides them again.
        ZYUpgradeManager.upgradeCheckState().observe(this, checkVersionState -> {
            if (checkVersionState == CheckVersionState.APP_HAS_NEW) {
                red_point_iv.setVisibility(View.VISIBLE);
                version_tv.setVisibility(View.VISIBLE);
            } else {
                red_point_iv.setVisibility(View.GONE);
                version_tv.setVisibility(View.GONE);
            }
        });
        // 静默检查一次更新
        checkUpgrade(true);
    }

    @ClickLimit(1500)
    @Override
    public void onClick(View view) {
        // Clicks swallowed by the global multi-click guard do nothing at all, not even tracking.
        if (MultiClickHandler.Companion.getGlobalInstance().handle()) {
            return;
        }

        Intent intent = null;
        switch (view.getId()) {
            case R.id.rel_agreement:
                intent = new Intent();
                intent.setClass(this, LanvavioWebActivity.class);
                intent.putExtra(LanvavioActionHandler.PageToUrl, "https://static.doctor-app.example//kaer/yishengyonghuxieyi/index.html");
                startActivity(intent);
                TrackerController.pushEvent("zyys-click-mycenter-concern-agreement");
                break;
            case R.id.rel_privacy:
                intent = new Intent();
                intent.setClass(this, LanvavioWebActivity.class);
                intent.putExtra(LanvavioActionHandler.PageToUrl, H5Api.PRIVACY_AGREEMENT);
                startActivity(intent);
                TrackerController.pushEvent("zyys-click-mycenter-concern-privacy");
                break;
            case R.id.rel_idea:
                TrackerController.pushEvent("zyys-click-mycenter-concern-feedback");
                startActivity(new Intent(this, TicklingActivity.class));
                break;
            case R.id.version_check_ry:
                TrackerController.pushEvent("zyys-click-mycenter-concern-newversion");
                // This is a user-triggered check, and its result arrives through the observer that
                // checkUpgrade registers.
                checkUpgrade(false);
                break;
            case R.id.about_test_config:
                // 项目内测
                intent = new Intent(this, TestSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.about_flutter_config:
                // flutter Demo
                PageRouter.openPageByUrl(this, "flutter://zyDevelopDemoPage", new HashMap<>());
                break;
        }
    }
}
