/*
 * Opens as an untitled screen that reads share text, link, image URL, title and a tag from its
 * Intent, registers with the Weibo share SDK, and at once sends one combined text-and-image
 * message. onCreate fills the fields, and share2Sina runs sendMultiMessage on a new thread. That
 * method builds the message from getTextObj and getImageObj and hands it, with the auth info and
 * any stored token, to the SDK. The result comes back through onResponse, after onNewIntent passes
 * the returning Intent to the SDK, or through AuthListener when authorization runs. Every result
 * path shows a toast and finishes the activity.
 */
package com.belvonix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.common.constants.DoctorConst;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.jkysopenframework.ShareUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;

public class SinaShareActivity extends Activity implements IWeiboHandler.Response {
    private String textContent;
    /**
     * Default link, replaced in onCreate only when the Intent carries a non-empty "webpageUrl"
     * extra.
     */
    private String webpageUrl = "http://static.share.example/html/drinvite.html";
    private IWeiboShareAPI mWeiboShareAPI;
    private AuthInfo mAuthInfo;
    /**
     * Stays null until AuthListener.onComplete parses one, so a send made before that goes out
     * with an empty token.
     */
    private Oauth2AccessToken mAccessToken;
    private String imgUrl;
    private String title;
    /**
     * Intent extra put in front of log entries and one toast; if the extra is absent, string
     * concatenation turns the prefix into the text "null".
     */
    private String maiDianCanSu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //取到Intent中传来的值
        textContent = this.getIntent().getStringExtra("textContent");
        String tempUrl = this.getIntent().getStringExtra("webpageUrl");
        // Both a missing and an empty extra keep the default link.
        if (tempUrl != null && !tempUrl.isEmpty()) {
            webpageUrl = tempUrl;
        }
        imgUrl = this.getIntent().getStringExtra("imgUrl");
        title = this.getIntent().getStringExtra("title");
        maiDianCanSu = this.getIntent().getStringExtra("maiDianCanSu");
        //创建微博认证信息，此处传入APPKEY，回调页，SCOPE
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://server.share.example/app/share", ShareUtil.CHR_WEIBO_SCOPE);
        //创建分享API并注册
        try {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            mWeiboShareAPI.registerApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sharing starts straight from onCreate; the activity sets no content view of its own.
        share2Sina();
    }

    //实现分享方法，通过线程
    private void share2Sina() {
        new Thread(new Runnable() {
            public void run() {
                sendMultiMessage();
            }
        }).start();
    }

    //创建微博消息类
    private void sendMultiMessage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Transaction id is the current time in milliseconds written as a decimal string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // An empty string stands for no token whenever mAccessToken is still null.
        String token = "";
        if (mAccessToken != null) {
            token = mAccessToken.getToken();
        }
        // The SDK gets this activity, the auth info and a new AuthListener, so it can run
        // authorization and report the result through that listener.
        mWeiboShareAPI.sendRequest(SinaShareActivity.this, request, mAuthInfo, token, new AuthListener());
    }

    //文本分享
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // Content, a space, then the link: content "Join" with link L gives "Join L"; a null
        // textContent appears as the word "null".
        textObject.text = textContent + " " + webpageUrl;
        textObject.title = title;
        textObject.actionUrl = webpageUrl;
        return textObject;
    }

    //图片分享
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // Asks for the image at 50 by 50; when no bitmap comes back, the launcher icon is decoded
        // and used in its place.
        Bitmap bitmap = ImageLoadManager.getBitmap(this, imgUrl, 50, 50);
        if (bitmap == null) {
            imageObject.setImageObject(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            imageObject.setImageObject(bitmap);
        }
        imageObject.title = title;
        imageObject.description = textContent;
        return imageObject;
    }

    /**
     * Compresses the bitmap to PNG in an in-memory stream and returns the bytes; PNG is lossless,
     * so the quality value 100 does not change the output.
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
        // A type of "img" at time 123 gives "img123"; a null type gives just "123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从微博返回时，接收微博客户端返回的数据，结果交给 onResponse
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // An errCode of 0 counts as success; any other value is reported as a failure.
        if (baseResp.errCode != 0) {
            Toast.makeText(getApplicationContext(), "微博分享失败", Toast.LENGTH_SHORT).show();
        } else {
            LogController.insertLog(maiDianCanSu+"新浪微博");
            Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the activity closes after a single response.
        finish();
    }

    //权限验证类
    @SuppressLint("NewApi")
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // Built from the bundle the SDK passes back once authorization completes.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // On a valid session the tag is logged and the token's string form is stored through
            // OpenActionUtil; a failed store is only printed, not shown to the user.
            if (mAccessToken.isSessionValid()) {
                LogController.insertLog(maiDianCanSu+"新浪微博");
                Toast.makeText(getApplicationContext(), maiDianCanSu + "新浪微博分享成功", Toast.LENGTH_LONG).show();
                try {
                    OpenActionUtil.put(DoctorConst.CHR_WEIBO_AccessToken, mAccessToken.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                values.getString("code", "");
                Toast.makeText(getApplicationContext(), "新浪微博授权失败", Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(getApplicationContext(), "取消新浪微博分享", Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The toast shows the exception's own message text.
            Toast.makeText(getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
