package cn.daltevik.wentangdoctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.welletix.jkysbase.JkysLog;

/**
 * WeChat hands the result of a share or sign-in back to this page. The share pages set the static
 * fields before they send, so the answer can be told apart.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    public static final String APP_ID_dr = "YOUR_WECHAT_APP_ID";

    /** A share is under way (not a sign-in). */
    public static boolean isShare;
    /** What was shared: 0 a page, 1 an invitation. */
    public static int shareType;
    /** The share was already recorded. */
    public static boolean loged;
    /** The tracking message of the share under way. */
    public static String sharedmessage;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID_dr, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        JkysLog.i(TAG, "onResp errCode=" + resp.errCode + " isShare=" + isShare + " message=" + sharedmessage);
        if (isShare) {
            isShare = false;
            sharedmessage = null;
        }
        finish();
    }
}
