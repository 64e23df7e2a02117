/*
 * Edits a template's title and content, then either sends it or saves it to the server, depending
 * on the "issend" extra (true when absent). In send mode the checked fields are posted as a
 * TemplateListBeanEvent on the default EventBus and the screen closes. In save mode the nested
 * presenter calls GuideService.updateTemplate with the template's id; on success it posts a
 * TemplateRequestEvent carrying the "typeID" extra and closes. The same button acts both on a
 * click and on gaining focus.
 */
package com.welletix.imappend.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welletix.api.gw.GuideService;
import com.welletix.api.gw.model.req.UpdateTemplateReqBody;
import com.welletix.api.gw.model.resp.TemplateListRespBody;
import com.welletix.imappend.R;
import com.welletix.im.model.event.TemplateRequestEvent;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.imappend.present.BaseActivityPresent;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;

import org.greenrobot.eventbus.EventBus;

public class SendTemplateActivity extends TemplateEditBaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
    public static final String TEMPLATE_BEAN_KEY = "templateBean";
    private TemplateListRespBody.Template templateListBean;
    private Present mPresent;
    private TextView tvSend;
    private boolean issend;
    private int typeId;

    @Override
    protected void iniView() {
        setContentView(R.layout.activity_send_template);
        // The layout must be set before super.iniView(), because the base method looks up the
        // title, content, toolbar and counter views in it.
        super.iniView();
        mPresent=new Present(this);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // Focus is requested before the focus listener is attached, so this first focus change
        // never reaches onFocusChange and cannot start a send.
        tvSend.requestFocus();
        tvSend.setOnClickListener(this);
        tvSend.setOnFocusChangeListener(this);
        // Save mode reads this template's id in onClick, so callers that pass issend=false need to
        // supply this extra. When it is absent, both fields start empty.
        templateListBean=(TemplateListRespBody.Template) getIntent().getSerializableExtra(TEMPLATE_BEAN_KEY);
        issend =getIntent().getBooleanExtra("issend",true);
        // Is -1 when the caller passes no "typeID". It is only used in the TemplateRequestEvent
        // posted after a successful save.
        typeId=getIntent().getIntExtra("typeID",-1);
        if(issend){
            tvSend.setText("发送");
        }else {
            tvSend.setText("保存");
        }
        if (templateListBean!=null){
          // For a type containing 系统, the content field's filters are replaced by one length
          // filter of Integer.MAX_VALUE, and 200 is passed to setMaxEditableLength.
          if (templateListBean.getType().contains("系统")){
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                etContent.setMaxEditableLength(200);
            }
            etTitle.setText(templateListBean.getTitle());
            etContent.setText(templateListBean.getContent());
        }
    }



    /**
     * Static nested presenter that reaches the screen only through getActivity(). Each step checks
     * it for null, so a response that arrives after the screen is gone touches no views.
     */
    private static class Present extends BaseActivityPresent<SendTemplateActivity>{
        public Present(SendTemplateActivity tActivity) {
            super(tActivity);
        }
        private void updateTemplate(UpdateTemplateReqBody updateTemplateReqBody){
            if (getActivity()!=null) {
                getActivity().showLoadDialog();
                GuideService guideService = new GuideService(getActivity().getApplicationContext());
                guideService.updateTemplate(new GWApiSubscriber<ActionBase>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                            // A failure only hides the loading dialog. The screen stays open with
                            // the user's edits intact.
                            if (getActivity()!=null)
                            getActivity().hideLoadDialog();
                    }

                    @Override
                    public void onNext(ActionBase objectMedicalResp) {
                        if (getActivity()!=null) {
                            getActivity().hideLoadDialog();
                            Toast.makeText(getActivity().getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                            TemplateRequestEvent templateRequestEvent = new TemplateRequestEvent();
                            templateRequestEvent.setTypeId(getActivity().typeId);
                            EventBus.getDefault().post(templateRequestEvent);
                            getActivity().finish();
                        }
                    }
                },updateTemplateReqBody);

            }
        }
    }

    @Override
    protected TemplateListBeanEvent getdataFromPage() {
        // The title is checked before the content, so when both are empty only the title toast
        // appears. A null return tells onClick to do nothing.
        TemplateListBeanEvent templateListBeanEvent = super.getdataFromPage();
        if (TextUtils.isEmpty(templateListBeanEvent.getTitle())){
            Toast.makeText(this,"标题不能为空",Toast.LENGTH_SHORT).show();
            templateListBeanEvent=null;
        }else if(TextUtils.isEmpty(templateListBeanEvent.getContent())){
            Toast.makeText(this,"内容不能为空",Toast.LENGTH_SHORT).show();
            templateListBeanEvent=null;
        }
        return templateListBeanEvent;
    }

    @Override
    public void onClick(View v) {
        if(v.equals(tvSend)){
            TemplateListBeanEvent mSend=getdataFromPage();
            if (mSend!=null){
                if (issend){
                    // TemplateActivity subscribes to this event type and finishes itself when it
                    // arrives, so one send closes both screens.
                    EventBus.getDefault().post(mSend);
                    Toast.makeText(this,"发送成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    // The id comes from the template passed in the intent, while the title and
                    // content come from the checked fields.
                    UpdateTemplateReqBody updateTemplateReqBody=new UpdateTemplateReqBody();
                    updateTemplateReqBody.setId(templateListBean.getId());
                    updateTemplateReqBody.setContent(mSend.getContent());
                    updateTemplateReqBody.setTitle(mSend.getTitle());
                    mPresent.updateTemplate(updateTemplateReqBody);
                }

            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v.equals(tvSend)){
            // Gaining focus counts as a click, so focus moving onto the button runs the same
            // validation followed by a send or save.
            if (hasFocus){
                onClick(v);
            }
        }
    }
}
