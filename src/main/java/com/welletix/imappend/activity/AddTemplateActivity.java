/*
 * Creates a template from a title and content typed into the inherited editor and a category
 * picked from a dialog. The dialog is built from the tab list passed in the launching intent. The
 * toolbar's right action checks the page, and only data that passes goes to the nested Present,
 * which calls GuideService and shows a loading dialog. On success Present posts the chosen
 * category on EventBus and closes the screen; on failure it just hides the dialog. Present also
 * receives the dialog's choice and shows its title in tvType.
 */
package com.welletix.imappend.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welletix.api.gw.GuideService;
import com.welletix.api.gw.model.req.SaveTemplateReqBody;
import com.welletix.imappend.R;
import com.welletix.imappend.dialog.SelectTemplateTypeDialog;
import com.welletix.im.model.event.TemplateRequestEvent;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.im.model.TemplateTabData;
import com.welletix.imappend.present.BaseActivityPresent;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddTemplateActivity extends TemplateEditBaseActivity implements View.OnClickListener {



    /**
     * Every callback in Present checks getActivity() for null before it touches this activity's
     * views.
     */
    private Present mPresent;
    TextView tvType;
    RelativeLayout rlType;
    private SelectTemplateTypeDialog selectTemplateTypeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void iniView() {
        setContentView(R.layout.activity_add_template);
        super.iniView();
        mPresent = new Present(this);
        customToolbar.setRightFirstAreaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means a check failed and a toast was already shown, so no request
                // is sent and no loading dialog appears.
                TemplateListBeanEvent templatePageData = getdataFromPage();
                if (templatePageData != null){
                    mPresent.saveTemplate2Servers(templatePageData);
                    showLoadDialog();
                }

            }
        });
        tvType = (TextView) findViewById(R.id.tv_type);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        rlType.requestFocus();
        rlType.setOnClickListener(this);
        // The cast assumes the launcher stored an ArrayList of TemplateTabData under the
        // Serializable extra tabDatasKey.
        ArrayList<TemplateTabData> templateTabDatas = (ArrayList<TemplateTabData>) getIntent().getSerializableExtra("tabDatasKey");
        selectTemplateTypeDialog = new SelectTemplateTypeDialog(this,templateTabDatas);
        // Present receives each selection and copies its title into tvType.
        selectTemplateTypeDialog.setmListener(mPresent);
    }

    /**
     * Checks run in order: an empty title or content first, then a missing category; the first
     * failure shows its toast and returns null. On success the type is set to the fixed custom
     * label. The bean's id field is reused to hold the selected category's tid, cast to int, and
     * saveTemplate2Servers later reads it as the type id.
     */
    @Override
    protected TemplateListBeanEvent getdataFromPage() {
        TemplateListBeanEvent beanData = super.getdataFromPage();
        if (TextUtils.isEmpty(beanData.getTitle()) || TextUtils.isEmpty(beanData.getContent()) ){
            Toast.makeText(this,"模版标题和内容不能为空",Toast.LENGTH_SHORT).show();
            beanData = null;
        }else if (selectTemplateTypeDialog == null || selectTemplateTypeDialog.getSelectedTabData() == null){
            Toast.makeText(this,"模版分类不能为空",Toast.LENGTH_SHORT).show();
            beanData = null;
        }else {
            beanData.setType("自定义");
            beanData.setId((int) selectTemplateTypeDialog.getSelectedTabData().getTid());
        }
        return beanData;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_type){
            selectTemplateTypeDialog.showDialog();
        }
    }


    private static class Present extends BaseActivityPresent<AddTemplateActivity> implements SelectTemplateTypeDialog.SelectTemplateListener{

        public Present(AddTemplateActivity tActivity) {
            super(tActivity);
        }

        @Override
        public void choseed(TemplateTabData tabData) {
            AddTemplateActivity activity = getActivity();
            if (activity != null){
                activity.tvType.setText(tabData.getTitle());
            }
        }

        public void saveTemplate2Servers(TemplateListBeanEvent templatePageData) {

            if (templatePageData == null){
                return;
            }
            AddTemplateActivity activity = getActivity();
            if (activity == null){
                return;
            }
            SaveTemplateReqBody reqBody = new SaveTemplateReqBody();
            // getId() holds the category tid that getdataFromPage put there, not a template id.
            reqBody.setTypeId(templatePageData.getId());
            reqBody.setContent(templatePageData.getContent());
            reqBody.setTitle(templatePageData.getTitle());


            new GuideService(getActivity().getApplicationContext()).saveTemplate(new GWApiSubscriber<ActionBase>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the screen stays open with its input, so the user can press save
                    // again.
                    if(getActivity() != null) {
                        getActivity().hideLoadDialog();
                    }
                }

                @Override
                public void onNext(ActionBase actionBase) {
                    if(getActivity() != null) {

                        Toast.makeText(getActivity(),"保存成功", Toast.LENGTH_SHORT).show();
                        TemplateRequestEvent templateRequestEvent = new TemplateRequestEvent();
                        // The category id is read again from the dialog's current selection and
                        // posted on the default EventBus before the screen closes.
                        templateRequestEvent.setTypeId((int) getActivity().selectTemplateTypeDialog.getSelectedTabData().getTid());
                        EventBus.getDefault().post(templateRequestEvent);
                        getActivity().hideLoadDialog();
                        getActivity().finish();
                    }
                }
            }, reqBody);
        }
    }
}
