/*
 * Lets the user bind a withdrawal account, either a bank card or an Alipay account, or shows the
 * account already bound. initData uses the intent's "bank" extra to choose one of two ViewStubs.
 * An empty value shows the entry form; otherwise a read-only view shows the name and a masked
 * number. In the form, onTouch and onClick keep isBindBank and the two checkbox images in step.
 * The commit click checks only the fields of the chosen type before calling saveUserBasicInfo.
 * MedicalListenerImpl receives the reply and either closes the page or leaves the input for
 * another try.
 */
package com.welletix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.bean.HealthFileBaseData;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyscommon.MyInputFilter;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 绑定银行卡号
 *
 */
public class BindBankAccountActivity extends BaseSetMainContentViewActivity  implements View.OnTouchListener{


    /**
     * These form views are assigned only in initNeedBindView, so they stay null when the
     * already-bound layout is shown. The listeners that use them are attached only in that same
     * method.
     */
    private ImageView img_bind_bank;
    private ImageView iv_bank_name;
    private ImageView img_bind_alipay;
    private ImageView iv_bank_num;
    /** 绑定银行可用*/
    private TextView tv_bind_bank;
    /** 绑支付宝可用*/
    private TextView tv_bind_alipay;
    private TextView tv_commit;
    private EditText bank_name;
    private EditText alipay_num;
    private EditText bank_num;
    //true是绑定银行,false绑定支付宝
    boolean isBindBank = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because both ViewStubs are looked up in it.
        setMainContentView(R.layout.activity_get_rmb);
        initData();
    }

    private void initData() {
        // A null or empty "bank" extra selects the entry form. bankNumber and bankType are read
        // only in the bound branch, and bankType falls back to BANK when it is absent.
        String bank = getIntent().getStringExtra("bank");
        String bankNumber = getIntent().getStringExtra("bankNumber");
        int bankType = getIntent().getIntExtra("bankType", HealthFileBaseData.BankType.BANK.getValue());
        if (TextUtils.isEmpty(bank)) {
            setTitle("绑定提现帐号");
            ViewStub need_bind_viewstub = (ViewStub) findViewById(R.id.need_bind_viewstub);
            // Inflating replaces the stub, so the form's views can only be found after this call.
            // That is why initNeedBindView follows it.
            need_bind_viewstub.inflate();
            initNeedBindView();
        } else {
            setTitle("提现账号");
            ViewStub binded_viewstub = (ViewStub) findViewById(R.id.binded_viewstub);
            binded_viewstub.inflate();
            TextView binded_bank_name = (TextView) findViewById(R.id.binded_bank_name);
            binded_bank_name.setText(bank);
            // The number is not shown as passed; it goes through getCiphertext together with the
            // account type.
            String ciphertext = HealthFileBaseData.getCiphertext(bankType, bankNumber);
            TextView binded_bank_num = (TextView) findViewById(R.id.binded_bank_num);
            binded_bank_num.setText(ciphertext);
        }
    }

    private void initNeedBindView() {
        img_bind_bank = (ImageView) findViewById(R.id.img_bind_bank);
        iv_bank_name = (ImageView) findViewById(R.id.iv_bank_name);
        img_bind_alipay = (ImageView) findViewById(R.id.img_bind_alipay);
        iv_bank_num = (ImageView) findViewById(R.id.iv_bank_num);

        tv_bind_bank = (TextView) findViewById(R.id.tv_bind_bank);
        tv_bind_alipay = (TextView) findViewById(R.id.tv_bind_alipay);
        tv_commit = (TextView) findViewById(R.id.tv_commit);

        bank_name = (EditText) findViewById(R.id.bank_name);
        bank_num = (EditText) findViewById(R.id.bank_num);
        alipay_num = (EditText) findViewById(R.id.alipay_num);

        // The activity itself handles all three clicks, and onClick tells them apart by view ID.
        findViewById(R.id.bind_bank_ll).setOnClickListener(this);
        findViewById(R.id.bind_alipay_ll).setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        bank_name.setOnTouchListener(this);
        bank_num.setOnTouchListener(this);
        alipay_num.setOnTouchListener(this);
        // MyInputFilter is given 100 and this activity, and only the name and Alipay fields get
        // it. The card-number field has no filter here.
        bank_name.setFilters(new InputFilter[]{new MyInputFilter(100, this)});
        alipay_num.setFilters(new InputFilter[]{new MyInputFilter(100, this)});
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift counts, so one tap changes the selection once rather than on every
        // move event.
        if(event.getAction()==MotionEvent.ACTION_UP){
            v.requestFocus();
            if(v==alipay_num){
                isBindBank = false;
                img_bind_bank.setImageResource(com.welletix.jkysim.R.drawable.checkbox_nochoice);
                img_bind_alipay.setImageResource(com.welletix.jkysim.R.drawable.checkbox_choice);
            }else if(v==bank_name||v==bank_num){
                isBindBank = true;
                img_bind_bank.setImageResource(com.welletix.jkysim.R.drawable.checkbox_choice);
                img_bind_alipay.setImageResource(com.welletix.jkysim.R.drawable.checkbox_nochoice);
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still does its own touch
        // handling, such as placing the cursor.
        return false;

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. The switch below reacts only to the three IDs wired
        // in initNeedBindView.
        super.onClick(v);
        switch (v.getId()){
            case R.id.bind_bank_ll:
                isBindBank = true;
                img_bind_bank.setImageResource(com.welletix.jkysim.R.drawable.checkbox_choice);
                img_bind_alipay.setImageResource(com.welletix.jkysim.R.drawable.checkbox_nochoice);
                // Focus moves into the field of the chosen type so typing can start at once.
                bank_name.requestFocus();
                break;
            case R.id.bind_alipay_ll:
                isBindBank = false;
                img_bind_bank.setImageResource(com.welletix.jkysim.R.drawable.checkbox_nochoice);
                img_bind_alipay.setImageResource(com.welletix.jkysim.R.drawable.checkbox_choice);
                alipay_num.requestFocus();
                break;
            case R.id.tv_commit:
                String abank = null;
                String bankNumber = null;
                // These are only defaults; each branch below either overwrites all three or
                // returns early.
                HealthFileBaseData.BankType bankType = HealthFileBaseData.BankType.BANK;
                if(isBindBank){
                    //验证
                    //绑定银行
                    Editable name = bank_name.getText();
                    // Trimming is used only for the checks, so a name of spaces alone is rejected,
                    // but a valid name is sent with its surrounding spaces.
                    if(name==null || TextUtils.isEmpty(name.toString().trim())){
                        ZernToast.showToast(getApplicationContext(), "请填写银行名称", Gravity.CENTER, 0, 0);
                        return;
                    }
                    Editable number = bank_num.getText();
                    if(number==null || TextUtils.isEmpty(number.toString().trim())){
                        ZernToast.showToast(getApplicationContext(), "请填写银行账号", Gravity.CENTER, 0, 0);
                        return;
                    }
                    // The length counts inner spaces. For example, "1234 5678 901" trims to 13
                    // characters and passes, while "12345678901" has 11 and is rejected.
                    if(number.toString().trim().length()<12){
                        ZernToast.showToast(getApplicationContext(), "银行账号不能小于12位", Gravity.CENTER, 0, 0);
                        return;
                    }
                    // The values are sent as typed, not trimmed.
                    abank = name.toString();
                    bankNumber = number.toString();
                    bankType = HealthFileBaseData.BankType.BANK;
                }else{
                    //支付宝
                    abank = "支付宝";
                    // The Alipay account is only checked for being non-blank; it has no length
                    // rule.
                    Editable aliapy_number = alipay_num.getText();
                    if(aliapy_number==null || TextUtils.isEmpty(aliapy_number.toString().trim())){
                        ZernToast.showToast(getApplicationContext(), "请填写支付宝账号", Gravity.CENTER, 0, 0);
                        return;
                    }
                    bankNumber = aliapy_number.toString();
                    bankType = HealthFileBaseData.BankType.ALIPAY;
                }

                // Every failed check above returns, so all three values are set when this call is
                // reached.
                MedicalApiManager.getInstance().saveUserBasicInfo(new MedicalListenerImpl(this), abank, bankNumber, bankType);
                break;
        }

    }

    /**
     * Holds the activity weakly so a slow request does not keep it alive. Success closes the page.
     * Failure hides the dialog and shows a message, so the input stays for another try.
     */
    static class MedicalListenerImpl implements GWResponseListener{
        private WeakReference<BindBankAccountActivity> activityWR;
        public MedicalListenerImpl(BindBankAccountActivity activity){
            activityWR = new WeakReference<BindBankAccountActivity>(activity);
        }
        @Override
        public void successResult(Serializable data, String apipath, int ret, int ret2) {
            // If the activity is already gone, the reply is dropped without a toast.
            if(activityWR==null || activityWR.get()==null)return;
            BindBankAccountActivity activity = activityWR.get();
            //隐藏提示框
            activity.hideLoadDialog();
            ZernToast.showToast(activity.getApplicationContext(), "绑定成功", Gravity.CENTER, 0, 0);
            //关闭页面
            activity.finish();
        }

        @Override
        public void errorResult(Serializable errData, String apipath, int ret, int ret2) {
            // A generic message is shown on error, and errData is not read.
            if(activityWR==null || activityWR.get()==null)return;
            BindBankAccountActivity activity = activityWR.get();
            //隐藏提示框
            activity.hideLoadDialog();
            // The page stays open and the fields keep their text.
            ZernToast.showToast(activity.getApplicationContext(), "绑定失败", Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-view log entry is written on every resume, not just on first creation.
        LogController.insertLog("page-my-bankcard");
    }
}
