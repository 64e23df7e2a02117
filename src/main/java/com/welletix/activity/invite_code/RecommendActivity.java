/*
 * Shows the doctor's invite code and reward message, taken from the doctor info saved through
 * MyInfoUtil, and lets the user copy the code to the clipboard. Tapping recommend opens a
 * SharePopupWindow built from the share url, title and text. setData replaces the default
 * webpageUrl and fills textContent when the doctor info has both myinfo and a QR code. The class
 * also holds its own share path: a popup that dims the window, sharing through mTencent, whose
 * results return via onActivityResult into the IUiListener callbacks, and sending a web-page
 * message through api. dismissPop puts the window alpha back.
 */
package com.welletix.activity.invite_code;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.wxapi.WXEntryActivity;

import com.welletix.activity.base.TaskActivity;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.SharePopupWindow;
import com.welletix.jkyswidget.CustomToolbar;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * Implements IUiListener, so the outcome of share2QQ comes back as a toast through onComplete,
 * onCancel or onError.
 */
@SuppressLint("SetJavaScriptEnabled")
public class RecommendActivity extends TaskActivity implements IUiListener {

    private TextView mTvCode;
    private TextView mTvCoin;

    private int rewardCoin;
    /**
     * Filled by setData; code stays null when doctor info or its QR data is missing.
     */
    private String code;

    private PopupWindow mPopupWindow;
    private LinearLayout shareLayout;
    private TextView tv_qq, tv_weixinfriend, tv_weixinquan, tv_cancel;
    private IWXAPI api;
    private Tencent mTencent;
    /**
     * Default share url; setData overwrites it with the QR image value when QR data exists.
     */
    private String webpageUrl = "http://static.invite.example/html/drinvite.html";
    /**
     * Null until setData finds QR data.
     */
    private String textContent;

    private String rewardText;
    private String title = "加入智云医生，更方便的管理自己的病人";

