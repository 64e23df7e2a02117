/*
 * Binds a list of ChatMessage items to chat rows, picking one layout per message kind and sender
 * side, and wires each row's clicks to playback, previews, H5 pages, copy dialogs and resend
 * requests. The constructor registers the type-to-layout map and asynchronously fetches the
 * logged-in user's avatar. onCreateDefViewHolder does one-time sizing per created holder; convert
 * runs on every bind, first filling the type-specific content and then the shared send state,
 * name, avatar and time header. Image rows share a byte-bounded LRU of thumbnails and load missing
 * ones through ImageLoadRunnable on worker threads, which compares the view tag so a recycled row
 * is not painted with another message's picture. Messages are matched by non-zero client or server
 * id when rows are updated, and the activity is held weakly, so most handlers return early once it
 * is gone.
 */
package com.welletix.jkysim.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.collection.LruCache;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.customview.im.CustomLinkMovementMethod;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welletix.action.OpenActionUtil;
import com.welletix.action.UpgradeActionUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.body.AudioMessageBody;
import com.welletix.im.aidl.body.DrugGuideBody;
import com.welletix.im.aidl.body.HealthTemplateBody;
import com.welletix.im.aidl.body.ImageMessageBody;
import com.welletix.im.aidl.body.PrescriptionBody;
import com.welletix.im.aidl.body.RichLickBody;
import com.welletix.im.aidl.body.RichTextBody;
import com.welletix.im.aidl.body.TextMessageBody;
import com.welletix.im.model.RichLinkModel;
import com.welletix.im.model.UserInfo;
import com.welletix.im.model.event.H5JumpEvent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysbase.emoji.EmojiParser;
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.R;
import com.welletix.jkysim.activity.ImgPreviewActivity;
import com.welletix.jkysim.activity.NewChatActivity;
import com.welletix.jkysim.anim.AudioPlayingAnimation;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.listener.UserInfoResponseCallback;
import com.welletix.jkysim.util.AudioRecordPlayUtil;
import com.welletix.jkysim.util.ChatMessageUtil;
import com.welletix.jkysim.util.IMOpenActionUtil;
import com.welletix.jkysim.widget.DrugGuideListView;
import com.welletix.jkysim.widget.MaskImage;
import com.welletix.jkysim.widget.PrecribedDrugListView;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.CopyDialog;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedSliderActivity;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each ChatMessage's item type selects the layout registered in the constructor;
 * CustomChatViewHolder additionally carries the drug list helpers that onCreateDefViewHolder
 * attaches for the two drug row kinds.
 */
public class NewChatListAdapter extends BaseMultiItemQuickAdapter<ChatMessage, CustomChatViewHolder> {

    /**
     * Receives a message with what 6 and the failed ChatMessage as obj when a failed icon is
     * tapped; it must be set through setUIHandler before any such tap, because the click listener
     * uses it without a null check.
     */
    private Handler mUIHandler;
    /**
     * One shared player for every audio row, so starting one message stops the one before it.
     */
    private AudioRecordPlayUtil mAudioRecordPlayUtil;
    /**
     * Width in pixels used both as the maximum width of image rows and as the target width of
     * generated thumbnails; 36 percent of the screen, so a 1080 px screen gives 388 px.
     */
    private int thumbnailW;
    private LayoutInflater inflater;
    /**
     * Sender info keyed by owner id; setToUser falls back to it when a received message has no
     * avatar, and the getter hands out this same map so callers can fill it.
     */
    private HashMap<Long, UserInfo> toUserHashMapInMemory = new HashMap<>();
    /**
     * Avatar path of the logged-in user; it stays empty until the constructor's user info callback
     * succeeds, and sent rows show only the default avatar while it is empty.
     */
    private String avatar = "";
    private boolean isServiceSession;
    private String serviceName;
    /**
     * Client message id of the audio message currently marked as playing, or -1 when none is; both
     * the audio click handler and stopPlayAudio read and reset it.
     */
    public long clientMsgIdByPlaying = -1;
    private int screenW;
    /**
     * Play icons for received and sent audio rows, created once by setupAudioViews and shared by
     * every audio row.
     */
    private Drawable mDrawableLeft;
    private Drawable mDrawableRight;
    private ChatGroup chatGroup;
    private CopyDialog copyDialog;
    /**
     * Time of the last handled tap on an upgrade prompt; one value for all rows, so the
     * three-second throttle applies across the whole list.
     */
    private long lastTouchTime;
    /**
     * Time of the last accepted audio tap, used for a one-second throttle shared by all audio
     * rows.
     */
    private long lastClickTime;
    /**
     * Held weakly so the adapter does not keep a finished activity alive; every user of it goes
     * through getActivity and handles null.
     */
    private WeakReference<NewChatActivity> activityWR;

    /**
     * Set by the constructor's async callback and left null if that lookup fails or returns null.
     */
    public UserInfo loginUserInfo;

    /**
     * Capacity is counted in bytes, 3 * 1024 * 1024 = 3,145,728; a 388 x 500 ARGB_8888 bitmap has
     * 1552 row bytes, so it costs 776,000 and about four such thumbnails fit. Keys are thumbnail
     * file paths.
     */
    private final LruCache<String, Bitmap> mLruCacheBitmapCache = new LruCache<String, Bitmap>(3 * 1024 * 1024) {
        // Row bytes times height is the pixel memory of the bitmap, which is what makes the
        // capacity above a byte budget rather than an entry count.
        protected int sizeOf(String key, Bitmap value) {
            return (value.getRowBytes() * value.getHeight());
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            // On eviction only a log line is written; the removed bitmap is simply dropped from
            // the cache.
            if (evicted) {
                JkysLog.e("IMTAG2", "hard cache is full , push to soft cache");
            }
        }
    };

    public void setUIHandler(Handler mUIHandler) {
        this.mUIHandler = mUIHandler;
    }

    /**
     * super(null) starts with no data; rows come later through the base adapter's data methods.
     * Screen width is read once here, so widths derived from it keep that value for the adapter's
     * lifetime.
     */
    public NewChatListAdapter(final NewChatActivity activity, AudioRecordPlayUtil mAudioRecordPlayUtil) {
        super(null);
        this.activityWR = new WeakReference<>(activity);
        this.screenW = DeviceUtil.getScreenW();
        this.thumbnailW = (int)(screenW * 0.36);
        // Inflater from the application context, later handed to the drug list helpers that build
        // their own child rows.
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
        this.mAudioRecordPlayUtil = mAudioRecordPlayUtil;
        // Looks up the logged-in user by uid; on success it fills avatar and loginUserInfo, and on
        // failure both keep their defaults, so sent rows fall back to the default avatar.
        IMController.getInstance().getUserInfoCallback().getUserInfo(new UserInfoResponseCallback() {
            @Override
            public void onResponse(UserInfo userInfo) {
                if(userInfo != null){
                    avatar = userInfo.getAvatar();
                    loginUserInfo = userInfo;
                }
            }

            @Override
            public void onFail() {
            }
        }, BaseCommonUtil.getUid());
        // Each registered type maps to exactly one layout; left layouts show the other party's
        // messages and right layouts the user's own.
        addItemType(ChatMessage.TYPE_MSG_TEXT_LEFT, R.layout.listitem_chat_left_text);  //left代表是对方聊天信息;right相反
        addItemType(ChatMessage.TYPE_MSG_TEXT_RIGHT, R.layout.listitem_chat_right_text);
        addItemType(ChatMessage.TYPE_MSG_IMAGE_LEFT, R.layout.listitem_chat_left_image);
        addItemType(ChatMessage.TYPE_MSG_IMAGE_RIGHT, R.layout.listitem_chat_right_image);
        addItemType(ChatMessage.TYPE_MSG_AUDIO_LEFT, R.layout.listitem_chat_left_audio);  //音频消息
        addItemType(ChatMessage.TYPE_MSG_AUDIO_RIGHT, R.layout.listitem_chat_right_audio);
        addItemType(ChatMessage.TYPE_MSG_RICH_LINK_LEFT, R.layout.listitem_chat_left_richlink);  //已发送成功的卡片形式的消息
        addItemType(ChatMessage.TYPE_MSG_RICH_LINK_RIGHT, R.layout.listitem_chat_right_richlink);
        addItemType(ChatMessage.TYPE_MSG_RICH_TEXT_LEFT, R.layout.listitem_chat_left_rich_text);
        addItemType(ChatMessage.TYPE_MSG_RICH_TEXT_RIGHT, R.layout.listitem_chat_right_rich_text);
        addItemType(ChatMessage.TYPE_MSG_DRUG_GUIDE_LEFT, R.layout.listitem_chat_left_drug_guide);  //用药指导消息
        addItemType(ChatMessage.TYPE_MSG_DRUG_GUIDE_RIGHT, R.layout.listitem_chat_right_drug_guide);
        addItemType(ChatMessage.TYPE_MSG_PRECRIBED_DRUG_LEFT, R.layout.listitem_chat_left_prescribed_drug);
        addItemType(ChatMessage.TYPE_MSG_PRECRIBED_DRUG_RIGHT, R.layout.listitem_chat_right_prescribed_drug);

        // These three types have one layout each and no left/right variant.
        addItemType(ChatMessage.TYPE_MSG_RICHLINK_UNSEND, R.layout.listitem_chat_unsend_richlink); //待发送的卡片消息
        addItemType(ChatMessage.TYPE_PROMPT, R.layout.listitem_chat_prompt);    //接收系统消息，放在左还是右效果都一样
        addItemType(ChatMessage.TYPE_PADDING, R.layout.listitem_chat_padding);
    }

