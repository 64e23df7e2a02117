/*
 * Screen for composing a mass message of up to 200 characters plus optional pictures, sent to
 * recipients chosen by the launching screen through intent extras. A send click checks the input,
 * then sendMsgProcess either sends the text alone or has UploadSubscriber upload the pictures one
 * after another and hand their server URLs to sendMsg. sendMsg picks one of four endpoints from
 * speBodyMap, sendKey, searchKeyWord and groupId. MedicalListenerImpl or SendMsgObserver then
 * re-enables the send button, hides the loading dialog, returns the text and the useTemplate flag
 * through setResult, and finishes. Template text arrives through EventBus events or
 * onActivityResult, and the listeners registered on creation are removed in onDestroy.
 */
package com.welletix.activity.patient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.event.MassSendMessageEvent;
import cn.daltevik.wentangdoctor.im.activity.TemplateActivity;

import com.welletix.action.IMActionUtil;
import com.welletix.action.NetworkActionUtil;
import cn.daltevik.wentangdoctor.patient.bean.Template;
import com.welletix.common.network.DTListener;
import com.welletix.common.util.TaskRewardUtil;
import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.MassMessage;
import com.welletix.im.model.AttachRespData;
import com.welletix.im.model.event.ChooseTemplateEvent;
import com.welletix.im.model.event.MassRefreshEvent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.listener.OnIMMessageListener;
import cn.daltevik.wentangdoctor.customview.im.EditTextDeleteOnly;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.model.UploadSingleFileModel;
import com.welletix.jkyswidget.MyGridView;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.jkyswidgetactivity.adapter.GridAddPicAdapter;
import com.welletix.model.ActionBase;
import com.albebex.manager.MedicalApiManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewSendMsgActivity extends BaseSetMainContentViewActivity implements
		View.OnClickListener, DTListener<ActionBase>, OnIMMessageListener {
	/**
	 * Same key string as the groupId extra read in onCreate.
	 */
	public static final String GROUPID = "groupId";

	private MyGridView gridView;
	private GridAddPicAdapter adapter;
	private TextView oponion_num;
	private EditTextDeleteOnly mEdtMsg;
	private Button mBtnSend;

	/**
	 * Current text length, shown in the counter as "n/200".
	 */
	private int contentNum;
	/**
	 * Emoji-converted text captured by sendMsgProcess; sendMsg sends it and MyHandler returns it.
	 */
	private String message;

	/**
	 * Overwritten in initView from the source extra, which defaults to 1.
	 */
	private int source = 0;
	/**
	 * Set only when a Template comes back through onActivityResult, and returned to the caller in
	 * every success result; it is separate from isUseTemplate.
	 */
	boolean useTemplate = false;
	/**
	 * Picks the log event written in sendMsgProcess: 300, 100 or 200; any other value logs
	 * nothing.
	 */
	private int myfromCode;
	/**
	 * Recipient ids, used only by the plain sendMassMessage endpoint.
	 */
	private List<String> sendUids;
	private String searchKeyWord;
	private String groupId;

	/**
	 * 是否使用模板
	 */
	private boolean isUseTemplate = false;

	// 用于分组群发
	HashMap<String, String> speBodyMap;
	/**
	 * Defaults to -1 when the extra is absent; only a positive value routes to the repeat-send
	 * endpoint.
	 */
	private long sendKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_send_msg);
		// Must stay paired with the unregister in onDestroy, or the template events keep reaching
		// a finished screen.
		EventBus.getDefault().register(this);
		myfromCode = this.getIntent().getIntExtra("fromCode", 0);
		sendUids = this.getIntent().getStringArrayListExtra("sendUids");
		speBodyMap = (HashMap<String, String>) this.getIntent()
				.getSerializableExtra("speBody");
		sendKey = this.getIntent().getLongExtra("sendKey", -1);
		searchKeyWord = this.getIntent().getStringExtra("searchKeyWord");
		groupId = this.getIntent().getStringExtra("groupId");
		initView();
		// Pictures stay hidden unless the configured version passes the check below.
		gridView.setVisibility(View.GONE);
		boolean needQueryConfig = true;

		if (BaseCommonUtil.configMap != null) {
			String version = BaseCommonUtil.configMap.get("version");
			// A query is needed when there is no cached config or it has no version.
			needQueryConfig = TextUtils.isEmpty(version);

			if (!TextUtils.isEmpty(version)) {
				// This is a string comparison, not a numeric one: "2.1" shows the grid, "2.0" does
				// not, and "10.0" does not either, because '1' sorts before '2'.
				if (version.compareTo("2.0") > 0) {
					gridView.setVisibility(View.VISIBLE);
				}
			}
		}

		if (needQueryConfig) {
			// Asynchronous; the result is stored in the global configMap, so later screens that
			// find a version skip this query.
			MedicalApiManager.getInstance().getImSystemConfig(
					new GWResponseListener() {
						@Override
						public void successResult(Serializable original,
								String resultNote, int resultTipType,
								int jkResultCode) {
							BaseCommonUtil.configMap = (HashMap<String, String>) original;

							if (BaseCommonUtil.configMap != null) {
								String version = BaseCommonUtil.configMap
										.get("version");

								if (version != null) {
									if (version.compareTo("2.0") > 0) {
										gridView.setVisibility(View.VISIBLE);
									}
								}
							}
						}

						// On failure nothing changes and the picture grid stays hidden.
						@Override
						public void errorResult(Serializable original,
								String resultNote, int resultTipType,
								int jkResultCode) {

						}
					});
		}

	}

	private void initView() {
		setTitle("发送消息");
		source = this.getIntent().getIntExtra("source", 1);
		gridView = (MyGridView) findViewById(com.welletix.jkysim.R.id.gridView);
		oponion_num = (TextView) findViewById(R.id.oponion_num);
		mEdtMsg = (EditTextDeleteOnly) findViewById(R.id.edt_msg);

		// Matches the 200 used in the counter text.
		mEdtMsg.setMaxEditableLength(200);
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		getRightView("使用模板").setOnClickListener(this);
		contentNum = mEdtMsg.getText().length();
		oponion_num.setText(contentNum + "/200");
		mEdtMsg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the setText calls made when a template is
				// applied, so the counter always follows the field.
				contentNum = mEdtMsg.getText().length();
				oponion_num.setText(contentNum + "/200");
			}

		});
		adapter = new GridAddPicAdapter(this);
		// At most four pictures can be attached.
		adapter.maxImageSelectCount = 4;
		gridView.setAdapter(adapter);

		// Registers this screen as an IM listener; onDestroy removes it.
		IMActionUtil.setListener(this.getApplicationContext(), this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_send:
			// Only non-null entries of the adapter's list are uploaded.
			List<String> picList = adapter.getPicList();
			List<String> uploadPaths = new ArrayList<>();
			for(String url:picList){
				if(url != null){
					uploadPaths.add(url);
				}
			}
			// Sending is refused only when there is neither text nor a picture.
			if (mEdtMsg.getText().length() == 0 && uploadPaths.size() == 0) {

				Toast.makeText(this, "请输入您要发送的消息", Toast.LENGTH_LONG).show();
			} else {
				// Checked before the button is disabled, so the user can simply tap again once the
				// network is back.
				if (!NetworkUtil.isNetworkAvailable()) {
					Toast.makeText(getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
					return;
				}
				showLoadDialog();
				// The button stays disabled until a success or error callback re-enables it, which
				// blocks a second send while one is in flight.
				mBtnSend.setClickable(false);
				sendMsgProcess(uploadPaths);
			}
			break;

		case com.welletix.logininfo.R.id.btn_right_tv:
			// The app's template list in mass-send mode; a chosen template comes back as a
			// MassSendMessageEvent.
			TemplateActivity.show(this, 0, true);
			break;
		default:
			break;
		}
	}

	private void sendMsgProcess(List<String> uploadPaths) {

		// Template usage is logged only when a template event set the flag; the code comments name
		// the three cases.
		if (isUseTemplate) {// 点击了使用模板，才去上传数据
			if (300 == myfromCode) { // 周小结
				LogController.insertLog("event-send-week-template");
			} else if (100 == myfromCode) { // 近三月血糖
				LogController.insertLog("event-send-HbA1C-template");
			} else if (200 == myfromCode) { // f2超限预警
				LogController.insertLog("event-send-warningline-template");
			}
		}
		// Reset so the next send logs again only if another template is chosen.
		isUseTemplate = false;

		// Captured at click time, because sendMsg may only run after all uploads have finished.
		message = ParseEmojiMsgUtil.convertToMsg(mEdtMsg.getText());
		if (uploadPaths.size() == 0) {
			sendMsg(null);
		} else {
			showLoadDialog();
			// A fresh subscriber per send resets the index and the URL list. It must be assigned
			// before uploadFile, which hands this field to the upload model.
			uploadSubscriber = new UploadSubscriber(this, uploadPaths);
			uploadFile(uploadPaths.get(0));
		}
	}

	private UploadSubscriber uploadSubscriber;

	/**
	 * Chains the uploads: each result appends a URL and starts the next file. With three paths,
	 * curIndex goes 0, 1, 2, and the third onNext calls sendMsg with three URLs.
	 */
	public static class UploadSubscriber implements Observer<AttachRespData> {

		/**
		 * Held weakly, so a pending upload does not keep a closed screen alive; once the screen is
		 * gone, the callbacks do nothing.
		 */
		WeakReference<NewSendMsgActivity> activityWR;
		List<String> localImgList; // 本地图片地址
		List<String> networkImgList; // 服务器图片地址
		int curIndex; // 当前上传图片的下标

		public UploadSubscriber(NewSendMsgActivity activity, List<String> uploadPaths){
			this.localImgList = uploadPaths;
			networkImgList = new ArrayList<>(localImgList.size());
			activityWR = new WeakReference<>(activity);
		}


		@Override
		public void onSubscribe(Disposable d) {

		}

		@Override
		public void onNext(AttachRespData attachRespData) {
			NewSendMsgActivity activity = activityWR.get();
			if(activity == null)return;
			networkImgList.add(attachRespData.getFileUrl());
			// The last index is size - 1; reaching it means every file has returned a URL.
			if (curIndex < localImgList.size() - 1) { // 上传中
				curIndex++;
				activity.uploadFile(localImgList.get(curIndex)); // 上传下一张图片
			} else { //上传完成
				activity.sendMsg(networkImgList);
			}
		}

		@Override
		public void onError(Throwable e) {
			NewSendMsgActivity activity = activityWR.get();
			if(activity == null)return;
			Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
			activity.mBtnSend.setClickable(true);
			activity.hideLoadDialog();

		}

		@Override
		public void onComplete() {

		}
	}

	private void sendMsg(List<String> attachments) {
		// Created on every call, even though the grouped branch reports through
		// MedicalListenerImpl instead.
		SendMsgObserver observer = new SendMsgObserver(this);
		//分组群发
		if(speBodyMap != null && speBodyMap.size()>0){
			addRequestDispose(
					MedicalApiManager.getInstance().chatGroupGather(new MedicalListenerImpl(this),message,attachments,speBodyMap)
			);
		}else {
			// 相同sendKey重复发送
			if (sendKey > 0) {
				// A positive sendKey sends to the same target again; uids, keyword and group are
				// not passed.
				addRequestDispose(IMActionUtil.sendMassMessageRepeat(getApplicationContext(), observer, message, attachments, sendKey));
			} else {
				// With neither a keyword nor a group, the explicit uid list is used.
				if (TextUtils.isEmpty(searchKeyWord) && TextUtils.isEmpty(groupId)) { // 接口1
					addRequestDispose(IMActionUtil.sendMassMessage(getApplicationContext(), observer, message, attachments, sendUids));
				} else { // 接口2
					// Stored per user under uid + "doctype"; -1000 is used when nothing is stored.
					final Integer doctype = (Integer) SpUtil.getSP(getContext().getApplicationContext(),
							BaseCommonUtil.getUid() + "doctype", -1000);

					Long groupIdLong = null;
					if (!TextUtils.isEmpty(groupId)) {
						try {
							// A groupId that is not a number leaves groupIdLong null, and the
							// keyword request is still sent.
							groupIdLong = Long.parseLong(groupId);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					addRequestDispose(IMActionUtil.sendMassMessageByKeyword(getApplicationContext(), observer, message, attachments, searchKeyWord,
							groupIdLong, doctype));
				}
			}
		}
	}

	private void uploadFile(String currentFilePath) {
		// The file sent is the one at the path returned by BitmapUtil.saveBigPic, not the picked
		// path itself.
		String filePath = BitmapUtil.saveBigPic(
				NewSendMsgActivity.this.getApplicationContext(), currentFilePath);
		File file = new File(filePath);
		// Relative path resolved against the gateway base URL set below.
		final String url = "api/chat/1.0/im_upload";
		Map<String, String> extraparam = new HashMap<>();
		extraparam.put("uid", "" + BaseCommonUtil.getUid());
		extraparam.put("fileName", file.getName());
		extraparam.put("appVer", DeviceUtil.getAppVer(IMGlobal.context));
		extraparam.put("appType", String.valueOf(BaseCommonUtil.APP_TYPE));
		extraparam.put("os", "Android");
		extraparam.put("osType", DeviceUtil.getDeviceName());
		extraparam.put("deviceUUID", DeviceUtil.getDeviceUUID(IMGlobal.context));
		Map<String, Object> files = new HashMap<>();
		files.put("fileUploads", file);

		UploadSingleFileModel<AttachRespData> singleFileModel = new UploadSingleFileModel<>();
		singleFileModel.setBaseUrl(NetworkActionUtil.getGwBaseUrl(context));
		singleFileModel.setMethodType(HttpMethodType.POST);
		singleFileModel.setExtraParams(extraparam);
		singleFileModel.setFile(file);
		singleFileModel.setFileKey("fileUploads");
		singleFileModel.setUrl(url);
		singleFileModel.settClass(AttachRespData.class);
		// Results go to the subscriber built in sendMsgProcess, which starts the next upload or
		// the send.
		singleFileModel.setObserver(uploadSubscriber);
		NetworkActionUtil.uploadSingleFile(getApplicationContext(), singleFileModel
		);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returns a Template. Any exception here, including one from a null data intent,
		// is caught and only printed.
		if (requestCode == 1) { // 模板
			try {
				Template template = (Template) data.getSerializableExtra("template");
				if (template != null) {
					useTemplate = true;
					final Template templates = template;
					// The text is set on the UI thread, and the counter is refreshed from the new
					// length.
					this.runOnUiThread(new Runnable() {
						public void run() {
							mEdtMsg.setText(templates.getContent());
							contentNum = mEdtMsg.getText().length();
							oponion_num.setText(contentNum + "/200");
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == 1000) {
			// 相册列表
			if (resultCode == 257) {
				if (data != null) {
					final ArrayList<String> tuJiPaths = (ArrayList<String>) data
							.getSerializableExtra("tu_ji");
					for (String imgPath : tuJiPaths) {
						adapter.addPic(imgPath);
					}
				}
			} else if (resultCode == 258) { // 拍照
				if (data != null) {
					String mPhotoPath = data.getStringExtra("mPhotoPath");
					if (!TextUtils.isEmpty(mPhotoPath)) {
						adapter.addPic(mPhotoPath);
					}
				}
			}

		} else if (requestCode == 1001) {
			if (data != null) {
				// 浏览大图,处理删除
				@SuppressWarnings("unchecked")
				final ArrayList<String> arrayList = (ArrayList<String>) data
						.getSerializableExtra("imageList");
				// The list is replaced only when it is shorter than the current count minus one.
				// For example, with 4 entries, a returned list of 2 replaces it and a list of 3
				// does not.
				if (arrayList.size() < adapter.getPicList().size() - 1) {
					// 有删除操作
					adapter.setPicList(arrayList);
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ChooseTemplateEvent e) {

		mEdtMsg.setText(e.getContent());
		isUseTemplate = true;

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MassSendMessageEvent e) {
		mEdtMsg.setText(e.templateListBean.getContent());
		isUseTemplate = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		IMActionUtil.removeListener(this.getApplicationContext(), this);
	}

	@Override
	public void processResult(ActionBase result) {
		hideLoadDialog();
		if (result.getCode() == 2000) {
			showTaskTip("管理不达标病人任务完成");
			TaskRewardUtil.updateTime(12);
		}
		Intent in = new Intent();
		in.putExtra("useTemplate", useTemplate);
		setResult(RESULT_OK, in);
		finish();
	}

	/**
	 * Handles the grouped-send result.
	 */
	private static class MedicalListenerImpl implements GWResponseListener{
		WeakReference<NewSendMsgActivity> activityWR;

		public MedicalListenerImpl(NewSendMsgActivity activity) {
			activityWR = new WeakReference<>(activity);
		}

		@Override
		public void successResult(Serializable original, String hintMsg, int msgType, int status) {
			final NewSendMsgActivity activity = activityWR.get();
			if(activity == null)return;
			activity.hideLoadDialog();
			activity.mBtnSend.setClickable(true);

			// Only a MassMessage response is stored and closes the screen. Any other response just
			// hides the dialog and re-enables the button, leaving the screen open.
			if(original instanceof MassMessage){
				MassMessage resp = (MassMessage) original;
				AssistantMessage msg = resp
						.getChatMessage();
				// The stored message carries the batch's sendKey, which a later repeat send needs.
				msg.setSendKey(resp.getSendKey());
				String token = msg.getBody().getText();
				// The mass group is keyed by the message's create date and its text.
				IMActionUtil.insertOrUpdateMassGroup(
						activity.getApplicationContext(),
						msg.getCreateDate(), token);
				IMActionUtil.insertMassMessage(
						activity.getApplicationContext(), msg);
				Toast.makeText(activity, "发送成功",
						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent();
				intent.putExtra("message", token);
				intent.putExtra("useTemplate", activity.useTemplate);
				activity.setResult(RESULT_OK,
						intent);
				activity.finish();

				// Posted after finish so that listening screens can add the new message.
				EventBus.getDefault().post(new MassRefreshEvent(msg));
			}
		}

		@Override
		public void errorResult(Serializable original, String hintMsg, int msgType, int status) {
			final NewSendMsgActivity activity = activityWR.get();
			if(activity == null)return;
			activity.hideLoadDialog();
			activity.mBtnSend.setClickable(true);
		}
	}

	/**
	 * Handles the result of the three IMActionUtil send endpoints.
	 */
	private  static class SendMsgObserver implements Observer<AssistantMessage>{

		WeakReference<NewSendMsgActivity> activityWR;
		public SendMsgObserver(NewSendMsgActivity activity) {
			this.activityWR = new WeakReference<>(activity);
		}

		@Override
		public void onSubscribe(Disposable d) {

		}

		@Override
		public void onNext(final AssistantMessage assistantMessage) {
			final NewSendMsgActivity activity = activityWR.get();
			if(activity == null)return;
			// The UI work is moved onto the main thread, since it touches views and finishes the
			// screen.
			ThreadPoolTools.getInstance().postMainTask(new Runnable() {
				@Override
				public void run() {
					activity.hideLoadDialog();
					activity.mBtnSend.setClickable(true);
					String token = assistantMessage.getBody().getText();
					Toast.makeText(activity, "发送成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("message", token);
					intent.putExtra("useTemplate", activity.useTemplate);
					activity.setResult(RESULT_OK,
							intent);
					activity.finish();
					EventBus.getDefault().post(
							new MassRefreshEvent(assistantMessage));
				}
			});

		}


		/**
		 * On failure the screen stays open with the button re-enabled, so the user can retry.
		 */
		@Override
		public void onError(Throwable e) {
			final NewSendMsgActivity activity = activityWR.get();
			if(activity == null)return;
			ThreadPoolTools.getInstance().postMainTask(new Runnable() {
				@Override
				public void run() {
					activity.mBtnSend.setClickable(true);
					activity.hideLoadDialog();
					Toast.makeText(activity, "发送失败",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onComplete() {

		}
	}




	@Override
	public IBinder asBinder() {
		return null;
	}

	@Override
	public void onMessage(List<ChatMessage> item, int sendOrReceive) {
	}

	@Override
	public void onSession(List<ChatGroup> item) throws RemoteException {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Its handleMessage repeats the success path, returning the captured message field instead of
	 * server text.
	 */
	static class MyHandler extends Handler {
	WeakReference<NewSendMsgActivity> weakReference;

		public MyHandler(NewSendMsgActivity activity) {
			this.weakReference = new WeakReference<>(activity);
		}


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JkysLog.e("sendmsg_anr", "toast发送成功");
			// Does nothing once the screen has been collected.
			if(weakReference == null || weakReference.get() == null){
				return;
			}
			NewSendMsgActivity activity = weakReference.get();
			activity.mBtnSend.setClickable(true);
			activity.hideLoadDialog();
			Toast.makeText(activity.getApplicationContext(), "发送成功",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("message", activity.message);
			intent.putExtra("useTemplate", activity.useTemplate);
			activity.setResult(RESULT_OK,
					intent);
			activity.finish();
		}
	}

	@Override
	public void onStatusChanged(int status, String resultNote)
			throws RemoteException {

	}
}
