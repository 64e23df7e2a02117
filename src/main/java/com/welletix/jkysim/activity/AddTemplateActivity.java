/*
 * Screen for creating a custom reply template. The base class supplies the title and content
 * fields, a dialog picks the category, and the toolbar's right button validates the page and sends
 * the template to the server. A nested presenter receives the dialog's choice and builds the save
 * request. When the save succeeds, the screen posts the category id on EventBus and closes.
 */
package com.welletix.jkysim.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welletix.im.model.SaveTemplateReqBody;
import com.welletix.im.model.TemplateTabData;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.im.model.event.TemplateRequestEvent;
import com.welletix.jkysbase.present.BaseActivityPresent;
import com.welletix.jkysim.R;
import com.welletix.jkysim.network.MedicalApiManager;
import com.welletix.jkysim.widget.SelectTemplateTypeDialog;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddTemplateActivity extends TemplateEditBaseActivity implements View.OnClickListener {

    /**
     * Shows the chosen category title and is written by the presenter when the dialog reports a
     * choice.
     */
    TextView tvType;
    RelativeLayout rlType;

    private SelectTemplateTypeDialog selectTemplateTypeDialog;

    private Present mPresent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void iniView() {
        // The layout is set first so that the findViewById calls below can find their views.
        setContentView(R.layout.activity_add_template);
        super.iniView();
        mPresent = new Present(this);
        customToolbar.setRightFirstAreaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null event means validation failed and a toast was already shown, so nothing
                // is sent.
                TemplateListBeanEvent templateListBeanEvent = getdataFromPage();
                if (templateListBeanEvent != null) {
                    mPresent.saveTemplate2Servers(templateListBeanEvent);
                    showLoadDialog();
                }
            }
        });
        tvType = findViewById(R.id.tv_type);
        rlType = findViewById(R.id.rl_type);
        rlType.requestFocus();
        rlType.setOnClickListener(this);

        // The category list comes from the launching intent under tabDatasKey and is handed to the
        // dialog as it is.
        ArrayList<TemplateTabData> tabDatas = (ArrayList<TemplateTabData>) getIntent().getSerializableExtra("tabDatasKey");
        selectTemplateTypeDialog = new SelectTemplateTypeDialog(this, tabDatas);
        selectTemplateTypeDialog.setmListener(mPresent);

    }

    @Override
    protected TemplateListBeanEvent getdataFromPage() {
        TemplateListBeanEvent templateListBeanEvent = super.getdataFromPage();
        // Title and content are checked before the category, so only one toast appears. For
        // example, an empty title with a chosen category shows the title-and-content message.
        if (!TextUtils.isEmpty(templateListBeanEvent.getTitle()) && !TextUtils.isEmpty(templateListBeanEvent.getContent())) {//标题和内容不能为空
            if (selectTemplateTypeDialog != null && selectTemplateTypeDialog.getSelectedTabData() != null) {
                templateListBeanEvent.setType("自定义");
                // The event's id field carries the chosen category's tid, narrowed to int, and the
                // save request later reads it as the type id.
                templateListBeanEvent.setId((int) selectTemplateTypeDialog.getSelectedTabData().getTid());
                return templateListBeanEvent;
            } else {
                Toast.makeText(this, "模版分类不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "模版标题和内容不能为空", Toast.LENGTH_SHORT).show();
        }
        return null;
    }


    /**
     * Static nested presenter that reaches the activity only through getActivity. Each of its
     * methods checks that for null before touching views or starting a request.
     */
    private static class Present extends BaseActivityPresent<AddTemplateActivity> implements SelectTemplateTypeDialog.SelectTemplateListener {

        public Present(AddTemplateActivity activity) {
            super(activity);
        }

        @Override
        public void choseed(TemplateTabData data) {
            AddTemplateActivity activity = getActivity();
            if (activity != null) {
                activity.tvType.setText(data.getTitle());
            }
        }

        public void saveTemplate2Servers(TemplateListBeanEvent templateListBeanEvent) {
            if (templateListBeanEvent != null && getActivity() != null) {
                SaveTemplateReqBody saveTemplateReqBody = new SaveTemplateReqBody();
                saveTemplateReqBody.setTypeId(templateListBeanEvent.getId());
                saveTemplateReqBody.setContent(templateListBeanEvent.getContent());
                saveTemplateReqBody.setTitle(templateListBeanEvent.getTitle());
                // The activity is passed along, and successResult below picks out this request by
                // its action URL.
                MedicalApiManager.getInstance().saveTemplate(getActivity(), saveTemplateReqBody);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the category row is handled, and other clicks are ignored.
        if (i == R.id.rl_type) {
            selectTemplateTypeDialog.showDialog();
        }
    }

    @Override
    public void successResult(Serializable data, String actionUrl, int requestCode, int flag) {
        super.successResult(data, actionUrl, requestCode, flag);
        // Responses for other URLs get only the base handling.
        if (actionUrl.equals("api/guide/1.0/md_guide_saveTemplate")) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            TemplateRequestEvent templateRequestEvent = new TemplateRequestEvent();
            // The category id is read again from the dialog, which still holds the selection that
            // passed validation.
            templateRequestEvent.setTypeId((int) selectTemplateTypeDialog.getSelectedTabData().getTid());
            EventBus.getDefault().post(templateRequestEvent);
            finish();
        }
    }

    @Override
    public void errorResult(Serializable data, String actionUrl, int requestCode, int flag) {
        super.errorResult(data, actionUrl, requestCode, flag);
    }
}
