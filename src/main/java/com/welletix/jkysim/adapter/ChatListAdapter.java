/*
 * Binds one conversation's messages to list rows. Each row's view type comes from the message's
 * type string and its cmd direction (1 received, drawn on the left; 0 sent, drawn on the right),
 * and one padding row always follows the last message. getView inflates a side-specific layout
 * into a ChatViewHolder when nothing is recycled, fills the type-specific content, and then
 * decorates every non-prompt row with send state, avatar, name, time header, blood-glucose-meter
 * sizing and avatar clicks. Thumbnails come from the MImageCache memory cache, then from disk on
 * an IO thread, then from a LIFO download queue that runs one download at a time and is emptied by
 * every notifyDataSetChanged. Audio playback, resend taps and finished downloads share adapter
 * fields, and the Handler from setUIHandler receives the resend and download messages.
 */
package com.welletix.jkysim.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.welletix.api.R;
import com.welletix.im.model.event.H5JumpEvent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.baseclass.BaseTopActivity;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.activity.ImgPreviewActivity;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysim.aidl.ChatMessage;
import com.welletix.jkysim.anim.AudioPlayingAnimation;
import com.welletix.jkysim.cache.MImageCache;
import com.welletix.jkysim.listener.ImageLoader;
import com.welletix.jkysim.listener.UserInfoResponseCallback;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysim.network.IMService;
import com.welletix.jkysim.util.AudioRecordPlayUtil;
import com.welletix.jkysim.widget.DrugGuideListView;
import com.welletix.jkysim.widget.MaskImage;
import com.welletix.jkysim.widget.PrecribedDrugListView;
import com.welletix.jkysnetwork.proxy.GwAppProxy;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.jkyswidget.emoji.EmojiParser;
import com.welletix.jkyswidget.emoji.ParseEmojiMsgUtil;
import com.welletix.jkyswidget.util.UpgradeUtil;
import com.welletix.proxy.AppImpl;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The ImageLoader side of the class is pause and resume: they stop and restart the queued
 * thumbnail downloads, for example while the list is being flung.
 */
public class ChatListAdapter extends BaseAdapter implements ImageLoader {
    /**
     * True while no thumbnail download is in flight. loadImageByUrl sets it to false just before
     * it subscribes, and the IO-thread callbacks onNext and onError set it back to true, so at
     * most one download from this adapter runs at a time.
     */
    public boolean isLastEnd = true;
    /**
     * Messages waiting for a network thumbnail. lastQueued takes from the end, so the most
     * recently bound rows load first. It is a Vector because the main thread adds to it while
     * IO-thread callbacks remove from it.
     */
    private Vector<ChatMessage> stack = new Vector<ChatMessage>();
    /**
     * Local thumbnail paths whose disk read is in flight. A path is put here before the read and
     * removed on the main thread afterwards, so a row that is rebound during the read does not
     * start a second read.
     */
    private HashMap<String, Boolean> loadingFile = new HashMap<String, Boolean>();
    private BaseTopActivity activity;
    /**
     * Messages in display order; list index i is adapter position i. The adapter reports one extra
     * position after the last message for the padding row.
     */
    private List<ChatMessage> mListData = new LinkedList<ChatMessage>();
    /**
     * Owner id to UserInfo, read by setToUser when a received message carries no avatar of its
     * own. Callers fill it through getToUserHashMapInMemory.
     */
    private HashMap<Long, UserInfo> toUserHashMapInMemory = new HashMap<Long, UserInfo>();
    private HashMap<Long, String> toAvatarHashMapOutMemory;
    /**
     * Avatar path of the logged-in user, appended to IMGlobal.fileServerPath for sent rows. It
     * stays empty until the asynchronous lookup in the constructor returns, and until then sent
     * rows show the default avatar resource.
     */
    private String avatar = "";
    private LayoutInflater inflater;
    /**
     * Receives what=6 with the failed message when the resend icon is tapped, and what=9 with the
     * message when its thumbnail download finishes. Both paths dereference it without a null
     * check, so setUIHandler must be called before rows are bound and downloads start.
     */
    private Handler mUIHandler;
    private ChatGroup chatGroup;
    private boolean isServiceSession;
    private String serviceName;
    /**
     * Pixel width for image thumbnails, 36% of the screen width. Downloads request this size, and
     * setImage scales larger bitmaps to it.
     */
    private int thumbnailW;
    private int audioMaxW;
    private int screenW;
    private Drawable mDrawableLeft;
    private Drawable mDrawableRight;
    private AudioRecordPlayUtil mAudioRecordPlayUtil;
    /**
     * clientMsgId of the audio message being played, or -1 when nothing plays. Both setChatAudio
     * and stopPlayAudio read and write it, and tapping the same message again uses it to tell a
     * stop from a start.
     */
    public long clientMsgIdByPlaying = -1;
    /**
     * Time of the last audio tap that was accepted. It is shared by all rows, so a tap on any
     * audio row within 1000 ms of the last accepted one is dropped.
     */
    private long lastClickTime;
    /**
     * Time of the last upgrade-prompt tap that started an upgrade check. It is shared by all rows,
     * and 0 means there has been no tap yet.
     */
    private long lastTouchTime;
    /**
     * Set by pause and cleared by resume. While it is true, loadImageByUrl starts nothing, but
     * queued items stay in the stack.
     */
    private boolean isPause = false;
    /**
     * Login user's profile from the constructor's callback. Only its sex is read, to pick the
     * sent-row avatar on blood glucose meters.
     */
    private UserInfo loginUserInfo;
    private IMService imService;
    /**
     * Created lazily on the IO thread by the first download, with the file server path plus a
     * trailing slash as its base.
     */
    private IMService imFileDownService;


    /**
     * Computes the sizes once per adapter. With a 1080 px wide screen, thumbnailW = (int)(1080 *
     * 0.36) = 388, and audioMaxW gets the same value.
     */
    public ChatListAdapter(BaseTopActivity activity, AudioRecordPlayUtil mAudioRecordPlayUtil) {
        this.activity = activity;
        this.toAvatarHashMapOutMemory = new HashMap<Long, String>();
        screenW = DeviceUtil.getScreenW();
        thumbnailW = (int) (screenW * 0.36);
        audioMaxW = thumbnailW;
        // The shared image cache is told the same width, so the thumbnails it stores and loads
        // match what setImage lays out.
        MImageCache.getInstance(activity.getApplicationContext()).setThumbnailW(thumbnailW);
        this.inflater = LayoutInflater.from(activity.getApplicationContext());

        this.mAudioRecordPlayUtil = mAudioRecordPlayUtil;
        // Asynchronous lookup of the current user's profile. A null result and onFail both leave
        // avatar as "" and loginUserInfo as null, so sent rows keep the default avatar.
        IMController.getInstance().getUserInfoCallback().getUserInfo(new UserInfoResponseCallback() {
            @Override
            public void onResponse(UserInfo data) {
                if (data != null) {
                    avatar = data.getAvatar();
                    loginUserInfo = data;
                }
            }

            @Override
            public void onFail() {

            }
        }, BaseCommonUtil.getUid());
    }

    public void setUIHandler(Handler handler) {
        this.mUIHandler = handler;
    }

    public HashMap<Long, UserInfo> getToUserHashMapInMemory() {
        return toUserHashMapInMemory;
    }

