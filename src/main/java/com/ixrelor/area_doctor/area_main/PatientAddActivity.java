/*
 * Lets the doctor type a phone number and send an invitation through PatientAPI. A busy flag
 * blocks repeat sends while a request is pending, and either callback clears it. Code 2100,
 * whether in the success body or as the error result code, closes the screen with a toast.
 */
package com.ixrelor.area_doctor.area_main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import java.io.Serializable;

public class PatientAddActivity extends BaseSetMainContentViewActivity implements View.OnClickListener{
    private EditText mEdtPhone;
    private Button mBtnSend;

    /**
     * True from sending until a callback arrives; onClick ignores every click in between.
     */
    private boolean mBusying = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_patient_add);
        setTitle(R.string.title_patient_add_activity);

        mEdtPhone=(EditText)findViewById(R.id.edt_phone);
        mBtnSend=(Button)findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, even while busy.
        super.onClick(v);
        if(mBusying) return;
        if(v==mBtnSend){
            BaseCommonUtil.hideKeyBoard(this);
            // The number is trimmed and otherwise sent as typed, including when empty.
            String tel=mEdtPhone.getText().toString().trim();
            // This activity is the listener, so the reply arrives in successResult or errorResult
            // below.
            PatientAPI.getInstance().inviteClient(this, tel);
            mBusying=true;
            showLoadDialog();
        }
    }

    @Override
    public void successResult(Serializable response, String actionId, int requesrCode, int resultCode) {
        super.successResult(response, actionId, requesrCode, resultCode);
        PatientInvitePOJO pojo;
        // The cast relies on the request having asked for PatientInvitePOJO.
        pojo = (PatientInvitePOJO)response;
        if(null==pojo) return;
        mBusying=false;
        // Only code 2100 counts as sent; any other code just re-enables sending and keeps the
        // screen open.
        if(2100==pojo.getCode()){
            mEdtPhone.setText("");
            finish();
            Toast("发送成功");
        }
    }

    @Override
    public void errorResult(Serializable response, String actionId, int requesrCode, int resultCode) {
        super.errorResult(response, actionId, requesrCode, resultCode);
        mBusying=false;
        // The same 2100 code is accepted when the gateway reports it as an error result code.
        if(2100==resultCode) {
            finish();
            Toast("发送成功");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-add-patient");
    }


}
