/*
 * Shows a full-screen share sheet anchored at the bottom, with two WeChat targets and a cancel
 * button, and sends a web page link card through the WeChat open SDK. The constructors replace the
 * default url, title, text, thumbnail url and event id only with non-empty values, then register
 * the app id so that api exists before any send. showSharePop routes taps to this class's onClick,
 * while showSharePopForH5 uses its own listener that also pushes tracker events and posts a cancel
 * ShareStatus. sendWX closes the popup and reports a missing WeChat app through EventBus and a
 * toast; otherwise it builds and sends the message on a worker thread and, when sendReq succeeds,
 * sets share flags on the common proxy.
 */
package com.welletix.jkysopenframework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.R;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.model.ShareStatus;
import com.welletix.utils.TrackerController;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享
 */
public class SharePopupWindow extends LinearLayout implements View.OnClickListener {
    /**
     * Created in regToWx during construction, and sendWX dereferences it, so init must have run
     * before any share is sent.
     */
    private IWXAPI api;

    /**
     * Application context, used for inflating, toasts, strings and image loading, while activity
     * serves window attributes and runOnUiThread.
     */
    private Context context;

    private LinearLayout shareLayout;
    private LinearLayout llWechat;
    private LinearLayout llWechatFriend;
    private TextView tv_cancel;

    /**
     * Replaced by each show call and set to null by dismissPop, so getmPopupWindow returns null
     * once the popup is closed.
     */
    private PopupWindow mPopupWindow;
    private Activity activity;

    private String webpageUrl = "http://static.share-demo.example/html/drinvite.html";
    private String title = "加入示例应用，免费获云币，兑换精美礼品";
    private String textContent = "";
    /**
     * Stays null unless the six-argument constructor gets a non-empty value, and null makes sendWX
     * use the bundled share_logo as the thumbnail.
     */
    private String imgUrl;

    private View mainlayout;
    /**
     * Set by the click handlers to the chosen target's label and appended to maiDianCanSu to form
     * the shared-message value stored on the proxy.
     */
    private String wxPath;
    private String maiDianCanSu;
    /**
     * Prefix for tracker event names in the H5 listener; it stays null when the argument is empty,
     * which skips tracking.
     */
    private String eventId;

    /**
     * A null or empty argument keeps the field default; for example, a title of "" leaves the
     * built-in title in place.
     */
    public SharePopupWindow(Activity context, String webpageUrl, String title,
                             String textContent,String eventId) {
        super(context);
        this.activity = context;
        this.context = context.getApplicationContext();

        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        if (!TextUtils.isEmpty(webpageUrl)) {
            this.webpageUrl = webpageUrl;
        }
        if (!TextUtils.isEmpty(textContent)) {
            this.textContent = textContent;
        }

        if (!TextUtils.isEmpty(eventId)){
            this.eventId = eventId;
        }
        // context must be assigned before this call because regToWx reads it.
        init();

    }

    /**
     * Same as the five-argument constructor, but it also accepts a thumbnail url that sendWX loads
     * at 50 by 50.
     */
    public SharePopupWindow(Activity context, String webpageUrl, String title,
                            String textContent, String imgUrl,String eventId) {
        super(context);
        this.activity = context;
        this.context = context.getApplicationContext();

        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        if (!TextUtils.isEmpty(webpageUrl)) {
            this.webpageUrl = webpageUrl;
        }
        if (!TextUtils.isEmpty(textContent)) {
            this.textContent = textContent;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            this.imgUrl = imgUrl;
        }
        if (!TextUtils.isEmpty(eventId)){
            this.eventId =eventId;
        }
        init();

    }


