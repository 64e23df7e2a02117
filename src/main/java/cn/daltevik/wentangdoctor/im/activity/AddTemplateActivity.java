/*
 * Collects a title, content and category for a new reply template, then POSTs it to one of two
 * endpoints, chosen by the chat type passed in the intent. initView reads the intent extras and
 * builds the category dialog from the passed tab list. It also wires the save button, whose
 * handler runs getdataFromPage for validation and sends the request. The selected category is kept
 * by SelectTemplateTypeDialog and read back from it both when validating and after a successful
 * save. On success a RefreshTemplateListEvent carrying the category id is posted, and the screen
 * closes.
 */
package cn.daltevik.wentangdoctor.im.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener;
import cn.daltevik.wentangdoctor.common.event.RefreshTemplateListEvent;
import cn.daltevik.wentangdoctor.customview.im.SelectTemplateTypeDialog;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateTabItem;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.model.BaseModel;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class AddTemplateActivity extends TemplateEditBaseActivity implements View.OnClickListener, SelectTemplateTypeDialog.SelectTemplateListener {

    TextView tvType;
    RelativeLayout rlType;

    private SelectTemplateTypeDialog selectTemplateTypeDialog;
    /**
     * Read from the "CHAT_GROUP_TYPE" extra; only the value 5 changes the endpoint.
     */
    private int mChatType;
    /**
     * Category list handed to the dialog; it is null if the intent lacks "tabDatasKey".
     */
    private ArrayList<TemplateTabItem> mTabDatas;

    @Override
    public void choseed(TemplateTabItem bean) {
        // Only updates the label; the chosen item itself is read later through
        // selectTemplateTypeDialog.getSelectedTabData().
        tvType.setText(bean.getName());
    }

    @Override
    protected TemplateListBean getdataFromPage() {
        TemplateListBean tmpBean = super.getdataFromPage();
        if (TextUtils.isEmpty(tmpBean.getTitle()) || TextUtils.isEmpty(tmpBean.getContent())) {
            ZernToast.showToast("模板标题和内容不能为空");
            return null;
        }
        if (selectTemplateTypeDialog == null || selectTemplateTypeDialog.getSelectedTabData() == null) {
            ZernToast.showToast("模板分类不能为空");
            return null;
        }

        tmpBean.setType("自定义");
        // The bean's id is set to the category id, not a template id; it is sent as typeId below.
        tmpBean.setId(selectTemplateTypeDialog.getSelectedTabData().getId());
        return tmpBean;
    }

    @Override
    protected void initView() {
        // The layout must be in place before super.initView and the findViewById calls below,
        // which look up views in it.
        setMainContentView(R.layout.activity_add_template);
        super.initView();

        if (getIntent() != null) {
            // A missing extra gives 0, which selects the guide endpoint.
            mChatType = getIntent().getIntExtra("CHAT_GROUP_TYPE", 0);
            mTabDatas = (ArrayList<TemplateTabItem>) getIntent().getSerializableExtra("tabDatasKey");
        }
        setTitle("添加模板");
        getmTvRight().setText("保存");
        getmTvRight().setOnClickListener(new OnSafelyClickListener() {
            @Override
            public void onSafelyClick(View v) {
                TemplateListBean templateListBean = getdataFromPage();
                if (templateListBean != null) {
                    String path = "";
                    // For example, chat type 5 posts to the drugstore fast-reply endpoint, and 0
                    // or any other value posts to the guide endpoint.
                    if (mChatType==5){
                        path = "api/drugstore/1.0/fastReply_addTemplate";
                    }else{
                        path = "api/guide/1.0/md_guide_saveTemplate";
                    }
                    ZyHttp.POST(path)
                            .addParam("title", templateListBean.getTitle())
                            .addParam("content", templateListBean.getContent())
                            .addParam("typeId", templateListBean.getId() + "")
                            .request(new ApiCallback<ResponseResult<BaseModel>>() {
                                @Override
                                public void onFail(int i, String s) {
                                    ZernToast.showToast("网络错误,请重试");
                                }

                                @Override
                                public void onSuccess(ResponseResult<BaseModel> baseModelResponseResult) {
                                    // A reply with isOk false leaves the screen open, so the user
                                    // can retry.
                                    if (baseModelResponseResult.isOk()) {
                                        ZernToast.showToast("添加成功");
                                        RefreshTemplateListEvent event = new RefreshTemplateListEvent();
                                        // The event is built before finish() and posted after it.
                                        // The list screen then learns which category to refresh,
                                        // e.g. typeId 12.
                                        event.setTypeId(selectTemplateTypeDialog.getSelectedTabData().getId());
                                        finish();

                                        EventBus.getDefault().post(event);
                                    } else {
                                        ZernToast.showToast("添加模板出错,请重试");
                                    }
                                }
                            });
                }
            }
        });

        tvType = (TextView) findViewById(R.id.tv_type);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        // Initial focus goes to the category row.
        rlType.requestFocus();
        rlType.setOnClickListener(this);
        selectTemplateTypeDialog = new SelectTemplateTypeDialog(this, mTabDatas);
        selectTemplateTypeDialog.setmListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_type) {  // 选择分类
            // The keyboard is hidden first, so it does not stay open over the category dialog.
            BaseCommonUtil.hideKeyBoard(this);
            selectTemplateTypeDialog.showDialog();
        }
    }
}