    /**
     * Returns the field itself, so entries a caller adds are seen by later binds of received rows.
     */
    public HashMap<Long, UserInfo> getToUserHashMapInMemory() {
        return toUserHashMapInMemory;
    }

    /**
     * May return null once the activity has been collected; every caller checks before using it.
     */
    private NewChatActivity getActivity(){
        return this.activityWR.get();
    }

    /**
     * Reuses a single CopyDialog, only replacing its content on later calls, and does not show it
     * again while it is already visible; with no live activity nothing happens.
     */
    private void showCopyDialog(String content){
        NewChatActivity activity = getActivity();
        if(activity == null){
            return;
        }
        if(copyDialog == null){
            copyDialog = new CopyDialog(activity, content);
        }else {
            copyDialog.setCopyContent(content);
        }
        if(!copyDialog.isShowing()){
            copyDialog.showDialog();
        }
    }

    public int dp2px(int dp) {
        return DeviceUtil.dp2px(dp);
    }

    /**
     * Must be set before rows are bound, because setName, setAvatarListener and the FinishNoReply
     * prompt call methods on chatGroup without checking it.
     */
    public void setChatGroup(ChatGroup chatGroup){
        this.chatGroup = chatGroup;
    }

    /**
     * In a service session received names are replaced by serviceName, a service default avatar is
     * used, and avatar taps are not forwarded.
     */
    public void setServiceSession(boolean serviceSession){
        isServiceSession = serviceSession;
    }
    public void setServiceName(String serviceName){
        this.serviceName = serviceName;
    }