    CustomToolbar customToolbar;
    /**
     * Kept in a field so onDestroy can dismiss the popup it shows.
     */
    SharePopupWindow shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_new);
        // The toolbar id comes from another module's R class.
        customToolbar = (CustomToolbar) findViewById(com.welletix.logininfo.R.id.custom_toolbar);
        customToolbar.setBackVisble(true, this);
        mTvCoin = (TextView) findViewById(R.id.tv_coin);
        findViewById(R.id.tv_recommend_friend).setOnClickListener(this);
        mTvCode = (TextView) findViewById(R.id.tv_code);
        mTvCode.setOnClickListener(this);
        // share2QQ and onActivityResult both depend on this instance.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-invitation-code");
    }

    private void setData() {
        DrInfoPOJO pojo = MyInfoUtil.getInstance().getDrInfo();
        if (pojo != null) {
            DrInfoPOJO.QrCode qrinfo = pojo.getQrcode();

            // Both myinfo and the QR data are required; otherwise the code, message and share
            // fields keep their defaults.
            if (pojo.getMyinfo() != null && qrinfo != null) {
                code = qrinfo.getCode();
                rewardCoin = qrinfo.getRewardCoin();
                code = qrinfo.getCode();
                rewardCoin = qrinfo.getRewardCoin();
                String rewardCoinText = "推荐新医生首次登录时输入您的邀请码 \n认证成功后，双方各得" + rewardCoin + "云币";
                SpannableString spannableString = new SpannableString(rewardCoinText);
                // The color span runs from the index of "双方各得" to the end, so the reward part,
                // including the coin count, is drawn in that color.
                spannableString.setSpan(new ForegroundColorSpan(0xfffc6b53), rewardCoinText.indexOf("双方各得"), rewardCoinText.length(), 0);
                mTvCoin.setText(spannableString);
                rewardText = qrinfo.getInviteMsg();
                rewardCoinText = rewardCoin + "";
                webpageUrl = qrinfo.getImage();
                textContent = qrinfo.getShareMsg();
            }
        }
        // Runs outside the check, so missing QR data leaves the code view empty.
        mTvCode.setText(code);
    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        // Creates and registers api, which sendWX needs before it can check for the app or send.
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID_dr, false);
        api.registerApp(WXEntryActivity.APP_ID_dr);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_recommend_friend:
                LogController.insertLog("event-recommend");
                // A new popup is built on each tap and anchored to the toolbar; the field then
                // points to the newest one.
                shareUtil = new SharePopupWindow(this, webpageUrl, title, textContent, null);
                shareUtil.showSharePop(customToolbar);
                break;
            case R.id.tv_code: {
                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed text, so the clipboard always matches what the user sees.
                cmb.setText(mTvCode.getText());
                Toast.makeText(this, "邀请码复制成功", Toast.LENGTH_LONG).show();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(shareUtil!=null){
            // Dismisses the share popup so it does not outlive this activity's window.
            shareUtil.dismissPop();
        }
    }

    /**
     * 分享到QQ
     */
    private void share2QQ() {
        // Passing this as listener routes the result to the IUiListener methods; the activity's
        // own popup is dismissed right after the call.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", textContent);
        params.putString("targetUrl", webpageUrl);
        params.putString("imageUrl", "http://static.invite.example/share/share_icon.png");
        params.putString("appName", "智云医生");
        mTencent.shareToQQ(this, params, this);
        dismissPop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to mTencent, which then calls back the IUiListener methods.
        mTencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享到微信
     */
    private void sendWX(int scene) {
        dismissPop();
        // Without the app installed, a toast is shown and nothing is built or sent.
        if (!api.isWXAppInstalled()) {//检测是否安装微信
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    android.widget.Toast.makeText(RecommendActivity.this, com.welletix.logininfo.R.string.check_weixin, android.widget
                            .Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        //初始化待分享的url地址
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = textContent;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        // The thumbnail is the share_icon drawable, encoded as PNG at quality 100 by
        // bmpToByteArray.
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With type "webpage" and a clock of 12345 ms, the transaction is "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        boolean flag = api.sendReq(req);
        // The static fields on WXEntryActivity are set only when sendReq returns true.
        if (flag) {
            WXEntryActivity.isShare = true;
            WXEntryActivity.shareType = 1;
        }
    }

    /**
     * Compresses the whole bitmap to PNG in memory and returns the bytes; close is wrapped because
     * it declares IOException.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond value as the transaction string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * 弹出分享的弹出框
     */
    private void showSharePop() {
        // Builds a fresh popup on each call, with its four views routed to this activity's
        // onClick.
        shareLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_share_doctor, null);
        tv_cancel = (TextView) shareLayout.findViewById(com.welletix.logininfo.R.id.tv_cancel);
        tv_weixinfriend = (TextView) shareLayout.findViewById(com.welletix.logininfo.R.id.tv_weixinfriend);
        tv_weixinquan = (TextView) shareLayout.findViewById(com.welletix.logininfo.R.id.tv_weixinquan);
        tv_qq = (TextView) shareLayout.findViewById(com.welletix.logininfo.R.id.tv_qq);

        tv_cancel.setOnClickListener(this);
        tv_weixinfriend.setOnClickListener(this);
        tv_weixinquan.setOnClickListener(this);
        tv_qq.setOnClickListener(this);

        tv_qq.setVisibility(View.VISIBLE);
        mPopupWindow = new PopupWindow(shareLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击弹窗外不隐藏
        mPopupWindow.setOutsideTouchable(false);
        // 设置半透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the window to 0.3 while the popup shows; dismissPop puts it back to 1.
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        mPopupWindow.showAtLocation(shareUtil, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void dismissPop() {
        // Acts only on a popup that is showing; clearing the field makes later calls do nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
            mPopupWindow = null;
        }
    }

    @Override
    public void onCancel() {
        // Called by mTencent when the user cancels the share.
        Toast("取消分享");
    }

    @Override
    public void onComplete(Object response) {
        // Called by mTencent when the share completes.
        Toast("分享成功");
    }

    @Override
    public void onError(UiError e) {
        // Called by mTencent when the share fails.
        Toast("分享失败");
    }
}
