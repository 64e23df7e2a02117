/*
 * A feedback form: the user types an opinion and an optional phone number and submits it to the
 * server. onCreate sets the layout and title and makes this activity the click listener of a
 * right-side "提交" view. initView then adds a live character counter and pre-fills the contact
 * field from saved preferences. A submit click passes a repeat-click guard and a blank-content
 * check, then submitOpinion checks the phone and posts both fields. The JSON reply is parsed, and
 * a reply with code 2000 shows a thank-you toast and closes the screen.
 */
package cn.daltevik.wentangdoctor.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler;
import cn.daltevik.wentangdoctor.common.data.SimpleResponse;
import cn.daltevik.wentangdoctor.common.network.NetworkObserver;
import cn.daltevik.wentangdoctor.utils.ClickLimit;
import cn.daltevik.wentangdoctor.utils.DoctorUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.BaseErrorBean;
import com.welletix.model.DrInfoPOJO;
import com.welletix.utils.TrackerController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.request.PostRequest;

import io.reactivex.functions.Function;

public class TicklingActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {
    public DrInfoPOJO.DrInfo myinfo;
    private TextView oponion_num;
    private EditText opinoin_content;
    private EditText opinoin_lianxi;
    /**
     * Holds the latest length of the content field. It is only used to build the counter text.
     */
    private int contentNum;

    private void initView() {
        oponion_num = (TextView) findViewById(R.id.oponion_num);
        opinoin_content = (EditText) findViewById(R.id.opinoin_content);
        opinoin_lianxi = (EditText) findViewById(R.id.opinoin_lianxi);
        opinoin_content.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Recounts the whole text after every edit. For example, 37 characters shows
                // "37/200". The 200 is only displayed; this code does not stop longer input.
                contentNum = opinoin_content.getText().length();
                oponion_num.setText(contentNum + "/200");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // The "" default means a missing entry gives an empty string, so the startsWith below does
        // not hit a null.
        String loginMobile = SpUtil.getString(App.context, "LoginMobile", "");
        // A saved number that starts with "3" is not shown, and the field stays empty. Any other
        // saved value, including "", is filled in.
        opinoin_lianxi.setText(loginMobile.startsWith("3") ? "" : loginMobile);
    }

    //医生端意见反馈提交
    private void submitOpinion(String content) {
        String phone = opinoin_lianxi.getText().toString().trim();
        // The contact is optional: an empty field skips validation and is sent as "". A non-empty
        // value must pass isCellphone, or a toast appears and nothing is sent.
        if (!TextUtils.isEmpty(phone)) {
            if (!DoctorUtils.isCellphone(phone)) {
                Toast("手机号码输入错误。");
                return;
            }
        }
        // The loading dialog is shown here and again on subscribe. doFinally hides it when the
        // request succeeds, fails or is disposed.
        showLoadDialog();

        PostRequest request = ZyHttp.POST("api/feedback/1.0/dt_feedback")
                .addParam("userContact", phone)
                .addParam("content", content.trim());
        request.toObservable()
                .doOnSubscribe(disposable -> showLoadDialog())
                .doFinally(() -> hideLoadDialog())
                .map(new Function<String, BaseResponse<SimpleResponse>>() {
                    @Override
                    public BaseResponse<SimpleResponse> apply(String response) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build the nested SimpleResponse and not a raw map.
                        return new Gson().fromJson(response, new TypeToken<BaseResponse<SimpleResponse>>() {
                        }.getType());
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new NetworkObserver<SimpleResponse>() {
                    @Override
                    public void onFail(BaseErrorBean error) {
                        // Shows the server or network error message as a toast. The form stays
                        // open so the user can try again.
                        ZernToast.showToast(App.context, error.getMessage());
                    }

                    @Override
                    public void onSuccessful(SimpleResponse responseBody) {
                        // Only code 2000 counts as accepted. Any other code in a successful reply
                        // closes the dialog and shows nothing, leaving the form as it was.
                        if (responseBody.getCode() == 2000) {
                            ZernToast.showToast(App.context, "谢谢您的提议,我们将不断努力改进！");
                            finish();
                        }
                    }
                });

    }


    @ClickLimit(1500)
    @Override
    public void onClick(View v) {

        // When the shared MultiClickHandler reports a repeat click, the click is ignored before
        // any event is logged.
        if (MultiClickHandler.Companion.getGlobalInstance().handle()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_right_sec:
                TrackerController.pushEvent("zyys-click-mycenter-concern-feedback-submit");
                String originalContent = opinoin_content.getText().toString();
                // Content made only of spaces counts as empty. For example, "  " gets the
                // "请输入您的意见" toast and no request is sent.
                if (TextUtils.isEmpty(originalContent.trim())) {
                    ZernToast.showToastLong("请输入您的意见");
                } else {
                    submitOpinion(originalContent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.fragment_main_tickling);
        setTitle("意见反馈");
        // getRightView("提交") gives the submit view. The switch in onClick reacts only to
        // R.id.tv_right_sec.
        getRightView("提交").setOnClickListener(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, not just the first time the screen opens.
        TrackerController.pushPVEvent("page-feedback");
    }
}
