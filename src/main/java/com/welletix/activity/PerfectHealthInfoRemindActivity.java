/*
 * Shows one health-info reminder passed in as the "perfectHealthInfoRemind" extra: its send date,
 * two patient counts with a browse link for each, and a status row. The counts come from the
 * extra. The status is fetched by send time through MedicalApiManager, and MedicalListenerImpl
 * stores the reply in pushMsgStatus and repaints the status row. Tapping that row opens
 * SendRemindActivity only while the loaded status is 0. A returned result with a non-negative
 * "status" updates the stored status and the row.
 */
package com.welletix.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import cn.daltevik.wentangdoctor.patient.bean.PerfectHealthInfoRemind;
import com.welletix.bean.PushMsgStatus;
import com.welletix.common.util.TimeUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class PerfectHealthInfoRemindActivity extends BaseActivity {

    /**
     * Must be supplied as an extra, because onCreate calls its getters with no null check.
     */
    private PerfectHealthInfoRemind perfectHealthInfoRemind;
    private TextView dateTV, prePeopleNumTV, postPeopleNumTV, remindStatusTV;
    private LinearLayout prePeopleNumLL, postPeopleNumLL, preBrowseLL, postBrowseLL;
    private LinearLayout lineLL1, lineLL2;
    private LinearLayout remindStatusLL;

    private MedicalListenerImpl GWResponseListener;
    /**
     * Null until the status request succeeds. The click handler and onActivityResult both check it
     * for null, and statusUIUpdate runs only once it is set.
     */
    private PushMsgStatus pushMsgStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perfectHealthInfoRemind = (PerfectHealthInfoRemind) getIntent().getSerializableExtra("perfectHealthInfoRemind");
        setContentView(R.layout.activity_perfect_health_info_remind);
        GWResponseListener = new MedicalListenerImpl(this);
        CustomToolbar toolbar = (CustomToolbar) findViewById(com.welletix.logininfo.R.id.toolbar);
        toolbar.setBackVisble(true, this);
        dateTV = (TextView) findViewById(R.id.date_tv);
        long sendTime = perfectHealthInfoRemind.getSendTime();
        // The send time goes to the formatter unchanged and is shown as year, month and day. The
        // same value keys the status request at the end of onCreate.
        dateTV.setText(TimeUtil.getFormatTime(sendTime, "yyyy年MM月dd日"));
        lineLL1 = (LinearLayout) findViewById(R.id.line_ll_1);
        lineLL2 = (LinearLayout) findViewById(R.id.line_ll_2);
        prePeopleNumTV = (TextView) findViewById(R.id.pre_people_num_tv);
        prePeopleNumLL = (LinearLayout) findViewById(R.id.pre_people_num_ll);
        postPeopleNumTV = (TextView) findViewById(R.id.post_people_num_tv);
        postPeopleNumLL = (LinearLayout) findViewById(R.id.post_people_num_ll);
        preBrowseLL = (LinearLayout) findViewById(R.id.pre_browse_ll);
        preBrowseLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PerfectHealthInfoRemindActivity.this, PatientListActivity.class);
                intent.putExtra("type", 0);
                // Opens the patient list with type 0 and no pageType, so it opens in reminder
                // mode. It uses request code 1, which onActivityResult handles the same as any
                // other code.
                startActivityForResult(intent, 1);
            }
        });
        postBrowseLL = (LinearLayout) findViewById(R.id.post_browse_ll);
        postBrowseLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PerfectHealthInfoRemindActivity.this, PatientListActivity.class);
                // Opens the same list with type 1, without expecting a result.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        remindStatusTV = (TextView) findViewById(R.id.remind_status_tv);
        remindStatusLL = (LinearLayout) findViewById(R.id.remind_status_ll);
        remindStatusLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the status has loaded, and also whenever the loaded
                // status is anything other than 0.
                if ((pushMsgStatus != null) && (pushMsgStatus.getStatus() == 0)) {
                    Intent intent = new Intent(PerfectHealthInfoRemindActivity.this, SendRemindActivity.class);
                    intent.putExtra("perfectHealthInfoRemind", perfectHealthInfoRemind);
                    // Request code 0; onActivityResult applies the status that SendRemindActivity
                    // returns.
                    startActivityForResult(intent, 0);
                }
            }
        });
        // 如果有未填写的用户，才显示出来
        if (perfectHealthInfoRemind.getPre() > 0) {
            prePeopleNumLL.setVisibility(View.VISIBLE);
            prePeopleNumTV.setText(String.valueOf(perfectHealthInfoRemind.getPre()));
            preBrowseLL.setVisibility(View.VISIBLE);
            lineLL1.setVisibility(View.VISIBLE);
        } else {
            prePeopleNumLL.setVisibility(View.GONE);
            preBrowseLL.setVisibility(View.GONE);
            lineLL1.setVisibility(View.GONE);
        }
        // The second count follows the same rule: a value of 0 or less hides its number, browse
        // link and divider.
        if (perfectHealthInfoRemind.getPost() > 0) {
            postPeopleNumLL.setVisibility(View.VISIBLE);
            postPeopleNumTV.setText(String.valueOf(perfectHealthInfoRemind.getPost()));
            postBrowseLL.setVisibility(View.VISIBLE);
            lineLL2.setVisibility(View.VISIBLE);
        } else {
            postPeopleNumLL.setVisibility(View.GONE);
            postBrowseLL.setVisibility(View.GONE);
            lineLL2.setVisibility(View.GONE);
        }
        // The reply arrives in MedicalListenerImpl; until then the status row keeps its layout
        // defaults and ignores taps.
        MedicalApiManager.getInstance().doctorPushMsgStatus(GWResponseListener, perfectHealthInfoRemind.getSendTime());
    }

    /**
     * Needs pushMsgStatus to be set. Status 0 shows the blue prompt that can be tapped; every
     * other value shows the gray completed text.
     */
    private void statusUIUpdate() {
        int blueColor = ContextCompat.getColor(this, com.welletix.action.R.color.blue);
        int grayColor = ContextCompat.getColor(this, com.welletix.action.R.color.text_999999);
        if (pushMsgStatus.getStatus() == 0) {
            remindStatusTV.setTextColor(blueColor);
            remindStatusTV.setText("提醒患者完善信息");
        } else {
            remindStatusTV.setTextColor(grayColor);
            remindStatusTV.setText("已完成提醒");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. The default of -1 means a result without a "status" extra
        // changes nothing, and a status that arrives before the fetch completes is dropped.
        if (data != null) {
            int status = data.getIntExtra("status", -1);
            if (status >= 0) {
                if (pushMsgStatus != null) {
                    pushMsgStatus.setStatus(status);
                    statusUIUpdate();
                }
            }
        }
    }

    /**
     * Static with a weak reference, so the pending request does not keep the activity alive.
     */
    static class MedicalListenerImpl implements GWResponseListener {
        WeakReference<PerfectHealthInfoRemindActivity> activityWR;

        public MedicalListenerImpl(PerfectHealthInfoRemindActivity activity) {
            activityWR = new WeakReference<PerfectHealthInfoRemindActivity>(activity);
        }

        @Override
        public void successResult(Serializable serializable, String s, int i, int i1) {
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            PerfectHealthInfoRemindActivity activity = activityWR.get();
            if (serializable == null) {
                return;
            }
            // Only a PushMsgStatus payload is applied; a non-null value of any other type is
            // ignored.
            if (serializable instanceof PushMsgStatus) {
                activity.pushMsgStatus = (PushMsgStatus) serializable;
                activity.statusUIUpdate();
            }
        }

        @Override
        public void errorResult(Serializable serializable, String s, int i, int i1) {
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            PerfectHealthInfoRemindActivity activity = activityWR.get();
        }
    }
}
