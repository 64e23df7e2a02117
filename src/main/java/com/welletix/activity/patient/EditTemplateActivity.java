/*
 * Lets the user write a template's text and save it, either as a new template or as an edit of one
 * passed in through the intent. initView reads the "template" and "position" extras, picks add or
 * edit mode from whether a template arrived, and keeps a live character count. Tapping the
 * right-hand title button calls sendData, which posts the text to the add or modify endpoint. When
 * processResult gets a TemplateAddPOJO it stores it and finishes, and finish hands that result and
 * the original position back to the caller.
 */
package com.welletix.activity.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.base.TaskActivity;
import cn.daltevik.wentangdoctor.patient.bean.Template;
import com.welletix.common.model.TemplateAddPOJO;
import com.welletix.common.network.DTListener;
import com.welletix.jkyslog.LogController;
import com.welletix.tool.DTListenerPresent;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑/添加模板页面
 */
public class EditTemplateActivity extends TaskActivity implements View.OnClickListener, DTListener {

    private EditText mEdtMsg;
    private TextView oponion_num;

    private Template template;
    /**
     * Set in initView from whether a template extra was passed; sendData uses it to choose the
     * endpoint.
     */
    private int type = 0;//0为添加，1为编辑
    /**
     * Stays -1 when the caller passed no position, and is returned unchanged in finish.
     */
    private int position = -1;
    /**
     * Remains null until a save succeeds, so leaving the page without saving returns a null
     * template.
     */
    private TemplateAddPOJO templateAddPOJO = null;
    private int contentNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_edit_template);
        initView();
    }

    private void initView() {
        getRightView("保存").setOnClickListener(this);

        template = (Template) getIntent().getSerializableExtra("template");
        position = getIntent().getIntExtra("position", -1);

        oponion_num= (TextView) findViewById(R.id.oponion_num);
        mEdtMsg = (EditText) findViewById(R.id.edt_msg);
        if (template != null) {
            type = 1;
            setTitle("编辑模板");
            mEdtMsg.setText(template.getContent());
        } else {
            type = 0;
            setTitle("添加模板");
        }
        // Shown as count over 200, e.g. 12 characters gives "12/200"; this code only displays the
        // number and enforces no limit itself.
        contentNum=mEdtMsg.getText().length();
        oponion_num.setText(contentNum + "/200");
        mEdtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounted from the whole text after every change, so pastes and deletions are
                // reflected too.
                contentNum=mEdtMsg.getText().length();
                oponion_num.setText(contentNum + "/200");
            }
        });

    }

    private void sendData() {
        Map<String, Object> params = new HashMap<>();
        params.put("content", mEdtMsg.getText().toString());
        if (template != null) {
            // templateId is sent only in edit mode; an add request carries the content alone.
            params.put("templateId", template.getTemplateId());
        }
        // Hidden again in processResult once the request answers.
        showLoadDialog();
        if (type == 1) {
            new DTListenerPresent(this).commonPost(params, TemplateAddPOJO.class, "ptmng-unqualified-template-modify", "api/ptmng/1.0/ptmng_unqualified_template_modify");
        } else {
            new DTListenerPresent(this).commonPost(params, TemplateAddPOJO.class, "ptmng-unqualified-template-add", "api/ptmng/1.0/dt_ptmng_unqualified_template_add");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.welletix.imappend.R.id.tv_right:
                sendData();
                break;
        }
    }

    /**
     * Always reports RESULT_OK, even on back navigation without a save, so the caller has to check
     * the template extra for null.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("template", templateAddPOJO);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (template == null) {
            // The page view is logged only in add mode.
            LogController.insertLog("page-send-add-template");
        }

    }

    @Override
    public void processResult(Object result) {
        hideLoadDialog();
        // Any other result only hides the dialog and leaves the page open for another try.
        if (result != null && result instanceof TemplateAddPOJO) {
            templateAddPOJO = (TemplateAddPOJO) result;
            LogController.insertLog("event-send-add-template");
            finish();
        }
    }
}
