/*
 * Final step of binding a card. It shows the phone number, takes an SMS code typed by the user or
 * filled in automatically, and on "完成" sends the intent's BankCard with the code through
 * BankCardAPI.bindBankCard, then opens BankCardListActivity once the bind succeeds. A 60-second
 * TimeCount keeps the resend label disabled while it runs and restarts after each resend. An SMS
 * ContentObserver, registered in onCreate and unregistered in onDestroy, copies a six-digit code
 * from the newest unread message from one fixed sender into the input.
 */
package com.ixrelor.area_doctor.area_main.bankcard;

import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseActivity;
import com.ixrelor.widget.MyProgressDialog;
import com.welletix.logininfo.area_login.LoginAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyNumberActivity extends BaseActivity {
    private String phone;
    private EditText mEdtCode;
    private Button mBtnOk;

    //获取验证码
    private TextView tv_getCode;
    private TextView mTvPhone;
    /**
     * Started in onCreate because the previous screen has just requested a code.
     */
    private TimeCount timeCount;
    private SMS content;

    private MyProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainContentView(R.layout.activity_login_verify_code);

        setTitle("短信验证码");

        progressDialog = MyProgressDialog.creatDialog(context);

        phone = getIntent().getStringExtra("phone");

        // The Handler is created on the main thread, so onChange runs there, after onCreate has
        // found mEdtCode.
        SMSListenerRegiste();

        mBtnOk = (Button) findViewById(R.id.btn_login);
        mBtnOk.setText("完成");
        mEdtCode = (EditText) findViewById(R.id.edt_code);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvPhone.setText(phone);

        tv_getCode = (TextView) findViewById(R.id.tv_get_code);
        tv_getCode.setOnClickListener(this);

        mBtnOk.setOnClickListener(this);
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    private void SMSListenerRegiste(){
        content = new SMS(new Handler());
        getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"), true, content);

    }

    @Override
    protected void onDestroy() {
        // The timer and the observer both write to this activity's views, so both are stopped
        // before the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (content != null) {
            getContentResolver().unregisterContentObserver(content);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mBtnOk){
            // The card is read again from the intent on every click rather than kept in a field.
            BankCardInfoPOJO.BankCard param = (BankCardInfoPOJO.BankCard) getIntent().getSerializableExtra(FillBankCardInfoActivity.KEY_BANKCARD);
            // The code is trimmed, so surrounding spaces that are typed or pasted are not sent
            // with it.
            BankCardAPI.getInstance(this).bindBankCard(this, param, mEdtCode.getText().toString().trim());
        } else if (v == tv_getCode) {
            LoginAPI.getInstance().getVerifyCode(this, phone);
            // Restarting the CountDownTimer resets it to the full 60 seconds.
            timeCount.start();
        }
    }

    @Override
    public void onResponse(Object response, String taskId, boolean rawData) {
        super.onResponse(response, taskId, rawData);
        if(response instanceof BindCardPOJO){
            BindCardPOJO pojo = (BindCardPOJO) response;
            if(pojo.isResultSuccess()){
                Intent intent = new Intent(this,BankCardListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps, as set up in onCreate. Each tick shows the whole
     * seconds left and keeps the label unclickable; onFinish restores the text and makes it
     * clickable again.
     */
    class TimeCount extends CountDownTimer {
        /**
         * The same colour is used for the countdown part of the label and for the label once it is
         * re-enabled.
         */
        int color = getResources().getColor(R.color.blue);
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getCode.setText("重新获取");
            tv_getCode.setTextColor(color);
            tv_getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCode.setClickable(false);
            SpannableStringBuilder style = new SpannableStringBuilder("重新获取  ("
                    + millisUntilFinished / 1000 + ")");
            // Index 5 falls after the four label characters and the first space, so the second
            // space and the bracketed seconds are coloured; EXCLUSIVE_INCLUSIVE extends the colour
            // to text appended at the end.
            style.setSpan(new ForegroundColorSpan(color),5, style.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_getCode.setText(style);
        }
    }

    class SMS extends ContentObserver {
        public SMS(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Queries unread messages (read = 0) from one fixed sender address, newest first by
            // _id; managedQuery ties the cursor to the activity's lifecycle.
            Cursor cursor = managedQuery(
                    Uri.parse("content://sms/inbox"),
                    new String[] { "_id", "address", "read", "body" },
                    " address=? and read=?",
                    new String[] { "106905705937891216", "0" }, "_id desc");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("read", 1);
                    // From the cursor's starting position, moveToNext lands on the first row,
                    // which is the newest match.
                    cursor.moveToNext();
                    int smsbodyColumn = cursor.getColumnIndex("body");
                    String smsBody = cursor.getString(smsbodyColumn);
                    String code = getCode(smsBody);
                    mEdtCode.setText(code);
                }
            }
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }

        private String getCode(String str) {
            // Matches runs of exactly six digits not touching other digits, and the loop keeps the
            // last one. For example, "123456 then 654321" gives "654321", while "1234567" gives an
            // empty string, which clears the input.
            Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
            Matcher m = continuousNumberPattern.matcher(str);
            String dynamicPassword = "";
            while (m.find()) {
                dynamicPassword = m.group();
            }
            return dynamicPassword;
        }

    }
}
