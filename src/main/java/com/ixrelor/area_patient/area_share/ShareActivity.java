package com.ixrelor.area_patient.area_share;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.wxapi.WXEntryActivity;

import com.welletix.common.constants.DoctorConst;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkysopenframework.ShareUtil;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.belvonix.android.SinaShareActivity;
import com.ixrelor.area_patient.area_task.DTTaskRewardPOJO;
import com.ixrelor.area_patient.area_task.TaskAPI;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * Share page for WeChat chat, WeChat Moments, QQ and Weibo. A completed QQ share or a valid Weibo
 * authorization requests task reward 10, and successResult shows the tip.
 */
public class ShareActivity extends BaseSetMainContentViewActivity implements IUiListener , View.OnClickListener{
	private IWXAPI api; //微信开放平台接口
	private TextView mWeixin;
	private TextView mWeixinFriend;

	private TextView mQQFirend;
	private TextView mWeiBo;
	private Tencent mTencent;
	
	//新浪微博
	private IWeiboShareAPI  mWeiboShareAPI;
	private AuthInfo 		mAuthInfo;
	private Oauth2AccessToken mAccessToken;
	

	String title = "推荐这款为糖友度身定制的APP";
	String text = "记录血糖、咨询医生、了解知识，方便好用";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup errors are only printed, so the activity still opens.
        try{
	        setMainContentView(R.layout.activity_share);
	        setTitle("分享智云医生");
	        mWeixin = (TextView) findViewById(R.id.tv_weixin);
	        mWeixinFriend = (TextView) findViewById(R.id.tv_friend);
	        mQQFirend = (TextView) findViewById(com.welletix.logininfo.R.id.tv_qq);
	        mWeiBo = (TextView) findViewById(R.id.tv_weibo);
	
			mWeixin.setOnClickListener(this);
	        mQQFirend.setOnClickListener(this);
			mWeiBo.setOnClickListener(this);
			mWeixinFriend.setOnClickListener(this);
	        // Must run before any sendWX, which uses api.
	        regToWx();
	        // Must exist before onActivityResult, which forwards every result to it.
	        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://share-server.example/app/share", ShareUtil.CHR_WEIBO_SCOPE);
	        LogController.insertLog("page_share");
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==mWeixin){
			sendWX(SendMessageToWX.Req.WXSceneSession);
		}else if(v==mWeixinFriend){
			sendWX(SendMessageToWX.Req.WXSceneTimeline);
		}else if(v==mQQFirend){
			onClickShare();
		}else if(v==mWeiBo){
    		// Disables SinaShareActivity. DONT_KILL_APP keeps this process alive during the
    		// change, and nothing in this class enables it again.
    		context.getPackageManager().setComponentEnabledSetting(
    				new ComponentName(context.getApplicationContext(), 
    						SinaShareActivity.class), 
    				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
    				PackageManager.DONT_KILL_APP);
    		try{
	    		// Created and registered again on every Weibo click, right before sending.
	    		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getApplicationContext(), "YOUR_WEIBO_APP_KEY");
	    		mWeiboShareAPI.registerApp();// 将应用注册到微博客户端
    		}catch(Exception e){
    			e.printStackTrace();
    		}
            sendMultiMessage();
		}
		
	}
    private void regToWx(){
    	api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID_dr, true);
		api.registerApp(WXEntryActivity.APP_ID_dr);
    }
	private void sendWX(int WXScene){
		// Without the WeChat app there is nothing to send to, so it shows a toast and stops.
		if(api.isWXAppInstalled()==false){
			runOnUiThread(new Runnable() {
				public void run() {
					Toast("尚未安装微信");
				}
			});
			return;
		}
		//初始化一个网页对象
		WXWebpageObject webpageObject = new WXWebpageObject();
		// The share is a web page link carrying the title and text fields.
		webpageObject.webpageUrl = "http://share-server.example/app/share";

		WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
		mediaMessage.title = title;
		mediaMessage.description = text;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
		// thumbData takes encoded bytes rather than a Bitmap.
		byte[] datas = bmpToByteArray(bmp, true);
		mediaMessage.thumbData =datas;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The type plus the current millis gives each request its own id, for example "webpage"
		// and 1234 give "webpage1234".
		req.transaction = buildTransaction("webpage");
		req.message = mediaMessage;
		//朋友圈或者会话
		req.scene = WXScene;
		// isShare is set only when sendReq reports the request was handed to WeChat.
		if(api.sendReq(req)){
			//设置微信分享标记
			WXEntryActivity.isShare = true;
		}
	}

	/**
	 * 功能描述：将缩略图处理成byte []
	 * @param image
	 * @param needRecycle
	 * @return
	 */
	public byte[] bmpToByteArray(final Bitmap image, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            // The byte array is already copied, and closing a ByteArrayOutputStream has no effect.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
	/**
	 * 构造一个用于请求的唯一标识
	 * @return
	 */
	private String buildTransaction(String type) {
		// A null type yields only the millis, for example "1234".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result goes to the QQ SDK so it can call this activity's IUiListener methods.
		mTencent.onActivityResult(requestCode , resultCode , intent);
		
	}
	
    /**
     * 创建待分享的消息（文字和图片），并唤起微博分享界面。
     */
    private void sendMultiMessage() {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// Text and image are sent together in one Weibo message.
		weiboMessage.mediaObject = getTextObj();

        weiboMessage.imageObject = getImageObj();
        
        
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        // The transaction is the current millis as text.
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        String token = "";
        // The token stays an empty string until AuthListener has stored a parsed token.
        if(mAccessToken!=null){
        	token = mAccessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(this, request, mAuthInfo, token, new AuthListener());

    }
    
    class AuthListener implements WeiboAuthListener {
    	
        @SuppressLint("NewApi")
		@Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a valid session is saved under CHR_WEIBO_AccessToken and triggers the reward
            // request.
            if (mAccessToken.isSessionValid()) {
            	//保存返回的微博access_token
            	KeyValueDBService.getInstance().put(
            			DoctorConst.CHR_WEIBO_AccessToken
            			, mAccessToken.toString());
                TaskAPI.getInstance().getTaskReward(ShareActivity.this , 10);
            } else {
                String code = values.getString("code", "");
                Toast.makeText(ShareActivity.this, 
                		"新浪微博授权失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(ShareActivity.this, 
            		"取消新浪微博失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(ShareActivity.this, 
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
	/**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = "推荐这款为糖友度身定制的APP\n记录血糖、咨询医生、了解知识，方便好用！http://share-server.example/app/share";
        textObject.actionUrl = "http://share-server.example/app/share";
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // The launcher icon is decoded again on every Weibo share.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        imageObject.setImageObject(bitmap);
		return imageObject;
    }

	/**
	 * 分享到qq
	 */
	private void onClickShare() {
		final Bundle params = new Bundle();
		// Default type is a link share that needs the title, summary, target URL and image URL
		// below.
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, "推荐这款为糖友度身定制的APP");
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "记录血糖、咨询医生、了解知识，方便好用");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL , "http://share-server.example/app/share");
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://static-share.example/share/share_icon.png");
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "智云医生");
		// The outcome arrives in onComplete, onCancel or onError through onActivityResult.
		mTencent.shareToQQ(ShareActivity.this, params , this);

	}

	@Override
	public void onCancel() {
		Toast("取消分享");
	}

	@Override
	public void onComplete(Object arg0) {
        // Same reward request as a valid Weibo authorization.
        TaskAPI.getInstance().getTaskReward(ShareActivity.this , 10);
		
	}

	@Override
	public void onError(UiError arg0) {
	}
	
	@Override
	public void successResult(Serializable pojo, String actionName, int statusCode, int requestType){
		super.successResult(pojo, actionName, statusCode, requestType);
		// Other reply types get only the handling in super.successResult.
		if(pojo instanceof DTTaskRewardPOJO){
			DTTaskRewardPOJO rewardPojo = (DTTaskRewardPOJO) pojo;
			// The tip needs both a successful result and code 2000.
			if(rewardPojo.isResultSuccess() &&
					rewardPojo.getCode() == 2000){
                showTaskTip("分享任务完成");
			}
		}
	}
}
