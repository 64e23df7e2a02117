/*
 * Lets the user edit a pre and a post reminder text and push both through MedicalApiManager,
 * returning RESULT_OK with status 1 once the send succeeds. onCreate reads a
 * PerfectHealthInfoRemind from the intent; its send time goes with the request and its pre and
 * post counts decide which input sections are visible. Each field is limited to 200 characters by
 * an EditTextLengthFilter tied to its counter view. SendRemindListener holds the activity weakly,
 * closes the load dialog opened on send and reports the result by toast.
 */
package com.welletix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import cn.daltevik.wentangdoctor.patient.bean.PerfectHealthInfoRemind;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.EditTextLengthFilter;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class SendRemindActivity extends BaseActivity {

    private LinearLayout sendLL;
    private EditText postET,preET;
    private TextView postFontNumTV,preFontNumTV;
    private LinearLayout preLabelLL,postLabelLL;
    private RelativeLayout preRL,postRL;
    private long sendTime;
    private PerfectHealthInfoRemind perfectHealthInfoRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // The extra is read before setContentView, and its sendTime is passed unchanged to
        // doctorPushRemindMsg.
        perfectHealthInfoRemind= (PerfectHealthInfoRemind) intent.getSerializableExtra("perfectHealthInfoRemind");
        sendTime=perfectHealthInfoRemind.getSendTime();
        setContentView(R.layout.activity_send_remind);
        CustomToolbar toolbarProductIncomeList = (CustomToolbar) findViewById(R.id.toolbar);
        toolbarProductIncomeList.setBackVisble(true, SendRemindActivity.this);
        preLabelLL= (LinearLayout) findViewById(R.id.pre_label_ll);
        preRL= (RelativeLayout) findViewById(R.id.pre_rl);
        postLabelLL= (LinearLayout) findViewById(R.id.post_label_ll);
        postRL= (RelativeLayout) findViewById(R.id.post_rl);
        preET= (EditText) findViewById(R.id.pre_et);
        postET= (EditText) findViewById(R.id.post_et);
        postFontNumTV= (TextView) findViewById(R.id.post_font_num_tv);
        preFontNumTV= (TextView) findViewById(R.id.pre_font_num_tv);
        sendLL= (LinearLayout) findViewById(R.id.send_ll);
        // Counters start from the initial text length; an empty field shows "0/200".
        int cursorPre=preET.getText().toString().length();
        preFontNumTV.setText(cursorPre+"/200");
        preET.setSelection(cursorPre-1);
        int cursorPost=postET.getText().toString().length();
        postFontNumTV.setText(cursorPost+"/200");
        postET.setSelection(cursorPost-1);
        sendLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String preRemindStr=preET.getText().toString();
                String postRemindStr=postET.getText().toString();
                // Both texts are required, even one whose section is hidden by the pre and post
                // checks below; if either is empty, only a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(preRemindStr)||TextUtils.isEmpty(postRemindStr)){
                    ZernToast.showToast(getApplicationContext(),"提醒消息不能为空");
                    return;
                }
                // SendRemindListener hides this dialog on both success and error.
                showLoadDialog();
                MedicalApiManager.getInstance().doctorPushRemindMsg(new SendRemindListener(SendRemindActivity.this),preRemindStr,postRemindStr,sendTime);
            }
        });

        // Each field gets one EditTextLengthFilter with a 200 limit, its own counter view and the
        // over-limit message.
        preET.setFilters(new InputFilter[]{new EditTextLengthFilter(getApplicationContext(),200,preFontNumTV,
                "最多输入200个字")});
        postET.setFilters(new InputFilter[]{new EditTextLengthFilter(getApplicationContext(),200,postFontNumTV,
                "最多输入200个字")});
        // A section shows only when its count is greater than zero; pre 0 and post 2 show only the
        // post input.
        if (perfectHealthInfoRemind.getPre()>0){
            preLabelLL.setVisibility(View.VISIBLE);
            preRL.setVisibility(View.VISIBLE);
        }else {
            preLabelLL.setVisibility(View.GONE);
            preRL.setVisibility(View.GONE);
        }
        if (perfectHealthInfoRemind.getPost()>0){
            postLabelLL.setVisibility(View.VISIBLE);
            postRL.setVisibility(View.VISIBLE);
        }else {
            postLabelLL.setVisibility(View.GONE);
            postRL.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the activity weakly, so a response that arrives after the activity has been collected
     * does nothing.
     */
    static class SendRemindListener implements GWResponseListener{
        WeakReference<SendRemindActivity> activityWR;
        public SendRemindListener(SendRemindActivity sendRemindActivity) {
            activityWR=new WeakReference<SendRemindActivity>(sendRemindActivity);
        }

        @Override
        public void successResult(Serializable response, String path, int method, int responseCode) {
            if (activityWR==null||activityWR.get()==null) {
                return;
            }
            SendRemindActivity sendRemindActivity=activityWR.get();
            ZernToast.showToast(sendRemindActivity.getApplicationContext(),"提醒发送成功");
            sendRemindActivity.hideLoadDialog();
            // The caller gets RESULT_OK with status 1 in the data intent; on failure no result is
            // set and the screen stays open for another try.
            Intent intent=new Intent();
            intent.putExtra("status",1);
            sendRemindActivity.setResult(Activity.RESULT_OK,intent);
            sendRemindActivity.finish();
        }

        @Override
        public void errorResult(Serializable errorMsg, String path, int method, int errorCode) {
            if (activityWR==null||activityWR.get()==null) {
                return;
            }
            SendRemindActivity sendRemindActivity=activityWR.get();
            sendRemindActivity.hideLoadDialog();
            ZernToast.showToast(sendRemindActivity.getApplicationContext(),"提醒发送失败");
        }
    }
}
