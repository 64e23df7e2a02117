/*
 * Base screen for template editing. In iniView, called from onCreate, it finds the title field,
 * content field, toolbar and a character counter; getdataFromPage builds a TemplateListBeanEvent
 * from the two fields. Subclasses must set their layout before calling super.iniView(), since this
 * method only looks views up.
 */
package com.welletix.imappend.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.welletix.imappend.R;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.imappend.widget.EditTextDeleteOnly;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidget.activity.BaseActivity;

public class TemplateEditBaseActivity extends BaseActivity implements TextWatcher {
    protected EditText etTitle;
    protected EditTextDeleteOnly etContent;
    protected CustomToolbar customToolbar;
    protected TextView tvTextcount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs iniView as part of creation, so subclass overrides also run here, after
        // super.onCreate.
        iniView();
    }

    protected void iniView(){
        etTitle= (EditText) findViewById(R.id.et_title);
        etContent= (EditTextDeleteOnly) findViewById(R.id.et_content);
        customToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        customToolbar.setBackVisble(true,this);
        tvTextcount= (TextView) findViewById(R.id.tv_textcount);
        etContent.addTextChangedListener(this);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
       // Counts the content's UTF-16 characters against a fixed 200; for example, 15 characters
       // show "15/200". The label itself does not cap the input.
       tvTextcount.setText(s.toString().length()+"/200");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Returns the raw field text, which can be empty. Callers such as SendTemplateActivity do
     * their own validation.
     */
    protected TemplateListBeanEvent getdataFromPage(){
        TemplateListBeanEvent mSend = new TemplateListBeanEvent();
        mSend.setTitle(etTitle.getText().toString());
        mSend.setContent(etContent.getText().toString());
        return mSend;
    }
}
