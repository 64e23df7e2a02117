/*
 * Edits one free-text field and returns it to the caller as the "Name" extra with RESULT_OK when
 * the right-hand save button is pressed. The field is prefilled from the "content" extra. If the
 * "isresume" extra equals "resume", the title and hint switch to the resume wording.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class DrGoodAtActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    private EditText mEtGoodAt;
    private String content;
    private String tvGoodAt;
    private boolean isresume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dr_goodat);
        setTitle("擅长领域");
        getRightView("保存").setOnClickListener(this);
        mEtGoodAt = (EditText) findViewById(R.id.edt_goodat);

        content = getIntent().getStringExtra("content");
        // When "isresume" is absent, getStringExtra returns null and equals throws
        // NullPointerException. The empty catch keeps the default title and hint.
        try {
            if (getIntent().getStringExtra("isresume").equals("resume")) {
                setTitle("个人履历");
                mEtGoodAt.setHint("请填写您的个人履历，便于病人了解您");
                isresume = true;
            }
        } catch (Exception e) {
        }

        // Null or empty content leaves the field blank so the hint shows.
        if (content != null && !"".equals(content))
            mEtGoodAt.setText(content);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.welletix.logininfo.R.id.btn_right_tv:

                // Not trimmed; an empty field is returned as an empty string.
                tvGoodAt = mEtGoodAt.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("Name", tvGoodAt);
                setResult(RESULT_OK, intent);
                if (isresume) {
                    isresume = false;
                }
                finish();

                break;
        }
    }
}
