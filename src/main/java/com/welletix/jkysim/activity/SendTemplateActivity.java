/*
 * Edits a title and content pair prefilled from a template passed in the intent, then either posts
 * it on the EventBus as a message or saves it to the server. iniView reads the intent extras and
 * fills the fields. A tap or focus on the send view validates the fields through getdataFromPage.
 * In save mode the update reply arrives in successResult, which posts a reload event for the type
 * and closes this screen.
 */
package com.welletix.jkysim.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welletix.im.model.TemplateListRespBody;
import com.welletix.im.model.UpdateTemplateReqBody;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.im.model.event.TemplateRequestEvent;
import com.welletix.jkysim.R;
import com.welletix.jkysim.network.MedicalApiManager;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class SendTemplateActivity extends TemplateEditBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

public static final String TEMPLATE_BEAN_KEY = "templateBean";

private TemplateListRespBody.Template templateListBean;
private boolean issend;
private TextView tvSend;
private int typeId;

@Override
protected void iniView() {
    // The layout must be set before super.iniView, because the base looks up its views by id and
    // would get null without it.
    setContentView(R.layout.activity_send_template);
    super.iniView();
    tvSend = (TextView) findViewById(R.id.tv_send);
    tvSend.requestFocus();
    tvSend.setOnClickListener(this);
    // The requestFocus above runs before this listener is attached, so it cannot fire
    // onFocusChange.
    tvSend.setOnFocusChangeListener(this);
    templateListBean = (TemplateListRespBody.Template) getIntent().getSerializableExtra(TEMPLATE_BEAN_KEY);
    issend = getIntent().getBooleanExtra("issend", true);
    // Missing extras give issend true and typeId -1; typeId is only used again in the event posted
    // after a save.
    typeId = getIntent().getIntExtra("typeID", -1);
    if (issend) tvSend.setText("发送");
    else tvSend.setText("保存");
    if (templateListBean != null) {
        if (templateListBean.getType().contains("系统")) {
            // For system-type templates the input filters are replaced with an unbounded one, and
            // the 200 limit is given to etContent itself instead.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            etContent.setMaxEditableLength(200);
        }
        etTitle.setText(templateListBean.getTitle());
        etContent.setText(templateListBean.getContent());
    }


}

@Override
protected TemplateListBeanEvent getdataFromPage() {
    TemplateListBeanEvent templateListBeanEvent = super.getdataFromPage();
    if (TextUtils.isEmpty(templateListBeanEvent.getTitle())) {
        Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        return null;
    } else if (TextUtils.isEmpty(templateListBeanEvent.getContent())) {
        Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        return null;
    } else return templateListBeanEvent;
}

@Override
public void onClick(View v) {
    if (v.equals(tvSend)) {
        TemplateListBeanEvent listBeanEvent = getdataFromPage();
        if (listBeanEvent != null) {
            if (issend) {   //发消息
                // TemplateActivity finishes on this event type, so sending closes both screens.
                EventBus.getDefault().post(listBeanEvent);
                Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                UpdateTemplateReqBody updateTemplateReqBody = new UpdateTemplateReqBody();
                updateTemplateReqBody.setId(templateListBean.getId());
                updateTemplateReqBody.setContent(listBeanEvent.getContent());
                updateTemplateReqBody.setTitle(listBeanEvent.getTitle());
                showLoadDialog();
                // The reply comes back through this activity's successResult or errorResult,
                // matched by API name.
                MedicalApiManager.getInstance().updateTemplate(this, updateTemplateReqBody);

            }
        }
    }

}

@Override
public void onFocusChange(View v, boolean hasFocus) {
    if (v.equals(tvSend) && hasFocus) {
        // Gaining focus on the send view is treated the same as a click.
        onClick(v);
    }
}

@Override
public void successResult(Serializable data, String apiname, int requesttag, int resultCode) {
    super.successResult(data, apiname, requesttag, resultCode);
    // Only the update-template reply is handled. The TemplateRequestEvent carries typeId so
    // receivers know which template type changed before this screen closes.
    if (apiname.equals("api/guide/1.0/md_guide_updateTemplate")) {
        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
        TemplateRequestEvent requestEvent = new TemplateRequestEvent();
        requestEvent.setTypeId(typeId);
        EventBus.getDefault().post(requestEvent);
        finish();

    }
}

@Override
public void errorResult(Serializable data, String apiname, int requesttag, int resultCode) {
    super.errorResult(data, apiname, requesttag, resultCode);
}
}
