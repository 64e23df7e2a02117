/*
 * Second step of adding a card. It takes the lookup result and the partly filled BankCard from the
 * intent, copies the issuer and type onto the card, shows them, and asks for a mobile number.
 * Pressing next requests an SMS verification code for that number through LoginAPI. On success it
 * passes the number as "phone", together with the card, now carrying issuer, type and mobile, to
 * VerifyNumberActivity.
 */
package com.ixrelor.area_doctor.area_main.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import cn.daltevik.wentangdoctor.R;

import com.welletix.logininfo.VerifyCodePOJO;
import com.welletix.logininfo.area_login.LoginAPI;
import com.ixrelor.base.BaseActivity;

public class FillBankCardInfoActivity extends BaseActivity{

    /**
     * Intent keys shared with AddBankCardActivity and VerifyNumberActivity; KEY_BANKCARD carries
     * the same BankCard through all three screens.
     */
    public static final String KEY_NUMBER_BANKCARD = "key_number_bankcard";
    public static final String KEY_BANKCARD = "key_bankcard";

    private TextView mTvName; //银行姓名
    private EditText mEtMobile; //手机号码

    private Button mBtnNextStep;

    /**
     * Saved at click time so successResult copies onto the card the number the code was requested
     * for.
     */
    private String mobile;

    private BankCardInfoPOJO.BankCard bankCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_fill_bankcard);
        setTitle(getString(R.string.fill_bankcard));

        BankNumberPOJO pojo = (BankNumberPOJO) getIntent().getSerializableExtra(KEY_NUMBER_BANKCARD);
        bankCard = (BankCardInfoPOJO.BankCard) getIntent().getSerializableExtra(KEY_BANKCARD);
        // Both extras must be present; the card gets its issuer and type here, before it is passed
        // on.
        bankCard.setIssuer(pojo.getIssuer());
        bankCard.setType(pojo.getType());
        mTvName = (TextView) findViewById(R.id.tv_name);
        // Issuer and type are joined with no separator, so issuer "X Bank" and type "debit" show
        // as "X Bankdebit".
        mTvName.setText(pojo.getIssuer()+pojo.getType());
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);

        mBtnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mBtnNextStep){
            mobile = mEtMobile.getText().toString();
            LoginAPI.getInstance().getVerifyCode(this,mobile);

        }
    }

    @Override
    public void successResult(Serializable response, String taskId, int requestCode, int successCode) {
        super.successResult(response, taskId, requestCode, successCode);
        if(response instanceof VerifyCodePOJO){
            VerifyCodePOJO pojo = (VerifyCodePOJO) response;
            if(pojo.isResultSuccess()){
                Intent intent = new Intent(this,VerifyNumberActivity.class);
                intent.putExtra("phone",mobile);
                bankCard.setMobile(mobile);
                intent.putExtra(KEY_BANKCARD,bankCard);
                startActivity(intent);
            }
        }
    }
}