    /**
     * Runs once per created holder, not per bind, so the width limits and helper objects set up
     * here stay with the holder as it is reused for other messages of the same type. Rich link,
     * unsent rich link and padding types keep their layout defaults.
     */
    @Override
    protected CustomChatViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        CustomChatViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        switch (viewType){
            case ChatMessage.TYPE_MSG_IMAGE_LEFT:
            case ChatMessage.TYPE_MSG_IMAGE_RIGHT:
                setupImageViews(holder);
                break;
            case ChatMessage.TYPE_MSG_TEXT_LEFT:
            case ChatMessage.TYPE_MSG_TEXT_RIGHT:
                setupTextViews(holder);
                break;
            case ChatMessage.TYPE_MSG_AUDIO_LEFT:
            case ChatMessage.TYPE_MSG_AUDIO_RIGHT:
                // Audio setup only loads the shared play icons; nothing on the holder itself
                // changes.
                setupAudioViews();
                break;
            case ChatMessage.TYPE_PROMPT:
                setupPromptViews(holder);
                break;
            case ChatMessage.TYPE_MSG_RICH_TEXT_LEFT:
            case ChatMessage.TYPE_MSG_RICH_TEXT_RIGHT:
                setupRichTextViews(holder);
                break;
            case ChatMessage.TYPE_MSG_PRECRIBED_DRUG_LEFT:
            case ChatMessage.TYPE_MSG_PRECRIBED_DRUG_RIGHT:
                setupPrescribedDrugView(holder);
                break;
            case ChatMessage.TYPE_MSG_DRUG_GUIDE_LEFT:
            case ChatMessage.TYPE_MSG_DRUG_GUIDE_RIGHT:
                setupDrugGuideView(holder);
                break;
        }
        return holder;
    }

    /**
     * Runs on every bind, including rebinding a recycled holder, so each branch must overwrite
     * whatever the previous message left on the views.
     */
    @Override
    protected void convert(CustomChatViewHolder holder, ChatMessage item) {
        int viewType = holder.getItemViewType();
        switch (viewType){
            case ChatMessage.TYPE_MSG_IMAGE_LEFT:
            case ChatMessage.TYPE_MSG_IMAGE_RIGHT:
                setChatImage(holder, item);
                break;
            case ChatMessage.TYPE_MSG_TEXT_LEFT:
            case ChatMessage.TYPE_MSG_TEXT_RIGHT:
                setTextContent(holder,item);
                break;
            case ChatMessage.TYPE_MSG_AUDIO_LEFT:
            case ChatMessage.TYPE_MSG_AUDIO_RIGHT:
                setChatAudio(holder,item);
                break;
            case ChatMessage.TYPE_MSG_RICH_LINK_LEFT:
            case ChatMessage.TYPE_MSG_RICH_LINK_RIGHT:
                setRickLinkContent(holder, item);
                break;
            case ChatMessage.TYPE_MSG_RICHLINK_UNSEND:
                setRichLinkUnsendContent(holder, item);
                break;
            case ChatMessage.TYPE_PROMPT:
                setPrompt(holder, item);
                break;
            case ChatMessage.TYPE_PADDING:
                break;
            case ChatMessage.TYPE_MSG_RICH_TEXT_LEFT:
            case ChatMessage.TYPE_MSG_RICH_TEXT_RIGHT:
                setRichTextContent(holder, item);
            	break;
            case ChatMessage.TYPE_MSG_PRECRIBED_DRUG_LEFT:
            case ChatMessage.TYPE_MSG_PRECRIBED_DRUG_RIGHT:
                setPrescribedDrugContent(holder,item);
                break;
            case ChatMessage.TYPE_MSG_DRUG_GUIDE_LEFT:
            case ChatMessage.TYPE_MSG_DRUG_GUIDE_RIGHT:
                setDrugGuideContent(holder, item);
                break;
            // Any type not listed falls back to the text binder, which shows the upgrade prompt
            // for message types other than Text.
            default:
                setTextContent(holder, item);
                break;
        }
        // Padding and prompt rows have no avatar, name, time or send state, so the common
        // decoration is skipped for them.
        if(viewType != ChatMessage.TYPE_PROMPT && viewType != ChatMessage.TYPE_PADDING) {
            // Sent states 3 and 5 are the failure states, matching setSendingProcess; only then
            // does the failed icon hand the message to the UI handler when tapped.
            if (item.getSent() == 5 || item.getSent() == 3) {
                ImageView imageView = holder.getView(R.id.failed);
                setOnClickListener(imageView, item);
            }
            // Shared decoration order: progress and failure icons, then name and avatar, then the
            // time header, then the avatar click.
            setSendingProcess(holder, item);
            setToUser(holder, item);
            setChatTime(holder, item);
            setAvatarListener(holder, item);   //点击其他人头像
        }
    }

    /**
     * Does nothing for layouts without a failed icon; otherwise a tap posts a fresh Message with
     * what 6 and the row's ChatMessage to mUIHandler.
     */
    private void setOnClickListener(final ImageView imageView, final ChatMessage item) {
        if(imageView == null){
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 6;
                message.obj = item;
                NewChatListAdapter.this.mUIHandler.sendMessage(message);
            }
        });
    }

    /**
     * Acts only when some message is marked as playing; the marker is cleared first, and the
     * player and animation are stopped only if the player reports it is still playing.
     */
    public void stopPlayAudio() {
        if (clientMsgIdByPlaying != -1) {
            clientMsgIdByPlaying = -1;
            if (mAudioRecordPlayUtil.isPlaying()) {
                mAudioRecordPlayUtil.stopPlaying();
                AudioPlayingAnimation.stop();
            }
        }
    }

    /**
     * For Text messages the body is run through emoji parsing and each detected URL span is
     * covered by a MyURLSpan so links open an in-app H5 page; any other type shows an upgrade
     * prompt instead. Exceptions are caught and printed, so a malformed body leaves the row partly
     * bound.
     */
    private void setTextContent(BaseViewHolder helper, final ChatMessage item) {
        try {
            NewChatActivity activity = getActivity();
            if(activity == null){
                return;
            }
            final TextView textView = helper.getView(R.id.text);
            if (item.getType().equals("Text")) {
                TextMessageBody textBody = (TextMessageBody) item.getBody();
                // Emoji codes are parsed first and then turned into expression spans; the result
                // already carries any URLSpan objects the parser produced.
                textView.setText(ParseEmojiMsgUtil.getExpressionString(activity.getApplicationContext(), EmojiParser.getInstance(activity.getApplicationContext()).parseEmoji(textBody.getText())));
                CharSequence text = textView.getText();
                // The text is copied into a SpannableString so new spans can be added over the
                // ranges of the existing URLSpans.
                SpannableString sp = new SpannableString(text);
                int end = sp.length();
                URLSpan[] urls = sp.getSpans(0, end,
                        URLSpan.class);
                for (URLSpan urlSpan : urls) {
                    // The MyURLSpan covers the same start and end as the found URLSpan;
                    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end would be included in
                    // the span.
                    sp.setSpan(new MyURLSpan(activity, urlSpan.getURL()), sp.getSpanStart(urlSpan),
                            sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                }
                textView.setText(sp);

				// Long press copies the plain text, without spans; returning false leaves the long
				// click unconsumed.
				textView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						showCopyDialog(textView.getText().toString());
						return false;
					}
				});
                // Without a link movement method the ClickableSpan objects in the text would not
                // receive taps.
                textView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            }
            //不支持的消息类型，提示点击更新版本
            else {
                // HTML prompt whose trailing part is coloured and underlined to look like a link;
                // the whole TextView reacts to touch, not only that part.
                textView.setText(Html.fromHtml("当前版本不支持该类型消息，<font color='#4991fd'><u>点此更新版本<u></font>"));
                // Only ACTION_UP is consumed. Example: lastTouchTime 10,000 ms and a tap at 11,500
                // ms gives 1,500 < 3,000, so the tap is ignored; the very first tap passes because
                // lastTouchTime is still 0, and lastTouchTime is updated only when the upgrade
                // check runs.
                textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            long curTime = System.currentTimeMillis();
                            if (lastTouchTime > 0 && curTime - lastTouchTime < 3000) {
                                return true;
                            }
                            NewChatActivity activity = getActivity();
                            if(activity == null){
                                return true;
                            }
                            UpgradeActionUtil.checkUpgrade(activity, null, 2);
                            lastTouchTime = curTime;
                            return true;
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Received messages (cmd 1) are masked with the left bubble and all others with the right one;
     * the view tag records which image this row now expects, so a background loader can tell
     * whether the row was rebound meanwhile.
     */
    private void setChatImage(final BaseViewHolder helper, final ChatMessage item) {
        final MaskImage image = helper.getView(R.id.image);
        if (1 == item.getCmd()) {
            image.setMaskResource(R.drawable.bg_chat_bubble_left);
        } else {
            image.setMaskResource(R.drawable.bg_chat_bubble_right);
        }
        ImageMessageBody imageMessageBody = ((ImageMessageBody) item.getBody());
        final String localFileUrl = imageMessageBody.getLocalFileUrl();
        final String fileUrl = imageMessageBody.getFileUrl();
        String thumbnailLocal = imageMessageBody.getThumbnailLocal();

        // The local path wins over the remote url when both exist, and ImageLoadRunnable compares
        // against the same two values.
        image.setTag(TextUtils.isEmpty(localFileUrl) ? fileUrl : localFileUrl);
        setOnImageClickListener(image, item);
        Bitmap temp = null;
        // On a cache miss the thumbnail file is decoded synchronously on this thread and cached
        // under its path, so the next bind of the same message is a cache hit.
        if(!TextUtils.isEmpty(thumbnailLocal)) {
            temp = mLruCacheBitmapCache.get(thumbnailLocal);
            if (temp == null) {
                temp = BitmapFactory.decodeFile(thumbnailLocal);
                if (!TextUtils.isEmpty(thumbnailLocal) && temp != null) {
                    mLruCacheBitmapCache.put(thumbnailLocal, temp);
                }
            }
        }
        // A usable thumbnail is shown at once; otherwise a placeholder is shown and a background
        // task is queued.
        if(!TextUtils.isEmpty(thumbnailLocal) && temp != null){
            image.setImage(temp);
        }
        //存在几种状态，本地缩略图，本地图片，远程图片
        else {
            setDefaultImage(image);
            //线程将缩略图和文件处理
            if (!TextUtils.isEmpty(thumbnailLocal)) {
                ThreadPoolTools.getInstance().postWorkerTaskTwo(new ImageLoadRunnable(helper, item));
            }
            else if (!TextUtils.isEmpty(localFileUrl)) {
                ThreadPoolTools.getInstance().postWorkerTaskTwo(new ImageLoadRunnable(helper, item));
            } else if(!TextUtils.isEmpty(fileUrl)){
                ThreadPoolTools.getInstance().postWorkerTask(new ImageLoadRunnable(helper, item));
            }
        }
    }

    /**
     * Shows the length with a double prime sign, so 12 becomes 12″. The icon side follows cmd, 1
     * on the left and 0 on the right; any other cmd leaves the drawables as a recycled holder had
     * them.
     */
    private void setChatAudio(final BaseViewHolder helper, final ChatMessage item) {
        TextView textView = helper.getView(R.id.text);
        final AudioMessageBody audioMessageBody = (AudioMessageBody) item.getBody();
        String str = audioMessageBody.getAudioLength() + "\u2033";
        textView.setText("");
        helper.setText(R.id.sound_time, str);
        if (ChatMessageUtil.getCmd(item) == 1) {
            textView.setCompoundDrawables(mDrawableLeft, null, null, null);
        } else if (ChatMessageUtil.getCmd(item) == 0){
            textView.setCompoundDrawables(null, null, mDrawableRight, null);
        }
        // A tap on the row currently marked as playing stops it; a tap on any other audio row
        // starts that message, replacing whatever was playing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioMessageBody body = (AudioMessageBody) item.getBody();
                long clickTime = System.currentTimeMillis();
                // Example: last accepted tap at 5,000 ms and a new tap at 5,800 ms gives 800 <
                // 1,000, so the tap is dropped and lastClickTime keeps 5,000.
                if(clickTime - lastClickTime < 1000){
                    JkysLog.e("IMTAG", "点击太频繁");
                    return;
                }
                lastClickTime = clickTime;
                if (item.getClientMsgId() == clientMsgIdByPlaying) {
                    JkysLog.e("IMTAG", "停止播放");
                    clientMsgIdByPlaying = -1;
                    if (mAudioRecordPlayUtil.isPlaying()) {
                        mAudioRecordPlayUtil.stopPlaying();
                        AudioPlayingAnimation.stop();
                    }
                }else {
                    JkysLog.e("IMTAG", "开始播放");
                    // The row is marked as playing before its path is resolved.
                    clientMsgIdByPlaying = item.getClientMsgId();
                    String filePath = body.getLocalFileUrl();
                    // The local file is preferred; with no local file the remote file url is
                    // prefixed with the file server path, and with neither nothing is played.
                    if(TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(body.getFileUrl())){
                        filePath = IMGlobal.fileServerPath + body.getFileUrl();
                    }
                    if(!TextUtils.isEmpty(filePath)) {
                        JkysLog.e("IMTAG", "开始播放1");
                        // Any current playback and animation are stopped before the new file is
                        // set.
                        mAudioRecordPlayUtil.stopPlaying();
                        AudioPlayingAnimation.stop();
                        // A path on the file server cannot play without a network, so a toast is
                        // shown and playback is not started.
                        if (filePath.startsWith(IMGlobal.fileServerPath) && !NetworkUtil.isNetworkAvailable()) {
                            NewChatActivity activity = getActivity();
                            if(activity == null){
                                return;
                            }
                            Context applicationContext = activity.getApplicationContext();
                            ZernToast.showToast(applicationContext, applicationContext.getString(R.string.network_not_available));
                            return;
                        }
                        mAudioRecordPlayUtil.setFileName(filePath);
						// startPlaying runs on a worker thread; if it returns false for a file
						// that is not an http or https url on API 23 or newer, a storage
						// permission dialog is shown and the animation stopped, both on the main
						// thread.
						ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
							@Override
							public void run() {
								if (!mAudioRecordPlayUtil.startPlaying(item)) {
									if (!isNetworkAudio() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										ThreadPoolTools.getInstance().postMainTask(new Runnable() {
											@Override
											public void run() {
												PermissionUtil.showSpecialPermissionsJumpDialog((BaseTopActivity) BaseTopActivity.getTopActivity(), "存储");
												AudioPlayingAnimation.stop();
											}
										});
									}
								}
							}
							// Checks the player's output file name for an http or https prefix;
							// only those failures skip the storage permission dialog.
							private boolean isNetworkAudio(){
								String filePath = mAudioRecordPlayUtil.getOutputFileName();
								if(filePath.startsWith("http://") || filePath.startsWith("https://")){
									return true;
								}
								return false;
							}
						});
                        // The animation starts right after the task is queued, on this thread,
                        // before playback has actually begun.
                        AudioPlayingAnimation.play(helper, item);
                    }
                }
            }
        });
    }

    /**
     * For RichText messages the text part is bound exactly like a Text message, or hidden when
     * empty, and up to four images are shown in a row under it. Exceptions are caught and printed.
     */
    private void setRichTextContent(BaseViewHolder helper, final ChatMessage item) {
        try {
            NewChatActivity activity = getActivity();
            if(activity == null){
                return;
            }
            if (item.getType().equals("RichText")) {
                final TextView contentTv = helper.getView(R.id.text);
                RichTextBody body = (RichTextBody) item.getBody();
                if(!TextUtils.isEmpty(body.getText())){
                    contentTv.setVisibility(View.VISIBLE);
                    contentTv.setText(ParseEmojiMsgUtil.getExpressionString(activity.getApplicationContext(), EmojiParser.getInstance(activity.getApplicationContext()).parseEmoji(body.getText())));
                    CharSequence text = contentTv.getText();
                    SpannableString sp = new SpannableString(text);
                    int end = sp.length();
                    URLSpan[] urls = sp.getSpans(0, end,
                            URLSpan.class);
                    for (URLSpan urlSpan : urls) {
                        sp.setSpan(new MyURLSpan(activity, urlSpan.getURL()), sp.getSpanStart(urlSpan),
                                sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    contentTv.setText(sp);
					contentTv.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							showCopyDialog(contentTv.getText().toString());
							return false;
						}
					});
                    contentTv.setMovementMethod(CustomLinkMovementMethod.getInstance());
                }else {
                    contentTv.setVisibility(View.GONE);
                }

                // The image list is stored as the layout's tag so the click handler reads the list
                // from the view.
                LinearLayout imageLayout = helper.getView(R.id.img_ll);
                final List<String> imageList = body.getImageList();
                if(imageList!=null && imageList.size() > 0) {
                    imageLayout.setTag(imageList);
                    imageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Static fields of the photo slider are filled before the activity
                            // starts, since it reads them there; every image path is prefixed with
                            // the file server path and the previous selection is cleared.
                            List<String> tagList = (List<String>)v.getTag();

                            PhotoSelectedSliderActivity.imageList = new ArrayList<>();
                            PhotoSelectedThumbnailActivity.selectedImages = null;  //清空预览图片状态
                            for (String path : tagList) {
                                PhotoSelectedSliderActivity.imageList.add(IMGlobal.fileServerPath + path);
                            }

                            Intent intent = new Intent(activity, PhotoSelectedSliderActivity.class);
                            // The whole list is passed to the slider, even when the row shows only
                            // the first four images, and viewing starts at index 0.
                            intent.putExtra("maxImageSelectCount", tagList.size());
                            intent.putExtra("index", 0);
                            activity.startActivity(intent);
                        }
                    });
                }

                ImageView imageView1 = helper.getView(R.id.img_1);
                ImageView imageView2 = helper.getView(R.id.img_2);
                ImageView imageView3 = helper.getView(R.id.img_3);
                ImageView imageView4 = helper.getView(R.id.img_4);
                // Shows min(size, 4) images: for 6 images the first four are shown and the other
                // two appear only in the slider; views beyond the count are hidden.
                if(imageList==null || imageList.size()==0){
                    imageView1.setVisibility(View.GONE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                    imageView4.setVisibility(View.GONE);
                }
                else if(imageList.size()==1){
                    imageView1.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(0), imageView1, R.drawable.default_bg);

                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                    imageView4.setVisibility(View.GONE);
                }
                else if(imageList.size()==2){
                    imageView1.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(0), imageView1, R.drawable.default_bg);
                    imageView2.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(1), imageView2, R.drawable.default_bg);
                    imageView3.setVisibility(View.GONE);
                    imageView4.setVisibility(View.GONE);
                }
                else if(imageList.size()==3){
                    imageView1.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(0), imageView1, R.drawable.default_bg);
                    imageView2.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(1), imageView2, R.drawable.default_bg);
                    imageView3.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(2), imageView3, R.drawable.default_bg);
                    imageView4.setVisibility(View.GONE);
                }
                else{
                    imageView1.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(0), imageView1, R.drawable.default_bg);
                    imageView2.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(1), imageView2, R.drawable.default_bg);
                    imageView3.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(2), imageView3, R.drawable.default_bg);
                    imageView4.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity, IMGlobal.fileServerPath + imageList.get(3), imageView4, R.drawable.default_bg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Template messages are read as HealthTemplateBody and open a fixed collection page by
     * template id; every other type is read as RichLickBody and opens its own link address.
     * Nothing happens without a live activity.
     */
    private void setRickLinkContent(BaseViewHolder helper, final ChatMessage item){
        NewChatActivity activity = getActivity();
        if(activity == null){
            return;
        }
        if(item.getType().equals("Template")){
            HealthTemplateBody healthTemplateBody = (HealthTemplateBody) item.getBody();
            helper.setText(R.id.jump_title_tv, healthTemplateBody.getTitle());
            helper.setText(R.id.jump_desc_tv, healthTemplateBody.getDesc());
            if(healthTemplateBody.getImIconImg()!=null){
                ImageView iv = helper.getView(R.id.jump_iv);
                OpenActionUtil.loadImage(activity, healthTemplateBody.getImIconImg(), iv, R.drawable.im_default_image);
            }
            helper.getView(R.id.jump_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewChatActivity activity = getActivity();
                    if(activity == null){
                        return;
                    }
                    HealthTemplateBody body = (HealthTemplateBody) item.getBody();
                    // The page path under the common H5 root carries inApp and chat flags plus the
                    // template id.
                    String url = CommonProxyImpl.getCommonProxy().getH5_PATH() + "collection/chufang/index.html?inApp=true&chat=1&id=" + body.getTemplateId();
                    CommonProxyImpl.getCommonProxy().openH5Page(activity, url);
                }
            });
        }
        else {
            ImageView iv = helper.getView(R.id.jump_iv);
            RichLickBody body = (RichLickBody) item.getBody();
            helper.setText(R.id.jump_title_tv, body.getLinkTitle());
            helper.setText(R.id.jump_desc_tv, body.getLinkDetail());
            if (!TextUtils.isEmpty(body.getLinkImg())) {
                String url = body.getLinkImg();
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                OpenActionUtil.loadImage(activity, url, iv, R.drawable.im_default_image);
            } else if (body.getLogo() == 1) {
                iv.setImageResource(R.drawable.richlink_logo);
            } else if (body.getLogo() == 2) {
                iv.setImageResource(R.drawable.prescription_logo);
            } else {
                iv.setImageResource(R.drawable.richlink_default_logo);
            }

            helper.getView(R.id.jump_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewChatActivity activity = getActivity();
                    if(activity == null){
                        return;
                    }
                    RichLickBody body = (RichLickBody) item.getBody();
                    CommonProxyImpl.getCommonProxy().openH5Page(activity, body.getLinkAddress());
                }
            });
        }
    }

    /**
     * Card for a rich link that has not been sent yet: send removes the pending row and sends a
     * RichLinkModel built from it, close removes it and refreshes the whole list. Here any
     * non-null link image, even an empty one, goes to the loader, unlike the sent card, which also
     * checks for empty.
     */
    private void setRichLinkUnsendContent(BaseViewHolder helper, final ChatMessage item) {
        NewChatActivity activity = getActivity();
        if(activity == null){
            return;
        }
        TextView desc = helper.getView(R.id.desc_tv);
        RichLickBody body = (RichLickBody) item.getBody();
        desc.setText(body.getLinkDetail());
        ImageView iv = helper.getView(R.id.richlink_iv);
        if (body.getLinkImg() != null) {
            OpenActionUtil.loadImage(activity, body.getLinkImg(), iv, R.drawable.richlink_default_logo);
        } else if (body.getLogo() == 1) {
            iv.setImageResource(R.drawable.richlink_logo);
        } else if (body.getLogo() == 2) {
            iv.setImageResource(R.drawable.prescription_logo);
        } else {
            iv.setImageResource(R.drawable.richlink_default_logo);
        }

        helper.getView(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewChatActivity activity = getActivity();
                if(activity == null){
                    return;
                }
                // The pending row is removed before the real message is sent.
                activity.removeRichLinkUnSendMsg(item);
                RichLinkModel body = ChatMessageUtil.createRichLinkModel(item);
                activity.sendRichLinkMsg(body);
            }
        });
        helper.getView(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewChatActivity activity = getActivity();
                if(activity == null){
                    return;
                }
                activity.removeRichLinkUnSendMsg(item);
                NewChatListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * The message is stored under R.id.item_im_tag so the click reads the row's current message
     * from the view. Patients open a recommendation list and doctors a preview page for the same
     * medication id, posted through EventBus as an H5JumpEvent; any other role does nothing.
     */
    private void setDrugGuideContent(CustomChatViewHolder holder, final ChatMessage item) {
        DrugGuideBody body = (DrugGuideBody) item.getBody();
        RelativeLayout layout = holder.getView(R.id.whole_item_layout);
        layout.setTag(R.id.item_im_tag, item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessage tagMessageItem = (ChatMessage)v.getTag(R.id.item_im_tag);
                if(tagMessageItem == null){
                    return;
                }
                DrugGuideBody body = (DrugGuideBody)tagMessageItem.getBody();
                String url = null;
                if(IMGlobal.TYPE == IMGlobal.PATIENT) {
                    url = "recommend_list.html?id=" + body.getMedId();
                }else if(IMGlobal.TYPE == IMGlobal.DOCTOR){
                    url = "recommend_list_preview.html?id=" + body.getMedId();
                }
                if(url != null) {
                    EventBus.getDefault().post(new H5JumpEvent(url));
                }
            }
        });
        // At most five entries are shown: 8 items give addViewToList(5) and subList(0, 5). The
        // child views are prepared before the data is set.
        if (item != null && item.getBody() != null && body.getItems() != null) {
            int overTopBorderSize = body.getItems().size();
            if (overTopBorderSize > 5) {
                overTopBorderSize = 5;
            }
            holder.drugGuideListView.addViewToList(overTopBorderSize);
            holder.drugGuideListView.setListData(body.getItems().subList(0, overTopBorderSize));
        }
    }

    /**
     * Binds the prescription summary and a list of up to five drug rows; the click works like the
     * drug guide row, but the page is a recipe detail page whose from value depends on whether the
     * role is doctor or patient.
     */
    private void setPrescribedDrugContent(CustomChatViewHolder holder, final ChatMessage item) {
        RelativeLayout layout = holder.getView(R.id.whole_item_layout);
        PrescriptionBody body = (PrescriptionBody) item.getBody();
        layout.setTag(R.id.item_im_tag, item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessage tagMessageItem = (ChatMessage)v.getTag(R.id.item_im_tag);
                PrescriptionBody body = (PrescriptionBody)tagMessageItem.getBody();
                String url = null;
                if(IMGlobal.TYPE == IMGlobal.DOCTOR) {
                    url = "recipe_detail.html?from=gongzuozhan&id=" + body.getMedId();
                }else if(IMGlobal.TYPE == IMGlobal.PATIENT){
                    url = "recipe_detail.html?from=tangyi&id=" + body.getMedId();
                }
                if(url != null) {
                    EventBus.getDefault().post(new H5JumpEvent(url));
                }
            }
        });
        TextView nameTv = holder.getView(R.id.diabetes_name_tv);
        TextView physicianTv = holder.getView(R.id.physician_name_tv);
        nameTv.setText(body.getIllness());
        String doctorName = body.getDoctorName();
        // An empty doctor name clears both text and background, so no empty name badge is left
        // from a recycled row; the auditor name below follows the same rule.
        if(TextUtils.isEmpty(doctorName)){
            physicianTv.setBackground(null);
            physicianTv.setText("");
        }else{
            physicianTv.setText(doctorName);
            physicianTv.setBackgroundResource(R.drawable.name_bg);
        }

        TextView distributorTv = holder.getView(R.id.distributor_name_tv);
        String distributor = body.getAuditorName();
        if(!TextUtils.isEmpty(distributor)){
            distributorTv.setText(distributor);
            distributorTv.setBackgroundResource(R.drawable.name_bg);
        }else{
            distributorTv.setText("");
            distributorTv.setBackground(null);
        }

        TextView prescribedDateTv = holder.getView(R.id.prescribe_date_tv);
        // The order time is formatted with a year, month and day pattern.
        prescribedDateTv.setText(TimeUtil.getFormatTime(body.getOrderTime(),"yyyy年MM月dd日"));
        if (item != null && item.getBody() != null && body.getDetailModelList() != null) {
            int overTopBorderSize = body.getDetailModelList().size();
            if (overTopBorderSize > 5) {
                overTopBorderSize = 5;
            }
            holder.precribedDrugListView.addViewToList(overTopBorderSize);
            holder.precribedDrugListView.setListData(body.getDetailModelList().subList(0, overTopBorderSize));
        }
    }

    /**
     * Three prompt kinds: Exception shows the error message or hides the view when it is empty,
     * FinishNoReply shows a notice that may carry a link, and any other type is read as a
     * TextMessageBody and shown as plain text.
     */
    private void setPrompt(BaseViewHolder helper, ChatMessage item) {
        TextView textView = helper.getView(R.id.prompt_tv);
        if(item.getType().equals("Exception")){
            String message = item.getErrMessage();
            if(TextUtils.isEmpty(message)){
                textView.setVisibility(View.GONE);
            }else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(message);
            }
        }
        else if(item.getType().equals("FinishNoReply")){
            textView.setVisibility(View.VISIBLE);
            String content = ((TextMessageBody) item.getBody()).getText();
            // The link is added only when the logged-in uid is the group's patient; everyone else
            // sees the plain text with a trailing Chinese comma.
            if(BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
                // The message text is HTML-escaped before the link markup is appended, so the
                // markup is not escaped too; newlines are then turned into br tags because HTML
                // rendering collapses them.
                content = TextUtils.htmlEncode(content) + "您可以点击<font color='#4991fd'><u>找其他医生咨询<u></font>";
                content = content.replace("\n", "<br/>");
                // API 24 and newer use the two-argument fromHtml with legacy mode; older versions
                // use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                }else {
                    textView.setText(Html.fromHtml(content));
                }
                // Tapping opens the doctor recommendation page with noReply=true and the group's
                // doctor id, after two log entries are inserted.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = NewChatListAdapter.this.activityWR.get();
                        if(activity== null){
                            return;
                        }
                        String path = IMGlobal.h5Path + "wechat-official-account/build/disease/#/recommendDoctor?noReply=true&doctorId=" + chatGroup.getDoctorId();
                        LogController.insertLog("page-doctor-recommend3");
                        LogController.insertLog("event-over-change");
                        CommonProxyImpl.getCommonProxy().openH5Page(activity, path);
                    }
                });
            }else {
                content = content + "，";
                textView.setText(content);
            }

        }else {
            TextMessageBody body = (TextMessageBody) item.getBody();
            textView.setText(body.getText());
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its current bounds, so bounds are set to the
     * intrinsic size once here; without them the icons would have no size. Both drawables are
     * loaded only once for the adapter.
     */
    private void setupAudioViews() {
        NewChatActivity activity = getActivity();
        if(activity == null){
            return;
        }
        if (mDrawableLeft == null) {
            mDrawableLeft = activity.getResources().getDrawable(R.drawable.icon_playing_left);
            mDrawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(), mDrawableLeft.getIntrinsicHeight());
        }
        if (mDrawableRight == null) {
            mDrawableRight = activity.getResources().getDrawable(R.drawable.icon_playing_right);
            mDrawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(), mDrawableRight.getIntrinsicHeight());
        }
    }

    /**
     * Caps the image width at thumbnailW, the same width thumbnails are scaled to.
     */
    private void setupImageViews(BaseViewHolder baseViewHolder) {
            MaskImage imageView = baseViewHolder.getView(R.id.image);
            imageView.setMaxWidth(thumbnailW);
    }

    /**
     * Fixes the card width to 64 percent of the screen; on a 1080 px screen that is 691 px.
     */
    private void setuRichLinkViews(BaseViewHolder baseViewHolder) {
        LinearLayout linearLayout = baseViewHolder.getView(R.id.jump_ll);
        int richLinkW = (int)(screenW * 0.64);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.width = richLinkW;
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * The list helper is created once per holder and reused by setDrugGuideContent on every bind.
     */
    private void setupDrugGuideView(CustomChatViewHolder holder) {
        NewChatActivity activity = getActivity();
        if(activity == null){
            return;
        }
        LinearLayout drugGuideLayout = holder.getView(R.id.drug_guide_ll);
        holder.drugGuideListView = new DrugGuideListView(activity.getApplicationContext(),inflater, drugGuideLayout);
    }

    private void setupPrescribedDrugView(CustomChatViewHolder holder) {
        NewChatActivity activity = getActivity();
        if(activity == null){
            return;
        }
        LinearLayout prescribedDrugLayout = holder.getView(R.id.prescribed_drug_ll);
        holder.precribedDrugListView = new PrecribedDrugListView(activity.getApplicationContext(),inflater, prescribedDrugLayout);
    }

    /**
     * Fits four square images into 64 percent of the screen with five gaps of 10 dp. Example: 1080
     * px screen gives 691 px; at density 3 the gap is 30 px, so each image is (691 - 150) / 4 =
     * 135 px. img_1 has margins on both sides and the others only on the right, so 4 x 135 + 5 x
     * 30 = 690 fits.
     */
    private void setupRichTextViews(BaseViewHolder baseViewHolder) {
    	NewChatActivity activity = getActivity();
        if(activity == null){
            return;
        }
        int richLinkW = (int)(screenW * 0.64);
        int padding = DeviceUtil.dp2px(10);
        int imageW = (richLinkW - padding * 5) /4;
        LinearLayout.LayoutParams imageLp = (LinearLayout.LayoutParams)baseViewHolder.getView(R.id.img_1).getLayoutParams();
        imageLp.leftMargin = padding;
        imageLp.rightMargin = padding;
        imageLp.width = imageW;
        imageLp.height = imageW;
        LinearLayout.LayoutParams imageLp2 = (LinearLayout.LayoutParams)baseViewHolder.getView(R.id.img_2).getLayoutParams();
        imageLp2.rightMargin = padding;
        imageLp2.width = imageW;
        imageLp2.height = imageW;
        baseViewHolder.getView(R.id.img_1).setLayoutParams(imageLp);
        // img_2, img_3 and img_4 receive the same LayoutParams object, so a change to one of them
        // changes all three.
        baseViewHolder.getView(R.id.img_2).setLayoutParams(imageLp2);
        baseViewHolder.getView(R.id.img_3).setLayoutParams(imageLp2);
        baseViewHolder.getView(R.id.img_4).setLayoutParams(imageLp2);
    }

    /**
     * Long text wraps at 64 percent of the screen width.
     */
    private void setupTextViews(BaseViewHolder baseViewHolder) {
        TextView textView = baseViewHolder.getView(R.id.text);
        int textW = (int) (screenW * 0.64);
        textView.setMaxWidth(textW);
    }

    private void setupPromptViews(BaseViewHolder baseViewHolder) {
        TextView textView = baseViewHolder.getView(R.id.prompt_tv);
        int textW = (int) (screenW * 0.64);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = textW;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * 根据发送状态选择性显示进度条和失败图标
     * 1成功，3和5显示失败图标
     *
     * @param helper
     * @param item
     */
    private void setSendingProcess(BaseViewHolder helper, ChatMessage item) {
        // Rows without a progress bar are skipped entirely, failed icon included. Example: sent 2
        // shows the bar and hides the icon, sent 1 hides both, sent 3 shows the icon and hides the
        // bar.
        ProgressBar bar = helper.getView(R.id.sending_bar);
        ImageView image = helper.getView(R.id.failed);
        if (bar != null) {
            int visibile = View.VISIBLE;
            if (1 == item.getSent()) {
                visibile = View.GONE;
            }
            if (image != null) {
                if (3 == item.getSent() ||
                        5 == item.getSent()) {
                    image.setVisibility(View.VISIBLE);
                    visibile = View.GONE;
                } else {
                    image.setVisibility(View.GONE);
                }
            }
            JkysLog.i("msg", "ChatActivity  visibile:" + visibile);
            bar.setVisibility(visibile);
        }
    }

    /**
     * 设置名字
     * 如果当前用户是医生，判断是否是自己聊天的病人，是则显示，否则加后缀(医助)或者(医生)
     * 如果当前用户是病人，判断是否是自己聊天的医生，是显示，否则显示为医助
     * @param name
     * @param id
     */
    private void setName(BaseViewHolder helper, String name, long id) {
        // In a service session the name is shown as given; for roles other than patient and doctor
        // the name view is not touched.
        if(isServiceSession){
            helper.setText(R.id.tv_chat_name, name);
        }else {
            if (IMGlobal.TYPE == IMGlobal.PATIENT) {
                if(id == chatGroup.getDoctorId()){
                    helper.setText(R.id.tv_chat_name, name);
                }else {
                    helper.setText(R.id.tv_chat_name, "医助");
                }
            } else if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
                if (id == chatGroup.getPatientId()) {
                    helper.setText(R.id.tv_chat_name, name);
                } else {
                    // The suffix depends on whether the logged-in user is the group's doctor, not
                    // on who sent the message.
                    if(chatGroup.getDoctorId()==BaseCommonUtil.getUid()){
                        helper.setText(R.id.tv_chat_name, name + "(医助)");
                    }else {
                        helper.setText(R.id.tv_chat_name, name + "(医生)");
                    }
                }
            }
        }
    }

    /**
     * 设置名字和头像
     *
     * @param helper
     * @param item
     */
    private void setToUser(BaseViewHolder helper, ChatMessage item) {
        // Only received messages (cmd 1) get a name here; sent rows just get the logged-in user's
        // avatar. The default avatar is chosen first so it can serve both as the initial image and
        // as the loader's placeholder.
        NewChatActivity activity = getActivity();
        if(activity==null){
            return;
        }
        int defaultId = getDefaultId(item);
        String imgUrl = null;
        try {
            //判断是不是接收的消息
            if (1 == ChatMessageUtil.getCmd(item)) {
                String ownerAvatar = item.getOwnerAvatar();
                String ownerName = item.getOwnerName();
                // When the message lacks an avatar the cached user info is used and written back
                // onto the message, so later binds of it skip the map lookup.
                if (TextUtils.isEmpty(ownerAvatar)) {
                    UserInfo userInfo = toUserHashMapInMemory.get(item.getOwnerId());
                    if (userInfo != null) {
                        ownerAvatar = userInfo.getAvatar();
                        ownerName = userInfo.getNickName();
                        item.setOwnerName(ownerName);
                        item.setOwnerAvatar(ownerAvatar);
                    }
                }
                // In a service session serviceName replaces any sender name, even one the message
                // carries.
                if(isServiceSession){
                    ownerName = serviceName;
                }
                // A missing name also clears the avatar, so such rows show only the default image.
                if (null == ownerName) {
                    ownerName = "";
                    ownerAvatar = "";
                }
                setName(helper, ownerName, item.getOwnerId());
                if (!TextUtils.isEmpty(ownerAvatar)) {
                    imgUrl = IMGlobal.fileServerPath + ownerAvatar;
                }
            } else {
                if (!TextUtils.isEmpty(avatar)) {
                    imgUrl = IMGlobal.fileServerPath + avatar;
                }
            }

            ImageView imageView = helper.getView(R.id.iv_head_icon);
            // The default image is set before loading so a recycled row does not show the previous
            // sender's avatar while the new one loads.
            imageView.setImageResource(defaultId);
            if (!TextUtils.isEmpty(imgUrl)) {
                OpenActionUtil.loadImage(activity, imgUrl, imageView, defaultId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the message's position by a linear search over the data on every bind, matching a
     * positive client id or a positive server id; when nothing matches the index stays 0 and the
     * time is shown. The header is hidden within 120 seconds of the item before it: 1,000,000 ms
     * then 1,090,000 ms gives 90 s and hides it, while 1,150,000 ms gives 150 s and shows it.
     */
    private void setChatTime(BaseViewHolder helper, ChatMessage item) {
        NewChatActivity activity = getActivity();
        if(activity == null){
            return;
        }
        List<ChatMessage> list = getData();
        if(list==null || list.size()==0){
            return;
        }
        int index = 0;
        for(int i=0; i<list.size(); i++) {
            ChatMessage chatMessage = list.get(i);
            if ((chatMessage.getClientMsgId() > 0 && chatMessage.getClientMsgId() == item.getClientMsgId())
                    || (chatMessage.getServerMsgId() > 0 && chatMessage.getServerMsgId() == item.getServerMsgId())) {
                index = i;
                break;
            }
        }

        TextView textView = helper.getView(R.id.time);
        if (textView != null) {
            int visible = View.VISIBLE;
            ChatMessage itemLast = getPreItemWithDate(index);
            if (itemLast != null) {
                long lastTime = itemLast.getCreateDate();
                if ((item.getCreateDate() - lastTime) / 1000 < 120) {
                    visible = View.GONE;
                }
            }
            textView.setVisibility(visible);
            textView.setText(BaseCommonUtil.formatTime(activity.getApplicationContext(), item.getCreateDate()));
        }
    }

    /**
     * Avatar taps are forwarded with code 1 only outside service sessions, only for received
     * messages, and only when the sender is the counterpart: the group's patient for a doctor or
     * the group's doctor for a patient.
     */
    private void setAvatarListener(BaseViewHolder helper, final ChatMessage item) {
        ImageView imageView = helper.getView(R.id.iv_head_icon);
        if(imageView == null){
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(IMController.getInstance().getOnClickListener() != null
                        && (!isServiceSession)
                        && ChatMessageUtil.getCmd(item) == 1
                        && ((IMGlobal.TYPE == IMGlobal.DOCTOR && item.getOwnerId() == chatGroup.getPatientId())
                        || (IMGlobal.TYPE == IMGlobal.PATIENT && item.getOwnerId() == chatGroup.getDoctorId()))){
                    IMController.getInstance().getOnClickListener().onClick(1, item);
                }
            }
        });
    }

    /**
     * Returns null for index 0 or any index past the end; otherwise the walk starts at the item
     * just before i, and since the concatenated string is never empty it returns that item.
     */
    private ChatMessage getPreItemWithDate(int i) {
        List<ChatMessage> list = getData();
        if(i <= 0 || i >= list.size()){
            return null;
        }
        int index = i -1 ;
        while (index >= 0) {
            if (!TextUtils.isEmpty("" + list.get(index).getCreateDate())) {
                return list.get(index);
            }
            index--;
        }
        return null;
    }

    /**
     * Replaces the first element with a non-zero matching client or server id through the base
     * adapter's setData; an item with no match changes nothing.
     */
    public void updateUI(ChatMessage item) {
        if(item == null){
            return;
        }
        List<ChatMessage> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if ((item.getClientMsgId() != 0 && item.getClientMsgId() == list.get(i).getClientMsgId())
                    || (item.getServerMsgId() != 0 && item.getServerMsgId() == list.get(i).getServerMsgId())) {
                setData(i, item);
                break;
            }
        }
    }

    /**
     * Each candidate replaces only the first element that matches it; candidates with no match are
     * ignored. The nested scan costs list size times data size.
     */
    public void updateList(List<ChatMessage> list){
        List<ChatMessage> arrayList = getData();
        for(ChatMessage messageCandidate: list){
            for (int i = 0; i < arrayList.size(); i++) {
                ChatMessage messageMemory = arrayList.get(i);
                if((messageCandidate.getClientMsgId() != 0 && messageCandidate.getClientMsgId() == messageMemory.getClientMsgId())
                        || (messageCandidate.getServerMsgId() != 0 && messageCandidate.getServerMsgId() == messageMemory.getServerMsgId())){
                    setData(i, messageCandidate);
                    break;
                }
            }
        }
    }

    /**
     * Same as updateUI.
     */
    public void setItem(ChatMessage item){
        updateUI(item);
    }

    public Bitmap scaleImage(File file, ChatMessage item) {
        return scaleImage(file, item, false);
    }

    /**
     * Returns null when the file is null or cannot be decoded. An image no wider than thumbnailW
     * is used as its own thumbnail; a wider one is scaled to thumbnailW keeping its aspect ratio,
     * so 1200 x 1600 at 388 gives 388 x 517, and saved as JPEG at quality 80 next to the original
     * with a thumbnail_ prefix. The path is stored in the body and the bitmap cached.
     */
    public Bitmap scaleImage(File file, ChatMessage item, boolean isSendMsg) {
        if(file == null){
            return null;
        }
        ImageMessageBody body = (ImageMessageBody) item.getBody();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if(bitmap == null){
            return null;
        }
        if(bitmap.getWidth() <= this.thumbnailW){
            String filePath = file.getAbsolutePath();
            body.setThumbnailLocal(filePath);
            // Only callers passing true have the updated thumbnail path written to the database;
            // ImageLoadRunnable always passes true.
            if(isSendMsg){
                ChatMessageDBService.getInstance().update(item);
            }
            mLruCacheBitmapCache.put(filePath, bitmap);
            return bitmap;
        }
        int destW = this.thumbnailW;
        int destH = bitmap.getHeight() * this.thumbnailW / bitmap.getWidth();
        bitmap = BitmapFactory.decodeFile(file.getPath());
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, destW, destH, true);
        String newImageName = "thumbnail_" + file.getName();
        String newImagePath = file.getParentFile().getPath() + "/" + newImageName;
        boolean success = false;
        FileOutputStream outputStream;
        File newFile = null;
        try {
            newFile = new File(newImagePath);
            // An existing thumbnail file of the same name is overwritten by the output stream.
            if (!newFile.exists())
                newFile.createNewFile();
            outputStream = new FileOutputStream(newFile);
            success = thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The thumbnail is returned even when saving failed, but the body and cache are updated
        // only after a successful save, so the next bind loads again.
        if (success) {
            String filePath = newFile.getAbsolutePath();
            body.setThumbnailLocal(filePath);
            mLruCacheBitmapCache.put(filePath, thumbnail);
            if (isSendMsg) {
                ChatMessageDBService.getInstance().update(item);
            }
        }
        return thumbnail;
    }

    /**
     * The placeholder uses wrap_content so the previous image's size does not carry over to this
     * row.
     */
    private void setDefaultImage(MaskImage image) {
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(layoutParams);
        image.setImageResource(R.drawable.im_default_image);
    }

    /**
     * Opens the preview with the message as the item extra and waits for a result under
     * REQ_FROM_IMG_PREVIEW.
     */
    private void setOnImageClickListener(final MaskImage image, final ChatMessage item) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewChatActivity activity = getActivity();
                if(activity==null){
                    return;
                }
                Intent intent = new Intent(activity, ImgPreviewActivity.class);
                intent.putExtra("item", item);
                activity.startActivityForResult(intent, NewChatActivity.REQ_FROM_IMG_PREVIEW);
            }
        });
    }

    /**
     * 显示默认图
     *
     * @param item
     * @return
     */
    private int getDefaultId(ChatMessage item) {
        // Checks run in order, so a received message in a service session always gets the service
        // avatar. Otherwise the image shows the other role for received and the user's own role
        // for sent, e.g. a doctor's sent message gets the doctor avatar; the later branches apply
        // only when the role is neither patient nor doctor, or cmd is neither 0 nor 1.
        int defaultId;
        if(isServiceSession && ChatMessageUtil.getCmd(item) == 1){
            defaultId = R.drawable.service_default_avatar;
        }
        else if (IMGlobal.TYPE == IMGlobal.PATIENT && ChatMessageUtil.getCmd(item) == 0) {
            defaultId = R.drawable.patient_avatar_default;
        } else if (IMGlobal.TYPE == IMGlobal.PATIENT && ChatMessageUtil.getCmd(item) == 1) {
            defaultId = R.drawable.doctor_avatar_default;
        } else if (IMGlobal.TYPE == IMGlobal.DOCTOR && ChatMessageUtil.getCmd(item) == 0) {
            defaultId = R.drawable.doctor_avatar_default;
        } else if (IMGlobal.TYPE == IMGlobal.DOCTOR && ChatMessageUtil.getCmd(item) == 1) {
            defaultId = R.drawable.patient_avatar_default;
        }else if(isServiceSession){
            defaultId = R.drawable.im_service_default_avatar;
        }
        else {
            defaultId = R.drawable.im_avatar_default;
        }
        return defaultId;
    }

    /**
     * Uses the server id when it is positive and the client id otherwise: server id 0 with client
     * id 42 gives 42.
     */
    public String getTag(ChatMessage item) {
        String tag;
        if (item.getServerMsgId() > 0) {
            tag = String.valueOf(item.getServerMsgId());
        } else {
            tag = String.valueOf(item.getClientMsgId());
        }
        return tag;
    }
    
    /**
     * Loads an image row's bitmap off the main thread and posts it to the view. Because the holder
     * may be rebound to another message while the task waits, the view tag is checked before the
     * slow work and again after it.
     */
    class ImageLoadRunnable implements Runnable{

        private BaseViewHolder helper;
        private ChatMessage item;

        public ImageLoadRunnable(BaseViewHolder helper, ChatMessage  item){
            this.helper = helper;
            this.item = item;
        }

        /**
         * A null tag counts as a match; otherwise the tag must equal the captured message's local
         * path or remote url, and a mismatch means the row now shows another message.
         */
        private boolean isTagMatch(){
            ImageMessageBody body = (ImageMessageBody)item.getBody();
            MaskImage imageView = helper.getView(R.id.image);
            String tagNow = (String) imageView.getTag();
            String fileUrl = body.getFileUrl();
            String localFileUrl = body.getLocalFileUrl();
            if(tagNow == null){
                return true;
            }
            if(localFileUrl!=null && tagNow.equals(localFileUrl)){
                return true;
            }
            if(fileUrl!=null && tagNow.equals(fileUrl)){
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            if(!isTagMatch()){
                return;
            }
            final MaskImage imageView = helper.getView(R.id.image);
            ImageMessageBody body = (ImageMessageBody) item.getBody();
            String localFileUrl = body.getLocalFileUrl();
            final String thumbnailLocalUrl = body.getThumbnailLocal();
            // When a thumbnail path exists only that file is tried; if it does not decode the task
            // ends without falling back to the full image.
            if(!TextUtils.isEmpty(thumbnailLocalUrl)){
                if(!isTagMatch()){
                    return;
                }
                final Bitmap showBM = BitmapFactory.decodeFile(thumbnailLocalUrl);
                if(showBM!=null){
                    mLruCacheBitmapCache.put(thumbnailLocalUrl, showBM);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImage(showBM);
                        }
                    });
                }
                return;
            }
            File file;
            // A local file is used directly; otherwise the remote url is sized for thumbnailW and
            // resolved to a file through ImageUtil and IMOpenActionUtil.
            if(!TextUtils.isEmpty(localFileUrl)){
                file = new File(localFileUrl);
            }else {
                String urlReal = ImageUtil.getDestImageUrl(IMGlobal.fileServerPath + body.getFileUrl(), thumbnailW);
                file = IMOpenActionUtil.getImageFile(IMGlobal.context, urlReal);
            }
            // Runs on the worker thread; scaleImage may write a thumbnail file and update the
            // database.
            final Bitmap showBM = NewChatListAdapter.this.scaleImage(file, item, true);
            // Checked again because decoding, scaling and fetching can take long enough for the
            // row to be rebound.
            if(!isTagMatch()){
                return;
            }
            if(showBM!=null) {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImage(showBM);
                    }
                });
            }
        }
    }

    /**
     * Link span whose tap opens its url as an in-app H5 page; the activity is held weakly so text
     * that keeps the span does not keep the activity alive. updateDrawState only calls super,
     * keeping the default link colour and underline.
     */
    public static class MyURLSpan extends ClickableSpan {
        private String url;
        private WeakReference<NewChatActivity> activityWR;

        public String getUrl() {
            return url;
        }

        public MyURLSpan(NewChatActivity activity, String url) {
            this.url = url;
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View widget) {
            NewChatActivity activity = activityWR.get();
            if(activity==null){
                return;
            }
            CommonProxyImpl.getCommonProxy().openH5Page(activity, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }
    }
}
