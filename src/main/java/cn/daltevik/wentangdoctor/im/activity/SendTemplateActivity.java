/*
 * Shows a template's title and content in the shared editor and, depending on the launch mode,
 * either sends the text back or saves changes to the server. The base class's onCreate calls the
 * initView here, which reads the intent extras and prefills the fields. A tap on the action
 * button, or that button gaining focus, runs onClick. onClick validates the page through
 * getdataFromPage and then either posts the bean and returns a result, or sends an update request
 * and posts a list-refresh event when it succeeds.
 */
package cn.daltevik.wentangdoctor.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.event.RefreshTemplateListEvent;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.model.BaseModel;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 模板编辑页，也显示模板信息
 */
public class SendTemplateActivity extends TemplateEditBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Template received through the intent. Its title and content prefill the fields, and its id
     * identifies the template in the update request.
     */
    private TemplateListBean mItemBean;
    private boolean issend;//true 说明是发送，否则保存
    private TextView tvSend;
    private int mChatType;
    private int typeId;

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes the caller's reply target to this activity. When the
     * caller was itself started for a result, the setResult in onClick reaches that original
     * requester directly.
     */
    public static void show(Context context, TemplateListBean bean, boolean isSend, int chatType) {
        Intent intent = new Intent();
        intent.setClass(context, SendTemplateActivity.class);
        intent.putExtra(TEMPLATE_BEAN_KEY, bean);
        intent.putExtra(OPERATION_TYPE, isSend);
        intent.putExtra(TemplateActivity.CHAT_GROUP_TYPE, chatType);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }

    /**
     * Adds validation to the base bean. The title is checked first, so with both fields empty only
     * the title toast appears. TextUtils.isEmpty treats null and "" as empty, but whitespace-only
     * text passes. Returning null tells onClick to stop.
     */
    @Override
    protected TemplateListBean getdataFromPage() {
        TemplateListBean dataFromPage = super.getdataFromPage();
        if (TextUtils.isEmpty(dataFromPage.getTitle())) {
            ZernToast.showToast("标题不能为空");
            return null;
        }
        if (TextUtils.isEmpty(dataFromPage.getContent())) {
            ZernToast.showToast("内容不能为空");
            return null;
        }
        return dataFromPage;
    }

    @Override
    protected void initView() {
        // The layout must be set before super.initView, because the base method looks up et_title,
        // et_content and tv_textcount in it.
        setMainContentView(R.layout.activity_send_template);
        super.initView();
        setTitle("模板");
        tvSend = (TextView) findViewById(R.id.tv_send);
        // Focus is requested before the focus listener is attached, so this request is not routed
        // through onFocusChange.
        tvSend.requestFocus();
        tvSend.setOnClickListener(this);
        tvSend.setOnFocusChangeListener(this);
        if (getIntent() != null) {
            mItemBean = (TemplateListBean) getIntent().getSerializableExtra(TEMPLATE_BEAN_KEY);
            // A missing extra defaults to send mode. A missing chat type defaults to 0, which
            // selects the guide endpoints.
            issend = getIntent().getBooleanExtra(OPERATION_TYPE, true);
            mChatType = getIntent().getIntExtra(TemplateActivity.CHAT_GROUP_TYPE, 0);
        }
        if (issend) {
            tvSend.setText("发送");
        } else {
            tvSend.setText("保存");
        }
        if (mItemBean != null) {
            if (mItemBean.getType().contains("系统")) {
                // For templates whose type contains "系统", the layout's length filter is replaced
                // by one with no practical limit. The 200 limit is then passed to the view's own
                // setMaxEditableLength.
                etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                etContent.setMaxEditableLength(200);
            }
            etTitle.setText(mItemBean.getTitle());
            etContent.setText(mItemBean.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvSend)) {
            TemplateListBean dataFromPage = getdataFromPage();
            if (dataFromPage != null) {
                if (issend) {
                    // TemplateActivity subscribes to TemplateListBean and finishes when this
                    // arrives, so the list screen closes along with this one.
                    EventBus.getDefault().post(dataFromPage);
                    Intent intent = new Intent();
                    // The content goes back under "KeyTemplateMessage". Because of the forwarded
                    // reply target, this can be the result of the activity that opened the
                    // template list.
                    intent.putExtra("KeyTemplateMessage", dataFromPage.getContent());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showLoadDialog();
                    String postRequest = "api/guide/1.0/md_guide_updateTemplate";
                    // Chat type 5 switches to the drugstore update endpoint, matching the list and
                    // delete endpoints TemplateActivity chooses.
                    if (mChatType == 5) {
                        postRequest = "api/drugstore/1.0/fastReply_updateTemplate";
                    }
                    ZyHttp.POST(postRequest)
                            .addParam("title", dataFromPage.getTitle())
                            .addParam("content", dataFromPage.getContent())
                            .addParam("id", String.valueOf(mItemBean.getId())).
                            request(new ApiCallback<ResponseResult<BaseModel>>() {

                                @Override
                                public void onFail(int status, String message) {
                                    SendTemplateActivity.this.hideLoadDialog();
                                    ZernToast.showToast("网络错误");
                                }

                                @Override
                                public void onSuccess(ResponseResult<BaseModel> result) {
                                    SendTemplateActivity.this.hideLoadDialog();
                                    if (result.isOk()) {
                                        ZernToast.showToast("修改成功");
                                        // 通知列表更新
                                        RefreshTemplateListEvent refreshTemplateListEvent = new RefreshTemplateListEvent();
                                        // TemplateActivity reloads its current tab when it
                                        // receives this event, so the edited text shows up after
                                        // this screen finishes.
                                        EventBus.getDefault().post(refreshTemplateListEvent);
                                        SendTemplateActivity.this.finish();
                                    } else {
                                        ZernToast.showToast("修改模板失败,请重试");
                                    }
                                }
                            });
                }
            }
        }
        // Runs on every click, including ones that fail validation or come from another view.
        BaseCommonUtil.hideKeyBoard(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(tvSend)) {
            if (hasFocus) {
                // Gaining focus acts as a tap, so moving focus onto the button triggers the same
                // send or save.
                onClick(v);
            }
        }
    }
}
