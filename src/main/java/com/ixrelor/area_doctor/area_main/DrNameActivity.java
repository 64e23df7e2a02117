/*
 * Edits a name and returns it to the caller as the "Name" extra with RESULT_OK on save. The field
 * is prefilled from the "name" extra and has a clear icon. If the "Remark" extra equals "Remark",
 * the title changes and save just closes the screen without setting a result.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class DrNameActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    /**
     * Latest field text. It starts from the "name" extra and is refreshed after every edit, so it
     * stays null only if there was no extra and no edit.
     */
    private String DrName;
    private EditText mEdtName;
    private ImageView mClear;
    private CharSequence currentText;
    private boolean isremark = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dr_name);
        setTitle("姓名");
        getRightView("保存").setOnClickListener(this);
        String name = getIntent().getStringExtra("name");
        mEdtName = (EditText) findViewById(R.id.edt_nickname);
        mEdtName.setHint("请输入姓名");
        mClear = (ImageView) findViewById(R.id.iv_clear);

        if (name != null) {
            mEdtName.setText(name);
            DrName = name;
        }
        mClear.setOnClickListener(this);
        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field shows the clear icon; an empty one hides it but keeps its
                // space.
                if (currentText.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                }
                if (currentText.length() == 0) {
                    mClear.setVisibility(View.INVISIBLE);
                }
                // Keeps DrName in step with the field so save returns exactly what is shown,
                // untrimmed.
                DrName = mEdtName.getText().toString();
            }
        });
        try {
            // A missing "Remark" extra yields null and equals throws; the empty catch leaves the
            // screen in name mode.
            if (getIntent().getStringExtra("Remark").equals("Remark")) {
                setTitle("备注");
                isremark = true;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // The empty text fires the watcher, which hides the icon and sets DrName to "".
                mEdtName.setText("");
                break;
            case R.id.tv_right_sec://点击保存

                // In remark mode the screen closes with no result set here, so the typed text is
                // not passed back.
                if (isremark) {
                    isremark = false;
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Name", DrName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
