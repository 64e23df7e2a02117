package com.ixrelor.area_patient.area_service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.IMActionUtil;
import com.welletix.common.util.IntentUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.listener.OnIMMessageListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.myinfo.MyInfoUtil;
import com.ixrelor.widget.ConfirmDialogView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * Customer-service page with service hours, a phone dialog and an online chat entry. It listens to
 * IM events so the unread badge follows session changes.
 */
public class ServiceActivity extends BaseSetMainContentViewActivity implements OnIMMessageListener {
    private static final String PHONE_NUM = "400-000-0000";
    private TextView mTvDesc;
    private MyInfoUtil myInfoUtil;
    private TextView mImgUnread;
    private ConfirmDialogView mDialogView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.fragment_main_service);
        setTitle("客服");
        myInfoUtil = MyInfoUtil.getInstance();
        mTvDesc = (TextView) findViewById(R.id.service_time);
        mTvDesc.setText(Html
                .fromHtml("客服<font style='font-weight:bold' color='#333333'>服务时间为工作日9：00~18：00，非服务时间您可以通过在线客服功能留言</font>，我们会尽快与您联络。"));
        mImgUnread = (TextView) findViewById(com.welletix.jkysim.R.id.img_unread);
        // Registered on the application context, which outlives this activity, so onDestroy must
        // remove it.
        IMActionUtil.setListener(getApplicationContext(), this);
        mDialogView = new ConfirmDialogView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == com.welletix.common_ptdt.R.id.tv_ok) {
                    // DIAL opens the dialer with the number filled in. The user still places the
                    // call, and the dialog is left open.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + PHONE_NUM));
                    startActivity(intent);
                } else {
                    // Any other button only closes the dialog.
                    mDialogView.dismiss();
                }
            }
        });
        findViewById(R.id.service_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one dialog instance is reused, so its content is set again before every
                // show.
                mDialogView.setContent(PHONE_NUM, "呼叫");
                mDialogView.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        findViewById(R.id.online_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startServiceChatActivity(ServiceActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-customer-service");
        // Rechecked on every resume so the badge catches up after returning from the chat screen.
        checkUnReadMsg();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no IM callback reaches a destroyed activity.
        IMActionUtil.removeListener(getApplicationContext(), this);
        super.onDestroy();
    }

    // 在后台线程读取客服未读数，在主线程刷新角标
    private void checkUnReadMsg() {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int unread = IMActionUtil.getServiceUnread(getApplicationContext());
                e.onNext(unread);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Null if the layout has no img_unread view.
                if (mImgUnread != null) {
                    // Zero or a negative count hides the badge and clears its text.
                    if (integer > 0) {
                        mImgUnread.setVisibility(View.VISIBLE);
                        mImgUnread.setText("" + integer);
                    } else {
                        mImgUnread.setVisibility(View.GONE);
                        mImgUnread.setText("");
                    }
                }
            }
        });
    }

    @Override
    public void onMessage(List<ChatMessage> msgs, int count) throws RemoteException {
    }

    @Override
    public void onStatusChanged(int status, String message) throws RemoteException {
    }

    @Override
    public void onSession(List<ChatGroup> list) throws RemoteException {
        // A changed session list can change the unread count, so it is read again.
        checkUnReadMsg();
    }

    public IBinder asBinder() {
        return null;
    }
}
