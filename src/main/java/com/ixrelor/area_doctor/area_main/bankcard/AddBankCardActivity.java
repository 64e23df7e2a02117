/*
 * Collects the card holder name and card number as the first step of adding a bank card. It looks
 * the number up through BankCardAPI, and on a successful lookup passes both the lookup result and
 * the partly filled BankCard on to FillBankCardInfoActivity. onClick fills the card before it
 * sends the request, so onResponse can rely on the holder and number already being set.
 */
package com.ixrelor.area_doctor.area_main.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseActivity;

public class AddBankCardActivity extends BaseActivity{

    private EditText mEtName; //姓名
    private EditText mEtNumber; //卡号

    private Button mBtnNextStep;

    /**
     * Filled in onClick and sent as an intent extra, which the next screen reads back with
     * getSerializableExtra.
     */
    private BankCardInfoPOJO.BankCard bankCard = new BankCardInfoPOJO.BankCard();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_bankcard);
        setTitle(getString(R.string.add_bankcard));

        mEtName = (EditText) findViewById(R.id.et_name);
        mEtNumber = (EditText) findViewById(R.id.et_card_number);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);

        mBtnNextStep.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mBtnNextStep){
            String number = mEtNumber.getText().toString();
            String holder = mEtName.getText().toString();
            bankCard.setHolder(holder);
            bankCard.setNumber(number);
            // This activity is the listener, so the lookup reply arrives in onResponse below.
            BankCardAPI.getInstance(this).getInfoOfBankCard(this,number);
        }
    }

    @Override
    public void onResponse(Object response, String taskId, boolean rawData) {
        super.onResponse(response, taskId, rawData);
        if(response instanceof BankNumberPOJO){
            BankNumberPOJO pojo = (BankNumberPOJO) response;
            // If the lookup is unsuccessful, nothing happens and the user stays on this screen.
            if(pojo.isResultSuccess()){
                Intent intent = new Intent(this,FillBankCardInfoActivity.class);
                intent.putExtra(FillBankCardInfoActivity.KEY_NUMBER_BANKCARD,pojo);
                intent.putExtra(FillBankCardInfoActivity.KEY_BANKCARD,bankCard);
                startActivity(intent);
            }
        }
    }
}
