/*
 * Holds the shared title and content editor for template screens. onCreate calls iniView, which
 * subclasses override to set their layout first, and getdataFromPage copies both fields into a
 * TemplateListBeanEvent without checking them.
 */
package com.welletix.jkysim.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.jkysim.R;
import com.welletix.jkysim.widget.EditTextDeleteOnly;
import com.welletix.jkyswidget.CustomToolbar;

public class TemplateEditBaseActivity extends com.welletix.jkyswidgetactivity.activity.BaseActivity implements TextWatcher {
protected EditText etTitle;
protected EditTextDeleteOnly etContent;
protected TextView tvTextcount;
protected CustomToolbar customToolbar;

@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    iniView();
}

protected void iniView() {
    etTitle = (EditText) findViewById(R.id.et_title);
    etContent = (EditTextDeleteOnly) findViewById(R.id.et_content);
    customToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
    customToolbar.setBackVisble(true, this);
    tvTextcount = (TextView) findViewById(R.id.tv_textcount);
    // Registering this activity as the content watcher keeps tvTextcount in step with every edit.
    etContent.addTextChangedListener(this);
}

protected TemplateListBeanEvent getdataFromPage() {
    TemplateListBeanEvent listBean = new TemplateListBeanEvent();
    listBean.setTitle(etTitle.getText().toString());
    listBean.setContent(etContent.getText().toString());
    return listBean;
}

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

}

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The counter shows current length over a fixed 200, so 57 characters give 57/200; it displays
    // the count but does not enforce it.
    tvTextcount.setText(s.toString().length() + "/" + 200);

}

@Override
public void afterTextChanged(Editable s) {

}
}
