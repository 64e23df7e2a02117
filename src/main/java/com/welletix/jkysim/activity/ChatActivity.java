/*
 * Runs one chat conversation. It reads a ChatGroup from the launching Intent and fills a
 * ChatListAdapter, first from the local store through IMManager and otherwise from the history
 * API. It sends text, emoji, voice, image, template, drug-guide and prescription messages through
 * the IMManager singleton. Image and voice files are uploaded first, and UploadSubscriber hands
 * each result to fileSendSuccess or failedProcess. Incoming messages come through onMessage and
 * are merged by server or client message id; while the app is in the background they wait in
 * mUnHandledListData until onResume. A countdown timer watches the fileSending and msgSending maps
 * and marks messages failed once they have waited too long, with disk and network work on RxJava
 * io threads and UI updates on the main thread.
 */
package com.welletix.jkysim.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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

import com.welletix.api.gw.FileService;
import com.welletix.api.gw.GwRetrofitConfig;
import com.welletix.api.gw.model.resp.HealthRecipePojo;
import com.welletix.imappend.activity.HealthRecipeActivity;
import com.welletix.imappend.activity.TemplateActivity;
import com.welletix.im.model.DoctorOrderModel;
import com.welletix.im.model.event.DrugGuideEvent;
import com.welletix.im.model.DrugModel;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.Const;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.MIUIUtil;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.Utils;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.baseclass.BaseTopActivity;
import com.welletix.jkysim.BaseActivity;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.IMManager;
import com.welletix.jkysim.R;
import com.welletix.jkysim.adapter.ChatListAdapter;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysim.aidl.ChatMessage;
import com.welletix.jkysim.anim.AudioPlayingAnimation;
import com.welletix.jkysim.anim.MAnimController;
import com.welletix.jkysim.cache.MImageCache;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.db.UserDBService;
import com.welletix.jkysim.listener.OnIMMessageListener;
import com.welletix.jkysim.listener.PauseOnScrollListener;
import com.welletix.jkysim.model.AttachReqData;
import com.welletix.jkysim.model.AttachRespData;
import com.welletix.jkysim.model.IMEvent;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysim.network.IMService;
import com.welletix.jkysim.service.PushService;
import com.welletix.jkysim.service.ServiceManager;
import com.welletix.jkysim.util.AndroidBug5497Workaround;
import com.welletix.jkysim.util.AudioRecordPlayUtil;
import com.welletix.jkysim.util.BaseUtil;
import com.welletix.jkysim.util.MessageNotifyManager;
import com.welletix.jkysim.widget.ResendDialogView;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysnetwork.proxy.GwAppProxy;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkysopenframework.LoginBaseUtil;
import com.welletix.jkyswidget.activity.PhotoSelectedThumbnailActivity;
import com.welletix.jkyswidget.emoji.ParseEmojiMsgUtil;
import com.welletix.jkyswidget.emoji.SelectFaceHelper;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is the click listener for every view whose tag is an Integer, the layout-change
 * listener on the root view, and the IMManager message listener. onCreate must call initViews
 * before initDatas, because initDatas changes the visibility of views that initViews looks up.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener, OnIMMessageListener
{

	public static final String SERVICE_USER_ID = "1000855";

	/**
	 * Request code whose result carries a ChatMessage under the "item" extra. Unlike the gallery
	 * code it is public, and onActivityResult handles it by replacing the matching adapter row
	 * with setItem.
	 */
	public static final int REQ_FROM_IMG_PREVIEW = 1003;
	/**
	 * Used by startPhotoSelectedThumbnailActivity and matched in onActivityResult, which accepts
	 * only result code 257 together with a non-null Intent.
	 */
	private static final int REQ_FROM_GALLERY = 1001;
	/**
	 * View tags that onClick switches on, each set on one view in initViews. Tags 11 to 14 go on
	 * the more-panel rows, but those rows have their own anonymous click listeners, so onClick
	 * never receives them.
	 */
	private static final int TAG_CHAT_TEXT_SEND = 1;
	private static final int TAG_IMG_BACK = 2;
	private static final int TAG_TV_CALL = 3;
	private static final int TAG_BTN_CHAT_MICROPHONE = 4;
	private static final int TAG_IV_CHAT_EMOJI = 5;
	private static final int TAG_IV_CHAT_MORE = 6;
	private static final int TAG_CHAT_PHOTO = 7;
	private static final int TAG_CHAT_CAMERA = 8;
	private static final int TAG_TXT_BACK = 9;
	private static final int TAG_CHAT_GUIDE = 11;
	private static final int TAG_CHAT_HEALTH_RECIPE = 12;
	private static final int TAG_CHAT_PRESCRIED_DRUG = 13;
	private static final int TAG_CHAT_DRUG_GUIDE = 14;
	public String pageActioin;
	/**
	 * Checked together with MIUIUtil.isMIUIV6() in onCreate to decide whether
	 * AndroidBug5497Workaround is attached. It starts true and nothing in this class changes it.
	 */
	protected boolean isMIUI = true;
	private Context context;
	private Map<String, String> mInfo = new HashMap<String, String>();
	private EditText mEtInput;
	private Button mBtnSend;
	private TextView mBtnInputVoice;
	private ImageView mIvBack, mBtnMicrophone, mIvPhoto, mIvCamera, mIvEmoji, mIvMore, mImageViewRecordingIndicator;
	private TextView mTvBack, mTvTitle;
	private SwipeRefreshLayout xRefreshView;
	private ListView mListView;
	private ChatListAdapter mChatListAdapter;
	private RelativeLayout mRelInputContainer;
	private LinearLayout mLlMoreContainer;
	private LinearLayout mLlMoreContainerOne;
	private LinearLayout chatMoreGuideLL; //添加模板
	private LinearLayout chatMoreHealthRecipeLL; //健康处方
	private LinearLayout chatMoreDrugGuideLL;
	private LinearLayout chatMorePrescriedDrugLL;
	private TextView rightTv;
	private LinearLayout chatTopRightLL;
	private RelativeLayout activityRootView;
	private View mViewRecordingContainer;
	private InputMethodManager inputMethodManager;
	/**
	 * The message chosen through resendMsg(ChatMessage) when the resend dialog opens. resend,
	 * resendFile and resendMsg() read it later, so it has to be set before the dialog's retry
	 * action is clicked.
	 */
	private ChatMessage mResendItem;
	private String nickName;
	/**
	 * Holds messages that onMessage receives while BaseCommonUtil.isAppOnForeground is false. It
	 * is saved in onSaveInstanceState, restored in onRestoreInstanceState, and drained and cleared
	 * by onResume.
	 */
	private List<ChatMessage> mUnHandledListData = new ArrayList<>();
	/**
	 * Text shows the EditText and Voice shows the hold-to-talk view. switchToInputState toggles
	 * it, and onClick forces it back to Text when the emoji button is pressed.
	 */
	private InputState mInputState = InputState.Text;
	/**
	 * More means the more panel is hidden and the next click opens it. Input means the panel is
	 * open and the next click closes it.
	 */
	private MoreState mMoreState = MoreState.More;
	private IMManager manager;
	private View addFaceToolView;

	/**
	 * Maps a uid to a query flag for toUserProcess. true means the user's info is wanted or has
	 * been requested; false is written by the handler's 256 case once the info arrives, so the uid
	 * is not queried again. A ConcurrentHashMap is used because toUserProcess runs on io threads
	 * while the handler writes on the main thread.
	 */
	private Map<Long, Boolean> map = new ConcurrentHashMap<Long, Boolean>();

	private Animation mAnimZoomIn;
	private Animation mAnimZoomOut;
	/**
	 * Each controller wraps one loaded animation. mOnTextChanged uses them to zoom the send button
	 * in and the more button out as the input changes between empty and non-empty.
	 */
	private MAnimController mAnimControllerZoomIn;
	private MAnimController mAnimControllerZoomOut;

	private SelectFaceHelper mFaceHelper;
	/**
	 * Whether the emoji panel is open. sendEmoji toggles it, onClick resets it when leaving voice
	 * mode, and it survives activity recreation through the saved state.
	 */
	private boolean isVisbilityFace = false;

	/**
	 * Both are set in onCreate. keyHeight, a third of the display height, is the minimum upward
	 * shift of the root view's bottom that onLayoutChange treats as the keyboard opening; a
	 * 1920-pixel display gives 640.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;

	private ChatGroup chatGroup;
	/**
	 * Makes sure the reward callback in onDoctorReplyReward fires at most once for this screen. It
	 * is saved and restored with the instance state so that recreation does not reward again.
	 */
	private boolean isReply;
	private boolean isServiceSession;
	private String serviceName;
	private String welcome;

	/**
	 * Read from the "isNeedNotifyCaller" extra in intentHandler. When true, onDoctorReplyReward
	 * posts an IMEvent after every message this screen sends.
	 */
	private boolean isNeedNotifyCaller; //是否需要通知调用者消息数据已改变

	/**
	 * Created in initChatListAdapter and given to the adapter too, so one object does both
	 * recording and playback. That is why startRecord stops any playback first.
	 */
	private AudioRecordPlayUtil mAudioRecordPlayerUtil;

	//更多选项
	private void switchToMoreState()
	{
		// When opening, the second row is shown only when IMGlobal.TYPE is DOCTOR, and the emoji
		// panel and the keyboard are closed so that only one bottom panel is visible. Closing
		// hides both rows and leaves the emoji panel as it is.
		switch (mMoreState) {
			case More:
				mMoreState = MoreState.Input;
				mLlMoreContainer.setVisibility(View.VISIBLE);
				if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
					mLlMoreContainerOne.setVisibility(View.VISIBLE);
				}
				addFaceToolView.setVisibility(View.GONE);

				displayInputMethod(false);
				break;
			case Input:
				mMoreState = MoreState.More;
				mLlMoreContainer.setVisibility(View.GONE);
				mLlMoreContainerOne.setVisibility(View.GONE);
				break;
		}
	}

	private void switchToInputState()
	{
		// Both more rows and the emoji panel are hidden before the switch. Going to Voice swaps
		// the icon to a keyboard, replaces the EditText with the hold-to-talk view and closes the
		// keyboard; going back to Text reverses each step and opens the keyboard. The blood
		// glucose meter type uses its own icon selectors.
		mLlMoreContainer.setVisibility(View.GONE);
		mLlMoreContainerOne.setVisibility(View.GONE);
		addFaceToolView.setVisibility(View.GONE);
		switch (mInputState) {
			case Text:
				mInputState = InputState.Voice;
				if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
					mBtnMicrophone.setImageResource(R.drawable.btn_chat_keyboard_selector_bgm);
				} else {
					mBtnMicrophone.setImageResource(R.drawable.btn_chat_keyboard);
				}
				mEtInput.setVisibility(View.GONE);
				mBtnInputVoice.setVisibility(View.VISIBLE);

				displayInputMethod(false);
				break;
			case Voice:
				mInputState = InputState.Text;
				if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
					mBtnMicrophone.setImageResource(R.drawable.btn_chat_microphone_selector_bgm);
				} else {
					mBtnMicrophone.setImageResource(R.drawable.btn_chat_microphone);
				}
				mEtInput.setVisibility(View.VISIBLE);
				mBtnInputVoice.setVisibility(View.GONE);

				displayInputMethod(true);
				break;
		}
	}

	/**
	 * Relies on inputMethodManager, which is set at the start of initDatas, so it must not be
	 * called before that. Hiding uses the EditText's window token, and showing targets the
	 * EditText.
	 */
	private void displayInputMethod(boolean isOpen)
	{
		if (isOpen) {
			inputMethodManager.showSoftInput(mEtInput, 0);
		} else {
			inputMethodManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
		}
	}

	private void startGallery()
	{
		// Both more rows are hidden first. With storage permission the picker opens at once.
		// Otherwise a permission-result proxy is installed, and it opens the picker only when the
		// first permission in the result is write storage and that permission was granted.
		mLlMoreContainerOne.setVisibility(View.GONE);
		mLlMoreContainer.setVisibility(View.GONE);
		if (checkWriteStoragePermission()) {
			startPhotoSelectedThumbnailActivity();
		} else {
			setRequestPermissionsResultProxy(new BaseTopActivity.RequestPermissionsResultProxy()
            {
                @Override
                public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
					if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							startPhotoSelectedThumbnailActivity();
						}
					}
                    return false;
                }
            });
		}
	}

	private void startPhotoSelectedThumbnailActivity()
	{
		// Asks for at most one image with no take-photo tile. The result comes back through
		// onActivityResult under REQ_FROM_GALLERY.
		Intent intent = new Intent(this, PhotoSelectedThumbnailActivity.class);
		intent.putExtra("maxImageSelectCount", 1);
		intent.putExtra("isShowTakePhoto", false);
		startActivityForResult(intent, ChatActivity.REQ_FROM_GALLERY);
	}

	private void startCamera() {
		mLlMoreContainerOne.setVisibility(View.GONE);
		mLlMoreContainer.setVisibility(View.GONE);
		// 258 is the request code that onActivityResult later matches, where HandleCameraSend
		// reads mPhotoPath. The path is also saved in onSaveInstanceState, so it survives the
		// activity being recreated while the camera runs.
		mPhotoPath = ImageUtil.takePhotoCheckSelfPermission(this, 258);
	}

	//录音
	private void recordSound()
	{
		// Called on ACTION_DOWN of the hold-to-talk view. With audio permission, recording starts
		// at once; otherwise only a permission-result proxy is installed and no recording starts
		// during this press.
		if (checkAudioPermission()) {
			startRecord();
		} else {
			setRequestPermissionsResultProxy(new BaseTopActivity.RequestPermissionsResultProxy()
            {
                @Override
                public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						}
                    }
                    return false;
                }
            });
		}
	}

	private void startRecord()
	{
		//如果播放中，先停止播放
		if (mAudioRecordPlayerUtil.isPlaying()) {
			mAudioRecordPlayerUtil.stopPlaying();
			AudioPlayingAnimation.stop();
		}
		mAudioRecordPlayerUtil.setFileName(UUID.randomUUID().toString() + ".amr");
		//权限检测
		int result = mAudioRecordPlayerUtil.startRecording();
		// A positive result means recording did not start. On API 23 and up, 1 names the
		// microphone and 2 names storage in the jump-to-settings dialog; on older versions nothing
		// is shown. Zero or less means recording is running, so the indicator appears.
		if (result > 0) {
			if (Build.VERSION.SDK_INT >= 23) {
				if (result == 1) {
					showSpecialPermissionsJumpDialog("麦克风");
				} else if (result == 2) {
					showSpecialPermissionsJumpDialog("存储");
				}
			}
		} else {
			//录音成功
			showRecordingImage();
		}
	}

	/**
	 * Volume and file-size callbacks do nothing. Hitting the maximum duration sends the recording
	 * straight away, and the end of playback resets the playing state.
	 */
	private AudioRecordPlayUtil.OnInfoListener mOnAudioInfoListener = new AudioRecordPlayUtil.OnInfoListener()
	{

		@Override
		public void onVolume(int volume)
		{

		}

		@Override
		public void onMaxFileSize()
		{

		}

		@Override
		public void onMaxDuration()
		{
			//直接发送录音
			sendSoundFile();
		}

		@Override
		public void onPlayCompletion()
		{
			// -1 tells the adapter that no row is playing, so no row draws as active after
			// playback ends.
			mChatListAdapter.clientMsgIdByPlaying = -1;
			mAudioRecordPlayerUtil.stopPlaying();
			// AudioPlayingAnimation touches views and must run on the main looper. The completion
			// callback may arrive on another thread, so in that case the stop is posted through
			// ThreadPoolTools.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				AudioPlayingAnimation.stop();
			} else {
				ThreadPoolTools.getInstance().postMainTask(new Runnable()
				{
					public void run()
					{
						AudioPlayingAnimation.stop();
					}
				});
			}
		}
	};

	private void showRecordingImage() {
		try{
			mViewRecordingContainer.setVisibility(View.VISIBLE);
			// The indicator's background has to be an AnimationDrawable. A cast failure or any
			// other exception is caught and printed, so recording goes on without the animation.
			AnimationDrawable drawable = (AnimationDrawable) mImageViewRecordingIndicator.getBackground();
			drawable.start();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void sendSoundFile()
	{
		// The indicator is hidden and recording is stopped before the network check, so going
		// offline still ends the recording; it only skips the send.
		mViewRecordingContainer.setVisibility(View.GONE);
		mAudioRecordPlayerUtil.stopRecording();
		if (!NetworkUtil.isNetworkAvailable()) {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			Observable.create(new Observable.OnSubscribe<ChatMessage>() {
                @Override
                public void call(Subscriber<? super ChatMessage> subscriber) {
					String filePath = mAudioRecordPlayerUtil.getOutputFileName();
					File f = new File(filePath);
					// On an io thread. A missing file is an error. A recording over 300 ms becomes
					// an Audio message with its length in whole seconds, at least 1: 2750 ms gives
					// 2, and 800 ms gives 0, which is raised to 1. Shorter recordings are dropped
					// without a message unless the length reads -1, which is reported as an error.
					if (f.exists()) {
						getDetail(filePath);
						if (mAudioRecordPlayerUtil.getRecordMilliseconds() > 300) {

							int time = mAudioRecordPlayerUtil.getRecordMilliseconds() / 1000;

							if (time <= 0) {
								time = 1;
							}
							// createChatMessage needs chatGroup to be non-null here, because it
							// reads the group id.
							ChatMessage item = ChatMessage.createChatMessage("Audio", chatGroup.getGroupId());
							item.getBody().setLocalFileUrl(filePath);
							item.getBody().setAudioLength(time);

							// The upload starts before insertFileMsg stores the message. The
							// upload result comes back later through UploadSubscriber to
							// fileSendSuccess or failedProcess.
							uploadFile(item);
							manager.insertFileMsg(item);

							subscriber.onNext(item);
						} else {
							if (mAudioRecordPlayerUtil.getRecordMilliseconds() == -1) {
								subscriber.onError(new Exception("掌上糖医录音失败"));
							}
						}
					} else {
						subscriber.onError(new Exception("掌上糖医录音失败"));
					}
					subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ChatMessage>()
            {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
					Toast.makeText(ChatActivity.this, "掌上糖医录音失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(ChatMessage item) {
					// Entering the message in fileSending and starting the timer lets TimeCount
					// mark it failed if it is still uploading 60 seconds later. The message is
					// then added to the list and the list scrolls to the bottom.
					fileSending.put(item.getClientMsgId(), System.currentTimeMillis());
					startTimeCount();

					mChatListAdapter.add(item);
					mChatListAdapter.notifyDataSetChanged();
					if (mChatListAdapter.getCount() > 0) {
						mListView.setSelection(mChatListAdapter.getCount() - 1);
					}
                }
            });
		}
	}

	/**
	 * Returns the duration as its decimal digits, so 12 gives "12".
	 */
	public static String getMessageText(int time) {
		return "" + time;
	}

	private void sendEmoji()
	{
		// The helper is built on first use and bound to addFaceToolView. The panel then toggles on
		// isVisbilityFace.
		if (mFaceHelper == null) {
			mFaceHelper = new SelectFaceHelper(this, addFaceToolView);
			mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
		}

		if (isVisbilityFace) {
			// The later setVisibility calls override what setSendBtnVisible(false) showed. When
			// closing, the net result is that the send button and both more rows are hidden.
			isVisbilityFace = false;
			addFaceToolView.setVisibility(View.GONE);
			setSendBtnVisible(false);
			mBtnSend.setVisibility(View.GONE);
			mLlMoreContainer.setVisibility(View.GONE);
			mLlMoreContainerOne.setVisibility(View.GONE);
		} else {
			// Opening shows the panel, closes the keyboard and shows the send button, and hides
			// both more rows so that only the emoji panel is visible.
			isVisbilityFace = true;
			addFaceToolView.setVisibility(View.VISIBLE);
			displayInputMethod(false);
			setSendBtnVisible(true);
			mBtnSend.setVisibility(View.VISIBLE);
			mLlMoreContainer.setVisibility(View.GONE);
			mLlMoreContainerOne.setVisibility(View.GONE);
		}
	}

	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener()
	{
		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {
			// The chosen emoji is appended at the end of the text, not inserted at the cursor.
			if (spanEmojiStr != null) {
				mEtInput.append(spanEmojiStr);
			}
		}

		// Deletes a whole "[...]" emoji code when the text from the character before the cursor to
		// the end is exactly "]", which is only true when the cursor is at the end, and the text
		// holds a "[". Otherwise it deletes one character.
		@Override
		public void onFaceDeleted() {
			int selection = mEtInput.getSelectionStart();
			String text = mEtInput.getText().toString();
			// Nothing is deleted when the cursor is at position 0. For example, with "hi[smile]"
			// and the cursor at 9, substring(8) is "]", lastIndexOf("[") is 2, and delete(2, 9)
			// leaves "hi".
			if (selection > 0) {
				String text2 = text.substring(selection - 1);
				if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
					int start = text.lastIndexOf("[");
					int end = selection;
					mEtInput.getText().delete(start, end);
				} else {
					mEtInput.getText().delete(selection - 1, selection);
				}
			}
		}
	};

	private void setSendBtnVisible(boolean isText)
	{
		// true shows the send button and hides both more rows. false hides the send button and
		// shows the first row, plus the second row only when IMGlobal.TYPE is DOCTOR.
		if (isText) {
			mBtnSend.setVisibility(View.VISIBLE);
			mLlMoreContainer.setVisibility(View.GONE);
			mLlMoreContainerOne.setVisibility(View.GONE);
		} else {
			mBtnSend.setVisibility(View.GONE);
			mLlMoreContainer.setVisibility(View.VISIBLE);
			if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
				mLlMoreContainerOne.setVisibility(View.VISIBLE);
			}
		}
	}

	private void sendTextMsg()
	{
		// Checks the network first. ParseEmojiMsgUtil turns the emoji spans in the input back into
		// message text. An empty result shows a toast and leaves the input as it is. The input is
		// cleared only after a send, and clearing it fires afterTextChanged, which hides the send
		// button again.
		if (!NetworkUtil.isNetworkAvailable()) {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			JkysLog.d("exist", "sendTextMsg");
			String message = ParseEmojiMsgUtil.convertToMsg(mEtInput.getText());
			if (!message.isEmpty()) {
				sendTextMsg(message);
				mEtInput.setText("");
			} else {
				Toast.makeText(context, "消息不能为空，请输入", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void sendMsg(ChatMessage item)
	{
		// Shared by the drug-guide and prescription events. It hands the message to the manager
		// and records the send time in msgSending so that the timer can mark it failed after 10
		// seconds. It then appends and scrolls, closes the more panel, and runs the reward and
		// notify step.
		manager.sendChatMessage(item);
		msgSending.put(item.getClientMsgId(), System.currentTimeMillis());
		startTimeCount();

		mChatListAdapter.add(item);
		mChatListAdapter.notifyDataSetChanged();
		if (mChatListAdapter.getCount() > 0) {
			mListView.setSelection(mChatListAdapter.getCount() - 1);
		}

		mLlMoreContainerOne.setVisibility(View.GONE);
		mLlMoreContainer.setVisibility(View.GONE);
		onDoctorReplyReward();
	}

	private void sendTextMsg(String msg)
	{
		// Follows the same steps as sendMsg but leaves the more panel as it is. It serves both the
		// input field and TemplateListBeanEvent.
		ChatMessage item = ChatMessage.createChatMessage("Text", chatGroup.getGroupId());
		item.getBody().setText(msg);

		manager.sendChatMessage(item);
		msgSending.put(item.getClientMsgId(), System.currentTimeMillis());
		startTimeCount();

		mChatListAdapter.add(item);
		mChatListAdapter.notifyDataSetChanged();
		if (mChatListAdapter.getCount() > 0) {
			mListView.setSelection(mChatListAdapter.getCount() - 1);
		}
		onDoctorReplyReward();
	}

	private void sendTemplateMsg(HealthRecipePojo healthRecipePojo)
	{
		// Builds a Template message from the recipe's title, description, icon image and id. The
		// send, tracking and UI steps are the same as in sendMsg.
		ChatMessage item = ChatMessage.createChatMessage("Template", chatGroup.getGroupId());
		item.getBody().setTitle(healthRecipePojo.getTitle());
		item.getBody().setDesc(healthRecipePojo.getDesc());
		item.getBody().setImIconImg(healthRecipePojo.getImIconImg());
		item.getBody().setTemplateId(healthRecipePojo.getId());

		manager.sendChatMessage(item);
		msgSending.put(item.getClientMsgId(), System.currentTimeMillis());
		startTimeCount();

		mChatListAdapter.add(item);
		mChatListAdapter.notifyDataSetChanged();
		if (mChatListAdapter.getCount() > 0) {
			mListView.setSelection(mChatListAdapter.getCount() - 1);
		}

		mLlMoreContainerOne.setVisibility(View.GONE);
		mLlMoreContainer.setVisibility(View.GONE);
		onDoctorReplyReward();
	}

	private void onDoctorReplyReward()
	{
		// Runs after every send, including a file send once its upload succeeds.
		if (isNeedNotifyCaller) {
			EventBus.getDefault().post(new IMEvent());
		}

		//奖励，
		if (IMGlobal.TYPE == IMGlobal.DOCTOR && isReply == false) {
			isReply = true;
			if (!isServiceSession) {
				if (IMController.getInstance().getTaskRewardCallback() != null) {
					IMController.getInstance().getTaskRewardCallback().onReward(1);
				}
			}
		}
	}

	private boolean repeatMsg(ChatMessage item)
	{
		// A linear scan that compares client message ids only and returns true at the first match.
		boolean flag = false;
		for (ChatMessage messageItem : mChatListAdapter.getList()) {
			if (messageItem.getClientMsgId() == item.getClientMsgId()) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	private ChatMessage insertWelcome()
	{
		ChatMessage item = null;
		// Returns null when IMGlobal.TYPE is DOCTOR or when chatGroup is null. In a service
		// session the text is replaced by the "welcome" extra and the owner becomes the service
		// id; otherwise the owner is the group's doctor.
		if (IMGlobal.TYPE != IMGlobal.DOCTOR && chatGroup != null) {
			String message = "您好，感谢您选择我的服务，我会在方便的时间尽快回复您的问题。为了更好的为您服务，请您完善个人资料和健康档案，谢谢！";
			if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
				message = "您好，请直接留言，详细描述您遇到的问题。您也可发文字和语音。我会在8:00-20:00期间，收到您留言后2小时内回复您。";
			}
			item = ChatMessage.createChatMessage("Text", chatGroup.getGroupId());
			if (isServiceSession) {
				message = welcome;
				item.setOwnerId(chatGroup.getServiceId());
			} else {
				item.setOwnerId(chatGroup.getDoctorId());
				item.setOwnerName(chatGroup.getDoctorName());
			}
			item.getBody().setText(message);
			// State 1 is the state success sets. Because of it, initMsgState leaves this message
			// alone, the send timer never tracks it, and the message goes to
			// manager.insertHelloMsg.
			item.setSent(1);
			manager.insertHelloMsg(item);
		}
		return item;
	}

	public int dp2px(int dp)
	{
		// Passes the value to DeviceUtil, like dp2sp below. The blood glucose layout uses both.
		return DeviceUtil.dp2px(dp);
	}

	public int dp2sp(int dp)
	{
		return DeviceUtil.dp2sp(dp);
	}

	@Override
	protected void onDestroy()
	{
		// The timer is cancelled so that no tick runs after the screen is gone. Audio is stopped,
		// the IM listener and the EventBus registration from onCreate are removed, and
		// ServiceManager.curGroupId is reset to 0.
		super.onDestroy();
		MImageCache.getInstance(getApplicationContext()).clear();
		BaseCommonUtil.hideKeyBoard(this);
		cancelTimeCount();

		if (mAudioRecordPlayerUtil != null) {
			mAudioRecordPlayerUtil.stopPlaying();
			mAudioRecordPlayerUtil.stopRecording();
			AudioPlayingAnimation.stop();
		}
		if (manager != null) {
			manager.removeOnIMMessageListener(this);
		}
		EventBus.getDefault().unregister(this);
		ServiceManager.curGroupId = 0;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		// Zero bottoms are skipped, as on the first layout. When the bottom rises by more than
		// keyHeight, the keyboard is taken as open and the list jumps to its last row. With
		// keyHeight 640, a bottom going from 1800 to 1000 rises by 800, so the list scrolls.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			mListView.setSelection((mChatListAdapter.getCount() - 1));
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
		}
	}

	private void intentHandler()
	{
		isNeedNotifyCaller = getIntent().getBooleanExtra("isNeedNotifyCaller", false);
		// chatGroup may be null when the extra is missing. Only type 3 makes a service session,
		// and that changes the title, the welcome text, the owner lookups and which panel rows are
		// shown.
		chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
		//客服会话
		if (chatGroup != null && chatGroup.getType() == 3) {
			isServiceSession = true;
		} else {
			isServiceSession = false;
		}
		welcome = getIntent().getStringExtra("welcome");
		serviceName = getIntent().getStringExtra("serviceName");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// setContentView must come before initViews, and initViews before initDatas. keyHeight is
		// computed here before any layout change can be handled.
		super.onCreate(savedInstanceState);
		JkysLog.e("IMTAG_crash", "ChatActivity onCreate");
		setContentView(R.layout.activity_chat);
		if (isMIUI && MIUIUtil.isMIUIV6()) {
			AndroidBug5497Workaround.assistActivity(this);
		}
		context = this;
		setTitle("聊天");

		initViews();
		initDatas();

		//软键盘弹起的判定高度
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		EventBus.getDefault().register(this);
		//默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // ServiceManager.curGroupId holds this group while the screen exists and is reset to 0 in
        // onDestroy.
        if (chatGroup != null) {
            ServiceManager.curGroupId = chatGroup.getGroupId();
        }
		// initListData delivers its result on the main thread and only after onCreate returns, so
		// its hideLoadDialog cannot run before this show.
		showLoadDialog();
	}

	private void queryUsersInfo(List<Long> uids) {
		if (uids != null && uids.size() > 0) {
			// The list is walked backwards so that removing the user's own uid does not shift
			// entries that have not been checked yet. The caller's list is changed in place.
			for (int i = uids.size() - 1; i >= 0; --i ) {
				if (uids.get(i) == BaseCommonUtil.getUid()) {
					uids.remove(i);
				}
			}
			// mUIHandler receives the result; its 256 case reads msg.obj as a list of UserInfo.
			IMService.queryUsersInfo(uids, mUIHandler);
		}
	}

	private void initViews()
	{
		// Looks up every view and gives each clickable view either an Integer tag with this
		// activity as listener or its own anonymous listener. The resend dialog is also built here
		// with this activity as its click listener.
		activityRootView = (RelativeLayout) findViewById(R.id.chat_rl);
		mRelInputContainer = (RelativeLayout) findViewById(R.id.rl_chat_container);
		mRelInputContainer.setVisibility(View.VISIBLE);
		mEtInput = (EditText) findViewById(R.id.chat_input);
		mEtInput.addTextChangedListener(mOnTextChanged);
		mEtInput.setOnKeyListener(mOnEnter);
		mEtInput.setOnTouchListener(inputTouch);

		mIvBack = (ImageView) findViewById(R.id.img_back);
		mIvBack.setTag(TAG_IMG_BACK);
		mIvBack.setOnClickListener(this);

		mTvBack = (TextView) findViewById(R.id.tv_back);
		mTvBack.setTag(TAG_TXT_BACK);
		mTvBack.setOnClickListener(this);

		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnSend = (Button) findViewById(R.id.chat_text_send);
		mBtnSend.setTag(TAG_CHAT_TEXT_SEND);
		mBtnSend.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.chat_list);
		xRefreshView = (SwipeRefreshLayout) findViewById(R.id.custom_view);
		// A pull from the top loads one page of older messages through onRefreshProcess.
		xRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				onRefreshProcess();
			}
		});

		mBtnInputVoice = (TextView) findViewById(R.id.btn_sound);
		mBtnInputVoice.setClickable(true);
		mBtnMicrophone = (ImageView) findViewById(R.id.btn_chat_microphone);
		mBtnMicrophone.setTag(TAG_BTN_CHAT_MICROPHONE);
		mBtnMicrophone.setOnClickListener(this);
		// The hold-to-talk view records while pressed, and mToSpeakListener decides on release
		// whether to send.
		mBtnInputVoice.setOnTouchListener(mToSpeakListener);

		mImageViewRecordingIndicator = (ImageView) findViewById(R.id.chat_recording_indicator);
		mViewRecordingContainer = findViewById(R.id.chat_recording_container);
		mIvEmoji = (ImageView) findViewById(R.id.iv_chat_emoji);
		mIvEmoji.setTag(TAG_IV_CHAT_EMOJI);
		mIvEmoji.setOnClickListener(this);
		addFaceToolView = findViewById(R.id.add_tool);
		mIvMore = (ImageView) findViewById(R.id.iv_chat_more);
		mIvMore.setTag(TAG_IV_CHAT_MORE);
		mIvMore.setOnClickListener(this);
		mLlMoreContainer = (LinearLayout) findViewById(R.id.chat_more_container);
		mLlMoreContainerOne = (LinearLayout) findViewById(R.id.chat_more_container_one);
		chatMoreGuideLL = (LinearLayout) findViewById(R.id.chat_more_guide_ll);
		// Opens the template list. A TemplateListBeanEvent received later is sent as a text
		// message by onEventMainThread.
		chatMoreGuideLL.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(ChatActivity.this, TemplateActivity.class));
			}
		});
		chatMoreGuideLL.setTag(TAG_CHAT_GUIDE);

		chatMoreHealthRecipeLL = (LinearLayout) findViewById(R.id.chat_more_health_recipe_ll); //健康处方
		chatMoreHealthRecipeLL.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// A HealthRecipePojo received on EventBus is sent as a Template message by
				// onEventMainThread.
				startActivity(new Intent(ChatActivity.this, HealthRecipeActivity.class));
			}
		});
		chatMoreHealthRecipeLL.setTag(TAG_CHAT_HEALTH_RECIPE);

		chatMorePrescriedDrugLL = (LinearLayout) findViewById(R.id.chat_more_prescried_drug_ll); //处方单
		chatMorePrescriedDrugLL.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = null;
				try {
					// The target activity is loaded by class name, so there is no compile-time
					// dependency on it. If the class is absent, the ClassNotFoundException is only
					// printed and nothing opens.
					intent = new Intent(ChatActivity.this, Class.forName("com.albebex.activity.DoctorAdviseActivity"));
					intent.putExtra("patientID", chatGroup.getPatientId());
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		chatMorePrescriedDrugLL.setTag(TAG_CHAT_PRESCRIED_DRUG);

		// The prescription row shows only when IMGlobal.canPrescribe is non-null and non-zero.
		if (IMGlobal.canPrescribe == null || IMGlobal.canPrescribe == 0) {
			chatMorePrescriedDrugLL.setVisibility(View.GONE);
		} else {
			chatMorePrescriedDrugLL.setVisibility(View.VISIBLE);
		}

		chatMoreDrugGuideLL = (LinearLayout) findViewById(R.id.chat_more_drug_guide_ll); //用药指导
		chatMoreDrugGuideLL.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = null;
				try {
					intent = new Intent(ChatActivity.this, Class.forName("com.albebex.activity.AssistantAdivseActivity"));
					intent.putExtra("patientID", chatGroup.getPatientId());
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		chatMoreDrugGuideLL.setTag(TAG_CHAT_DRUG_GUIDE);

		rightTv = (TextView) findViewById(R.id.tv_right);
		chatTopRightLL = (LinearLayout) findViewById(R.id.chat_top_right_prompt_ll);
		rightTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Does nothing in a service session or when IMController has no click listener
				// registered. A patient sees a prompt that hides itself 3 seconds later, and a new
				// hide is posted only when the prompt was hidden. Any other viewer logs an event
				// and passes 3 and the patient id to the listener.
				if (!isServiceSession && IMController.getInstance().getOnClickListener() != null) {
					// 当前用户是病人
					if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
						if (chatTopRightLL.getVisibility() == View.GONE) {
							chatTopRightLL.setVisibility(View.VISIBLE);
							ThreadPoolTools.getInstance().postMainTask(new Runnable()
							{
								@Override
								public void run()
								{
									chatTopRightLL.setVisibility(View.GONE);
								}
							}, 3000);
						}
					} else {
						LogController.insertLog("event-patient-detail-advice");
						if (chatGroup != null) {
							IMController.getInstance().getOnClickListener().onClick(3, chatGroup.getPatientId());
						}
					}
				}
			}
		});

		mIvPhoto = (ImageView) findViewById(R.id.chat_photo);
		mIvCamera = (ImageView) findViewById(R.id.chat_camera);
		mIvPhoto.setOnClickListener(this);
		mIvPhoto.setTag(TAG_CHAT_PHOTO);
		mIvCamera.setOnClickListener(this);
		mIvCamera.setTag(TAG_CHAT_CAMERA);

		resendDialogView = new ResendDialogView(context, this);

		// The blood glucose layout is applied last, because it adjusts views found above.
		if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
			initBloodGlucoseView();
		}
	}

	private void historymessage(final Subscriber<? super List<ChatMessage>> subscriber, final int newestNetStart) {
		// Both offline and network failures emit a RuntimeException and then complete, so the
		// caller's error handler stops its spinner or dialog. If chatGroup is null, nothing is
		// emitted.
		if (!NetworkUtil.isNetworkAvailable()) {
			subscriber.onError(new RuntimeException("网络不可用"));
			subscriber.onCompleted();
		} else {
			if (chatGroup != null) {
				// Asks for up to 100 messages starting at newestNetStart.
				IMService.historymessage(chatGroup.getGroupId(), newestNetStart, 100, new Subscriber<List<ChatMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
						subscriber.onError(new RuntimeException("网络错误"));
						subscriber.onCompleted();
                    }

                    @Override
                    public void onNext(List<ChatMessage> messages) {
						// Only on the first page, and only when the local store has no messages
						// for the group, the welcome message is appended. A null result becomes an
						// empty list first so that it can be added.
						if (newestNetStart == 0 && chatGroup != null) {
							if (!ChatMessageDBService.getInstance().hasChatMsg(chatGroup.getGroupId())) {
								if (messages == null) {
									messages = new ArrayList<>();
								}
								ChatMessage chatMessage = insertWelcome();
								if (chatMessage != null) {
									messages.add(chatMessage);
								}
							}
						}
						// Before emitting, sender names and avatars are filled in and stuck
						// sending states are turned to failed.
						toUserProcess(messages);
						initMsgState(messages);

						subscriber.onNext(messages);
						subscriber.onCompleted();
                    }
                });
			}
		}
	}

	private void onRefreshProcess()
	{

		// Does nothing without a group or with a group id of 0 or less, and then the spinner stays
		// on.
		if (chatGroup == null || chatGroup.getGroupId() <= 0) {
			return;
		}
		Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
            @Override
            public void call(Subscriber<? super List<ChatMessage>> subscriber) {
				if (chatGroup != null) {
					// The current adapter size is the offset of the next older page. With 40 rows
					// shown, rows 40 to 60 counting back from the newest are read.
					int start = mChatListAdapter.getList().size();

					//先取数据库
					List<ChatMessage> list =  manager.getMessagesByIndexForDesc(chatGroup.getGroupId(), start, start + 20);
					if (list != null && list.size() > 0) {
						toUserProcess(list);
						initMsgState(list);
						subscriber.onNext(list);
						subscriber.onCompleted();
					} else {
						//在取网络
						JkysLog.e("IMTAG", "onRefreshProcess 0=");
						// When the local store has nothing more, the stored int under the group id
						// decides: above 0, a network page from that start; -1, a network page
						// from 0; -2, an error whose message is "-2"; anything else emits the
						// empty result so the spinner stops.
						int newestNetStart = KeyValueDBService.getInstance().findInt(String.valueOf(chatGroup.getGroupId()));
						JkysLog.e("IMTAG", "onRefreshProcess newestNetStart=" + newestNetStart);
						if (newestNetStart > 0) {
							historymessage(subscriber, newestNetStart);
						} else if (newestNetStart == -1) {
							historymessage(subscriber, 0);
						} else if (newestNetStart == -2) {
							Exception exce = new Exception("-2");
							subscriber.onError(exce);
						} else {
							toUserProcess(list);
							initMsgState(list);
							subscriber.onNext(list);
							subscriber.onCompleted();
						}
					}
				}
            }
        })
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<List<ChatMessage>>()
        {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.setRefreshing(false);
				try{
					// Only a message that parses to -2 shows the all-loaded toast. Other errors,
					// such as the network error text, fail to parse, and the NumberFormatException
					// is printed.
					if (Integer.parseInt(e.getMessage()) == -2) {
						Toast.makeText(getApplicationContext(), "所有聊天记录加载完毕", Toast.LENGTH_SHORT).show();
					}
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
			}

            @Override
            public void onNext(List<ChatMessage> list) {
                if (list == null || list.size() == 0) {
					xRefreshView.setRefreshing(false);
				} else {
					messagesUIProcess(list);
					xRefreshView.setRefreshing(false);
				}
            }
        });
	}

	private void messagesUIProcess(List<ChatMessage> list)
	{
		int oldCount = mChatListAdapter.getCount();
		for (ChatMessage chatMessage : list) {
			// Rows that already exist by server or client id are updated in place, and others are
			// added. The list is then sorted by createDate ascending; Collections.sort is stable,
			// so equal dates keep their order.
			if (isExisted(chatMessage)) {
				mChatListAdapter.updateList(chatMessage);
			} else {
				mChatListAdapter.add(chatMessage);
			}
		}
		Collections.sort(mChatListAdapter.getList(), new Comparator<ChatMessage>()
		{
			public int compare(ChatMessage chatMsg1, ChatMessage chatMsg2)
			{
				return (chatMsg1.getCreateDate() > chatMsg2.getCreateDate()) ? 1 :
						((chatMsg1.getCreateDate() < chatMsg2.getCreateDate()) ? -1 : 0);
			}
		});
		mChatListAdapter.notifyDataSetChanged();
		int newCount = mChatListAdapter.getCount();
		// Selecting incSize - 1 lands on the last of the newly added older rows. With 20 rows and
		// 15 older ones added, the count is 35 and row 14 is selected. On the first load, oldCount
		// is 0, so 20 rows select row 19, the bottom.
		int incSize = newCount - oldCount;
		if (mChatListAdapter.getCount() > 0 && incSize > 0) {
			mListView.setSelection(incSize - 1);
		}
	}

	//背糖统一界面
	private void initBloodGlucoseView()
	{
		// Hides the emoji and more buttons and resizes the top bar, input, send and voice views
		// for the blood glucose meter type. Because the more button is hidden here, mOnTextChanged
		// leaves it alone for this type.
		mRelInputContainer.setPadding(mRelInputContainer.getPaddingLeft(), dp2px(7), dp2px(12), dp2px(7));

		mIvEmoji.setVisibility(View.GONE);
		mIvMore.setVisibility(View.GONE);
		mIvBack.setImageResource(R.drawable.btn_common_back_selector);
		mTvBack.setVisibility(View.VISIBLE);

		mTvBack.setTextSize(dp2sp(18));

		mTvTitle.setTextSize(dp2sp(20));

		RelativeLayout topRL = (RelativeLayout) findViewById(R.id.rl_top);
		RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topRL.getLayoutParams();
		topParams.height = dp2px(48);
		topRL.setLayoutParams(topParams);

		RelativeLayout.LayoutParams sendParams = (RelativeLayout.LayoutParams) mBtnSend.getLayoutParams();
		sendParams.leftMargin = dp2px(8);
		sendParams.height = dp2px(36);
		sendParams.width = dp2px(56);
		mBtnSend.setLayoutParams(sendParams);
		mBtnSend.setTextSize(dp2sp(18));

		mEtInput.setTextSize(dp2sp(18));
		mEtInput.setMinimumHeight(dp2px(36));
		mEtInput.setBackgroundResource(R.drawable.bg_chat_edit_input_nor_bgm);

		mBtnMicrophone.setPadding(dp2px(12), mBtnMicrophone.getPaddingTop(), dp2px(8), mBtnMicrophone.getPaddingBottom());
		mBtnMicrophone.setImageResource(R.drawable.btn_chat_keyboard_selector_bgm);

		RelativeLayout.LayoutParams inputVoiceParams = (RelativeLayout.LayoutParams) mBtnInputVoice.getLayoutParams();
		inputVoiceParams.height = dp2px(36);
		mBtnInputVoice.setLayoutParams(inputVoiceParams);
		mBtnInputVoice.setTextSize(dp2sp(18));
		mBtnInputVoice.setBackgroundResource(R.drawable.bg_chat_edit_input_selector_bgm);
	}

	private void initDatas()
	{
		// Order matters: inputMethodManager is needed by displayInputMethod, intentHandler must
		// set chatGroup before anything reads it, and imInit must set manager before initListData
		// uses it.
		inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		intentHandler();

		imInit();

		setTitle();

		// A service session hides the template and recipe rows and the right-hand button.
		// Otherwise those rows show only when IMGlobal.TYPE is DOCTOR, and the button is labelled
		// for the patient or for everyone else.
		if (isServiceSession) {
			chatMoreHealthRecipeLL.setVisibility(View.GONE);
			chatMoreGuideLL.setVisibility(View.GONE);
			rightTv.setVisibility(View.GONE);
		} else {
			if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
				chatMoreHealthRecipeLL.setVisibility(View.VISIBLE);
				chatMoreGuideLL.setVisibility(View.VISIBLE);
			} else {
				chatMoreHealthRecipeLL.setVisibility(View.GONE);
				chatMoreGuideLL.setVisibility(View.GONE);
			}
			rightTv.setVisibility(View.VISIBLE);
			if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
				rightTv.setText("医助服务");
			} else if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getDoctorId()) {
				rightTv.setText("病人详情");
			} else {
				rightTv.setText("病人详情");
			}
		}

		//ListView在括号中的Runable加载完成后，设置为底部
		ThreadPoolTools.getInstance().postMainTask(new Runnable()
		{
			public void run()
			{
				if (mChatListAdapter.getCount() > 0) {
					mListView.setSelection(mChatListAdapter.getCount() - 1);
				}
			}
		});
		mAnimZoomIn = AnimationUtils.loadAnimation(this, R.anim.chat_button_zoom_in);
		mAnimZoomOut = AnimationUtils.loadAnimation(this, R.anim.chat_button_zoom_out);
		mAnimControllerZoomIn = new MAnimController(mAnimZoomIn);
		mAnimControllerZoomOut = new MAnimController(mAnimZoomOut);

		initChatListAdapter();

		initListData();

	}

	private void setTitle()
	{
		// A service session shows serviceName, and the blood glucose type shows a fixed title. A
		// patient sees the doctor's name, the doctor sees the patient's name, and anyone else sees
		// "patient(doctor)" with null names as empty strings; a patient named A with no doctor
		// name gives "A()". With a null chatGroup outside those first two cases, the title is left
		// unchanged.
		if (isServiceSession) {
			mTvTitle.setText(serviceName);
		} else {
			if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
				mTvTitle.setText("控糖顾问");
			} else {
				if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
					String doctorName = chatGroup.getDoctorName();
					if (doctorName == null) {
						doctorName = "";
					}
					mTvTitle.setText(doctorName);
				} else if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getDoctorId()) {
					String patientName = chatGroup.getPatientName();
					if (patientName == null) {
						patientName = "";
					}
					mTvTitle.setText(patientName);
				} else if (chatGroup != null) {
					String patientName = chatGroup.getPatientName();
					if (patientName == null) {
						patientName = "";
					}
					String doctorName = chatGroup.getDoctorName();
					if (doctorName == null) {
						doctorName = "";
					}
					mTvTitle.setText(patientName + "(" + doctorName + ")");
				}
			}
		}
	}

	private void initChatListAdapter()
	{
		// The audio util has to exist before the adapter, which receives it for playback. The
		// adapter is also given mUIHandler, whose cases are handled in MyHandler, and the
		// service-session flag and name for drawing rows.
		mAudioRecordPlayerUtil = new AudioRecordPlayUtil(mOnAudioInfoListener, this, null);
		mChatListAdapter = new ChatListAdapter(this, mAudioRecordPlayerUtil);
		mChatListAdapter.setServiceSession(isServiceSession);
		mChatListAdapter.setServiceName(serviceName);
		mChatListAdapter.setUIHandler(mUIHandler);
		mListView.setAdapter(mChatListAdapter);
		if (chatGroup != null) {
			mChatListAdapter.setChatGroup(chatGroup);
		}
		mListView.setOnScrollListener(new PauseOnScrollListener(mChatListAdapter, true, true));
	}

	//已有网络同步记录时从DB读取消息，否则用网络加载
	private void initListData()
	{
		Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
            @Override
            public void call(Subscriber<? super List<ChatMessage>> subscriber) {
				if (chatGroup != null) {
					// -100 is the default passed to findInt, so both a missing key and -1 fetch
					// from the network starting at 0. Any other value reads the newest 20 messages
					// locally and adds the welcome message when there are none.
					int newestNetStart = KeyValueDBService.getInstance().findInt(String.valueOf(chatGroup.getGroupId()), -100);
					if (newestNetStart == -100 || newestNetStart == -1) {
						historymessage(subscriber, 0);
					} else {
						List<ChatMessage> mListData = manager.getMessagesByIndexForDesc(chatGroup.getGroupId(), 0, 20);

						if (mListData == null || mListData.size() == 0) {
							if (mListData == null) {
								mListData = new ArrayList<>();
							}
							//插入欢迎语
							ChatMessage item = insertWelcome();
							if (item != null) {
								mListData.add(item);
							}
						}
						toUserProcess(mListData);
						initMsgState(mListData);

						subscriber.onNext(mListData);
						subscriber.onCompleted();
					}

				}
            }
        })
		.observeOn(AndroidSchedulers.mainThread())
		.subscribeOn(Schedulers.io())
		.subscribe(new Subscriber<List<ChatMessage>>()
        {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
				// On failure the error text is shown as a toast on the top activity and the
				// loading dialog is hidden.
				ZernToast.showToast(BaseTopActivity.getTopActivity(), "" + e.getMessage());
				hideLoadDialog();
            }

            @Override
            public void onNext(List<ChatMessage> list) {
                if (list != null && list != null && list.size() > 0) {
					messagesUIProcess(list);
				}
                hideLoadDialog();
            }
        });
	}

	private void toUserProcess(List<ChatMessage> mListData)
	{
		// Skipped in a service session. When the viewer is neither the group's patient nor its
		// doctor, the doctor's uid is queued too, so the title can show that name.
		if (!isServiceSession) {
			boolean isNeedQueryUserInfo = false;
			if ((chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId())
					|| (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getDoctorId())) {
			} else {
				if (!map.containsKey(chatGroup.getDoctorId())) {
					map.put(chatGroup.getDoctorId(), true);
					isNeedQueryUserInfo = true;
				}
			}
			HashMap<Long, UserInfo> toUserHashMapInMemory = mChatListAdapter.getToUserHashMapInMemory();
			// 获取头像与昵称
			if (mListData != null) {
				for (ChatMessage chatMsg : mListData) {
					// Only messages from other users are handled. Each new owner uid is flagged
					// once. A missing avatar is filled from the adapter's in-memory cache, then
					// from UserDBService, and anything found in the store is cached; if neither
					// has the user, the avatar and name are set to null.
					if (chatMsg != null && chatMsg.getOwnerId() != BaseCommonUtil.getUid()) {
						if (!map.containsKey(chatMsg.getOwnerId())) {
							map.put(chatMsg.getOwnerId(), true);
							isNeedQueryUserInfo = true;
						}

						if (TextUtils.isEmpty(chatMsg.getOwnerAvatar())) {
							UserInfo userInfo = null;
							if (toUserHashMapInMemory.containsKey(chatMsg.getOwnerId())) {
								userInfo = toUserHashMapInMemory.get(chatMsg.getOwnerId());
							} else {
								userInfo = UserDBService.getInstance().findUserByUid(chatMsg.getOwnerId());
								if (userInfo != null) {
									toUserHashMapInMemory.put(chatMsg.getOwnerId(), userInfo);
								}
							}

							if (userInfo != null) {
								chatMsg.setOwnerAvatar(userInfo.getAvatar());
								chatMsg.setOwnerName(userInfo.getNickName());
							} else {
								chatMsg.setOwnerAvatar(null);
								chatMsg.setOwnerName(null);
							}
						}
					}
				}
			}

			// Only uids still flagged true and above 0 are queried, so a map of {5:true, 7:false,
			// 0:true} queries [5]. The map keeps its entries, and only the 256 handler case flips
			// them to false.
			if (isNeedQueryUserInfo) {
				List<Long> uidList = new ArrayList<>();
				Set set = map.entrySet();
				Iterator iterator = set.iterator();

				while (iterator.hasNext()) {
					Map.Entry mapentry = (Map.Entry) iterator.next();
					if ((boolean) mapentry.getValue() == true) {
						Long uid = (Long) mapentry.getKey();
						if (uid > 0) {
							uidList.add(uid);
						}
					}
				}

				queryUsersInfo(uidList);
			}
		}
	}

	private void updateToUser(List<UserInfo> userInfos) {
		if (!isServiceSession) {
			// For each row, the first UserInfo with the same uid is applied and the inner loop
			// stops. Rows owned by the current user are matched but left unchanged. The adapter is
			// refreshed once at the end.
			List<ChatMessage> mListData = mChatListAdapter.getList();
			// 获取头像与昵称
			if (mListData != null) {
				for (ChatMessage chatMsg : mListData) {
					for (UserInfo userInfo : userInfos) {
						if (userInfo.getUid() == chatMsg.getOwnerId()) {
							if (chatMsg.getOwnerId() != BaseCommonUtil.getUid()) {
								mChatListAdapter.getToUserHashMapInMemory().put(userInfo.getUid(), userInfo);
								if (userInfo != null) {
									chatMsg.setOwnerAvatar(userInfo.getAvatar());
									chatMsg.setOwnerName(userInfo.getNickName());
								} else {
									chatMsg.setOwnerAvatar(null);
									chatMsg.setOwnerName(null);
								}
							}
							break;
						}
					}
				}
				mChatListAdapter.notifyDataSetChanged();
			}
		}
	}

	private void imInit()
	{
		// Registered once here and removed in onDestroy.
		manager = IMManager.getInstance();
		manager.setOnIMMessageListener(this);
	}

	//初始化消息的状态
	private void initMsgState(List<ChatMessage> msgs)
	{
		if (msgs != null) {
			for (int i = 0; i < msgs.size(); ++i) {
				ChatMessage item = msgs.get(i);
				if (item != null) {
					//消息处于正在发送状态，但是是从DB中取的，所以更新为失败
					if (item.getSent() == 2) {
						item.setSent(3);
						manager.update(item);
					}

					if (item.getSent() == 4) {
						item.setSent(5);
						manager.update(item);
					}
				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onStart and before onResume, so the restored queue is drained by the next
		// onResume. It also restores login info and reconnects the manager, and any exception is
		// caught and logged.
		super.onRestoreInstanceState(savedInstanceState);
		JkysLog.e("devtrace10", "ChatActivity onRestoreInstanceState");
		try {
			Serializable serUn = savedInstanceState.getSerializable("mUnHandledListData");
			if (serUn != null) {
				mUnHandledListData.addAll((ArrayList<ChatMessage>) serUn);
			}

			isReply = savedInstanceState.getBoolean("isReply");
			isVisbilityFace = savedInstanceState.getBoolean("isVisbilityFace");
			mPhotoPath = savedInstanceState.getString("mPhotoPath");
			LoginBaseUtil.setLoginInfo();
			manager.connect();
		} catch (Exception e) {
			JkysLog.e("IMTAG_crash", "ChatActivity onRestoreInstanceState 01");
			e.printStackTrace();
		}

		JkysLog.e("IMTAG_crash", "ChatActivity onRestoreInstanceState 1");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		JkysLog.e("devtrace10", "ChatActivity onSaveInstanceState");
		try {
			// The cast holds because the field is always an ArrayList.
			outState.putSerializable("mUnHandledListData", (ArrayList<ChatMessage>) mUnHandledListData);
			outState.putBoolean("isReply", isReply);
			outState.putBoolean("isVisbilityFace", isVisbilityFace);
			outState.putString("mPhotoPath", mPhotoPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JkysLog.e("devtrace10", "ChatActivity onSaveInstanceState 1");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		JkysLog.e("IMTAG_crash", "ChatActivity onResume");
		// Adds this activity as layout listener on every resume.
		activityRootView.addOnLayoutChangeListener(this);

		updateUnread();
		JkysLog.e("IMTAG", "ChatActivity onResume");
		if (isServiceSession) {
			LogController.insertLog("page-customer-service-im");
		} else {
			LogController.insertLog("page-im-advice");
		}
		if (chatGroup != null) {
			// PushService.curGroupId is set here and reset to -1 in onPause, so it holds this
			// group only while the screen is in the foreground.
			PushService.curGroupId = chatGroup.getGroupId();
		}
		// Messages queued while in the background are applied, then the queue is cleared, and IM
		// notifications are cancelled.
		if (mUnHandledListData != null) {
			onMessageProcess(mUnHandledListData);
			mUnHandledListData.clear();
		}

		MessageNotifyManager.cancelIMNotify(getApplicationContext());

		LogController.onPageStart(this);
		mChatListAdapter.resume();
		mChatListAdapter.isLastEnd = true;
	}

	private void updateUnread() {
		// Runs on an io thread with no main-thread step. When the group has unread messages, the
		// app badge count is updated, the messages are marked read, the group's unread count is
		// set to 0 and the session is updated. Nothing is emitted when chatGroup is null.
		Observable.create(
                new Observable.OnSubscribe<Object>() {
					@Override
					public void call(final Subscriber<? super Object> subscriber) {
						JkysLog.e("IMTAG_crash", "ChatActivity 更新未读消息数");
						if (chatGroup != null) {
							int unread = manager.getUnreadCount(chatGroup.getGroupId());
							if (unread > 0) {
								BaseUtil.updateAppMsgCountByReadGroup(unread);
								manager.readMessage(chatGroup.getGroupId());
								chatGroup.setUnread(0);
								manager.sessionUpdate(chatGroup, false);
							}
							subscriber.onNext(null);
							subscriber.onCompleted();
							JkysLog.e("IMTAG_crash", "ChatActivity 更新未读消息数 0");
						}
					}
				})
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<Object>()
				{
					@Override
					public void call(Object o)
					{
					}
				});
	}

	/**
	 * Copies at most the first 5 drugs, so an event with 8 drugs sends 5 items. A null event sends
	 * a DrugGuide message with no items and no id. The event's drug list must be non-null.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DrugGuideEvent event)
	{
		ChatMessage chatMessage = ChatMessage.createChatMessage("DrugGuide", chatGroup.getGroupId());
		List<ChatMessage.ChatMessageBody.DetailModelListBean> detailModelList = new ArrayList<>();
		if (event != null) {
			List<DrugModel> durgList = event.getDrugList();
			int size = durgList.size();
			if (size > 5) {
				size = 5;
			}
			for (int i = 0; i < size; ++i) {
				DrugModel temp = durgList.get(i);
				ChatMessage.ChatMessageBody.DetailModelListBean detailModelListBean = new ChatMessage.ChatMessageBody.DetailModelListBean();
				detailModelListBean.setSkuId(temp.getSkuId());
				detailModelListBean.setDrugName(temp.getDrugName());
				detailModelListBean.setName(temp.getName());
				detailModelListBean.setSpecification(temp.getSpecification());
				detailModelListBean.setMainImg(temp.getMainImg());
				detailModelList.add(detailModelListBean);
			}
			chatMessage.getBody().setItems(detailModelList);
			chatMessage.getBody().setMedId(event.getId());
		}
		sendMsg(chatMessage);
	}

	/**
	 * Copies the order header and at most 5 detail rows, including the dosage fields. The items
	 * and medId are set only when the detail list is non-null; otherwise only the header is sent.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DoctorOrderModel event)
	{
		ChatMessage chatMessage = ChatMessage.createChatMessage("Prescription", chatGroup.getGroupId());
		chatMessage.getBody().setIllness(event.getIllness());
		chatMessage.getBody().setDoctorId(event.getDoctorId());
		chatMessage.getBody().setDoctorName(event.getDoctorName());
		chatMessage.getBody().setAuditorId(event.getAuditorId());
		chatMessage.getBody().setAuditorName(event.getAuditorName());
		chatMessage.getBody().setOrderTime(event.getOrderTime());
		List<ChatMessage.ChatMessageBody.DetailModelListBean> detailModelList = new ArrayList<>();
		List<DoctorOrderModel.DetailModelListBean> list = event.getDetailModelList();
		if (list != null) {
			int size = list.size();
			if (size > 5) {
				size = 5;
			}
			for (int i = 0; i < size; ++i) {
				DoctorOrderModel.DetailModelListBean temp = list.get(i);
				ChatMessage.ChatMessageBody.DetailModelListBean detailModelListBean = new ChatMessage.ChatMessageBody.DetailModelListBean();
				detailModelListBean.setSkuId(temp.getSkuId());
				detailModelListBean.setDrugName(temp.getDrugName());
				detailModelListBean.setName(temp.getName());
				detailModelListBean.setSpecification(temp.getSpecification());
				detailModelListBean.setNum(temp.getNum());
				detailModelListBean.setUnit(temp.getUnit());

				detailModelListBean.setPerAmount(temp.getPerAmount());
				detailModelListBean.setTimes(temp.getTimes());
				detailModelListBean.setUsage(temp.getUsage());
				detailModelListBean.setRemark(temp.getRemark());
				detailModelList.add(detailModelListBean);
			}
			chatMessage.getBody().setDetailModelList(detailModelList);
			chatMessage.getBody().setMedId(event.getId());
		}
		sendMsg(chatMessage);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TemplateListBeanEvent event)
	{
		// Template text from TemplateActivity goes through the same path as typed text, without
		// the network check or the empty-text check.
		sendTextMsg(event.getContent());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(HealthRecipePojo healthRecipePojo)
	{
		sendTemplateMsg(healthRecipePojo);
	}

	// 输入框的触摸监听
	View.OnTouchListener inputTouch = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// 把更多面板和表情面板隐藏
			mLlMoreContainer.setVisibility(View.GONE);
			mLlMoreContainerOne.setVisibility(View.GONE);
			addFaceToolView.setVisibility(View.GONE);
			return false;
		}
	};

	@Override
	protected void onPause()
	{
        // Clears the push group id before super, then stops playback and pauses the adapter.
        PushService.curGroupId = -1;
		super.onPause();
		LogController.onPageEnd(this);
		mChatListAdapter.stopPlayAudio();
		mChatListAdapter.pause();
		mChatListAdapter.clearStack();
	}

	@Override
	public void onBackPressed()
	{
		// Returns the group as RESULT_OK, including any names, unread count or session data
		// changed on this screen. Both back views call this method.
		Intent data = new Intent();
		data.putExtra("chatGroup", chatGroup);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onMessage(List<ChatMessage> items, int flag)
	{
        //先判断是否此chatGroup
        if (items != null) {
            ChatMessage chatMessage;
            // Items of another group are removed in place, walking backwards so that removal does
            // not skip entries; items with a null group are kept. Flag 0 clears the adapter before
            // the batch is applied.
            for (int i = items.size() - 1; i >= 0; --i) {
                chatMessage = items.get(i);
                if (chatMessage.getChatGroup() != null && chatMessage.getChatGroup().getGroupId() != chatGroup.getGroupId()) {
                    items.remove(i);
                }
            }

            if (flag == 0) {
                mChatListAdapter.clear();
                mChatListAdapter.notifyDataSetChanged();
            }
            // In the background the batch is only queued, and onResume applies it later.
            if (!BaseCommonUtil.isAppOnForeground) {
                mUnHandledListData.addAll(items);
            } else {
                if (chatGroup != null) {
                    onMessageProcess(items);
                }
            }
        }
	}

	//收到消息处理
	public void onMessageProcess(List<ChatMessage> items)
	{
		JkysLog.e("IMTAG", "onMessageProcess");

		// Returns at once on a null or empty batch.
		if (items == null || items.size() == 0) {
			return;
		}

        final List<ChatMessage> addChatMsgs = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			ChatMessage item = items.get(i);
			// Items of this group, or all items when chatGroup is null, are handled here. An item
			// whose type is not "REV" is added or updated by id. A "REV" item marks the matching
			// row as sent. Either way its client id leaves msgSending, so the timer stops watching
			// it.
			if (chatGroup == null || item.getGroupId() == chatGroup.getGroupId()) {
				if (!"REV".equals(item.getType())) {
					if (!isExisted(item)) {
						mChatListAdapter.add(item);
                        addChatMsgs.add(item);
					} else {
						updateUI(item);
					}
				} else {
					JkysLog.e("IMTAG_crash", "更新UI状态");
					updateSendStateToSucess(item);
				}
				msgSending.remove(item.getClientMsgId());
			}
		}
		mChatListAdapter.notifyDataSetChanged();
		if (mChatListAdapter.getCount() > 0) {
			mListView.setSelection(mChatListAdapter.getCount() - 1);
		}
        // Only rows that are new here get their names and avatars filled on an io thread. The
        // adapter then refreshes them if updateList reports a change.
        if (addChatMsgs.size() > 0) {
            Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
                @Override
                public void call(Subscriber<? super List<ChatMessage>> subscriber) {
                    toUserProcess(addChatMsgs);
                    subscriber.onNext(addChatMsgs);
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<ChatMessage>>()
            {
                @Override
                public void call(List<ChatMessage> list) {
                    boolean isUpdate = mChatListAdapter.updateList(list);
                    if (isUpdate) {
                        mChatListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
	}

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there.
	 */
	Handler mUIHandler = new MyHandler(this);

	/**
	 * A static nested class holding only a WeakReference, so messages waiting in the queue do not
	 * keep a destroyed activity alive; a message that arrives after the activity is gone is
	 * ignored.
	 */
	private static class MyHandler extends Handler
	{
		private WeakReference<ChatActivity> mActivityWR;

		public MyHandler(ChatActivity activity)
		{
			mActivityWR = new WeakReference<ChatActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			ChatActivity activity = mActivityWR.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case HandleMsgType.TYPE_MSG_1:
					break;
				case HandleMsgType.TYPE_SENDIMAGE: //处理图片发送成功
					ChatMessage imageItem = (ChatMessage) msg.obj;
					try {
						// A message already at state 5 goes to failedProcess(false), which sets
						// state 3; any other message goes to fileSendSuccess. An exception marks
						// the message as a failed file, state 5. The audio case below works the
						// same way.
						if (imageItem.getSent() == 5) {
							activity.failedProcess(imageItem, false);
						} else {
							activity.fileSendSuccess(imageItem);
						}
					} catch (Exception e) {
						activity.failedProcess(imageItem, true);
						e.printStackTrace();
					}
					break;
				case HandleMsgType.TYPE_SENDIMAGE_FAIL: //处理图片发送失败
					ChatMessage imageItemFail = (ChatMessage) msg.obj;
					activity.failedProcess(imageItemFail, true);
					break;
				case HandleMsgType.TYPE_SENDAUDIO: //处理音频发送成功
					ChatMessage audioItem = (ChatMessage) msg.obj;
					try {
						if (audioItem.getSent() == 5) {
							activity.failedProcess(audioItem, false);
						} else {
							activity.fileSendSuccess(audioItem);
						}
					} catch (Exception e) {
						activity.failedProcess(audioItem, true);
					}
					break;
				case HandleMsgType.TYPE_SENDAUDIO_FAIL: //处理音频发送失败
					ChatMessage audioItemFail = (ChatMessage) msg.obj;
					activity.failedProcess(audioItemFail, true);
					break;
				case HandleMsgType.TYPE_RESEND_TEXT: //处理文字重试
					ChatMessage resendItem = (ChatMessage) msg.obj;
					activity.resendMsg(resendItem);
					break;
				case HandleMsgType.TYPE_UI_REFRESH: // 更新Item
					activity.mChatListAdapter.setItem((ChatMessage) msg.obj);
					break;
				// An empty list is ignored. Otherwise the rows get their names and avatars, and
				// each uid is marked false so it is not queried again. The group's patient or
				// doctor name and avatar are updated, and the title is refreshed. The group is
				// written to ChatGroupDBService on io only when a name changed; a stored null name
				// with nickname A counts as a change.
				case 256: {
					List<UserInfo> userInfos = (ArrayList<UserInfo>) msg.obj;
					if (userInfos.size() != 0) {
						activity.updateToUser(userInfos);
						boolean isGroupUpdate = false;
						for (UserInfo userInfo : userInfos) {
							activity.map.put(userInfo.getUid(), false);
							// Reads activity.chatGroup without a null check, so this case needs a
							// group.
							if (userInfo.getUid() == activity.chatGroup.getPatientId()) {
								if (activity.chatGroup.getPatientName() == null || !activity.chatGroup.getPatientName().equals(userInfo.getNickName())) {
									isGroupUpdate = true;
								}
								activity.chatGroup.setPatientName(userInfo.getNickName());
								activity.chatGroup.setPatientAvatar(userInfo.getAvatar());
							} else if (userInfo.getUid() == activity.chatGroup.getDoctorId()) {
								if (activity.chatGroup.getDoctorName() == null || !activity.chatGroup.getDoctorName().equals(userInfo.getNickName())) {
									isGroupUpdate = true;
								}
								activity.chatGroup.setDoctorName(userInfo.getNickName());
								activity.chatGroup.setDoctorAvatar(userInfo.getAvatar());
							}
						}

						activity.mChatListAdapter.setChatGroup(activity.chatGroup);
						activity.setTitle();

						if (isGroupUpdate) {
							Observable.create(new Observable.OnSubscribe<Object>()
                            {
                                @Override
                                public void call(Subscriber<? super Object> subscriber) {
                                    ChatGroupDBService.getInstance().update(activity.chatGroup);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Action1<Object>()
                            {
                                @Override
                                public void call(Object o) {

                                }
                            });
						}
					}
					break;
				}
			}
		}
	}

	//更新成功状态
	public void updateSendStateToSucess(ChatMessage item)
	{
		// Searches from the newest row. A server id or client id of 0 is treated as absent, so 0
		// never matches. The first match is set to state 1, and the caller is left to refresh the
		// adapter.
		for (int i = mChatListAdapter.getList().size() - 1; i >= 0; --i) {
			ChatMessage messageItem = mChatListAdapter.getList().get(i);
			if ((item.getServerMsgId() != 0 && item.getServerMsgId() == messageItem.getServerMsgId())
					|| (item.getClientMsgId() != 0 && item.getClientMsgId() == messageItem.getClientMsgId())) {
				messageItem.setSent(1);
				break;
			}
		}
	}

	public boolean isExisted(ChatMessage item)
	{
		boolean result = false;
		// Uses the same matching as updateSendStateToSucess. An item with server id 0 and client
		// id 42 matches a row with client id 42 whatever that row's server id is.
		for (int i = mChatListAdapter.getList().size() - 1; i >= 0; --i) {
			ChatMessage messageItem = mChatListAdapter.getList().get(i);
			if ((item.getServerMsgId() != 0 && item.getServerMsgId() == messageItem.getServerMsgId())
					|| (item.getClientMsgId() != 0 && item.getClientMsgId() == messageItem.getClientMsgId())) {
				result = true;
				break;
			}
		}
		return result;
	}

	public void updateDB(ChatMessage item)
	{
		// Called on io threads by failedProcess and fileSendSuccess.
		manager.update(item);
	}

	@Override
	public void onStatusChanged(int status, String message)
	{
	}

	private enum InputState
	{
		Text, Voice
	}

	private enum MoreState
	{
		More, Input
	}

	TextWatcher mOnTextChanged = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A non-empty input zooms the send button in and the more button out; an empty one
			// reverses this. The blood glucose type leaves its hidden more button untouched.
			if (s.toString().length() > 0) {
				mAnimControllerZoomIn.play(mBtnSend, View.VISIBLE);
				if (IMGlobal.TYPE != IMGlobal.BLOOD_GLUCOSE_METER) {
					mAnimControllerZoomOut.play(mIvMore, View.GONE);
				}

			} else {
				mAnimControllerZoomIn.play(mBtnSend, View.GONE);
				if (IMGlobal.TYPE != IMGlobal.BLOOD_GLUCOSE_METER) {
					mAnimControllerZoomOut.play(mIvMore, View.VISIBLE);
				}
			}
		}
	};

	private View.OnKeyListener mOnEnter = new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean hasDealt = false;
			// 66 is KeyEvent.KEYCODE_ENTER. Only ACTION_DOWN sends, so a press sends once.
			// Returning true consumes the key, so no newline is inserted, even when the send is
			// refused because the text is empty.
			if ((keyCode == 66) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
				sendTextMsg();
				hasDealt = true;
			}
			return hasDealt;
		}
	};

	private void updateUI(ChatMessage updateChatMsg)
	{

		// Skips a null item or an empty adapter, and refreshes only when the adapter reports that
		// a row changed.
		if (mChatListAdapter != null && mChatListAdapter.getList().size() != 0 && updateChatMsg != null) {
			boolean isUpdate = mChatListAdapter.updateList(updateChatMsg);
			if (isUpdate) {
				mChatListAdapter.notifyDataSetChanged();
			}
		}
	}

	private void failedProcess(final ChatMessage chatMsg, final boolean isFileSendFailed)
	{
		Observable.create(new Observable.OnSubscribe<ChatMessage>()
        {
            @Override
            public void call(Subscriber<? super ChatMessage> subscriber) {
				// true sets state 5, a failed file; false sets state 3, a failed text. The state
				// is written on io. On the main thread the id leaves the map that matches the
				// flag, and the row is refreshed. The handler, UploadSubscriber and TimeCount all
				// call this method.
				if (isFileSendFailed) {
					chatMsg.setSent(5);
				} else {
					chatMsg.setSent(3);
				}
				updateDB(chatMsg);

				subscriber.onNext(chatMsg);
				subscriber.onCompleted();
            }
        })
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<ChatMessage>()
        {
            @Override
            public void call(ChatMessage chatMsg) {
				if (isFileSendFailed) {
					fileSending.remove(chatMsg.getClientMsgId());
				} else {
					msgSending.remove(chatMsg.getClientMsgId());
				}
				updateUI(chatMsg);
            }
        });
	}

	private void fileSendSuccess(final ChatMessage chatMsg)
	{
		Observable.create(new Observable.OnSubscribe<ChatMessage>()
		{
			@Override
			public void call(Subscriber<? super ChatMessage> subscriber) {
				// The row is written with the upload fields before the in-memory state becomes 2,
				// and then manager.sendFileMessage sends it.
				updateDB(chatMsg);
				chatMsg.setSent(2);
				JkysLog.e("IMTAG_SEND", "文件上传成功,发送文件消息");
				manager.sendFileMessage(chatMsg);
				subscriber.onNext(chatMsg);
				subscriber.onCompleted();
			}
		})
		.observeOn(AndroidSchedulers.mainThread())
		.subscribeOn(Schedulers.io())
		.subscribe(new Action1<ChatMessage>()
		{
			@Override
			public void call(ChatMessage chatMsg) {
				onDoctorReplyReward();
				// The id moves from fileSending to msgSending with a new timestamp, so from now on
				// the 10-second text timeout applies to delivering the file message.
				fileSending.remove(chatMsg.getClientMsgId());
				msgSending.put(chatMsg.getClientMsgId(), System.currentTimeMillis());
				startTimeCount();
				updateUI(chatMsg);
			}
		});
	}

	View.OnTouchListener mToSpeakListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN starts recording. On ACTION_UP a length over 300 ms and under 60000 ms
			// is sent, and anything else is stopped and discarded; releasing after 250 ms sends
			// nothing. ACTION_CANCEL discards. Returning false leaves the event unconsumed.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					recordSound();
					break;
				case MotionEvent.ACTION_UP:
					if (mAudioRecordPlayerUtil.getRecordMilliseconds() > 300 &&
							mAudioRecordPlayerUtil.getRecordMilliseconds() < 60000) {
						sendSoundFile();
					} else {
						mViewRecordingContainer.setVisibility(View.GONE);
						mAudioRecordPlayerUtil.stopRecording();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					mViewRecordingContainer.setVisibility(View.GONE);
					mAudioRecordPlayerUtil.stopRecording();
					break;
			}
			return false;
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        JkysLog.e("devtrace10", "ChatActivity onActivityResult 0");
        super.onActivityResult(requestCode, resultCode, data);
        JkysLog.e("devtrace10", "ChatActivity onActivityResult");

		// The keyboard is closed before any result is handled.
		displayInputMethod(false); //关闭输入法

		switch (requestCode) {
			case REQ_FROM_GALLERY: {
				// Only result code 257 with a non-null Intent and a non-empty "tu_ji" list sends
				// images.
				if (resultCode == 257 && data != null) {
					ArrayList<String> imageList = (ArrayList<String>) data.getSerializableExtra("tu_ji");
					if (imageList != null && imageList.size() > 0) {
						HandleGallerySend(imageList);
					}
				}
				break;
			}
			case REQ_FROM_IMG_PREVIEW: {
				if (Activity.RESULT_OK == resultCode) {
					try {
						ChatMessage item = (ChatMessage) data.getSerializableExtra("item");
						// The returned message replaces its row in the adapter; a missing extra or
						// a cast failure is caught and printed.
						mChatListAdapter.setItem(item);
						JkysLog.e("IMTAG", "onActivityResult ClientMsgId=" + item.getClientMsgId() + " LocalFileUrl" + item.getBody().getLocalFileUrl());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 258:
                JkysLog.e("devtrace10", "ChatActivity 拍照");
				if (Activity.RESULT_OK == resultCode) {
					HandleCameraSend();
				} else {
                    // A non-OK camera result that came back within 800 ms of launch on API 23 and
                    // up is treated as the camera being blocked, and the camera permission dialog
                    // is shown. A return 500 ms after launch shows the dialog; a return 5 seconds
                    // after does nothing.
                    boolean isCameraException = System.currentTimeMillis() - ImageUtil.startCameraTime <= 800 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
                    if (isCameraException) {
                        showSpecialPermissionsJumpDialog("相机");
                    }
				}
				break;
		}
	}

	private void imageHandleAndSend(ChatMessage item, String srcPhotoPath)
	{
		// A new send inserts the file message; the three-argument form with true updates it
		// instead.
		imageHandleAndSend(item, srcPhotoPath, false);
	}

	private void imageHandleAndSend(ChatMessage item, String srcPhotoPath, boolean isResend) {
		MImageCache cache = MImageCache.getInstance(getApplicationContext());
		// The current time in milliseconds is put before the source file name, so picking the same
		// image twice gives two cached copies. The full-size and thumbnail paths are set on the
		// body before the upload starts.
		String fileName = System.currentTimeMillis() + Utils.getImageFileName(srcPhotoPath);
		cache.putOriginalAndThumbnailToExtStorage(srcPhotoPath, fileName); //原图放在外存
		String filepath = cache.getPath(fileName);
		item.getBody().setLocalFileUrl(filepath);
		String thumbnailPath = cache.getThumbnailPath(fileName);
		item.getBody().setThumbnailLocal(thumbnailPath);

		uploadFile(item);

		// A resend updates the stored file message, and a first send inserts it.
		if (isResend) {
			manager.updateFileMsg(item);
		} else {
			manager.insertFileMsg(item);
		}
	}

	private void uploadFile(ChatMessage chatMessage) {
		// Posts the file as multipart part "fileUploads" to the chat upload endpoint, with the
		// uid, file name, app version, an appType of 1, 2 or 3 from Const.TYPE, the OS, the device
		// name and the device UUID. The result goes to a new UploadSubscriber for this message.
		File file = new File(chatMessage.getBody().getLocalFileUrl());
		FileService fileService = new FileService(getApplicationContext(), GwAppProxy.getiGwProxy().getGwApiBaseUrl());
		Map<String, String> extraParams = new HashMap<>();
		extraParams.put("uid", "" + BaseCommonUtil.getUid());
		extraParams.put("fileName", file.getName());
		extraParams.put("appVer", Const.getAppVer(GwRetrofitConfig.context));

		if (Const.TYPE == Const.PATIENT) {
			extraParams.put("appType", "1");
		} else if (Const.TYPE == Const.DORCTOR) {
			extraParams.put("appType", "2");
		} else {
			extraParams.put("appType", "3");
		}

		extraParams.put("os", "Android");
		extraParams.put("osType", Const.getDeviceName());
		extraParams.put("deviceUUID", Const.getDeviceUUID(GwRetrofitConfig.context));

		Map<String, File> fileMap = new HashMap<>();
		fileMap.put("fileUploads", file);
		fileService.postPTUploadMultiFile(AttachRespData.class, new UploadSubscriber(this, chatMessage), "api/chat/1.0/im_upload", extraParams, fileMap);
	}

	/**
	 * A static class with a weak reference, so an upload still running does not keep the activity
	 * alive; if the activity is gone, the result is dropped. Image results copy the URL, size and
	 * thumbnail, audio results copy only the URL, and other types are ignored.
	 */
	public static class UploadSubscriber extends Subscriber<AttachRespData> {
		ChatMessage chatMessage;
		WeakReference<ChatActivity> activityWR;

		public UploadSubscriber(ChatActivity activity, ChatMessage chatMessage) {
			this.chatMessage = chatMessage;
			activityWR = new WeakReference<>(activity);
		}

		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(Throwable e) {
			if (activityWR == null || activityWR.get() == null) {
				return;
			}

			ChatActivity activity = activityWR.get();
			activity.failedProcess(chatMessage, true);
		}

		@Override
		public void onNext(AttachRespData attachRespData) {
			if (activityWR == null || activityWR.get() == null) {
				return;
			}

			ChatActivity activity = activityWR.get();

			if (chatMessage.getType().equals("Image")) {
				try {
					chatMessage.getBody().setFileUrl(attachRespData.getFileUrl());
					chatMessage.getBody().setFileSize(attachRespData.getFileSize());
					chatMessage.getBody().setThumbnail(attachRespData.getThumbnail());

					// This check works the same way as the handler's TYPE_SENDIMAGE case.
					if (chatMessage.getSent() == 5) {
						activity.failedProcess(chatMessage, false);
					} else {
						activity.fileSendSuccess(chatMessage);
					}
				} catch (Exception e) {
					activity.failedProcess(chatMessage, true);
					e.printStackTrace();
				}
			} else if (chatMessage.getType().equals("Audio")) {
				try {
					chatMessage.getBody().setFileUrl(attachRespData.getFileUrl());

					if (chatMessage.getSent() == 5) {
						activity.failedProcess(chatMessage, false);
					} else {
						activity.fileSendSuccess(chatMessage);
					}
				} catch (Exception e) {
					activity.failedProcess(chatMessage, true);
				}
			}
		}
	}

	private void HandleCameraSend()
	{
		// mPhotoPath comes from startCamera or from the restored state. The image is cached and
		// its upload started on io. On the main thread the message is then tracked for the
		// 60-second file timeout, appended and scrolled to.
		if (!NetworkUtil.isNetworkAvailable()) {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			JkysLog.e("devtrace10", "HandleCameraSend -1");
			Observable.create(new Observable.OnSubscribe<ChatMessage>()
            {
                @Override
                public void call(Subscriber<? super ChatMessage> subscriber) {
					JkysLog.e("devtrace10", "HandleCameraSend 0");
					ChatMessage item = ChatMessage.createChatMessage("Image", chatGroup.getGroupId());
					JkysLog.e("IMTAG_SEND", "开始上传图片");
					imageHandleAndSend(item, mPhotoPath);
                    subscriber.onNext(item);
					subscriber.onCompleted();
					JkysLog.e("devtrace10", "HandleCameraSend 1");
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ChatMessage>()
			{
                @Override
                public void call(ChatMessage item) {
					JkysLog.e("devtrace10", "HandleCameraSend 2");
					fileSending.put(item.getClientMsgId(), System.currentTimeMillis());
					startTimeCount();

					mChatListAdapter.add(item);
					mChatListAdapter.notifyDataSetChanged();
					if (mChatListAdapter.getCount() > 0) {
						mListView.setSelection(mChatListAdapter.getCount() - 1);
					}
				}
            });
		}
	}

	private void HandleGallerySend(final ArrayList<String> mSelectedImage)
	{
		if (!NetworkUtil.isNetworkAvailable()) {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			Observable.create(new Observable.OnSubscribe<Object>()
            {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
					List<ChatMessage> messageItems = new ArrayList<>();
					// Each selected path becomes one Image message, processed one after another on
					// the io thread.
					for (int i = 0; i < mSelectedImage.size(); ++i) {
						String filePath = mSelectedImage.get(i);
						ChatMessage item = ChatMessage.createChatMessage("Image", chatGroup.getGroupId());
						imageHandleAndSend(item, filePath);
						messageItems.add(item);
					}

					subscriber.onNext(messageItems);
					subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Object>()
            {
                @Override
                public void call(Object obj) {
					List<ChatMessage> list = (List<ChatMessage>) obj;
					for (ChatMessage item : list) {
						// Calling startTimeCount for each item is harmless, because it creates a
						// timer only when none is running.
						fileSending.put(item.getClientMsgId(), System.currentTimeMillis());
						startTimeCount();
					}

					mChatListAdapter.addList(list);
					mChatListAdapter.notifyDataSetChanged();
					if (mChatListAdapter.getCount() > 0) {
						mListView.setSelection(mChatListAdapter.getCount() - 1);
					}
                }
            });
		}
	}

	private AttachReqData getDetail(String path)
	{
		// Builds the request data from the file's name, the user token and the uid as a string.
		File f = new File(path);
		AttachReqData detail = new AttachReqData();
		detail.setFileName(f.getName());
		detail.setUserToken(BaseCommonUtil.getToken());
		detail.setUserName("" + BaseCommonUtil.getUid());
		return detail;
	}

	/**
	 * Both map a client message id to the time it entered, in milliseconds. TimeCount times out
	 * fileSending entries after 60 seconds and msgSending entries after 10 seconds.
	 */
	private HashMap<Long, Long> fileSending = new HashMap<>();
	private HashMap<Long, Long> msgSending = new HashMap<>();
	/**
	 * Only one timer runs at a time; null means none is running.
	 */
	TimeCount timeCount = null;

	public void waitSendTimeCount(long clientMsgId, int tcType)
	{

	}

	public void startTimeCount()
	{
		// Does nothing while a timer exists. A new one runs 3 × 60 × 1000 = 180000 ms and ticks
		// every 1000 ms.
		if (timeCount == null) {
			timeCount = new TimeCount(3 * 60 * 1000, 1000);//构造CountDownTimer对象
			timeCount.start();
			JkysLog.e("devtrace10", "startTimeCount");
		}
	}

	public void cancelTimeCount()
	{
		// Setting the field to null lets the next startTimeCount create a new timer.
		if (timeCount != null) {
			timeCount.cancel();
		}
		timeCount = null;
		JkysLog.e("devtrace10", "cancelTimeCount");
	}

	/**
	 * An inner class, so its callbacks read and change the activity's maps directly.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
			JkysLog.e("devtrace10", "new TimeCount");//参数依次为总时长,和计时的时间间隔
		}

		//计时完毕时触发
		@Override
		public void onFinish()
		{
			JkysLog.e("devtrace10", "onFinish");
			// Cancels first, so the timer field is null. process(true) then starts a new timer if
			// anything is still pending after this round.
			cancelTimeCount();
			process(true);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			JkysLog.e("devtrace10", "onTick");
			// Each second the timer either stops, because both maps are empty, or checks for
			// timeouts.
			if (msgSending.isEmpty() && fileSending.isEmpty()) {
				cancelTimeCount();
			} else {
				process(false);
			}
		}

		private void process(final boolean isFinish)
		{
			List<Long> clientMsgIds = null;
			Set entrySet = msgSending.entrySet();
			Iterator iterator = entrySet.iterator();
			long curTime = System.currentTimeMillis();
			// Collects ids whose wait has reached 10000 ms for messages or 60000 ms for files. A
			// message entered at t and checked at t + 10.4 s has waited 10400 ms, so it is
			// collected.
			long msgDelay = 10 * 1000;
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (curTime - (long) entry.getValue() >= msgDelay) {
					if (clientMsgIds == null) {
						clientMsgIds = new ArrayList<>();
					}
					clientMsgIds.add((Long) entry.getKey());
				}
			}

			entrySet = fileSending.entrySet();
			iterator = entrySet.iterator();
			long fileDelay = 60 * 1000;
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (curTime - (long) entry.getValue() >= fileDelay) {
					if (clientMsgIds == null) {
						clientMsgIds = new ArrayList<>();
					}
					clientMsgIds.add((Long) entry.getKey());
				}
			}

			if (clientMsgIds != null && clientMsgIds.size() != 0) {
				final List<Long> finalClientMsgIds = clientMsgIds;
				Observable.create(new Observable.OnSubscribe<List<ChatMessage>>()
                {
                    @Override
                    public void call(Subscriber<? super List<ChatMessage>> subscriber) {
						List<ChatMessage> items = new ArrayList<>();
						for (Long clientMsgId : finalClientMsgIds) {
							ChatMessage item = getChatMessage(clientMsgId);

							// A row still in state 4 or 2 is read again from ChatMessageDBService,
							// in case a change of state was stored but not shown in the row. An id
							// whose row is missing from the adapter is skipped.
							if (item != null && (item.getSent() == 4 || item.getSent() == 2)) {
								JkysLog.e("IMTAG", "TimeCount finish UI未更新,从数据读取状态");
								item = ChatMessageDBService.getInstance().getChatMessage(clientMsgId);
							}

							if (item != null) {
								items.add(item);
							}
						}
						subscriber.onNext(items);
						subscriber.onCompleted();
						JkysLog.e("devtrace10", "onFinish 1");
                    }
                })
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<ChatMessage>>()
                {
                    @Override
                    public void call(List<ChatMessage> items) {
						if (items != null) {
							for (ChatMessage item : items) {
								// State 4 is a file still uploading and becomes 5 through
								// failedProcess(item, true); state 2 is a text still sending and
								// becomes 3 through failedProcess(item, false). Each is first
								// dropped from its map here, on the main thread.
								if (item != null && item.getSent() == 4) {
									fileSending.remove(item.getClientMsgId());
									failedProcess(item, true);
								} else if (item != null && item.getSent() == 2) {
									msgSending.remove(item.getClientMsgId());
									failedProcess(item, false);
								}
							}

							// Only when the timer has finished and messages are still pending is a
							// new 3-minute timer started.
							if (isFinish) {
								if (!msgSending.isEmpty() || !(fileSending.isEmpty())) {
									startTimeCount();
								}
							}
						}
                    }
                });
			}
		}
	}

	/**
	 * Built in initViews with this activity as click listener, and shown by
	 * resendMsg(ChatMessage).
	 */
	private ResendDialogView resendDialogView;

	private void resendMsg(ChatMessage item)
	{
		// The chosen message is stored for resend() before the dialog is shown in the middle of
		// the window of mBtnSend.
		mResendItem = item;
		resendDialogView.showAtLocation(mBtnSend, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v)
	{

		// Untagged views and views whose tag is not an Integer are ignored, so the more-panel rows
		// with their own listeners never get here. The keyboard is hidden after every handled
		// click.
		if (v.getTag() == null) {
			return;
		}

		if (!(v.getTag() instanceof Integer)) {
			return;
		}

		switch ((Integer) v.getTag()) {
			case TAG_CHAT_TEXT_SEND:
				sendTextMsg();
				break;
			case TAG_BTN_CHAT_MICROPHONE:
				switchToInputState();
				break;
			case TAG_IV_CHAT_EMOJI:
				// Leaving voice mode sets isVisbilityFace to false, so the sendEmoji call below
				// always opens the emoji panel and closes the keyboard that was just opened.
				if (mInputState.equals(InputState.Voice)) {
					mInputState = InputState.Text;
					if (IMGlobal.TYPE != IMGlobal.BLOOD_GLUCOSE_METER) {
						mBtnMicrophone.setImageResource(R.drawable.btn_chat_microphone);
					}
					mEtInput.setVisibility(View.VISIBLE);
					mBtnInputVoice.setVisibility(View.GONE);

					displayInputMethod(true);

					isVisbilityFace = false;
					addFaceToolView.setVisibility(View.GONE);
					setSendBtnVisible(false);
					mBtnSend.setVisibility(View.GONE);
					mLlMoreContainer.setVisibility(View.GONE);
					mLlMoreContainerOne.setVisibility(View.GONE);
				}
				sendEmoji();
				break;
			//更多
			case TAG_IV_CHAT_MORE:
				switchToMoreState();
				break;
			//图库
			case TAG_CHAT_PHOTO:
				startGallery();
				break;
			//拍照
			case TAG_CHAT_CAMERA:
				startCamera();
				break;
			//重试
			case 100:
				resend();
				break;
			//返回
			case TAG_IMG_BACK:
			case TAG_TXT_BACK:
				onBackPressed();
				break;
			default:
				break;
		}
		BaseCommonUtil.hideKeyBoard(this);
	}

	private void resend()
	{
		JkysLog.d("IMTAG", "resendMsg0");
		resendDialogView.dismiss();
		if (!NetworkUtil.isNetworkAvailable()) {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			// Needs mResendItem to be set. A message in state 5, a failed file, is uploaded again
			// and any exception is printed; any other state resends it as a chat message.
			if (mResendItem.getSent() == 5) {
				try {
					resendFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				resendMsg();
			}
		}
	}

	private void resendFile()
	{
		Observable.create(new Observable.OnSubscribe<Object>()
		{
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				// On io, sets state 4 and starts the upload again from the file already stored
				// locally. An audio file must still exist, or an error is emitted and a toast
				// shown. The stored message is updated to the new state either way.
				mResendItem.setSent(4);
				if (mResendItem.getType().equals("Image")) {
					String filepath = mResendItem.getBody().getLocalFileUrl();
					uploadFile(mResendItem);
				} else if (mResendItem.getType().equals("Audio")) {
					String filePath = mResendItem.getBody().getLocalFileUrl();
					File f = new File(filePath);
					if (f.exists()) {
						uploadFile(mResendItem);
					} else {
						subscriber.onError(new Exception("掌上糖医录音文件不存在"));
					}
				}
				manager.updateFileMsg(mResendItem);
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<Object>()
		{
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Toast.makeText(ChatActivity.this, "掌上糖医录音文件不存在", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(Object o) {
				// The retried file goes back under the 60-second file timeout, and the row is
				// refreshed.
				fileSending.put(mResendItem.getClientMsgId(), System.currentTimeMillis());
				startTimeCount();
				mChatListAdapter.notifyDataSetChanged();
			}
		});
	}

	private void resendMsg()
	{
		// The message goes back to state 2 and is handed to manager.resendChatMessage, and the
		// 10-second message timeout watches it again.
		mResendItem.setSent(2);
		JkysLog.d("IMTAG", "resendMsg" + mResendItem.getClientMsgId());
		manager.resendChatMessage(mResendItem);
		msgSending.put(mResendItem.getClientMsgId(), System.currentTimeMillis());
		startTimeCount();

		mChatListAdapter.notifyDataSetChanged();
	}

	public ChatMessage getChatMessage(long clientMsgId)
	{
		ChatMessage item = null;
		// Searches from the newest row by client id. Returns null when the message is not in the
		// adapter, and TimeCount then skips it.
		for (int i = mChatListAdapter.getList().size() - 1; i >= 0; --i) {
			ChatMessage messageItem = mChatListAdapter.getList().get(i);
			if (clientMsgId == messageItem.getClientMsgId()) {
				item = messageItem;
				break;
			}
		}
		return item;
	}

	@Override
	public IBinder asBinder()
    {
		// Part of the listener interface; this listener runs in the same process and returns null.
		return null;
	}

	@Override
	public void onSession(List<ChatGroup> groups) throws RemoteException {
		// Replaces chatGroup with the session of the same group id, so later reads see its new
		// data. The groups list must be non-null, and so must chatGroup.
		for (ChatGroup chatGroupT : groups) {
			if (chatGroupT.getGroupId() == chatGroup.getGroupId()) {
				chatGroup = chatGroupT;
				break;
			}
		}
	}

	/**
	 * Message codes for mUIHandler. MyHandler acts on 2, 4, 6, 7 and 9, and 8 as well; 1 is
	 * accepted and ignored, and 3 and 5 have no case.
	 */
	public interface HandleMsgType
	{
		int TYPE_MSG_1 = 1;
		int TYPE_SENDIMAGE = 2;
		int TYPE_SENDIMAGE_FAIL = 7;
		int TYPE_REVIMAGE = 3;
		int TYPE_SENDAUDIO = 4;
		int TYPE_SENDAUDIO_FAIL = 8;
		int TYPE_REVAUDIO = 5;
		int TYPE_RESEND_TEXT = 6;
		int TYPE_UI_REFRESH = 9;
	}
}