    public void setChatGroup(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public void setServiceSession(boolean serviceSession) {
        this.isServiceSession = serviceSession;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }


    public List<ChatMessage> getList() {
        return mListData;
    }

    /**
     * Appends without notifying the list. The caller must call notifyDataSetChanged, which also
     * empties the download queue.
     */
    public void addList(List<ChatMessage> items) {
        mListData.addAll(items);
    }

    /**
     * Prepends, for example when older history is loaded. Positions of the existing rows shift by
     * items.size(), and the caller must notify.
     */
    public void addFrontList(List<ChatMessage> items) {
        mListData.addAll(0, items);
    }

    public void add(ChatMessage item) {
        mListData.add(item);
    }

    /**
     * Removes every entry whose clientMsgId equals the item's. The i-- after each removal makes
     * the loop check again the element that slid into the freed index. For example, with ids [7,
     * 7, 9] and an item of id 7, both 7s are removed and [9] is left.
     */
    public void remove(ChatMessage item) {
        for (int i = 0; i < mListData.size(); i++) {
            if (item.getClientMsgId() == mListData.get(i).getClientMsgId()) {
                mListData.remove(i--);
            }
        }

    }

    public void clear() {
        mListData.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // The last position is the padding row. It has no message behind it, and a fresh view is
        // inflated for it each time.
        if (position == getCount() - 1) {
            view = setupPaddingViews();
        } else {
            final ChatMessage item = mListData.get(position);
            int viewType = getItemViewType(position);
            int cmd = item.getCmd();
            ChatViewHolder holder;
            // The layout is chosen by view type, and the message's cmd picks its left or right
            // variant. View type 0, for an unrecognised type or a cmd other than 0 or 1, gets the
            // text layout.
            if (convertView == null) {
                holder = new ChatViewHolder();
                switch (viewType) {
                    case TYPE_MSG_TEXT_LEFT:
                    case TYPE_MSG_TEXT_RIGHT:
                        convertView = setupTextViews(holder, cmd);
                        break;
                    case TYPE_MSG_IMAGE_LEFT:
                    case TYPE_MSG_IMAGE_RIGHT:
                        convertView = setupImageViews(holder, cmd);
                        break;
                    case TYPE_MSG_AUDIO_LEFT:
                    case TYPE_MSG_AUDIO_RIGHT:
                        convertView = setupAudioViews(holder, cmd);
                        break;
                    case TYPE_MSG_TEMPLATE_LEFT:
                    case TYPE_MSG_TEMPLATE_RIGHT:
                        convertView = setupTemplateViews(holder, cmd);
                        break;
                    case TYPE_MSG_PRECRIBED_DRUG_LEFT:
                    case TYPE_MSG_PRECRIBED_DRUG_RIGHT:
                        convertView = setupPrescribedDrugView(holder, cmd);
                        break;
                    case TYPE_MSG_DRUG_GUIDE_LEFT:
                    case TYPE_MSG_DRUG_GUIDE_RIGHT:
                        convertView = setupDrugGuideView(holder, cmd);
                        break;
                    case TYPE_PROMPT:
                        convertView = setupPromptViews(holder);
                        break;
                    default:
                        convertView = setupTextViews(holder, cmd);
                        break;
                }
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }

            switch (viewType) {
                // View type 0 rows have the text layout but are still dispatched on the type
                // string.
                case 0:
                    // 未区分收发方向的消息，按消息类型填充内容
                    if ("Text".equals(item.getType())) {
                        try {
                            setTextContent(holder, item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("Image".equals(item.getType())) {
                        setChatImage(holder, item);
                    } else if ("Audio".equals(item.getType())) {
                        setChatAudio(holder, item);
                    } else if ("Template".equals(item.getType())) {
                        setChatTemplate(holder, item);
                    } else if ("Prescription".equals(item.getType())) {
                        setPrescribedDrugContent(holder, item);
                    } else if ("DrugGuide".equals(item.getType())) {
                        setDrugGuideContent(holder, item);
                    } else if ("Exception".equals(item.getType())) {
                        setPrompt(holder, item);
                    } else if ("PROMPT".equals(item.getType())) {
                        setPrompt(holder, item);
                    } else {
                        try {
                            setTextContent(holder, item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TYPE_MSG_TEXT_LEFT:
                case TYPE_MSG_TEXT_RIGHT:
                    try {
                        setTextContent(holder, item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_MSG_IMAGE_LEFT:
                case TYPE_MSG_IMAGE_RIGHT:
                    setChatImage(holder, item);
                    break;
                case TYPE_MSG_AUDIO_LEFT:
                case TYPE_MSG_AUDIO_RIGHT:
                    setChatAudio(holder, item);
                    break;
                case TYPE_MSG_TEMPLATE_LEFT:
                case TYPE_MSG_TEMPLATE_RIGHT:
                    setChatTemplate(holder, item);
                    break;
                case TYPE_MSG_PRECRIBED_DRUG_RIGHT:
                case TYPE_MSG_PRECRIBED_DRUG_LEFT:
                    setPrescribedDrugContent(holder, item);
                    break;
                case TYPE_MSG_DRUG_GUIDE_LEFT:
                case TYPE_MSG_DRUG_GUIDE_RIGHT:
                    setDrugGuideContent(holder, item);
                    break;
                case TYPE_PROMPT:
                    setPrompt(holder, item);
                    break;
                default:
                    setTextContent(holder, item);
                    break;
            }
            // Prompt rows are skipped because their holder only has textView. The padding type
            // never reaches this point, since the padding row returns earlier.
            if (TYPE_PROMPT != viewType && TYPE_PADDING != viewType) {// 除PROMPT外，其他item类型大致都有如下设置：
                // Sent states 3 and 5 are the failure states that setSendingProcess shows the
                // resend icon for. Only those rows get the tap handler that posts a resend
                // request.
                if (item.getSent() == 5 || item.getSent() == 3) {
                    setOnClickListener(holder.ivFailed, item);
                }
                setSendingProcess(holder, item);
                setToUser(holder, item);
                setChatTime(holder, item, position);
                setFixedChatCustomUI(holder);
                setChatCustomUI(holder, item);
                setAvatarListener(holder, item);
            }
            view = convertView;
        }
        return view;
    }

    /**
     * A tap sends what=6 with the message to the UI handler, which decides whether to resend.
     * mUIHandler must already be set.
     */
    private void setOnClickListener(ImageView ivFailed, final ChatMessage item) {

        if (ivFailed != null)
            ivFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = item;
                    mUIHandler.sendMessage(msg);
                }
            });
    }

    /**
     * Text messages are turned into emoji unicode and then into a spannable with expression
     * images. Any other type that reaches this method shows a linked upgrade notice, which reads
     * that this version cannot show the message type and asks the user to tap to update.
     */
    private void setTextContent(ChatViewHolder holder, final ChatMessage item) {


        try {
            if (item.getType().equals("Text")) {
                String unicode = EmojiParser.getInstance(this.activity.getApplicationContext()).parseEmoji(item.getBody().getText());
                SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(activity.getApplicationContext(), unicode);
                holder.textView.setText(spannableString);
            } else {
                String text = "当前版本不支持该类型消息，<font color='#0000FF'>点此更新版本</font>";
                holder.textView.setText(Html.fromHtml(text));
                // The touch listener reacts only on ACTION_UP and consumes it, so the notice works
                // as a tap target without a click listener.
                holder.textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            long curTime = System.currentTimeMillis();
                            // Taps are throttled by 3000 ms across all rows. With a check at t =
                            // 0, a tap at 2.5 s is consumed and ignored, and a tap at 3.2 s starts
                            // a new check and resets the timer.
                            if (lastTouchTime > 0 && (curTime - lastTouchTime) < 3000) {
                                return true;
                            }
                            UpgradeUtil upgradeUtil = new UpgradeUtil(activity);
                            upgradeUtil.setMode(2);
                            upgradeUtil.checkUpgrade();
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

    public int dp2px(int dp) {
        return DeviceUtil.dp2px(dp);
    }

    public int dp2sp(int dp) {
        return DeviceUtil.dp2sp(dp);
    }

    /**
     * Stops playback only if an audio message is marked as playing. The mark is cleared first, and
     * the player and animation are stopped only if the player reports that it is playing.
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
     * Exception messages show their error text, and PROMPT messages show their body text. Both are
     * drawn in the centred prompt layout.
     */
    private void setPrompt(ChatViewHolder holder, final ChatMessage item) {
        if (item.getType().equals("Exception")) {
            holder.textView.setText((CharSequence) item.getErrMessage());
        } else {
            holder.textView.setText((CharSequence) item.getBody().getText());
        }
    }

    /**
     * Fills the card's title, description and optional icon. A tap opens an H5 page built from the
     * app's H5 path and the template id.
     */
    private void setChatTemplate(ChatViewHolder holder, final ChatMessage item) {
        holder.titleTV.setText(item.getBody().getTitle());
        holder.descTv.setText(item.getBody().getDesc());
        if (item.getBody().getImIconImg() != null) {
            ImageLoadManager.loadImage(item.getBody().getImIconImg(), holder.iconIV);
        }
        holder.templateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with templateId 42 the query part ends in
                // "inApp=true&chat=1&id=42", after the app's H5 path and
                // "collection/chufang/index.html?".
                String url = AppImpl.getAppRroxy().getH5_PATH() + "collection/chufang/index.html?inApp=true&chat=1&" + "id=" + item.getBody().getTemplateId();
                LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().startIntent("page-public-web", activity, url);
            }
        });
    }

    /**
     * Shows the duration and a playing icon on the bubble side. A tap toggles playback of this
     * message.
     */
    private void setChatAudio(ChatViewHolder holder, final ChatMessage item) {
        // The duration is the length from the body followed by a double-prime mark, for example 12
        // becomes 12″.
        String audioLength = item.getBody().getAudioLength() + "″";
        String soundTimeText;
        soundTimeText = audioLength;
        holder.textView.setText("");
        holder.tvSoundTime.setText(soundTimeText);
        // Received rows put the icon on the left and sent rows on the right. Rows with another cmd
        // keep whatever compound drawables the recycled view had.
        if (item.getCmd() == 1) {
            holder.textView.setCompoundDrawables(mDrawableLeft, null, null, null);
        } else if (item.getCmd() == 0) {
            holder.textView.setCompoundDrawables(null, null, mDrawableRight, null);
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All audio rows share one 1000 ms throttle. A tap at 0.6 s after the last
                // accepted tap is logged and dropped, and a tap at 1.1 s is handled and becomes
                // the new reference time.
                long curTime = System.currentTimeMillis();
                if (curTime - lastClickTime < 1000) {
                    //点击太频繁
                    JkysLog.e("IMTAG", "点击太频繁");
                    return;
                } else {
                    //超过1秒
                    lastClickTime = curTime;
                }
                // A second tap on the message that is already marked as playing stops it, rather
                // than restarting it.
                if (item.getClientMsgId() == clientMsgIdByPlaying) {
                    JkysLog.e("IMTAG", "停止播放");
                    clientMsgIdByPlaying = -1;
                    if (mAudioRecordPlayUtil.isPlaying()) {
                        mAudioRecordPlayUtil.stopPlaying();
                        AudioPlayingAnimation.stop();
                    }
                } else {
                    JkysLog.e("IMTAG", "开始播放");
                    // The id is recorded before the path is checked. A message with neither a
                    // local nor a remote path is therefore marked as playing, and the next tap on
                    // it takes the stop branch.
                    clientMsgIdByPlaying = item.getClientMsgId();
                    String filePath = item.getBody().getLocalFileUrl();

                    // The local file is preferred. Without one, the remote path is the file server
                    // prefix plus the body's fileUrl.
                    if (TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(item.getBody().getFileUrl())) {
                        filePath = IMGlobal.fileServerPath + item.getBody().getFileUrl();
                    }

                    //设置语音已读
                    holder.ivReadMark.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(filePath)) {
                        JkysLog.e("IMTAG", "开始播放1");

                        // 停掉当前语音播放
                        mAudioRecordPlayUtil.stopPlaying();
                        AudioPlayingAnimation.stop();

                        // Remote files need the network. When there is none, a toast is shown and
                        // nothing plays, but the message stays marked as playing.
                        if (filePath.startsWith(IMGlobal.fileServerPath) && !NetworkUtil.isNetworkAvailable()) {
                            ZernToast.showToast(GwAppProxy.context, GwAppProxy.context.getString(R.string.network_not_available));
                        } else {
                            // 开始播放语音
                            mAudioRecordPlayUtil.setFileName(filePath);
                            // startPlaying runs on a worker thread. If it returns false on API 23
                            // or later, the storage permission dialog is shown and the animation
                            // is stopped on the main thread.
                            ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                                @Override
                                public void run() {
                                    boolean result = mAudioRecordPlayUtil.startPlaying();
                                    if(!result && Build.VERSION.SDK_INT >= 23){
                                        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((BaseTopActivity)BaseTopActivity.getTopActivity()).showSpecialPermissionsJumpDialog("存储");
                                                AudioPlayingAnimation.stop();
                                            }
                                        });
                                    }
                                }
                            });
                            // The animation starts right away on the main thread, without waiting
                            // for the worker to report whether playback started.
                            AudioPlayingAnimation.play(holder, item);
                        }

                    }
                }


            }
        });
    }

    /**
     * Replaces the first row that matches by a nonzero clientMsgId or a nonzero serverMsgId, and
     * returns true if one was replaced. The list is not notified.
     */
    public boolean updateList(ChatMessage chattingMessage) {
        boolean flag = false;

        for (int i = 0; i < mListData.size(); i++) {
            ChatMessage oldChattingMessage = mListData.get(i);
            // A zero id never matches. For example, an update with clientMsgId 0 and serverMsgId
            // 55 replaces only a row whose serverMsgId is 55, even if several rows have
            // clientMsgId 0.
            if (!(chattingMessage.getClientMsgId() != 0 && chattingMessage.getClientMsgId() == mListData.get(i).getClientMsgId()) && !(chattingMessage.getServerMsgId() != 0 && chattingMessage.getServerMsgId() == mListData.get(i).getServerMsgId()))
                continue;

            mListData.set(i, chattingMessage);
            flag = true;
            break;

        }
        return flag;
    }

    /**
     * Each incoming message replaces at most its first match, with the same id rule as the
     * single-message version. The result is true if at least one row was replaced, and an empty
     * input returns false.
     */
    public boolean updateList(List<ChatMessage> chattingMessages) {
        boolean flag = false;
        for (ChatMessage items : chattingMessages) {
            for (int i = 0; i < mListData.size(); i++) {
                ChatMessage oldChattingMessage = mListData.get(i);
                if (!(items.getClientMsgId() != 0 && items.getClientMsgId() == oldChattingMessage.getClientMsgId()) && !(items.getServerMsgId() != 0 && items.getServerMsgId() == oldChattingMessage.getServerMsgId()))
                    continue;
                mListData.set(i, items);
                flag = true;
                break;

            }
        }
        return flag;
    }

    /**
     * Replaces the row and redraws. The notify also empties the thumbnail download queue, so
     * queued rows are only queued again when they are bound again.
     */
    public void setItem(ChatMessage chatMessage) {
        updateList(chatMessage);
        this.notifyDataSetChanged();
    }

    /**
     * Reads the most recently queued message under the Vector's lock, so the empty check and the
     * read cannot interleave with another thread's removal.
     */
    private ChatMessage lastQueued() {
        synchronized (stack) {
            return stack.isEmpty() ? null : stack.lastElement();
        }
    }

    /**
     * Starts at most one download, taken from the end of the queue, and only when the adapter is
     * not paused and no download is in flight. On success the message goes to the handler as
     * what=9. On failure the chain moves on to the next queued item, unless a storage permission
     * dialog was raised.
     */
    private void loadImageByUrl() {
        JkysLog.e("IMTAG", "loadImageByUrl isPause=" + isPause + " isLastEnd=" + isLastEnd);
        if (!isPause) {
            if (isLastEnd) {
                JkysLog.e("IMTAG", "loadImageByUrl 0 isPause=" + isPause);
                if (stack.size() >= 1) {
                    final ChatMessage item = lastQueued();
                    if (item != null) {

                        // The download URL asks for a thumbnail of thumbnailW pixels, so the
                        // cached file matches what setImage lays out.
                        final String url1 = ImageUtil.getImageUrl(item.getBody().getFileUrl(), thumbnailW);
                        // Cleared before subscribing, so calls from other row binds return early
                        // until onNext or onError sets it back.
                        isLastEnd = false;

                        // Both the download and its callbacks run on IO threads, so onNext and
                        // onError must not touch views. They hand off to the handler or to
                        // ThreadPoolTools main tasks instead.
                        Observable.create(new Observable.OnSubscribe<ChatMessage>() {

                            @Override
                            public void call(Subscriber<? super ChatMessage> subscriber) {
                                File file = MImageCache.getInstance(IMGlobal.context).getFileFromUrl(url1);
                                if (imFileDownService == null) {
                                    imFileDownService = new IMService(IMGlobal.context,IMGlobal.fileServerPath + "/");
                                }
                                JkysLog.e("IMTAG1", "开始下载url1="+url1);
                                imFileDownService.downloadFileSaveThumbnail(url1,item,file, subscriber);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<ChatMessage>() {
                            @Override
                            public void onCompleted() {
                            }

                            // Marks the slot free and drops the failed item, so it is not retried
                            // until its row is bound again.
                            @Override
                            public void onError(Throwable e) {
                                isLastEnd = true;
                                JkysLog.e("IMTAG1", "onError 下载下一个url1=" + url1 + " " + e.toString() + " " + e.getMessage());
                                stack.remove(item);
                                try{
                                    final BaseTopActivity activity = (BaseTopActivity) BaseTopActivity.getTopActivity();
                                    // The storage dialog is raised only when a top activity
                                    // exists, has not already shown it, and the cache file's
                                    // parent directory cannot be created.
                                    if (activity != null && !activity.isAlreadyShowDialog("存储",1)) {
                                        // 判断缓存目录是否可写，若不可读写，提示用户授权
                                        File file = MImageCache.getInstance(IMGlobal.context).getFileFromUrl(url1);
                                        if (!FileUtil.isCreateFileSuccess(file.getParent())) {
                                            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.showSpecialPermissionsJumpDialog("存储");
                                                }
                                            });
                                            // The chain stops after the dialog is raised. Queued
                                            // items stay in the stack until the next bind or
                                            // resume calls loadImageByUrl.
                                            return;
                                        }
                                    }
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                                // For any other failure the next queued item is tried at once.
                                // This recursive call runs on the IO thread.
                                loadImageByUrl();
                            }

                            @Override
                            public void onNext(ChatMessage chatMsg) {
                                isLastEnd = true;
                                JkysLog.e("IMTAG1", "onNext 下载下一个url1=" + url1);
                                Message msg = mUIHandler.obtainMessage(9);
                                msg.obj = item;
                                mUIHandler.sendMessage(msg);
                                stack.remove(item);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Looks for the local thumbnail in memory, then reads it from disk off the main thread. A
     * failed disk read falls back to the network queue. It returns false only when an exception is
     * thrown, and setChatImage then queues a download itself.
     */
    private boolean loadImageFromLocal(final ChatViewHolder holder, final String key, final ChatMessage item, int cmd) {
        try {
            final MImageCache cache = MImageCache.getInstance(activity.getApplicationContext());
            // A memory hit is applied at once, with no thread switch.
            Bitmap bitmap = cache.getBitmapThumbnailFromCache(item.getBody().getThumbnailLocal());
            if (bitmap != null) {
                setImage(holder.imageView, bitmap, cmd);
            } else {
                String fileUrl = item.getBody().getThumbnailLocal();
                // When a read for this path is already in flight, nothing more is started and the
                // view is left as it is, because the earlier read's callback will set the bitmap.
                if (!loadingFile.containsKey(fileUrl)) {
                    loadingFile.put(fileUrl, true);
                    setDefaultImage(holder.imageView);
                    Observable.create(new Observable.OnSubscribe<Bitmap>() {

                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {

                            Bitmap bitmap = cache.getBitmapThumbnailFromDisk(item.getBody().getThumbnailLocal());
                            // The key is removed on the main thread as soon as the disk read ends,
                            // whether or not it returned a bitmap, so a later bind can try again.
                            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                                @Override
                                public void run() {
                                    loadingFile.remove(item.getBody().getThumbnailLocal());
                                }
                            });
                            subscriber.onNext(bitmap);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            if (bitmap != null) {
                                setImage(holder.imageView, bitmap, cmd);
                            } else {
                                try{
                                    final BaseTopActivity activity = (BaseTopActivity) BaseTopActivity.getTopActivity();
                                    if (activity != null && !activity.isAlreadyShowDialog("存储",1)) {
                                        // 判断缓存目录是否可写，若不可读写，提示用户授权
                                        File file = new File(item.getBody().getThumbnailLocal());
                                        if (!FileUtil.isCreateFileSuccess(file.getParent())) {
                                            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.showSpecialPermissionsJumpDialog("存储");
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                if (holder != null)
                                    loadImageFromNetwork(holder, item);
                            }
                        }
                    });
                }
                // The default image or the async result covers this case, so the caller must not
                // queue a download as well.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false makes setChatImage fall back to the network queue.
            return false;
        }

        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        JkysLog.e("IMTAG1", "notifyDataSetChanged");
        clearStack();
    }

    /**
     * Shows the default image, and then queues the message for a thumbnail download if it has a
     * file URL. Only messages with sent state 1 are queued, and the others only get the default
     * image.
     */
    private void loadImageFromNetwork(final ChatViewHolder holder, final ChatMessage item) {
        try {
            if (item.getSent() == 1) {
                String url = item.getBody().getFileUrl();
                setDefaultImage(holder.imageView);
                if (!TextUtils.isEmpty(url)) {
                    // An item that is already queued is moved to the end, so it becomes the next
                    // one lastQueued returns.
                    if (!stack.contains(item)) {
                        stack.add(item);
                    } else {
                        stack.remove(item);
                        stack.add(item);
                    }
                    loadImageByUrl();
                }
            } else {
                setDefaultImage(holder.imageView);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }


    /**
     * An empty local thumbnail path goes straight to the network queue. Otherwise the local path
     * is tried first. The image click opens the preview in every case.
     */
    private void setChatImage(ChatViewHolder holder, final ChatMessage item) {

        boolean result = true;
        String key = item.getBody().getThumbnailLocal();
        if (TextUtils.isEmpty(key)) {
            loadImageFromNetwork(holder, item);
        } else if (!TextUtils.isEmpty(key)) {
            result = loadImageFromLocal(holder, key, item, item.getCmd());
            if (!result) {
                loadImageFromNetwork(holder, item);
            }
        }
        setOnImageClickListener(holder.imageView, item);
    }

    /**
     * Resets the recycled view's size to wrap_content before showing the placeholder, so a size
     * left over from an earlier bitmap does not stretch it.
     */
    private void setDefaultImage(MaskImage iv) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv.setLayoutParams(params);

        iv.setImageResource(com.welletix.jkysim.R.drawable.im_default_image);
    }

    /**
     * Sets the view's size from the bitmap's aspect ratio. Bitmaps at or under the minimum width
     * are scaled up to that width, and wider ones are scaled to thumbnailW. For example, with
     * dp2px(42) = 126 and thumbnailW = 388, a 100x80 bitmap gets 126x100 (80*126/100), and a
     * 400x300 bitmap gets 388x291 (388*300/400).
     */
    private void setImage(MaskImage iv, Bitmap destBitmap, int cmd) {
        int minWPx = dp2px(MIN_WIDTH);
        int destMaskW = destBitmap.getWidth();
        int destMaskH = destBitmap.getHeight();
        ViewGroup.LayoutParams params = iv.getLayoutParams();

        // Integer math is used, so heights are truncated: 80*126 = 10080, and 10080/100 = 100.
        if (destMaskW <= minWPx) {
            destMaskW = minWPx;
            destMaskH = destMaskH * minWPx / destBitmap.getWidth();
        } else {
            destMaskW = thumbnailW;
            destMaskH = thumbnailW * destMaskH / destBitmap.getWidth();
        }

        params.width = destMaskW;
        params.height = destMaskH;

        iv.setLayoutParams(params);
        iv.setImage(destBitmap);
    }

    /**
     * Opens the full preview for the message and asks for a result with request code 1003, which
     * the hosting activity receives.
     */
    private void setOnImageClickListener(MaskImage imageView, final ChatMessage item) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ImgPreviewActivity.class);
                intent.putExtra("item", item);
                activity.startActivityForResult(intent, 1003);
            }
        });
    }

    /**
     * Sent state 1 hides the spinner and any other state shows it. States 3 and 5 show the resend
     * icon and hide the spinner instead. Layouts without a spinner are left as they are.
     */
    private void setSendingProcess(ChatViewHolder holder, final ChatMessage item) {
        if (holder.progressBarSending != null) {
            int visibile;
            if (1 == item.getSent())// 如果发送成功
                visibile = View.GONE;
            else
                // 发送中
                visibile = View.VISIBLE;

            // 如果发送失败，重发按钮显示
            if (holder.ivFailed != null) {
                if (3 == item.getSent() || 5 == item.getSent()) {
                    holder.ivFailed.setVisibility(View.VISIBLE);
                    visibile = View.GONE;
                } else {
                    holder.ivFailed.setVisibility(View.GONE);
                }
            }

            JkysLog.i("msg", "ChatActivity  visibile:" + visibile);
            holder.progressBarSending.setVisibility(visibile);
        }
    }

    /**
     * In a service session the name is shown as given. In the patient app the doctor's own
     * messages show their name and every other sender shows "医助" (assistant). In the doctor app
     * the patient shows their name, and other senders get "(医助)" appended when the current user is
     * the group's doctor and "(医生)" (doctor) otherwise.
     */
    private void setName(ChatViewHolder holder, String ownerName, long ownerId) {
        if (isServiceSession) {
            holder.nameTv.setText(ownerName);
        } else {
            if (IMGlobal.TYPE == IMGlobal.PATIENT) {
                if (ownerId == chatGroup.getDoctorId())
                    // 发送者是医生
                    holder.nameTv.setText(ownerName);
                else
                    holder.nameTv.setText("医助");
            } else if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
                // 消息接收者是医生
                if (ownerId == chatGroup.getPatientId())
                    holder.nameTv.setText(ownerName);
                else {
                    if (chatGroup.getDoctorId() == BaseCommonUtil.getUid())
                        holder.nameTv.setText(ownerName + "(医助)");
                    else
                        holder.nameTv.setText(ownerName + "(医生)");
                }
            }
        }
    }

    /**
     * Picks a default avatar resource from the app type and direction, then loads the remote
     * avatar over it. Received rows use the message's own avatar or the cached UserInfo. Sent rows
     * use the logged-in user's avatar. The service default applies only when the app type is
     * neither patient nor doctor, or the cmd is not 0 or 1.
     */
    private void setToUser(ChatViewHolder holder, final ChatMessage item) {
        int doctor_avatar_default = com.welletix.jkysim.R.drawable.doctor_avatar_default;
        int patient_avatar_default = com.welletix.jkysim.R.drawable.patient_avatar_default;
        int im_avatar_default = com.welletix.jkysim.R.drawable.im_avatar_default;
        int imageRes = 0;
        // 如果是患者
        if (IMGlobal.TYPE == IMGlobal.PATIENT && item.getCmd() == 0)
            imageRes = patient_avatar_default;
        else if (IMGlobal.TYPE == IMGlobal.PATIENT && item.getCmd() == 1)
            imageRes = doctor_avatar_default;
        else if (IMGlobal.TYPE == IMGlobal.DOCTOR && item.getCmd() == 0)
            imageRes = doctor_avatar_default;
        else if (IMGlobal.TYPE == IMGlobal.DOCTOR && item.getCmd() == 1)
            imageRes = patient_avatar_default;
        else if (isServiceSession)
            imageRes = com.welletix.jkysim.R.drawable.im_service_default_avatar;
        else
            imageRes = im_avatar_default;

        try {

            // Received rows take the sender's avatar and name from the message when they are
            // present, or else from the owner-id cache. A cache hit is written back into the
            // message, so later binds skip the lookup.
            if (1 == item.getCmd()) {

                String toAvatar = item.getOwnerAvatar();
                String toNickname = item.getOwnerName();
                if (TextUtils.isEmpty(toAvatar)) {

                    UserInfo userInfo = toUserHashMapInMemory.get(item.getOwnerId());
                    if (userInfo != null) {
                        toAvatar = userInfo.getAvatar();
                        toNickname = userInfo.getNickName();
                        item.setOwnerName(toNickname);
                        item.setOwnerAvatar(toAvatar);
                    }
                }
                // Service sessions always show the configured service name. A null name also
                // clears the avatar, so the row shows the default image with an empty name.
                if (isServiceSession)
                    toNickname = serviceName;
                if (toNickname == null) {
                    toAvatar = "";
                    toNickname = "";
                }

                setName(holder, toNickname, item.getOwnerId());
                // The view's tag holds the URL that was last loaded. A recycled view already
                // showing the same URL is not reset or reloaded, which avoids a flash of the
                // default image on redraw.
                if (!TextUtils.isEmpty(toAvatar)) {
                    String url = IMGlobal.fileServerPath + toAvatar;
                    Object tagObj = holder.ivAvatar.getTag();
                    if (tagObj == null || !tagObj.equals(url)) {
                        holder.ivAvatar.setImageResource(imageRes);
                        holder.ivAvatar.setTag(url);

                        ImageLoadManager.loadImageByDefaultImage(url, holder.ivAvatar, imageRes);
                    }
                } else {
                    holder.ivAvatar.setImageResource(imageRes);
                    // The tag is cleared so that the next message with an avatar on this recycled
                    // view loads it instead of matching a stale URL.
                    holder.ivAvatar.setTag(null);
                }

            } else {
                // 血糖仪发送方头像处理
                if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
                    // On blood glucose meters, sex 1 picks the male avatar, sex 2 the female
                    // avatar, and a missing profile or any other value picks the generic default.
                    if (loginUserInfo != null && loginUserInfo.getSex() == 1) {//男
                        imageRes = com.welletix.jkysim.R.drawable.im_avatar_male;
                    } else if (loginUserInfo != null && loginUserInfo.getSex() == 2) {//女
                        imageRes = com.welletix.jkysim.R.drawable.im_avatar_female;
                    } else {
                        imageRes = im_avatar_default;
                    }
                }
                // The same URL-tag check as for received rows, but with the logged-in user's
                // avatar path.
                if (!TextUtils.isEmpty(avatar)) {
                    String url = IMGlobal.fileServerPath + avatar;
                    Object tagObj = holder.ivAvatar.getTag();

                    if (tagObj == null || !tagObj.equals(url)) {
                        holder.ivAvatar.setImageResource(imageRes);

                        holder.ivAvatar.setTag(url);
                        ImageLoadManager.loadImageByDefaultImage(url, holder.ivAvatar, imageRes);
                    }
                } else {
                    holder.ivAvatar.setImageResource(imageRes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The time header shows unless the previous message is less than 120 seconds older. For
     * example, gaps of 119 s (119000 ms / 1000) hide it and gaps of 120 s show it. A negative gap,
     * when the previous message is newer, also hides it, and the first row always shows it.
     */
    private void setChatTime(ChatViewHolder holder, final ChatMessage item, int position) {
        if (holder.time != null) {
            int visibility = View.VISIBLE; // 默认可见
            ChatMessage preItem = getPreItemWithDate(position);
            if (preItem != null) {
                long preDate = preItem.getCreateDate();
                long dateCur = item.getCreateDate();
                if (((dateCur - preDate) / 1000) < 120) {
                    visibility = View.GONE;
                }
            }
            holder.time.setVisibility(visibility);
            holder.time.setText(BaseCommonUtil.formatTime(this.activity.getApplicationContext(), item.getCreateDate()));
        }

    }

    /**
     * Avatar taps go to the IMController listener with code 1, but only for received messages from
     * the chat counterpart, meaning the patient in the doctor app or the doctor in the patient
     * app, and never in service sessions.
     */
    private void setAvatarListener(ChatViewHolder holder, final ChatMessage item) {
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IMController.getInstance().getOnClickListener() != null && !isServiceSession && item.getCmd() == 1 && ((IMGlobal.TYPE == IMGlobal.DOCTOR && item.getOwnerId() == chatGroup.getPatientId()) || (IMGlobal.TYPE == IMGlobal.PATIENT && item.getOwnerId() == chatGroup.getDoctorId())))
                    IMController.getInstance().getOnClickListener().onClick(1, item);
            }
        });
    }

    /**
     * Only on blood glucose meters: sets the time label's padding, top margin, 20 dp height and
     * font size, the item's top margin and the row's side padding. It runs on every bind and
     * overwrites what the layout file set.
     */
    private void setFixedChatCustomUI(ChatViewHolder holder) {
        if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
            //设置时间属性
            int paddingPX = dp2px(BLOOD_GLUCOSE_METER_TIME_PADDING);
            holder.time.setPadding(paddingPX, 0, paddingPX, 0);
            RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams)holder.time.getLayoutParams();
            int topMarginPX = dp2px(BLOOD_GLUCOSE_METER_TIME_TOP_MARGIN);
            timeParams.setMargins(timeParams.leftMargin, topMarginPX, timeParams.rightMargin, timeParams.bottomMargin);
            timeParams.height = dp2px(20);
            holder.time.setLayoutParams(timeParams);

            int timeFontSize = BLOOD_GLUCOSE_METER_TIME_FONT_SIZE;
            holder.time.setTextSize(dp2sp(timeFontSize));

            //设置每个word_item的属性
            RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            int itemTopMarginPX = dp2px(BLOOD_GLUCOSE_METER_ITEM_TOP_MARGIN);
            itemParams.setMargins(itemParams.leftMargin, itemTopMarginPX, itemParams.rightMargin, itemParams.bottomMargin);
            holder.itemLayout.setLayoutParams(itemParams);

            //设置左右padding
            int wholeItemPadding = dp2px(BLOOD_GLUCOSE_METER_ITEM_LEFT_RIGHT_PADDING);
            holder.wholeItemLayout.setPadding(wholeItemPadding, 0, wholeItemPadding, 0);


        }
    }

    /**
     * Only on blood glucose meters, by direction: avatar size and margin, duration label, spinner
     * size, text bubble padding and background, and image margin. The margin or padding toward the
     * bubble goes on the left for received rows and on the right for sent rows.
     */
    private void setChatCustomUI(ChatViewHolder holder, final ChatMessage item) {
        if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {

            //设置头像属性
            RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) holder.ivAvatar.getLayoutParams();
            avatarParams.width = dp2px(BLOOD_GLUCOSE_METER_AVATAR_WIDTH);
            avatarParams.height = dp2px(BLOOD_GLUCOSE_METER_AVATAR_HEIGHT);
            int avatarMarginPX = dp2px(BLOOD_GLUCOSE_METER_AVATAR_MARGIN);
            if (item.getCmd() == 1) {
                avatarParams.setMargins(avatarMarginPX, avatarParams.topMargin, avatarParams.rightMargin, avatarParams.bottomMargin);
            } else if ((item.getCmd() == 0)) {
                avatarParams.setMargins(avatarParams.leftMargin, avatarParams.topMargin, avatarMarginPX, avatarParams.bottomMargin);
            }
            holder.ivAvatar.setLayoutParams(avatarParams);

            //设置声音时间属性
            if (item.getType().equals("Audio")) {
                int soundTimeFontSize = BLOOD_GLUCOSE_METER_SOUND_TIME_FONT_SIZE;
                holder.tvSoundTime.setTextSize(dp2sp(soundTimeFontSize));
                RelativeLayout.LayoutParams soundTimeParams = (RelativeLayout.LayoutParams) holder.tvSoundTime.getLayoutParams();
                int soundTimeMarginPX = dp2px(BLOOD_GLUCOSE_METER_SOUND_TIME_MARGIN);
                if (item.getCmd() == 1) {
                    soundTimeParams.setMargins(soundTimeMarginPX, soundTimeParams.topMargin, soundTimeParams.rightMargin, soundTimeParams.bottomMargin);
                } else if ((item.getCmd() == 0)) {
                    soundTimeParams.setMargins(soundTimeParams.leftMargin, soundTimeParams.topMargin, soundTimeMarginPX, soundTimeParams.bottomMargin);
                }
                holder.tvSoundTime.setLayoutParams(soundTimeParams);

            }

            //设置进度条属性
            RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams) holder.progressBarSending.getLayoutParams();
            progressBarParams.width = dp2px(BLOOD_GLUCOSE_METER_PROGRESS_BAR_WIDTH);
            progressBarParams.height = dp2px(BLOOD_GLUCOSE_METER_PROGRESS_BAR_HEIGHT);
            holder.progressBarSending.setLayoutParams(progressBarParams);

            //设置textView属性,包括padding,textSize以及背景图片
            int bigPaddingPX = dp2px(BLOOD_GLUCOSE_METER_TEXT_VIEW_BIG_PADDING);
            int smallPaddingPX = dp2px(BLOOD_GLUCOSE_METER_TEXT_VIEW_SMALL_PADDING);
            int textTopPadding = dp2px(BLOOD_GLUCOSE_METER_TEXT_VIEW_TOP_PADDING);
            int textBottomPadding = dp2px(BLOOD_GLUCOSE_METER_TEXT_VIEW_BOTTOM_PADDING);
            if (holder.textView != null) {
                // Audio bubbles get no vertical padding, and text bubbles also get 11 dp top and
                // bottom. The side facing the avatar gets 24 dp and the other side 17 dp.
                if (item.getType().equals("Audio")) {
                    if (item.getCmd() == 1) {
                        holder.textView.setPadding(bigPaddingPX, 0, smallPaddingPX, 0);
                    } else if ((item.getCmd() == 0)) {
                        holder.textView.setPadding(smallPaddingPX, 0, bigPaddingPX, 0);
                    }
                } else if (item.getType().equals("Text")) {
                    if (item.getCmd() == 1) {
                        holder.textView.setPadding(bigPaddingPX, textTopPadding, smallPaddingPX, textBottomPadding);
                    } else if ((item.getCmd() == 0)) {
                        holder.textView.setPadding(smallPaddingPX, textTopPadding, bigPaddingPX, textBottomPadding);
                    }
                }
                holder.textView.setTextSize(dp2sp(BLOOD_GLUCOSE_METER_TEXT_FONT_SIZE));
                holder.textView.setMinHeight(dp2px(50));
                if (item.getCmd() == 1) {
                    holder.textView.setBackgroundResource(com.welletix.jkysim.R.drawable.bg_chat_bubble_left_bgm);
                } else if ((item.getCmd() == 0)) {
                    holder.textView.setBackgroundResource(com.welletix.jkysim.R.drawable.bg_chat_bubble_right_bgm);
                }
            }

            //设置image属性
            if (item.getType().equals("Image")) {
                int imageMarginPX = dp2px(BLOOD_GLUCOSE_METER_IMAGE_MARGIN);
                RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                if (item.getCmd() == 1) {
                    imageViewParams.setMargins(imageMarginPX, imageViewParams.topMargin, imageViewParams.rightMargin, imageViewParams.bottomMargin);
                } else if ((item.getCmd() == 0)) {
                    imageViewParams.setMargins(imageViewParams.leftMargin, imageViewParams.topMargin, imageMarginPX, imageViewParams.bottomMargin);
                }
                holder.imageView.setLayoutParams(imageViewParams);
            }
        }
    }

    /**
     * Inflates the audio layout for the row's side and binds its views into the holder. The tag
     * links the view to the holder, so getView can reuse it when the view comes back recycled.
     */
    private View setupAudioViews(ChatViewHolder holder, int cmd) {
        View convertView = inflater.inflate(cmd == 1 ? com.welletix.jkysim.R.layout.listitem_chat_left_audio : com.welletix.jkysim.R.layout.listitem_chat_right_audio, null);
        holder.wholeItemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.whole_item_layout);
        holder.itemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.item_layout);
        holder.time = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.time);
        holder.ivAvatar = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.iv_head_icon);
        holder.nameTv = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.tv_chat_name);
        holder.progressBarSending = (ProgressBar) convertView.findViewById(com.welletix.jkysim.R.id.sending_bar);
        holder.tvSoundTime = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.sound_time);
        holder.textView = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.text);
        holder.ivReadMark = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.iv_read_mark);
        holder.ivFailed = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.failed);

        // The playing icons are loaded once and shared by every audio row. Their bounds are set
        // because setCompoundDrawables draws using the drawable's existing bounds.
        if (mDrawableLeft == null) {
            mDrawableLeft = activity.getResources().getDrawable(com.welletix.jkysim.R.drawable.icon_playing_left);
            mDrawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(), mDrawableLeft.getIntrinsicHeight());
        }
        if (mDrawableRight == null) {
            mDrawableRight = activity.getResources().getDrawable(com.welletix.jkysim.R.drawable.icon_playing_right);
            mDrawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(), mDrawableRight.getIntrinsicHeight());
        }

        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Template cards get a fixed width of 64% of the screen, for example (int)(1080 * 0.64) = 691
     * px on a 1080 px screen. It is set once at inflation, so recycled cards keep it.
     */
    private View setupTemplateViews(ChatViewHolder holder, int cmd) {
        View convertView = inflater.inflate(cmd == 1 ? com.welletix.jkysim.R.layout.listitem_chat_left_jump : com.welletix.jkysim.R.layout.listitem_chat_right_jump, null);
        holder.templateLL = (LinearLayout) convertView.findViewById(com.welletix.jkysim.R.id.jump_ll);
        holder.wholeItemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.whole_item_layout);
        holder.itemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.item_layout);

        int width = (int) (screenW * 0.64);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.templateLL.getLayoutParams();
        layoutParams.width = width;
        holder.templateLL.setLayoutParams(layoutParams);

        holder.titleTV = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.jump_title_tv);
        holder.descTv = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.jump_desc_tv);
        holder.iconIV = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.jump_iv);
        holder.time = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.time);
        holder.ivAvatar = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.iv_head_icon);
        holder.nameTv = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.tv_chat_name);
        holder.progressBarSending = (ProgressBar) convertView.findViewById(com.welletix.jkysim.R.id.sending_bar);
        holder.ivReadMark = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.iv_read_mark);
        holder.ivFailed = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.failed);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Caps the image view at thumbnailW and masks it with the bubble shape for its side, so the
     * bitmap is clipped to the bubble's outline.
     */
    private View setupImageViews(ChatViewHolder holder, int cmd) {
        View convertView = inflater.inflate(cmd == 1 ? com.welletix.jkysim.R.layout.listitem_chat_left_image : com.welletix.jkysim.R.layout.listitem_chat_right_image, null);
        holder.imageView = (MaskImage) convertView.findViewById(com.welletix.jkysim.R.id.image);
        holder.wholeItemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.whole_item_layout);
        holder.itemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.item_layout);

        holder.imageView.setMaxWidth(thumbnailW);
        holder.imageView.setAdjustViewBounds(true);
        holder.time = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.time);
        holder.ivAvatar = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.iv_head_icon);
        holder.nameTv = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.tv_chat_name);
        holder.progressBarSending = (ProgressBar) convertView.findViewById(com.welletix.jkysim.R.id.sending_bar);
        holder.ivFailed = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.failed);

        if (cmd == 1)
            holder.imageView.setMaskResource(com.welletix.jkysim.R.drawable.bg_chat_bubble_left);
        else
            holder.imageView.setMaskResource(com.welletix.jkysim.R.drawable.bg_chat_bubble_right);
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Binds a drug-guide card that shows up to 5 items. A tap posts an H5 jump event to the
     * recommendation page for the patient app or to its preview page for the doctor app; other app
     * types post nothing.
     */
    private void setDrugGuideContent(ChatViewHolder holder, final ChatMessage chatMessage) {

        // The message is stored on the view, and onClick reads it back from there rather than from
        // the captured parameter.
        holder.itemLayout.setTag(chatMessage);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMessage msg = (ChatMessage) view.getTag();
                String urlSuffix = null;
                if (IMGlobal.TYPE == IMGlobal.PATIENT) {
                    urlSuffix = "recommend_list.html?id=" + msg.getBody().getMedId();
                } else if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
                    urlSuffix = "recommend_list_preview.html?id=" + msg.getBody().getMedId();
                }
                if (urlSuffix != null) {
                    EventBus.getDefault().post(new H5JumpEvent(urlSuffix));
                }
            }
        });

        // The list is cut to its first 5 items. For example, 8 items give addViewToList(5) and
        // subList(0, 5), and 3 items give all 3. The row count is set before the data.
        if (chatMessage != null && chatMessage.getBody() != null && chatMessage.getBody().getItems() != null) {

            int size = chatMessage.getBody().getItems().size();
            if (size > 5) {
                size = 5;
            }
            holder.drugGuideListView.addViewToList(size);
            holder.drugGuideListView.setListData(chatMessage.getBody().getItems().subList(0, size));
        }

    }

    /**
     * Binds a prescription card: illness, doctor and auditor name badges, order date, and up to 5
     * drug lines. A tap posts an H5 jump event to the recipe detail page, whose from parameter
     * depends on the app type.
     */
    private void setPrescribedDrugContent(ChatViewHolder holder, final ChatMessage chatMessage) {
        holder.itemLayout.setTag(chatMessage);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMessage msg = (ChatMessage) view.getTag();
                String urlSuffix = null;
                if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
                    urlSuffix = "recipe_detail.html?from=gongzuozhan&id=" + msg.getBody().getMedId();
                } else if (IMGlobal.TYPE == IMGlobal.PATIENT) {
                    urlSuffix = "recipe_detail.html?from=tangyi&id=" + msg.getBody().getMedId();
                }
                if (urlSuffix != null) {
                    EventBus.getDefault().post(new H5JumpEvent(urlSuffix));
                }
            }
        });

        holder.diabetesNameTV.setText(chatMessage.getBody().getIllness());
        String doctorName = chatMessage.getBody().getDoctorName();
        // Name badges show their background only when there is a name. Otherwise both the text and
        // the background are cleared, so a recycled card does not keep the previous badge.
        if (TextUtils.isEmpty(doctorName)) {
            holder.physicianNameTV.setBackground(null);
            holder.physicianNameTV.setText("");
        } else {
            holder.physicianNameTV.setText(doctorName);
            holder.physicianNameTV.setBackgroundResource(com.welletix.jkysim.R.drawable.name_bg);
        }

        // This label is always cleared. The auditor's name goes into the distributor label below.
        holder.distributeDrugNameTV.setBackground(null);
        holder.distributeDrugNameTV.setText("");
        String name = chatMessage.getBody().getAuditorName();
        if (!TextUtils.isEmpty(name)) {
            holder.distributorNameTV.setText(name);
            holder.distributorNameTV.setBackgroundResource(com.welletix.jkysim.R.drawable.name_bg);
        } else {
            holder.distributorNameTV.setText("");
            holder.distributorNameTV.setBackground(null);
        }

        long orderTime = chatMessage.getBody().getOrderTime();

        // The order time is formatted with a year-month-day pattern, for example as 2020年01月02日
        // with Chinese unit marks.
        holder.prescribeDateTV.setText(TimeUtil.getFormatTime(orderTime, "yyyy年MM月dd日"));

        // Drug lines are capped at 5, the same way as in the drug-guide card.
        if (chatMessage != null && chatMessage.getBody() != null && chatMessage.getBody().getDetailModelList() != null) {

            int size = chatMessage.getBody().getDetailModelList().size();
            if (size > 5) {
                size = 5;
            }
            holder.precribedDrugListView.addViewToList(size);
            holder.precribedDrugListView.setListData(chatMessage.getBody().getDetailModelList().subList(0, size));
        }
    }

    /**
     * 构造用药指导listview
     */
    private View setupDrugGuideView(ChatViewHolder holder, int cmd) {
        View convertView = inflater.inflate(cmd == 1 ? com.welletix.jkysim.R.layout.listitem_chat_left_drug_guide : com.welletix.jkysim.R.layout.listitem_chat_right_drug_guide, null);
        holder.wholeItemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.whole_item_layout);
        holder.itemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.item_layout);
        holder.time = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.time);
        holder.ivAvatar = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.iv_head_icon);
        holder.nameTv = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.tv_chat_name);
        holder.progressBarSending = (ProgressBar) convertView.findViewById(com.welletix.jkysim.R.id.sending_bar);
        holder.ivFailed = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.failed);

        convertView.setTag(holder);

        // The helper list view builds its rows into the card's container. It is created once per
        // inflated view and reused on every bind through the holder.
        holder.drugGuideLL = (LinearLayout) convertView.findViewById(com.welletix.jkysim.R.id.drug_guide_ll);
        DrugGuideListView val = new DrugGuideListView(activity.getApplicationContext(), inflater, holder.drugGuideLL);
        holder.drugGuideListView = val;
        return convertView;
    }

    private View setupPrescribedDrugView(ChatViewHolder holder, int cmd) {
        View convertView = inflater.inflate(cmd == 1 ? com.welletix.jkysim.R.layout.listitem_chat_left_prescribed_drug : com.welletix.jkysim.R.layout.listitem_chat_right_prescribed_drug, null);
        holder.wholeItemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.whole_item_layout);
        holder.itemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.item_layout);
        holder.time = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.time);
        holder.ivAvatar = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.iv_head_icon);
        holder.nameTv = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.tv_chat_name);
        holder.progressBarSending = (ProgressBar) convertView.findViewById(com.welletix.jkysim.R.id.sending_bar);
        holder.ivFailed = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.failed);

        convertView.setTag(holder);

        holder.diabetesNameTV = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.diabetes_name_tv);
        holder.physicianNameTV = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.physician_name_tv);

        holder.distributeDrugNameTV = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.distribute_drug_name_tv);
        holder.distributorNameTV = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.distributor_name_tv);
        holder.prescribeDateTV = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.prescribe_date_tv);

        holder.prescribedDrugLL = (LinearLayout) convertView.findViewById(com.welletix.jkysim.R.id.prescribed_drug_ll);
        // Like the drug-guide helper, it is created once and reused whenever this recycled view is
        // bound again.
        PrecribedDrugListView val = new PrecribedDrugListView(activity.getApplicationContext(), inflater, holder.prescribedDrugLL);
        holder.precribedDrugListView = val;
        return convertView;
    }

    /**
     * Inflates the text bubble layout for the row's side. It is also used for view type 0, so
     * setTextContent can show the upgrade notice there.
     */
    private View setupTextViews(ChatViewHolder holder, int cmd) {
        View convertView = inflater.inflate(cmd == 1 ? com.welletix.jkysim.R.layout.listitem_chat_left_text : com.welletix.jkysim.R.layout.listitem_chat_right_text, null);
        holder.wholeItemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.whole_item_layout);
        holder.itemLayout = (RelativeLayout) convertView.findViewById(com.welletix.jkysim.R.id.item_layout);
        holder.time = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.time);
        holder.textView = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.text);
        holder.ivAvatar = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.iv_head_icon);
        holder.nameTv = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.tv_chat_name);
        holder.progressBarSending = (ProgressBar) convertView.findViewById(com.welletix.jkysim.R.id.sending_bar);
        holder.ivFailed = (ImageView) convertView.findViewById(com.welletix.jkysim.R.id.failed);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * The trailing row adds space under the last message. On blood glucose meters its top padding
     * equals the 14 dp item margin used between rows.
     */
    private View setupPaddingViews() {
        View convertView = inflater.inflate(com.welletix.jkysim.R.layout.listitem_chat_padding, null);
        //获取paddinglayout并设置padding
        if (IMGlobal.TYPE == IMGlobal.BLOOD_GLUCOSE_METER) {
            LinearLayout paddingLayout = (LinearLayout) convertView.findViewById(com.welletix.jkysim.R.id.padding_layout);
            int paddingTop = dp2px(BLOOD_GLUCOSE_METER_ITEM_TOP_MARGIN);
            paddingLayout.setPadding(0, paddingTop, 0, 0);
        }

        return convertView;
    }

    /**
     * Prompt rows bind only their centred text view. The common decoration in getView is skipped
     * for this type because the holder has no other views.
     */
    private View setupPromptViews(ChatViewHolder holder) {
        View convertView = inflater.inflate(com.welletix.jkysim.R.layout.listitem_chat_prompt, null);
        holder.textView = (TextView) convertView.findViewById(com.welletix.jkysim.R.id.prompt_tv);

        convertView.setTag(holder);
        return convertView;
    }

    // 向上查找最近一次含有createDate的item项
    private ChatMessage getPreItemWithDate(int position) {
        ChatMessage item = null;
        // Only positions that have a message before them are searched. Position 0, and the padding
        // position, which equals the list size, return null.
        if (position > 0 && position < mListData.size()) {
            while (true) {
                if (--position < 0)
                    break;
                // A long always turns into a non-empty string, so this check never skips, and the
                // loop returns the message at position - 1.
                if (TextUtils.isEmpty(mListData.get(position).getCreateDate() + "")) {
                    continue;
                } else {
                    item = mListData.get(position);
                    break;
                }
            }
        }
        return item;
    }

    @Override
    public int getCount() {
        // The extra position is the padding row, so an empty conversation still has a count of 1.
        return mListData.size() + 1; // plus a empty view
    }

    @Override
    public Object getItem(int position) {
        // The padding position returns a new placeholder object, since no message is behind it.
        return position == getCount() - 1 ? new Object() : mListData.get(position);
    }

    @Override
    public long getItemId(int postion) {
        // Ids are positions, so they shift when addFrontList or remove changes the list.
        return postion;
    }

    // 获取item type
    @Override
    public int getItemViewType(int position) {
        // 0 is the fallback for an unknown type string, or for a known message type whose cmd is
        // neither 0 nor 1. getView gives such rows the text layout and then dispatches on the type
        // string.
        int itemType = 0;
        if (position == getCount() - 1) {
            itemType = TYPE_PADDING;
        } else {
            String type = mListData.get(position).getType();
            int cmd = mListData.get(position).getCmd();
            if (type.equals("Text")) {
                switch (cmd) {
                    case 1:
                        itemType = TYPE_MSG_TEXT_LEFT; // 消息接收
                        break;
                    case 0:
                        itemType = TYPE_MSG_TEXT_RIGHT; // 消息发送
                        break;
                }
            } else if (type.equals("Image")) {
                switch (cmd) {
                    case 1:
                        itemType = TYPE_MSG_IMAGE_LEFT; // 消息接收
                        break;
                    case 0:
                        itemType = TYPE_MSG_IMAGE_RIGHT; // 消息发送
                        break;
                }
            } else if (type.equals("Audio")) {
                switch (cmd) {
                    case 1:
                        itemType = TYPE_MSG_AUDIO_LEFT; // 消息接收
                        break;
                    case 0:
                        itemType = TYPE_MSG_AUDIO_RIGHT; // 消息发送
                        break;
                }
            } else if (type.equals("Template")) {
                switch (cmd) {
                    case 1:
                        itemType = TYPE_MSG_TEMPLATE_LEFT; // 消息接收
                        break;
                    case 0:
                        itemType = TYPE_MSG_TEMPLATE_RIGHT; // 消息发送
                        break;
                }
            } else if (type.equals("Prescription")) {
                switch (cmd) {
                    case 1:
                        itemType = TYPE_MSG_PRECRIBED_DRUG_LEFT; // 消息接收
                        break;
                    case 0:
                        itemType = TYPE_MSG_PRECRIBED_DRUG_RIGHT; // 消息发送
                        break;
                }
            } else if (type.equals("DrugGuide")) {
                switch (cmd) {
                    case 1:
                        itemType = TYPE_MSG_DRUG_GUIDE_LEFT; // 消息接收
                        break;
                    case 0:
                        itemType = TYPE_MSG_DRUG_GUIDE_RIGHT; // 消息发送
                        break;
                }
            } else if (type.equals("Exception") || type.equals("PROMPT")) {
                itemType = TYPE_PROMPT;
            }
        }
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every view type to be in [0, count), so the count must exceed the
        // largest type constant.
        return NUM_VIEW_TYPE;
    }

    // 清空栈
    public void clearStack() {
        // Drops every queued download. The one in flight still completes, and its callbacks remove
        // its item from an already empty stack.
        stack.clear();
    }

    /**
     * 图片加载接口
     */

    @Override
    public void pause() {
        // Only blocks new downloads from starting. The queue and any download in flight are left
        // untouched.
        JkysLog.e("IMTAG", "pause");
        isPause = true;
    }

    @Override
    public void resume() {
        JkysLog.e("IMTAG", "resume");
        // Clears the pause and starts the next queued download right away, if none is in flight.
        isPause = false;
        loadImageByUrl();
    }

    /**
     * View type ids, one per message kind and side. Each must be unique and below NUM_VIEW_TYPE,
     * because getItemViewType returns them to ListView.
     */
    public static final int TYPE_MSG_TEXT_LEFT = 1; // 文本，接收（左边）
    public static final int TYPE_MSG_TEXT_RIGHT = 2; // 文本，发送（右边）
    public static final int TYPE_MSG_IMAGE_LEFT = 3; // 图片，接收（左边）
    public static final int TYPE_MSG_IMAGE_RIGHT = 4; // 图片，发送（右边）
    public static final int TYPE_MSG_AUDIO_LEFT = 5; // 语音，接收（左边）
    public static final int TYPE_MSG_AUDIO_RIGHT = 6; // 语音，发送（右边）
    /**
     * Given only to the trailing padding row at position getCount() - 1.
     */
    public static final int TYPE_PADDING = 7;
    public static final int TYPE_PROMPT = 8; // 警告框
    public static final int TYPE_MSG_TEMPLATE_LEFT = 9; // 消息模板，接收（左侧）
    public static final int TYPE_MSG_TEMPLATE_RIGHT = 10; // 消息模板， 发送（右侧）

    public static final int TYPE_MSG_PRECRIBED_DRUG_LEFT = 11; // 处方用药， 接收（左侧）
    public static final int TYPE_MSG_PRECRIBED_DRUG_RIGHT = 12; // 处方用药， 发送（右侧）

    public static final int TYPE_MSG_DRUG_GUIDE_LEFT = 13; // 用药指导， 接收（左侧）
    public static final int TYPE_MSG_DRUG_GUIDE_RIGHT = 14; // 用药指导， 发送（右侧）

    /**
     * 15 covers type 0, for unrecognised messages, plus ids 1 through 14.
     */
    public static final int NUM_VIEW_TYPE = 15;
    /**
     * Blood glucose meter sizes in dp, passed through dp2px or dp2sp by the custom UI methods on
     * every bind.
     */
    private static final int BLOOD_GLUCOSE_METER_TEXT_FONT_SIZE = 18; // 文字大小
    private static final int BLOOD_GLUCOSE_METER_SOUND_TIME_FONT_SIZE = 16; // 声音时长字体大小
    private static final int BLOOD_GLUCOSE_METER_TIME_FONT_SIZE = 14; // 时间字体大小
    private static final int BLOOD_GLUCOSE_METER_AVATAR_WIDTH = 36; // 头像宽度
    private static final int BLOOD_GLUCOSE_METER_AVATAR_HEIGHT = 36; // 头像高度
    private static final int BLOOD_GLUCOSE_METER_PROGRESS_BAR_WIDTH = 18; // 进度条宽度
    private static final int BLOOD_GLUCOSE_METER_PROGRESS_BAR_HEIGHT = 18; // 进度条高度
    private static final int BLOOD_GLUCOSE_METER_ITEM_LEFT_RIGHT_PADDING = 12; // 每条消息左右padding
    /**
     * Public because the same 14 dp spacing is used for item top margins and for the padding row's
     * top padding.
     */
    public static final int BLOOD_GLUCOSE_METER_ITEM_TOP_MARGIN = 14; //每条消息距上方的距离
    private static final int BLOOD_GLUCOSE_METER_AVATAR_MARGIN = 8; //头像与消息外边距
    private static final int BLOOD_GLUCOSE_METER_TEXT_VIEW_BIG_PADDING = 24; // 文本消息大padding - textView
    private static final int BLOOD_GLUCOSE_METER_TEXT_VIEW_SMALL_PADDING = 17; // 文本消息小padding - textView
    private static final int BLOOD_GLUCOSE_METER_TEXT_VIEW_TOP_PADDING = 11; // 文本消息顶部padding - textView
    private static final int BLOOD_GLUCOSE_METER_TEXT_VIEW_BOTTOM_PADDING = 11; // 文本消息底部padding - textView
    private static final int BLOOD_GLUCOSE_METER_TIME_PADDING = 4; // 时间文本左右padding
    private static final int BLOOD_GLUCOSE_METER_TIME_TOP_MARGIN = 24; // 时间边距
    private static final int BLOOD_GLUCOSE_METER_SOUND_TIME_MARGIN = 8; //声音时长外边距
    private static final int BLOOD_GLUCOSE_METER_IMAGE_MARGIN = 8;
    /**
     * Minimum image bubble width in dp. setImage scales narrower or equal bitmaps up to this
     * width, keeping their aspect ratio.
     */
    private static final int MIN_WIDTH =42; //最小宽度

    public static final int BLOOD_GLUCOSE_METER_TITLE_FONT_SIZE = 20; // 标题大小
}
