/*
 * Customer-service screen with two entry points. Online service hands off to
 * IntentUtil.cstService. The phone entry shows a confirmation dialog with the hotline number, and
 * confirming opens the system dialer with that number filled in. Click events and each page view
 * are reported to TrackerController.
 */
package cn.daltevik.wentangdoctor.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.utils.IntentUtil;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;
import com.welletix.widget.ConfirmDialogView;

public class ServiceActivity extends BaseSetMainContentViewActivity {
    private static final String PHONE_NUM = "400-555-0100";
    private ConfirmDialogView mDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.fragment_main_service);
        setTitle("客服");
        // In the dialog, the confirm button opens the dialer and any other tapped view dismisses
        // it; the confirm path does not dismiss the dialog itself.
        mDialogView = new ConfirmDialogView(context, v -> {
            if (v.getId() == com.welletix.doctor.im.sdk.R.id.tv_ok) {
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_NUM));
                startActivity(intent);
            } else {
                mDialogView.dismiss();
            }
        });
        findViewById(R.id.online_service).setOnClickListener(v -> {
            TrackerController.pushEvent("zyys-click-mycenter-service-online");
            IntentUtil.cstService(ServiceActivity.this);
        });
        findViewById(R.id.service_phone).setOnClickListener(v -> {
            TrackerController.pushEvent("zyys-click-mycenter-service-phone");
            mDialogView.setContent(PHONE_NUM, "呼叫");
            mDialogView.showAtLocation(v, Gravity.CENTER, 0, 0);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked in onResume, so every return to this screen, including coming back from the
        // dialer, records another page view.
        TrackerController.trackPage("zyys-page-mycenter-service");
    }
}