    /**
     * Inflates a new layout on each call and replaces mPopupWindow; button taps go to this class's
     * onClick.
     */
    public void showSharePop(View parentView) {
        // 获取自定义布局文件的视图
        shareLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.popupwindow_share, null);
        // 引用自定义布局中的控件
        tv_cancel = (TextView) shareLayout.findViewById(R.id.tv_cancel);
        llWechat = (LinearLayout) shareLayout.findViewById(R.id.ll_wechat);
        llWechatFriend = (LinearLayout) shareLayout
                .findViewById(R.id.ll_wechat_friend);
        // 为相关按钮设定监听器
        tv_cancel.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llWechatFriend.setOnClickListener(this);
        mainlayout = shareLayout.findViewById(R.id.lv_main);
        LayoutParams layoutParams = (LayoutParams) mainlayout
                .getLayoutParams();
        // Raises the sheet by the virtual toolbar height so the buttons sit above on-screen
        // navigation keys.
        layoutParams.bottomMargin = DeviceUtil.getVirtualToolbarH();
        mainlayout.setLayoutParams(layoutParams);
        // 声明自定义布局文件沩PopupWindow要显示的视图
        mPopupWindow = new PopupWindow(shareLayout,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 设置是否可以点击区域外推出PopupWindow
        mPopupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(params);
        // 设置PopupWindow创建以后的布局位置
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Unlike showSharePop, this adds no toolbar margin, pushes tracking events, posts a
     * ShareStatus on cancel and sets a resize soft-input mode.
     */
    public void showSharePopForH5(View parentView) {
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissPop checks for null and isShowing, so the repeated calls here and inside
                // sendWX do nothing after the first.
                dismissPop();
                int id = v.getId();
                if (id == R.id.ll_wechat_friend) {
                    if (!TextUtils.isEmpty(eventId)){
                        // Example: an eventId of "invite" pushes the event "invite-share-friend".
                        TrackerController.pushEvent(eventId+"-share-friend");
                    }
                    sendWX(SendMessageToWX.Req.WXSceneTimeline);
                    wxPath = "朋友圈";
                } else if (id == R.id.ll_wechat) {
                    if (!TextUtils.isEmpty(eventId)){
                        TrackerController.pushEvent(eventId+"-share-wechat");
                    }
                    sendWX(SendMessageToWX.Req.WXSceneSession);
                    wxPath = "微信好友";
                } else if (id == R.id.tv_cancel) {
                    // Code 10002 is also posted by sendWX when WeChat is missing, so a listener
                    // sees it for both cancel and failure.
                    EventBus.getDefault().post(new ShareStatus(10002,"按取消键分享取消"));
                    dismissPop();
                }
            }
        };
        shareLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.popupwindow_share, null);
        // 引用自定义布局中的控件
        tv_cancel = (TextView) shareLayout.findViewById(R.id.tv_cancel);
        llWechat = (LinearLayout) shareLayout.findViewById(R.id.ll_wechat);
        llWechatFriend = (LinearLayout) shareLayout
                .findViewById(R.id.ll_wechat_friend);
        tv_cancel.setOnClickListener(onClickListener);
        llWechat.setOnClickListener(onClickListener);
        llWechatFriend.setOnClickListener(onClickListener);
        // 声明自定义布局文件沩PopupWindow要显示的视图
        mPopupWindow = new PopupWindow(shareLayout,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 设置是否可以点击区域外推出PopupWindow
        mPopupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(params);
        // 设置PopupWindow创建以后的布局位置
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Public, so calling it again creates a new api and registers the app id again.
     */
    public void init() {
        // 通过appId得到IWXAPI这个对象
        // 把APP_ID注册到微信
        regToWx(context);
    }

    /**
     * Reads the app id from the common proxy, creates the api with signature checking off, then
     * registers that same id.
     */
    private void regToWx(Context mContext) {
        String APP_ID = CommonProxyImpl.getCommonProxy().getWXEntryActivity_APPID();
        api = WXAPIFactory.createWXAPI(mContext.getApplicationContext(),
                APP_ID, false);

        api.registerApp(CommonProxyImpl.getCommonProxy().getWXEntryActivity_APPID());
    }

    /**
     * Makes a per-millisecond tag; for example, "webpage" at time 123456 gives "webpage123456",
     * and a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }


    /**
     * Handler for showSharePop: it sends no tracker event and posts no ShareStatus when cancel is
     * tapped.
     */
    @Override
    public void onClick(View v) {
        dismissPop();
        int id = v.getId();
        if (id == R.id.ll_wechat_friend) {
            sendWX(SendMessageToWX.Req.WXSceneTimeline);
            wxPath = "朋友圈";
        } else if (id == R.id.ll_wechat) {
            sendWX(SendMessageToWX.Req.WXSceneSession);
            wxPath = "微信好友";
        } else if (id == R.id.tv_cancel) {
            dismissPop();
        }
    }

    /**
     * Acts only while the popup is showing: it restores the activity window alpha to fully opaque
     * and drops the reference.
     */
    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
            mPopupWindow = null;
        }

    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    private void sendWX(final int type) {
        dismissPop();
        // With no WeChat app, 10001 is posted right away and then the toast and a 10002 status run
        // on the UI thread; nothing is sent.
        if (!api.isWXAppInstalled()) {
            EventBus.getDefault().post(new ShareStatus(10001,"微信没有安装，分享失败"));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ZernToast.showToast(context, context.getString(R.string.check_weixin));
                    EventBus.getDefault().post(new ShareStatus(10002,context.getString(R.string.check_weixin)));
                }
            });
            return;
        }
        // Image loading, PNG compression and sendReq all run on a worker thread from
        // ThreadPoolTools rather than on the caller's thread.
        ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = webpageUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = textContent;
                    Bitmap thumbBmp = null;
                    if (!TextUtils.isEmpty(imgUrl)) {
                        thumbBmp = ImageLoadManager.getBitmap(context, imgUrl, 50, 50);
                    }
                    // A missing or empty imgUrl, or a null bitmap result, falls back to the
                    // bundled logo scaled to the same 50 by 50 size.
                    if (thumbBmp != null) {
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    } else {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                                R.drawable.share_logo);
                        Bitmap thumbBmp2 = Bitmap
                                .createScaledBitmap(bmp, 50, 50, true);
                        msg.thumbData = bmpToByteArray(thumbBmp2, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = type;
                    // The flags are set only when sendReq returns true: isShare becomes true,
                    // reward and logged become false, and the message is maiDianCanSu followed by
                    // wxPath.
                    if (api.sendReq(req)) {
                        CommonProxyImpl.getCommonProxy().setWXEntryActivityisShare(true);
                        CommonProxyImpl.getCommonProxy().setWXEntryActivityShareReward(false);
                        CommonProxyImpl.getCommonProxy().setWXEntryActivityloged(false);
                        CommonProxyImpl.getCommonProxy().setWXEntryActivitysharedmessage(maiDianCanSu + wxPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value of 100 has no effect on
     * the output.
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

    /**
     * The click handlers overwrite this value whenever a share target is tapped.
     */
    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    /**
     * Sets the prefix of the shared-message value that sendWX stores on the proxy after a
     * successful send.
     */
    public void setMaiDianCanSu(String maiDianCanSu) {
        this.maiDianCanSu = maiDianCanSu;
    }
}
