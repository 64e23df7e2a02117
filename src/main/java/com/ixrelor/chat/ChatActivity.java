/*
 * Runs a one-to-one chat screen with a single peer (mTo): it loads stored messages from IMManager
 * in windows that grow by STEP, and sends text, emoji, voice and images while receiving messages
 * through the OnIMMessageListener callbacks. Each outgoing item gets a clientMsgId from the
 * current time and sent=2. A "Rev" item in onMessage moves a matching list row to 1, and a
 * 15-second TimeCount moves a row still at 2 to 0 (failed). Images and audio are uploaded first,
 * and the upload and download tasks report back through mUIHandler. The handler turns the upload
 * reply into an attachment body before handing the item to IMManager. onCreate must run initViews
 * (which calls initDatas) before creating dbService, because mUid is only read there.
 */
package com.ixrelor.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welletix.common.constants.Const;
import com.welletix.common.model.BaseResult;
import com.welletix.common.network.BaseRequest;
import com.welletix.common.util.TaskRewardUtil;
import com.welletix.database.CasheDBService;
import com.welletix.jkysim.anim.MAnimController;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.welletix.model.Consultant;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.chat.audio.AudioItem;
import com.ixrelor.chat.audio.AudioPlayingAnimation;
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil;
import com.welletix.jkysbase.emoji.SelectFaceHelper;
import com.ixrelor.chat.image.AttachDetail;
import com.ixrelor.chat.image.AttachItem;
import com.ixrelor.chat.image.MutiTaskUpLoad;
import com.ixrelor.chat.user.GetUserAPI;
import com.ixrelor.chat.user.GetUserPOJO;
import com.welletix.jkysim.db.UserDBService;
import com.welletix.jkysim.IMManager;
import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.im.aidl.SessionItem;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.im.listener.OnIMMessageListener;
import com.ixrelor.network.JsonUtil;
import com.ixrelor.network.OnResponseListener;
import com.ixrelor.util.AudioRecordPlayUtil;
import com.ixrelor.util.LogUtil;
import com.welletix.jkysbase.MIUIUtil;
import com.welletix.jkysim.widget.ResendDialogView;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;
import com.ixrelor.util.UploadFileTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatActivity extends BaseActivity implements OnIMMessageListener,
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		BaseRequest.SuccessListener<BaseResult> {

	/**
	 * Request code for the camera capture started in startCamera; onActivityResult routes it to
	 * HandleCameraSend.
	 */
	private static final int REQ_FROM_CAMERA = 1002;

	/**
	 * Request code for the picker started in startGallery; onActivityResult routes it to
	 * HandleGallerySend.
	 */
	private static final int REQ_FROM_GALLERY = 1001;

	// 与哪个用户聊天
	private String nickName;

	private Context context;

	private List<MessageItem> mListData;

	private EditText mEtInput;

	private Button mBtnSend;

	private ImageView mIvCamera;

	private ImageView mIvPhoto;

	private Button mBtnInputVoice; // 语音

	private RelativeLayout mRelInputContainer;

	private ImageView mBtnMicrophone;

	private LinearLayout mLlMoreContainer;

	private ChatListAdapter mChatListAdapter;

	private View mViewRecordingContainer;

	private AudioRecordPlayUtil mAudioRecordPlayerUtil;

	private IMManager manager;

	private InputMethodManager inputMethodManager;

	private String mPhotoPath;

	private ImageView mImageViewRecordingIndicator;
	/**
	 * Page size for history loading; onRefresh advances both start and count by this amount.
	 */
	private static final int STEP = 20;

	/**
	 * Text shows the EditText and Voice shows the hold-to-talk button; switchToInputState toggles
	 * between them and an emoji tap forces Text.
	 */
	private enum InputState {
		Text, Voice
	}

	/**
	 * More means the next tap on the more icon opens the photo/camera panel; Input means the next
	 * tap closes it.
	 */
	private enum MoreState {
		More, Input
	}

	/**
	 * Values of Message.what handled by mUIHandler; the handler is given to the adapter and to the
	 * upload/download tasks, which post these codes with a MessageItem in obj.
	 */
	public interface HandleMsgType {

		int TYPE_SENDIMAGE = 2;
		int TYPE_MSG_1 = 1;
		int TYPE_REVIMAGE = 3;
		int TYPE_SENDAUDIO = 4;
		int TYPE_REVAUDIO = 5;
		int TYPE_RESEND_TEXT = 6;

	}

	private InputState mInputState = InputState.Text;
	private MoreState mMoreState = MoreState.More;
	private String mToken;
	/**
	 * Item chosen for resending; set by resendMsg(MessageItem) when the dialog opens and consumed
	 * by resendMsg() when it is confirmed.
	 */
	private MessageItem mResendItem;
	private String mTo;
	private String mUid;
	private ChatListView mListView;
	/**
	 * start and count form the window passed to getMessagesByIndexForDesc; both begin at the first
	 * page and only grow in onRefresh.
	 */
	private int start = 0;
	private int count = STEP;
	private SelectFaceHelper mFaceHelper;
	private View addFaceToolView;
	/**
	 * Whether the emoji panel is currently shown; sendEmoji toggles it and the emoji click path
	 * resets it before toggling.
	 */
	private boolean isVisbilityFace;

	private Animation mAnimZoomIn;
	private Animation mAnimZoomOut;
	private MAnimController mAnimControllerZoomIn;
	private MAnimController mAnimControllerZoomOut;

	private ImageView mIvEmoji;
	private ImageView mIvMore;
	private KeyValueDBService mValueDBService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		// The layout workaround is applied only on MIUI V6 devices, using the isMIUI flag from the
		// base activity.
		if (isMIUI && MIUIUtil.isMIUIV6()) {
			AndroidBug5497Workaround.assistActivity(this);
		}

		context = this;

		setTitle("聊天");

		initViews();
		// Must come after initViews, because initDatas (called from initViews) reads mUid from the
		// key-value store; earlier, the uid would still be null.
		dbService = UserDBService.getInstance(context, mUid);
		pageActioin = Const.PageAction.page_im_advice;

	}

	private Consultant mConsutant;

	private String toAvatar;

	private int fromDoctor = 0;

	private Map<String, String> mInfo = new HashMap<String, String>();

	/**
	 * Loads the zoom-in and zoom-out animations that the TextWatcher plays on the send and more
	 * buttons; it runs after initDatas, before any typing can fire the watcher.
	 */
	private void initVars() {
		mAnimZoomIn = AnimationUtils
				.loadAnimation(this, R.anim.chat_button_zoom_in);
		mAnimZoomOut = AnimationUtils.loadAnimation(this,
				R.anim.chat_button_zoom_out);
		mAnimControllerZoomIn = new MAnimController(mAnimZoomIn);
		mAnimControllerZoomOut = new MAnimController(mAnimZoomOut);

	}

	/**
	 * Binds every view and listener, then loads data. The recorder utility is created before
	 * initDatas because ChatListAdapter receives it there.
	 */
	private void initViews() {

		mRelInputContainer = (RelativeLayout) findViewById(R.id.rl_chat_container);
		mRelInputContainer.setVisibility(View.VISIBLE);
		mEtInput = (EditText) findViewById(R.id.chat_input);
		mEtInput.addTextChangedListener(mOnTextChanged);
		mEtInput.setOnKeyListener(mOnEnter);
		// 隐藏其他面板
		mEtInput.setOnTouchListener(inputTouch);
		mTvPatientDetail = (TextView) findViewById(R.id.tv_patient_detail);
		mTvPatientDetail.setOnClickListener(this);
		mIvBack = (ImageView) findViewById(R.id.img_back);
		mIvBack.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnSend = (Button) findViewById(R.id.chat_text_send);
		mBtnSend.setOnClickListener(this);
		mTvCall = (TextView) findViewById(R.id.tv_call);
		mTvCall.setOnClickListener(this);
		mListView = (ChatListView) findViewById(R.id.chat_list);
		mListView.setOnActionDownListener(mOnActionDown);
		mListView.setOnRefreshListener(this);
		mBtnInputVoice = (Button) findViewById(R.id.btn_sound);
		mBtnMicrophone = (ImageView) findViewById(R.id.btn_chat_microphone);
		mBtnMicrophone.setOnClickListener(this);
		mBtnInputVoice.setOnTouchListener(mToSpeakListener);

		mImageViewRecordingIndicator = (ImageView) findViewById(R.id.chat_recording_indicator);

		mViewRecordingContainer = findViewById(R.id.chat_recording_container);

		mIvEmoji = (ImageView) findViewById(R.id.iv_chat_emoji);
		mIvEmoji.setOnClickListener(this);
		addFaceToolView = findViewById(R.id.add_tool);

		mIvMore = (ImageView) findViewById(R.id.iv_chat_more);
		mIvMore.setOnClickListener(this);
		mLlMoreContainer = (LinearLayout) findViewById(R.id.chat_more_container);
		mIvPhoto = (ImageView) findViewById(R.id.chat_photo);
		mIvCamera = (ImageView) findViewById(R.id.chat_camera);
		mIvPhoto.setOnClickListener(this);
		mIvCamera.setOnClickListener(this);

		inputMethodManager = (InputMethodManager) this.getApplicationContext()
				.getSystemService(INPUT_METHOD_SERVICE);

		// The dialog gets this activity as its click listener, so its tv_ok button arrives in
		// onClick and triggers resendMsg().
		resendDialogView = new ResendDialogView(this, this);

		mAudioRecordPlayerUtil = new AudioRecordPlayUtil(mOnAudioInfoListener,
				this, null);

		initDatas();

		initVars();
	}

	private boolean showPatientDetail;

	private UserDBService dbService;

	private TextView mTvPatientDetail;

	private ImageView mIvBack;

	private TextView mTvTitle;

	private TextView mTvCall;

	public String pageActioin;

	private String toNickNme;

	/**
	 * Resolves the peer from the intent. A Consultant extra supplies name, id and avatar; a
	 * SessionItem extra overrides name and id when both are present. One of them must supply mTo,
	 * because the equals call below dereferences it.
	 */
	private void initDatas() {
		mValueDBService = KeyValueDBService.getInstance(context);
		mToken = mValueDBService.findValue("token");
		mUid = mValueDBService.findValue("uid");

		mConsutant = (Consultant) getIntent().getSerializableExtra("consutant");
		fromDoctor = getIntent().getIntExtra("fromDoctor", 0);
		showPatientDetail = getIntent().getBooleanExtra("showPatientDetail",
				false);
		if (showPatientDetail) {
			mTvPatientDetail.setVisibility(View.VISIBLE);
		}
		if (mConsutant != null) {
			toNickNme = mConsutant.getName();
			mTo = mConsutant.getConId() + "";
			toAvatar = mConsutant.getAvatar();
		}

		SessionItem section = getIntent().getParcelableExtra("section");
		if (section != null) {
			toNickNme = section.getNickName();
			mTo = section.getOppositeName();
		}

		// The fixed id 1000855 gets a fixed title, clears the cached "server_red_point" entry,
		// hides patient details and logs a separate page event.
		if (mTo.equals("1000855")) {
			mTvTitle.setText("在线留言");
			CasheDBService.getInstance(context).delete("server_red_point");
			mTvPatientDetail.setVisibility(View.GONE);
			LogUtil.addLog(this, "page-customer-service-im");
		} else {
			LogUtil.addLog(this, "page-im-advice");
			mTvTitle.setText(toNickNme);
		}

		UserDBService.getInstance(context, mUid).findUserByUid(mUid);

		// Connects, registers this activity for IM callbacks and marks the peer's messages read
		// before the first page is loaded.
		manager = Const.connectWs(this);
		manager.setOnIMMessageListener(this);
		manager.readMessageByUid(mTo);

		mListData = manager.getMessagesByIndexForDesc(mUid, mTo, start, count);
		// Inserts a local greeting only when opened with a Consultant, fromDoctor is not 1, and no
		// history exists. It is stored as incoming (from mTo to mUid) with sent=1, so no send
		// timer applies. For the 1000855 peer the text comes from the "welcome" extra instead.
		if (mConsutant != null && fromDoctor != 1
				&& (mListData == null || mListData.size() == 0)) {
			mListData = new ArrayList<MessageItem>();
			String message = "您好，感谢您选择我的服务，我会在方便的时间尽快回复您的问题。为了更好的为您服务，请您完善个人资料和健康档案，谢谢！";

			if (mTo.equals("1000855")) {
				message = getIntent().getStringExtra("welcome");
			}
			MessageItem item = new MessageItem();
			item.setCmd(1);
			item.setContent(message);
			item.setType("Text");
			item.setSent(1);
			item.setClientMsgId(new Date().getTime());
			item.setCreateDate(new Date().getTime());
			item.setSend_time(new Date().getTime());
			item.setMsgId(new Date().getTime());
			item.setFromLoginName(mTo);
			item.setToLoginName(mUid);
			mListData.add(item);
			manager.insertHelloMsg(item);
		}

		Log.i("ChatActivity", "onMessage to:" + mTo + "、uid:" + mUid);

		Application app = getApplication();
		mChatListAdapter = new ChatListAdapter(context, mListData, app,
				mAudioRecordPlayerUtil);

		mChatListAdapter.setHandler(mUIHandler);
		if (mConsutant != null) {
			mChatListAdapter.setToAvatar(mConsutant.getAvatar());
		}
		mListView.setAdapter(mChatListAdapter);
		// Fetches the peer profile; getUserResponse updates the avatar and title and caches the
		// result in dbService.
		GetUserAPI.getInstance(this).getUser(getUserResponse, mTo);
	}

	/**
	 * Acts only on a successful GetUserPOJO. A non-empty server nickname replaces the title;
	 * otherwise the local nickname is copied into the pojo before it is stored, so the cached
	 * record still carries a name.
	 */
	OnResponseListener getUserResponse = new OnResponseListener() {

		@Override
		public boolean isDisable() {
			return false;
		}

		@Override
		public void onResponse(Object data, String key, boolean succeed) {
			if (data != null) {
				if (data instanceof GetUserPOJO) {
					GetUserPOJO pojo = (GetUserPOJO) data;
					if (pojo.isResultSuccess()) {
						if (pojo.getAvatar() != null) {
							mChatListAdapter.setToAvatar(pojo.getAvatar());
						}

						try {
							if (pojo != null && pojo.getNickName() != null
									&& !pojo.getNickName().isEmpty()) {
								mTvTitle.setText(pojo.getNickName());
							} else {
								pojo.setNickName(toNickNme);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						dbService.put(pojo);
					}
				}
			}

		}
	};

	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {
			if (null != spanEmojiStr) {
				mEtInput.append(spanEmojiStr);
			}
		}

		// Deletes one emoji token or one character before the cursor. Example: text "ab[x]" with
		// the cursor at 5; the last char is "]", lastIndexOf("[", 4) is 2, so range 2..5 is
		// removed, leaving "ab". Without a "[" only the "]" is removed, and a cursor at 0 does
		// nothing.
		@Override
		public void onFaceDeleted() {
			int selection = mEtInput.getSelectionStart();
			String text = mEtInput.getText().toString();
			if (selection > 0) {
				// 光标前的字符为"]"时整体删除表情
				String lastChar = text.substring(selection - 1, selection);
				if ("]".equals(lastChar)) {
					int start = text.lastIndexOf("[", selection - 1);
					if (start < 0) {
						start = selection - 1;
					}
					int end = selection;
					mEtInput.getText().delete(start, end);
				} else {
					mEtInput.getText().delete(selection - 1, selection);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			break;

		case R.id.tv_patient_detail:
			LogUtil.addLog(context, "event-patient-detail-advice");
			Intent intent = new Intent(this, NewPatientDetailActivity.class);
			intent.putExtra("cid", mTo);
			startActivity(intent);
			break;
		case R.id.btn_chat_microphone:
			switchToInputState();
			break;
		case R.id.iv_chat_emoji:
			// Coming from voice mode, this restores text mode and clears isVisbilityFace, so the
			// sendEmoji call below always opens the panel.
			if (mInputState.equals(InputState.Voice)) {
				mInputState = InputState.Text;
				mBtnMicrophone
						.setBackgroundResource(R.drawable.btn_chat_microphone);
				mEtInput.setVisibility(View.VISIBLE);
				mBtnInputVoice.setVisibility(View.GONE);
				displayInputMethod(true);
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
				setSendBtnVisible(false);
				mBtnSend.setVisibility(View.GONE);
				mLlMoreContainer.setVisibility(View.GONE);
			}
			sendEmoji();
			break;
		case R.id.iv_chat_more:
			switchToMoreState();
			break;
		case R.id.chat_text_send:
			sendTextMsg();
			break;
		case R.id.chat_photo:
			startGallery();
			break;
		case R.id.chat_camera:
			startCamera();
			break;
		case R.id.tv_ok:
			resendMsg();
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the failed item to the end of the list, marks it pending (2), resends it and restarts
	 * the 15-second failure timer.
	 */
	private void resendMsg() {
		resendDialogView.dismiss();
		mListData.remove(mResendItem);
		mResendItem.setSent(2);
		mListData.add(mResendItem);
		manager.resendMessageItem(mResendItem);
		new TimeCount(15 * 1000, 1000, mResendItem).start();
		mChatListAdapter.setData(mListData);
		mChatListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Marks the peer's messages read again before closing, covering messages that arrived
		// while the screen was open.
		manager.readMessageByUid(mTo);
		finish();
	}

	/**
	 * Creates the emoji helper on first use, then toggles the panel. Opening it hides the keyboard
	 * and the more panel and shows the send button.
	 */
	private void sendEmoji() {
		if (mFaceHelper == null) {
			mFaceHelper = new SelectFaceHelper(this, addFaceToolView);
			mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
		}

		if (isVisbilityFace) {
			isVisbilityFace = false;
			addFaceToolView.setVisibility(View.GONE);
			setSendBtnVisible(false);
			mBtnSend.setVisibility(View.GONE);
			mLlMoreContainer.setVisibility(View.GONE);
		} else {
			isVisbilityFace = true;
			addFaceToolView.setVisibility(View.VISIBLE);
			displayInputMethod(false);
			setSendBtnVisible(true);
			mBtnSend.setVisibility(View.VISIBLE);
			mLlMoreContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides both extra panels when the input is touched; returning false lets the EditText still
	 * take focus and place the cursor.
	 */
	View.OnTouchListener inputTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			mLlMoreContainer.setVisibility(View.GONE);
			addFaceToolView.setVisibility(View.GONE);
			return false;
		}
	};

	/**
	 * A press on the message list hides both panels and the keyboard.
	 */
	ChatListView.OnActionDownListener mOnActionDown = new ChatListView.OnActionDownListener() {

		@Override
		public void onActionDown(ChatListView view) {
			mLlMoreContainer.setVisibility(View.GONE);
			addFaceToolView.setVisibility(View.GONE);
			displayInputMethod(false);
		}

	};

	private void setSendBtnVisible(boolean isText) {
		mBtnSend.setVisibility(View.VISIBLE);
		mLlMoreContainer.setVisibility(View.GONE);
	}

	private void switchToMoreState() {
		switch (mMoreState) {
		case More:
			mMoreState = MoreState.Input;
			mLlMoreContainer.setVisibility(View.VISIBLE);
			addFaceToolView.setVisibility(View.GONE);
			displayInputMethod(false);
			break;
		case Input:
			mMoreState = MoreState.More;
			mLlMoreContainer.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * Both panels are hidden before switching. Voice hides the keyboard and Text reopens it.
	 */
	private void switchToInputState() {
		mLlMoreContainer.setVisibility(View.GONE);
		addFaceToolView.setVisibility(View.GONE);
		switch (mInputState) {
		case Text:
			mInputState = InputState.Voice;
			mBtnMicrophone.setBackgroundResource(R.drawable.btn_chat_keyboard);
			mEtInput.setVisibility(View.GONE);
			mBtnInputVoice.setVisibility(View.VISIBLE);
			displayInputMethod(false);
			break;
		case Voice:
			mInputState = InputState.Text;
			mBtnMicrophone
					.setBackgroundResource(R.drawable.btn_chat_microphone);
			mEtInput.setVisibility(View.VISIBLE);
			mBtnInputVoice.setVisibility(View.GONE);
			displayInputMethod(true);
			break;
		}
	}

	/**
	 * Shows the keyboard for mEtInput, or hides it using the input's window token.
	 */
	private void displayInputMethod(boolean isOpen) {
		if (isOpen) {
			inputMethodManager.showSoftInput(mEtInput, 0);
		} else {
			inputMethodManager.hideSoftInputFromWindow(
					mEtInput.getWindowToken(), 0);
		}
	}

	TextWatcher mOnTextChanged = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Non-empty text zooms in the send button and hides the more icon; clearing the input, as
		// sendTextMsg does, swaps them back.
		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				mAnimControllerZoomIn.play(mBtnSend, View.VISIBLE);
				mAnimControllerZoomOut.play(mIvMore, View.INVISIBLE);
			} else {
				mAnimControllerZoomIn.play(mBtnSend, View.INVISIBLE);
				mAnimControllerZoomOut.play(mIvMore, View.VISIBLE);
			}
		}
	};

	/**
	 * Number of rows prepended by the last refresh; the delayed scroll in onRefresh reads it.
	 */
	private int mListTopSelectionIndex = 0;

	/**
	 * Resets the static list that the picker fills and HandleGallerySend reads, so an earlier
	 * selection is not sent again.
	 */
	private void startGallery() {
		PhotoSelectedThumbnailActivity.selectedImages = new ArrayList<String>();
		Intent intent = new Intent(this, PhotoSelectedThumbnailActivity.class);
		startActivityForResult(intent, REQ_FROM_GALLERY);
	}

	/**
	 * Only checks that an external cache dir exists, but writes to <external
	 * storage>/<uid>/<millis>.jpg. The empty file is created up front and passed as EXTRA_OUTPUT,
	 * and mPhotoPath is kept for HandleCameraSend. On an IOException the camera is not started.
	 */
	private void startCamera() {
		if (null == this.getExternalCacheDir()) {
			Toast.makeText(this, "外部存储不存在", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			mPhotoPath = Environment.getExternalStorageDirectory() + "/"
					+ Const.getUid(context) + "/" + new Date().getTime()
					+ ".jpg";

			try {
				File mPhotoFile = new File(mPhotoPath);
				if (!mPhotoFile.getParentFile().exists()) {
					mPhotoFile.getParentFile().mkdirs();
				}
				if (!mPhotoFile.exists()) {
					mPhotoFile.createNewFile();
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mPhotoFile));
				startActivityForResult(intent, REQ_FROM_CAMERA);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Press starts recording and release stops it and sends; returning false leaves the button's
	 * own touch handling in place.
	 */
	View.OnTouchListener mToSpeakListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				recordSound();
				break;
			case MotionEvent.ACTION_UP:
				sendSoundFile();
				break;
			}
			return false;
		}
	};

	/**
	 * Stops any playing voice message first, shows the recording overlay and its frame animation,
	 * then records to a new random .amr file name.
	 */
	private void recordSound() {

		if (mAudioRecordPlayerUtil.isPlaying()) {
			mAudioRecordPlayerUtil.stopPlaying();

			AudioPlayingAnimation.stop();
		}

		mViewRecordingContainer.setVisibility(View.VISIBLE);

		AnimationDrawable animation = (AnimationDrawable) mImageViewRecordingIndicator
				.getBackground();
		animation.start();

		mAudioRecordPlayerUtil.setFileName(UUID.randomUUID().toString() + ".amr");
		mAudioRecordPlayerUtil.startRecording();

	}

	/**
	 * Sends only recordings longer than 300 ms. Seconds are ms/1000 rounded down, raised to at
	 * least 1: 850 ms gives 1 and 2600 ms gives 2. A length of -1 shows a failure toast, and 0 to
	 * 300 ms is dropped silently. The item is added to the list only after the upload reports
	 * TYPE_SENDAUDIO.
	 */
	private void sendSoundFile() {
		mViewRecordingContainer.setVisibility(View.GONE);
		mAudioRecordPlayerUtil.stopRecording();
		String filePath = mAudioRecordPlayerUtil.getOutputFileName();
		File f = new File(filePath);

		if (f.exists()) {
			AttachDetail detail = getDetail(filePath);
			// 时间超过0.3秒
			if (mAudioRecordPlayerUtil.getRecordMilliseconds() > 300) {
				int time = mAudioRecordPlayerUtil.getRecordMilliseconds() / 1000;
				if (time <= 0) {
					time = 1;
				}
				MessageItem item = setupSendItem();
				item.setFileName(filePath);
				item.setTimeText(getMessageText(time));
				item.setType("Audio");
				UploadFileTask task = new UploadFileTask(context, detail, f,
						mUIHandler, item);
				task.execute();

			} else if (mAudioRecordPlayerUtil.getRecordMilliseconds() == -1) {
				Toast.makeText(this, "糖医工作站录音失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "糖医工作站录音失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Plain decimal seconds; the TYPE_SENDAUDIO branch turns it back into a number with
	 * Integer.parseInt.
	 */
	public static String getMessageText(int time) {
		StringBuilder message = new StringBuilder();
		message.append(time);
		return message.toString();
	}

	private ResendDialogView resendDialogView;

	/**
	 * Converts emoji spans in the input to message text and sends it as pending. The same item
	 * object is added to the list and to the timer, so an acknowledgement seen by updateSendState
	 * is visible to the timer. Empty input only shows a toast.
	 */
	private void sendTextMsg() {
		String message = ParseEmojiMsgUtil.convertToMsg(mEtInput.getText(),
				this);
		if (!message.isEmpty()) {
			MessageItem item = new MessageItem();
			item.setCmd(0);
			item.setContent(message);
			item.setType("Text");
			item.setSent(2);
			item.setClientMsgId(new Date().getTime());
			item.setCreateDate(new Date().getTime());
			item.setFromLoginName(mUid);
			item.setToLoginName(mTo);
			item.setNickName(toNickNme);

			manager.sendMessageItem(item);
			// 更新发送任務

			if (!mTo.equals("1000855")) {
				// The reward call is made for every peer except 1000855; its result arrives in
				// processResult.
				TaskRewardUtil.getReward(11, this, context);
			}
			new TimeCount(15 * 1000, 1000, item).start();
			mListData.add(item);
			mChatListAdapter.setData(mListData);
			mChatListAdapter.notifyDataSetChanged();
			mEtInput.setText("");
		} else {
			Toast.makeText(context, "消息不能为空，请输入", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Linear scan of the loaded list for a matching clientMsgId; onMessage uses it to drop
	 * duplicates.
	 */
	private boolean selectMsg(MessageItem item) {
		boolean isContains = false;
		for (Iterator<MessageItem> iterator = mListData.iterator(); iterator
				.hasNext();) {
			MessageItem it = iterator.next();
			if (it.getClientMsgId() == item.getClientMsgId()) {
				isContains = true;
				break;
			}
		}
		return isContains;

	}

	Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleMsgType.TYPE_SENDIMAGE:

				MessageItem imageItem = (MessageItem) msg.obj;
				// Before this message arrives, the content holds the upload reply. It is replaced
				// with the attachment form before the image is sent. After a failed upload it
				// still holds the path, and the row is marked failed.
				AttachDetail detail = JsonUtil.convertJsonToCommonObj(
						imageItem.getContent(), AttachDetail.class);
				if (detail == null) {
					updateSendDefeat(imageItem);
					break;
				}
				Log.i("msg",
						"onMessage -----TYPE_SENDIMAGE--"
								+ imageItem.getFileName());

				AttachItem attach = new AttachItem();
				attach.setFileSize(detail.getFileSize());
				attach.setFileUrl(detail.getFileUrl());
				attach.setThumbnail(detail.getThumbnail());

				imageItem.setContent(attach.toString());
				// The image row was already added by HandleCameraSend or HandleGallerySend, so it
				// is only sent here.
				manager.sendImage(imageItem);

				break;
			case HandleMsgType.TYPE_SENDAUDIO:
				MessageItem audioItem = (MessageItem) msg.obj;
				AttachDetail audioDetail = null;
				try {
					audioDetail = JsonUtil.convertJsonToCommonObj(
							audioItem.getContent(), AttachDetail.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (audioDetail == null) {
					// When the upload reply cannot be parsed, the voice message is neither sent
					// nor added to the list.
					Toast.makeText(context, "语音发送失败", Toast.LENGTH_SHORT).show();
					break;
				}

				AudioItem audio = new AudioItem();
				// An upload reply that cannot be parsed has already stopped the send above.
				if (audioDetail != null) {
					audio.setFileUrl(audioDetail.getFileUrl());
				}

				// timeText holds the seconds string set in sendSoundFile.
				audio.setAudioLength(Integer.parseInt(audioItem.getTimeText()));

				audioItem.setContent(audio.toString());
				audioItem.setActionSend(1);
				manager.sendAudio(audioItem);
				mListData.add(audioItem);
				mChatListAdapter.setData(mListData);
				mChatListAdapter.notifyDataSetChanged();
				break;

			// A download for a received image finished; its row is marked complete.
			case HandleMsgType.TYPE_REVIMAGE:
				MessageItem msgItem = (MessageItem) msg.obj;
				updateRevState(msgItem);
				mChatListAdapter.setData(mListData);
				mChatListAdapter.notifyDataSetChanged();
				break;
			case HandleMsgType.TYPE_REVAUDIO:
				MessageItem revAudioItem = (MessageItem) msg.obj;
				updateRevState(revAudioItem);
				mChatListAdapter.setData(mListData);
				mChatListAdapter.notifyDataSetChanged();
				break;
			// Posted by the adapter for a failed row; opens the confirmation dialog rather than
			// resending at once.
			case HandleMsgType.TYPE_RESEND_TEXT:
				MessageItem item = (MessageItem) msg.obj;
				resendMsg(item);
				break;

			}
		};
	};

	/**
	 * Items typed "Rev" acknowledge messages this user sent and mark them delivered. Items from
	 * mTo are appended unless already present, and the peer profile may be refreshed. A
	 * notification is shown for every item in the batch, and the list is redrawn once at the end.
	 */
	@Override
	public void onMessage(List<MessageItem> items, int flag) {

		manager.readMessageByUid(mTo);

		for (MessageItem item : items) {
			if ("Rev".equals(item.getType())) {
				updateSendState(item);
			}
			if (mTo.equals(item.getFromLoginName())) {
				// A message already in the list, matched by clientMsgId, is skipped. Later items in
				// the batch are still handled.
				if (selectMsg(item)) {
					continue;
				}
				if ("Text".equals(item.getType())) {
					handleRevTextMsg(item);
				} else if ("Image".equals(item.getType())) {
					Log.i("msg", "IMAGE  OnMessage:" + item.toString());
					handleRevImageMsg(item);
				} else if ("Audio".equals(item.getType())) {
					Log.i("msg", "AUDIO  OnMessage:" + item.toString());
					handleRevAudioMsg(item);
				}
				long modified = item.getModified();
				GetUserPOJO pojo = new GetUserPOJO();
				pojo.setUserName(item.getFromLoginName());
				boolean exist = dbService.isExist(pojo);
				// With a cached profile and a non-zero modified time, the profile is fetched only
				// if the server value is newer (500 against 400 fetches, 500 against 600 does
				// not). An uncached peer or a modified time of 0 always fetches.
				if (exist && modified != 0) {
					GetUserPOJO userPOJO = dbService.findUserByUid(mTo);
					long modifiedDB = userPOJO.getModified();
					if (modified > modifiedDB) {
						GetUserAPI.getInstance(ChatActivity.this)
								.getUser(getUserResponse, mTo);
					}
				} else {
					GetUserAPI.getInstance(ChatActivity.this).getUser(
							getUserResponse, mTo);
				}
			}
			Const.showMessageNotify(this, "新消息", item.getNickName() + ":"
					+ item.getContent(), 201561);

		}

		mChatListAdapter.setData(mListData);
		mChatListAdapter.notifyDataSetChanged();

	}

	@Override
	public void onStatusChanged(int status, String msg) {

	}

	@Override
	public void onSession(List<SessionItem> sessions) {

	}

	/**
	 * Only playback completion is acted on, by stopping the shared playing animation.
	 */
	private AudioRecordPlayUtil.OnInfoListener mOnAudioInfoListener = new AudioRecordPlayUtil.OnInfoListener() {

		@Override
		public void onVolume(int volume) {

		}

		@Override
		public void onMaxFileSize() {

		}

		@Override
		public void onMaxDuration() {

		}

		@Override
		public void onPlayCompletion() {
			AudioPlayingAnimation.stop();
		}

	};

	/**
	 * Marked 2 while the attachment downloads; the TYPE_REVAUDIO handler later sets the row to 1.
	 */
	private void handleRevAudioMsg(MessageItem item) {
		item.setSent(2);
		mListData.add(item);
		MutiTaskUpLoad.getInstance().sendMsgToDownload(item, context,
				mUIHandler);
	}

	private void handleRevImageMsg(MessageItem item) {
		item.setSent(2);
		mListData.add(item);
		MutiTaskUpLoad.getInstance().sendMsgToDownload(item, context,
				mUIHandler);
	}

	private void handleRevTextMsg(MessageItem item) {
		mListData.add(item);
	}

	/**
	 * Searches from the end, where recent sends sit. The first row with the same clientMsgId is
	 * marked delivered (sent 1, cmd 0) and persisted.
	 */
	private void updateSendState(MessageItem item) {
		for (int i = mListData.size() - 1; i >= 0; i--) {
			MessageItem messageItem = mListData.get(i);
			if (item.getClientMsgId() == messageItem.getClientMsgId()) {
				Log.i("msg", "onMessage item:" + item.getFileName());
				messageItem.setSent(1);
				messageItem.setCmd(0);
				manager.updateMsgState(messageItem);
				break;
			}
		}
	}

	/**
	 * Persists the given item as failed (sent 0) and flags the matching list row too, which may be
	 * a different object. Called by TimeCount and by a failed image upload.
	 */
	private void updateSendDefeat(MessageItem item) {
		item.setSent(0);
		item.setCmd(0);
		manager.updateMsgState(item);
		for (int i = mListData.size() - 1; i >= 0; i--) {
			MessageItem messageItem = mListData.get(i);
			if (item.getClientMsgId() == messageItem.getClientMsgId()) {
				Log.i("msg", "onMessage item:" + item.getFileName());
				messageItem.setSent(0);
				break;
			}
		}
		mChatListAdapter.setData(mListData);
		mChatListAdapter.notifyDataSetChanged();

	}

	/**
	 * Marks the matching received row complete (sent 1, cmd 1) after its attachment download.
	 */
	private void updateRevState(MessageItem item) {
		for (int i = mListData.size() - 1; i >= 0; i--) {

			MessageItem messageItem = mListData.get(i);

			if (item.getClientMsgId() == messageItem.getClientMsgId()) {
				messageItem.setSent(1);
				messageItem.setCmd(1);
				manager.updateMsgState(item);
				break;
			}

		}
	}

	/**
	 * Stops playback and recording and unregisters from IMManager, so no callbacks reach the
	 * finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mAudioRecordPlayerUtil) {

			mAudioRecordPlayerUtil.stopPlaying();
			mAudioRecordPlayerUtil.stopRecording();
			AudioPlayingAnimation.stop();
		}
		manager.removeOnIMMessageListener(this);
	}

	/**
	 * Enter sends on key down and consumes only that event; key up returns false.
	 */
	private View.OnKeyListener mOnEnter = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isHandle = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					sendTextMsg();
					isHandle = true;
				}
			}

			return isHandle;
		}
	};

	/**
	 * Hides the keyboard, then proceeds only for RESULT_OK or the picker's RESULT_SELECTED. Any
	 * other result clears the shared selection and returns.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		displayInputMethod(false);
		switch (resultCode) {
		case Activity.RESULT_OK:
		case PhotoSelectedThumbnailActivity.RESULT_SELECTED:
			break;
		default:
			PhotoSelectedThumbnailActivity.selectedImages = new ArrayList<String>();
			return;

		}

		switch (requestCode) {
		case REQ_FROM_CAMERA:// 来自拍照的图片。
			HandleCameraSend();
			break;
		case REQ_FROM_GALLERY:// 来自相册的图片。
			HandleGallerySend();
			break;
		}
	}

	/**
	 * Content and file name both hold the local path until the upload reply replaces the content.
	 * The row appears at once as pending.
	 */
	private void HandleCameraSend() {
		MessageItem item = setupSendItem();
		item.setContent(mPhotoPath);
		item.setFileName(mPhotoPath);
		MutiTaskUpLoad.getInstance().sendMsg(getDetail(mPhotoPath), mPhotoPath,
				context, mUIHandler, item);
		mListData.add(item);
		mChatListAdapter.setData(mListData);
		mChatListAdapter.notifyDataSetChanged();

	}

	/**
	 * Sends each selected image as its own item; three images picked at time T get clientMsgIds T,
	 * T+1 and T+2. The list is redrawn after each one.
	 */
	private void HandleGallerySend() {
		List<String> mSelectedImage = PhotoSelectedThumbnailActivity.selectedImages;
		for (int i = 0; i < mSelectedImage.size(); i++) {
			String filePath = mSelectedImage.get(i);

			MessageItem item = setupSendItem();
			// Offsetting by the index keeps clientMsgIds distinct within one batch.
			item.setClientMsgId(item.getClientMsgId() + i);
			item.setContent(filePath);
			item.setFileName(filePath);
			MutiTaskUpLoad.getInstance().sendMsg(getDetail(filePath), filePath,
					context, mUIHandler, item);
			mListData.add(item);
			mChatListAdapter.setData(mListData);
			mChatListAdapter.notifyDataSetChanged();

		}

	}

	/**
	 * Builds the upload descriptor for a local file: its name, status 1, offset 0, and the token
	 * and uid read in initDatas.
	 */
	private AttachDetail getDetail(String path) {
		File f = new File(path);

		AttachDetail detail = new AttachDetail();
		detail.setFileName(f.getName());
		detail.setFileStatus(1);
		detail.setSrcOffset(0);
		detail.setUserToken(mToken);
		detail.setUserName(mUid);
		detail.setAppName("91jkys");

		return detail;
	}

	/**
	 * Base outgoing item: type "Image", pending (2), time-based clientMsgId, from mUid to mTo. The
	 * voice path overrides the type to "Audio".
	 */
	private MessageItem setupSendItem() {
		MessageItem item = new MessageItem();
		item.setCmd(0);
		item.setType("Image");
		item.setSent(2);
		item.setClientMsgId(new Date().getTime());
		item.setCreateDate(new Date().getTime());
		item.setFromLoginName(mUid);
		item.setToLoginName(mTo);
		return item;
	}

	/**
	 * Stores the item for the tv_ok click and shows the confirmation dialog centred on the send
	 * button.
	 */
	private void resendMsg(MessageItem item) {

		mResendItem = item;
		resendDialogView.showAtLocation(mBtnSend, Gravity.CENTER, 0, 0);

	}

	/**
	 * One-shot 15-second timer per outgoing item; ticks are ignored. On finish the item is marked
	 * failed only if it is still pending (2).
	 */
	class TimeCount extends CountDownTimer {

		private MessageItem item;

		public TimeCount(long millisInFuture, long countDownInterval,
				MessageItem item) {
			super(millisInFuture, countDownInterval);
			this.item = item;
		}

		@Override
		public void onFinish() {
			if (item.getSent() == 2) {
				updateSendDefeat(item);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Loads a larger window for older history: the first pull uses start 20 and count 40. An empty
	 * result hides the header. Otherwise the rows are prepended and the view lands 3 rows above
	 * the old top (20 loaded gives selection 17; 2 loaded gives 2). The header is hidden once
	 * count exceeds the adapter's row count, for example 40 against 35.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		count += STEP;
		start += STEP;
		List<MessageItem> list = manager.getMessagesByIndexForDesc(mUid, mTo,
				start, count);
		if (list.size() == 0) {
			mListView.hideHeaderView();
		} else {
			mListData.addAll(0, list);
			mListTopSelectionIndex = list.size();
			mChatListAdapter.setData(mListData);
			mChatListAdapter.notifyDataSetChanged();

			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
					// 保证刷新完成后，列表会有超过3条信息的向上滚动距离
					mListView.getRefreshableView()
							.setSelection(mListTopSelectionIndex < 3 ? mListTopSelectionIndex
									: (mListTopSelectionIndex - 3));
					if (count > mChatListAdapter.getCount()) {
						mListView.hideHeaderView();
					}
				}
			}, 0);
		}
	}

	/**
	 * Satisfies the listener interface; no binder is supplied.
	 */
	@Override
	public IBinder asBinder() {
		return null;
	}

	/**
	 * Only code 2000 shows the completion tip and records the time for task 11, the same task id
	 * passed to getReward in sendTextMsg.
	 */
	@Override
	public void processResult(BaseResult result) {
		if (result.getCode() == 2000) {
			showTaskTip("回复病人消息任务完成");
			TaskRewardUtil.updateTime(11);
		}
	}

}
