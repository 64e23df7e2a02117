/*
 * Composes a text of up to 200 characters plus up to 4 pictures and sends it as one mass message
 * to the uids passed in the intent. Template text can arrive three ways: a Template result for
 * request 1, a MassSendMessageEvent, or a ChooseTemplateEvent, the last two through EventBus.
 * Picture results for requests 1000 and 1001 add to or replace the adapter's list. On send,
 * pictures are saved on the io thread, the IM call runs next, and the result returns to the main
 * thread, with the subscription disposed at ON_DESTROY.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.common.event.MassSendMessageEvent;
import cn.daltevik.wentangdoctor.customview.im.EditTextDeleteOnly;
import cn.daltevik.wentangdoctor.im.activity.TemplateActivity;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;
import cn.daltevik.wentangdoctor.patient.bean.Template;
import cn.daltevik.wentangdoctor.utils.ClickLimit;

import com.welletix.doctor.im.sdk.IM;
import com.welletix.im.model.event.ChooseTemplateEvent;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil;
import com.welletix.jkyswidget.MyGridView;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.jkyswidgetactivity.adapter.GridAddPicAdapter;
import com.welletix.utils.TrackerController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSendMsgActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {
    public final static String KEY_PAGE_TYPE = "PageType";
    public final static String KEY_SEND_UIDS = "sendUids";
    private static final String TAG = "NewSendMsgActivity";
    /**
     * With this page type, a successful send also sets RESULT_OK for the caller.
     */
    public final static int MASS_PAGE_TYPE = 0x02;
    /**
     * With this page type the send button still checks input but never sends.
     */
    public final static int WARNING_MANAGE_PAGE = 100;
    private GridAddPicAdapter adapter;
    private EditTextDeleteOnly mEdtMsg;
    private Button mBtnSend;
    private long[] sendUids = {};
    boolean useTemplate = false;
    private int mPageType = 0x00;
    private MyGridView gridView;
    private TextView oponion_num;
    private int contentNum;
    private long[] mWarningValueIds;
    /**
     * Captured on the main thread before the send chain starts, then read inside flatMap on the io
     * thread.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_send_msg);
        // Registered here and unregistered in onDestroy; both subscriber methods below depend on
        // this registration.
        EventBus.getDefault().register(this);
        sendUids = getIntent().getLongArrayExtra(KEY_SEND_UIDS);
        mPageType = getIntent().getIntExtra(KEY_PAGE_TYPE, 0x00);
        mWarningValueIds = getIntent().getLongArrayExtra("warningValueIds");
        initView();
        gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        setTitle("发送消息");
        gridView = (MyGridView) findViewById(R.id.gridView);
        oponion_num = (TextView) findViewById(R.id.oponion_num);
        mEdtMsg = (EditTextDeleteOnly) findViewById(R.id.edt_msg);
        mEdtMsg.setMaxEditableLength(200);
        findViewById(R.id.btn_send).setOnClickListener(this);
        getRightView("使用模板").setOnClickListener(this);
        // Seeds the counter label from any text already present; the watcher keeps it current
        // after that.
        contentNum = mEdtMsg.getText().length();
        oponion_num.setText(contentNum + "/200");
        mEdtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取字数
                contentNum = mEdtMsg.getText().length();
                oponion_num.setText(contentNum + "/200");
            }
        });
        adapter = new GridAddPicAdapter(this);
        // Caps how many pictures the grid lets the user add.
        adapter.maxImageSelectCount = 4;
        gridView.setAdapter(adapter);
    }


    /**
     * Shows the loading dialog, converts the text, then runs the picture saving and the IM send as
     * one Rx chain; the dialog is hidden on both success and error.
     */
    private void sendMassMessage() {
        showLoadDialog();
        message = ParseEmojiMsgUtil.convertToMsg(mEdtMsg.getText());
        Observable.just(adapter.getPicList())
                .observeOn(Schedulers.io())
                .map(pathList -> {
                    List<String> newList = new ArrayList<>();
                    for (String path : pathList) {
                        path = BitmapUtil.saveBigPic(this, path);
                        // Paths that come back empty are dropped without notice, so if 3 pictures
                        // are picked and one fails to save, only 2 are sent.
                        if (!TextUtils.isEmpty(path))
                            newList.add(path);
                    }
                    return newList;
                })
                .flatMap(pathList -> IM.INSTANCE.sendMassMessage(sendUids, message, pathList))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object -> {
                            hideLoadDialog();
                            if (object != null) {
                                if (mPageType == MASS_PAGE_TYPE) {
                                    setResult(RESULT_OK);
                                }
                                ZernToast.showToast("发送成功");
                                finish();
                            }
                        }
                        , throwable -> {
                            hideLoadDialog();
                            ZernToast.showToast(throwable.getMessage());
                            // Failures are reported as a custom tracker event carrying a fixed
                            // errCode value and the throwable's message.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("errCode", "123");
                            map.put("errMsg", throwable.getMessage());
                            TrackerController.pushCustomEvent("sendMassMessageFail",map);
                        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A null data Intent throws inside this try, and the exception is only logged.
            try {
                final Template t = (Template) data
                        .getSerializableExtra("template");
                if (t != null) {
                    useTemplate = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sets the template text and refreshes the counter; the text watcher
                            // would refresh it as well.
                            mEdtMsg.setText(t.getContent());
                            contentNum = mEdtMsg.getText().length();
                            oponion_num.setText(contentNum + "/200");
                        }
                    });


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1000) {
            if (resultCode == 257) {
                if (data != null) {
                    List<String> imgUrls = (ArrayList<String>) data
                            .getSerializableExtra("tu_ji");
                    for (String imgPath : imgUrls) {
                        adapter.addPic(imgPath);
                    }
                }
            } else if (resultCode == 258) {
                if (data != null) {
                    String mPhotoPath = data.getStringExtra("mPhotoPath");
                    if (!TextUtils.isEmpty(mPhotoPath)) {
                        adapter.addPic(mPhotoPath);
                    }
                }
            }
        } else if (requestCode == 1001) {
            if (data == null) {
                return;
            }
            ArrayList<String> imgList = (ArrayList<String>) data
                    .getSerializableExtra("imageList");
            if (imgList != null) {
                // Replaces the whole picture list rather than appending to it, unlike the 1000
                // branch.
                adapter.setPicList(imgList);
            }
        }
    }

    @Override
    @ClickLimit(2000)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Text is required: pictures alone are never sent.
                if (TextUtils.isEmpty(mEdtMsg.getText())) {//没有发送文字消息
                    ZernToast.showToast("请输入您要发送的消息");
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    ZernToast.showToast("网络不可用");
                } else {
                    if (mPageType != WARNING_MANAGE_PAGE)
                        sendMassMessage();
                }
                break;
            case R.id.tv_right_sec:
                TemplateActivity.show(this, 0, true);
                break;
        }
    }

    //订阅模板事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MassSendMessageEvent eventMsg) {
        // Ignores an empty event. For a type containing the system marker, the filters are
        // replaced with an unbounded length filter and the 200 editable limit is set again through
        // the custom edit text.
        if (eventMsg == null || eventMsg.templateListBean == null)
            return;
        if (eventMsg.templateListBean.getType().contains("系统")) {
            mEdtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            mEdtMsg.setMaxEditableLength(200);
        }
        // The counter label is refreshed by the text watcher.
        mEdtMsg.setText(eventMsg.templateListBean.getContent());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //订阅模板事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChooseTemplateEvent eventMsg) {
        mEdtMsg.setText(eventMsg.getContent());
    }
}
