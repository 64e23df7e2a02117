/*
 * Lets the doctor type a hospital name by hand and hands it back to the calling screen. A text
 * watcher keeps the clear button's visibility and the hospital field in step with the edit box.
 * The save button in the title bar rejects an empty or blank name with a toast. Otherwise it
 * returns the trimmed name with hospitalFrom set to 2 and closes.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.DrInfoPOJO;

//手写医院名称界面
public class DrWriteHospitalActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {
    // 编辑框输入框
    private EditText mEdtName;
    // 清除按钮
    private ImageView mClear;
    //从另一个界面传来的个人医生信息
    DrInfoPOJO.DrInfo myInfo;
    /**
     * Latest text of the edit box, copied in afterTextChanged. It is null until the first edit.
     */
    private String hospital;
    private CharSequence temp;//监听前的文本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dr_write_hospital);
        setTitle("手动添加");
        getRightView("保存").setOnClickListener(this);
        Intent intent = getIntent();
        myInfo= (DrInfoPOJO.DrInfo) intent.getSerializableExtra("myInfo");
        mEdtName = (EditText) findViewById(R.id.edt_nickname);
        //设置hint
        mEdtName.setHint("医院名称");
        mClear = (ImageView) findViewById(R.id.iv_clear);
        mClear.setOnClickListener(this);

        //添加监听器
        //输入文本前的状态
        //输入文本时的状态
        //输入文本后的状态
        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text. Clearing to "" sets it
                // INVISIBLE, which keeps its space in the layout.
                if (temp.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                }
                if (temp.length() == 0) {
                    mClear.setVisibility(View.INVISIBLE);
                }
                // The save handler reads this field, not the EditText, so it has to follow every
                // change.
                hospital = mEdtName.getText().toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //清空按钮点击事件
            case R.id.iv_clear:
                // setText("") fires the watcher, which hides the button and sets hospital to "".
                mEdtName.setText("");
                break;

            case R.id.tv_right_sec://提交按钮

                // hospital is null if nothing was ever typed, so this check must come before trim.
                if (TextUtils.isEmpty(hospital)) {
                    ZernToast.showToast(DrWriteHospitalActivity.this, "请填写医院名称");
                    return;
                }
                // Trimming turns a name of only spaces, such as "   ", into "", which gets the
                // same toast below.
                String name = hospital.trim();
                if (TextUtils.isEmpty(name)) {
                    ZernToast.showToast(DrWriteHospitalActivity.this, "请填写医院名称");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("Name", name);
                // Every name saved from this screen carries hospitalFrom 2 along with Name.
                intent.putExtra("hospitalFrom",2);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
