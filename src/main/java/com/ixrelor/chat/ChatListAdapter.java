/*
 * Feeds a chat ListView: keeps a filtered copy of the message list and turns each MessageItem into
 * one of six row layouts, chosen by its type string (Text, Image, Audio) and by cmd, where cmd 1
 * builds the left layout and any other value the right one. getView inflates a row only when no
 * recycled view is passed and stores its widgets in a ChatViewHolder tag. It then fills the
 * content for that kind of row, and for every row sets the failed-icon click, sending progress,
 * avatar and time. Failed-message taps leave the adapter through the Handler given to setHandler,
 * audio plays through the shared AudioRecordPlayUtil, and image taps open ImgPreviewActivity.
 */
package com.ixrelor.chat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.Const;
import com.welletix.common.manager.ImageManager;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.jkysim.cache.MImageCache;
import com.ixrelor.chat.audio.AudioItem;
import com.ixrelor.chat.audio.AudioPlayingAnimation;
import com.welletix.jkysbase.emoji.EmojiParser;
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil;
import com.ixrelor.chat.image.AttachItem;
import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.network.JsonUtil;
import com.ixrelor.util.AudioRecordPlayUtil;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysim.widget.MaskImage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class ChatListAdapter extends BaseAdapter {


	public static final int TYPE_MSG_TEXT_LEFT = 0x01; // 文本消息显示在左边
	public static final int TYPE_MSG_TEXT_RIGHT = 0x02; // 文本消息显示在右边

	public static final int TYPE_MSG_IMAGE_LEFT = 0x03; // 图片消息显示在左边
	public static final int TYPE_MSG_IMAGE_RIGHT = 0x04; // 图片消息显示在右边

	public static final int TYPE_MSG_AUDIO_LEFT = 0x05; // 音频消息显示在左边
	public static final int TYPE_MSG_AUDIO_RIGHT = 0x06; // 音频消息显示在右边

	/**
	 * View types run from 0 to 6, because getItemViewType returns 0 for any type or cmd it does
	 * not match, so the count is seven, not six; every returned type must stay below this count or
	 * ListView recycling breaks.
	 */
	public static final int NUM_VIEW_TYPE = 7;
	private List<MessageItem> mListData = new LinkedList<MessageItem>();
	private LayoutInflater inflater;
	private Context mContext;
	private AudioRecordPlayUtil mAudioRecordPlayUtil;
	Handler mHandler;

	/**
	 * Built lazily by the first audio row that is inflated and shared by all audio rows;
	 * setChatAudio relies on them, which holds because getView always sets up an audio row before
	 * filling it.
	 */
	private Drawable mDrawableLeft;
	private Drawable mDrawableRight;

	/**
	 * Own avatar path, read in the constructor and used for rows whose cmd is not 1.
	 */
	private String avatar="";
	/**
	 * Avatar path for cmd 1 rows, empty until setToAvatar is called.
	 */
	private String toAvatar="";

	public ChatListAdapter(Context context, List<MessageItem> listData,
			Application app, AudioRecordPlayUtil audioRecordPlayUtil) {
		mContext = context;
		setmListData(listData);
		inflater = LayoutInflater.from(context);
		mAudioRecordPlayUtil = audioRecordPlayUtil;
		// Read once at construction; later changes held by MyInfoUtil are not seen by this
		// adapter.
		DrInfoPOJO.DrInfo dr=MyInfoUtil.getInstance().getDrInfo().getMyinfo();
		avatar=dr.getAvatar();
	}

	/**
	 * Copies into a new list, so later changes to the caller's list do not reach the adapter, and
	 * drops items whose content is blank; null gives an empty list. Since blank content never gets
	 * in, the content parsers below always receive non-blank text. Does not refresh the view;
	 * setData does.
	 */
	public void setmListData(List<MessageItem> listData){
		List<MessageItem> temps=new ArrayList<>();
		if(listData!=null){
			for (MessageItem item : listData) {
				if(!StringUtil.isBlank(item.getContent())){
					temps.add(item);
				}
			}
		}
		mListData=temps;
	}

	public void setToAvatar(String url){
		toAvatar=url;
		notifyDataSetChanged();
	}
	
	public void setData(List<MessageItem> listData) {
		setmListData(listData);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MessageItem item = this.mListData.get(position);
		final int viewType = getItemViewType(position);
		final int cmd = item.getCmd();
		final ChatViewHolder holder;

		// A recycled convertView always comes from the same view type, because getViewTypeCount
		// and getItemViewType keep separate pools, so its holder has the widgets this type needs.
		if (convertView == null) {
			holder = new ChatViewHolder();

			switch (viewType) {
			case TYPE_MSG_IMAGE_LEFT:
			case TYPE_MSG_IMAGE_RIGHT:
				convertView = setupImageViews(holder, cmd);
				break;
			case TYPE_MSG_TEXT_LEFT:
			case TYPE_MSG_TEXT_RIGHT:
				convertView = setupTextViews(holder, cmd);
				break;
			case TYPE_MSG_AUDIO_LEFT:
			case TYPE_MSG_AUDIO_RIGHT:
				convertView = setupAudioViews(holder, cmd);
				break;
			default:
				convertView = setupTextViews(holder, cmd);
				break;
			}
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		// Content is refilled on every call, new or recycled, since a recycled holder still shows
		// the previous item.
		switch (viewType) {
		case TYPE_MSG_IMAGE_LEFT:
		case TYPE_MSG_IMAGE_RIGHT:
			setChatImage(holder, item);
			break;

		case TYPE_MSG_TEXT_LEFT:
		case TYPE_MSG_TEXT_RIGHT:
			setTextContent(holder, item);
			break;

		case TYPE_MSG_AUDIO_LEFT:
		case TYPE_MSG_AUDIO_RIGHT:
			// A bad audio payload, such as one that parses to null or has a non-numeric length, is
			// logged and the row's audio text and click are cleared. The row still gets its failed
			// icon, avatar and time below.
			try {
				setChatAudio(holder, item);
			} catch (Exception e) {
				e.printStackTrace();
				holder.textView.setText("");
				holder.tvSoundTime.setText("");
				holder.textView.setOnClickListener(null);
			}
			break;
		default:
			setTextContent(holder, item);
			break;
		}

		// Only text layouts have an ivFailed widget, so for image and audio rows this call does
		// nothing.
		setOnClickListener(holder.ivFailed, item);

		// progress bar
		setSendingProcess(holder, item);
		// avatar
		setAvatar(holder, item);
		// time and time display control
		setChatTime(holder, item, position);

		return convertView;
	}

	private void setOnClickListener(ImageView ivFailed, final MessageItem item) {
		if (ivFailed != null) {
			ivFailed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// ask the handler to resend the failed message
					Message msg = new Message();
					// 6 is the code the Handler's owner receives for a resend request, with the
					// failed item in msg.obj. setHandler must have been called before any tap,
					// since mHandler is used without a check.
					msg.what = 6;
					msg.obj = item;
					mHandler.sendMessage(msg);

				}
			});
		}

	}


	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}


	private void setTextContent(final ChatViewHolder holder,
			final MessageItem item) {

		// text
		String unicode = EmojiParser.getInstance(mContext).parseEmoji(
				item.getContent());

		// The content passes through both emoji helpers in this order, and the resulting
		// SpannableString is shown as is.
		SpannableString spannableString = ParseEmojiMsgUtil
				.getExpressionString(mContext, unicode);
		holder.textView.setText(spannableString);
	}
	

	private void setChatAudio(final ChatViewHolder holder, final MessageItem item) {
		// cmd 1 puts the playing icon on the left of the bubble and cmd 0 on the right; any other
		// value keeps whatever drawables the recycled view had.
		if (item.getCmd() == 1) {
			holder.textView.setCompoundDrawables(mDrawableLeft, null, null,
					null);
		} else if (item.getCmd() == 0) {
			holder.textView.setCompoundDrawables(null, null, mDrawableRight,
					null);
		}
		String content=item.getContent();
		// The content is JSON for an AudioItem; the lines below use the result without a null
		// check.
		final AudioItem audio=JsonUtil.convertJsonToCommonObj(content, AudioItem.class);
		Log.d("audio", "content="+content);
		Log.d("audio", "audio="+audio);
		// The bubble is padded with one space per second and the length is shown beside it with a
		// double-prime sign, e.g. length 4 gives four spaces and 4″.
		holder.textView.setText(formatSoundText(audio.getAudioLength()+""));
		holder.tvSoundTime.setText(audio.getAudioLength() + "\u2033");

		holder.textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String filePath = item.getFileName();
				// A non-blank local file name wins; otherwise the server path from the JSON is
				// appended to the chat host. The fallback is a concatenation, so filePath is never
				// null past this point.
				if (StringUtil.isBlank(filePath)) {
					filePath = "http://chat.example:20001" + audio.getFileUrl();
				}
				holder.ivReadMark.setVisibility(View.GONE);

				if (filePath != null) {
					// Any clip and animation already running are stopped before the new one
					// starts, so only one audio row plays at a time.
					mAudioRecordPlayUtil.stopPlaying();
					AudioPlayingAnimation.stop();

					mAudioRecordPlayUtil.setFileName(filePath);
					mAudioRecordPlayUtil.startPlaying();
					AudioPlayingAnimation.play(holder, item);
				}
			}
		});
	}

	// one blank per second of audio, so the bubble width follows the length
	private String formatSoundText(String pLength) {
		String pText = "";

		// A null or empty length, or one of 0 or less, leaves the text empty; text that is not a
		// whole number makes parseInt throw.
		if (pLength != null && !pLength.equals("")) {
			int length = Integer.parseInt(pLength);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < length; i++) {
				sb.append(" ");
			}
			pText = sb.toString();
		}
		return pText;

	}
	
	
	private void setChatImage(final ChatViewHolder holder,
			final MessageItem item) {
		
		String key = "";

		// For cmd 1 the image is only looked up in MImageCache, under the thumbnail URL or the
		// full file URL when the attachment has no thumbnail; a miss shows the default picture and
		// nothing is downloaded here.
		if (1 == item.getCmd()){
			String content = item.getContent();
			if(!StringUtil.isBlank(content)){
				
				AttachItem attach = JsonUtil.convertJsonToCommonObj(content,AttachItem.class);  
				String str=(attach.getThumbnail()==null)?attach.getFileUrl():attach.getThumbnail();
				key = "http://chat.example:20001" + str;
				
				MImageCache cache = MImageCache.getInstance(mContext);
				Bitmap dst = cache.getBitmap(key);
				if (dst != null) {
					holder.imageView.setImage(dst);
				}else{
					holder.imageView.setImageResource(R.drawable.im_default_image);
				}
			}
		}else{
			// Any other cmd is read from the local file and decoded by BitmapUtil with the size
			// arguments 216 and 320.
			key = item.getFileName();
			Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromPath(key, 216, 320);
			holder.imageView.setImage(bitmap);
		}
		Log.i("msg", "onMessage key:"+key);

		setOnImageClickListener(holder.imageView, item);
	}

	private void setOnImageClickListener(final MaskImage imageView,
			final MessageItem item) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ImgPreviewActivity.class);
				intent.putExtra("item", item);
				mContext.startActivity(intent);
			}
		});

	}



	private void setSendingProcess(final ChatViewHolder holder,
			final MessageItem item) {
		// Only layouts with a sending bar are touched. sent 1 hides the bar and any other value
		// shows it, except that in text rows, which have ivFailed, sent 0 shows the failed icon
		// instead and hides the bar. Example: sent 2 in a text row shows the bar and hides the
		// icon; sent 0 in an image row shows the bar, since image rows have no failed icon.
		if (holder.progressBarSending != null) {
			int visibile;
			if (1==item.getSent()) {
				visibile = View.GONE;
			} else {
				visibile = View.VISIBLE;
			}
			if (holder.ivFailed != null) {
				if (item.getSent() == 0) {
					holder.ivFailed.setVisibility(View.VISIBLE);
					visibile = View.GONE;
				} else {
					holder.ivFailed.setVisibility(View.GONE);
				}
			}
			Log.i("msg", "ChatActivity  visibile:" + visibile);
			holder.progressBarSending.setVisibility(visibile);
		}
	}

	private void setAvatar(final ChatViewHolder holder, final MessageItem item) {
		
		// cmd 1 rows use toAvatar, all others the own avatar. The default picture swaps by side:
		// when Const.TYPE is PATIENT the cmd 1 side gets the doctor default, otherwise the patient
		// one. The default is set first so a recycled row does not keep the previous avatar while
		// the URL loads, and is passed again as the fallback.
		if (1 == item.getCmd()) {
			
			int resId = 0;
			if (Const.TYPE == Const.PATIENT) {
				resId=R.drawable.doctor_avatar_default;
			} else {
				resId=R.drawable.patient_avatar_default;
			}

			holder.ivAvatar.setImageResource(resId);
			String url=toAvatar;
			ImageManager.loadImageByDefaultImage("http://static.example"+url,mContext, holder.ivAvatar,resId);

		} else {
			
			int resId=0;
			if(Const.TYPE == Const.PATIENT){
				resId=R.drawable.patient_avatar_default;
			}else{
				resId=R.drawable.doctor_avatar_default;
			}
			
			holder.ivAvatar.setImageResource(resId);
			String url=avatar;
			ImageManager.loadImageByDefaultImage("http://static.example"+url,mContext, holder.ivAvatar,resId);
		}
		
		
	}

	private void setChatTime(final ChatViewHolder holder,
			final MessageItem item, int position) {
		// createDate is in milliseconds. Example: previous 1000000 and current 1180000 differ by
		// 180000 ms, 180 s, so the time shows, while 90 s apart hides it. Position 0 has no
		// previous item, keeps 0 seconds and so never shows its time.
		if (holder.time != null) {
			int visibility = View.VISIBLE;
			long timeSeconds = 0;
			MessageItem preItem = getPreItemWithDate(position);
			if(preItem!=null) {
				long preDate = preItem.getCreateDate();
				long dateCur = item.getCreateDate();
				timeSeconds = (dateCur - preDate) / 1000;
			}

			// only show the time when at least two minutes passed since the previous message
			if(timeSeconds < 120){
				visibility = View.GONE;
			}

			holder.time.setVisibility(visibility);
			holder.time.setText(Const.formatTime(item.getCreateDate()));
		}
	}

	/**
	 * Inflated with no parent. The audio layout is not searched for a failed icon, so ivFailed
	 * stays null in these holders.
	 */
	private View setupAudioViews(final ChatViewHolder holder, final int cmd) {
		View convertView = inflater.inflate(
				cmd == 1 ? R.layout.listitem_chat_left_audio
						: R.layout.listitem_chat_right_audio, null);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.ivAvatar = (ImageView) convertView
				.findViewById(R.id.iv_head_icon);
		holder.progressBarSending = (ProgressBar) convertView
				.findViewById(R.id.sending_bar);
		holder.tvSoundTime = (TextView) convertView.findViewById(R.id.sound_time);
		holder.textView = (TextView) convertView.findViewById(R.id.text);
		holder.ivReadMark = (ImageView) convertView.findViewById(R.id.iv_read_mark);

		if (mDrawableLeft == null) {
			mDrawableLeft = mContext.getResources().getDrawable(
					R.drawable.icon_playing_left);
			mDrawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(),
					mDrawableLeft.getIntrinsicHeight());
		}
		if (mDrawableRight == null) {
			mDrawableRight = mContext.getResources().getDrawable(
					R.drawable.icon_playing_right);
			mDrawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(),
					mDrawableRight.getIntrinsicHeight());
		}
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Image holders get neither textView nor ivFailed. The mask resource gives the picture a left
	 * or right bubble outline.
	 */
	private View setupImageViews(final ChatViewHolder holder, final int cmd) {
		View convertView = inflater
				.inflate(
						cmd == 1 ? R.layout.listitem_chat_left_image
								: R.layout.listitem_chat_right_image, null);
		holder.imageView = (MaskImage) convertView.findViewById(R.id.image);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.ivAvatar = (ImageView) convertView
				.findViewById(R.id.iv_head_icon);
		holder.progressBarSending = (ProgressBar) convertView
				.findViewById(R.id.sending_bar);

		if (cmd == 1) {
			holder.imageView
					.setMaskResource(R.drawable.bg_chat_bubble_left);
		} else {
			holder.imageView
					.setMaskResource(R.drawable.bg_chat_bubble_right);
		}

		convertView.setTag(holder);
		return convertView;
	}

	private View setupTextViews(final ChatViewHolder holder, final int cmd) {
		View convertView = inflater.inflate(
				cmd == 1 ? R.layout.listitem_chat_left_text
						: R.layout.listitem_chat_right_text, null);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.textView = (TextView) convertView.findViewById(R.id.text);
		holder.ivAvatar = (ImageView) convertView
				.findViewById(R.id.iv_head_icon);
		holder.progressBarSending = (ProgressBar) convertView
				.findViewById(R.id.sending_bar);
		holder.ivFailed = (ImageView) convertView.findViewById(R.id.failed);

		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Position 0 and out-of-range positions give null. A long turned into text is never empty, so
	 * the loop stops at its first step and returns the item right before position.
	 */
	private MessageItem getPreItemWithDate(int position) {
		MessageItem item = null;
		if(position>0&&position<mListData.size()) {
			while (--position >= 0) {
				String dateStr = ""+mListData.get(position).getCreateDate();
				if (!TextUtils.isEmpty(dateStr)) {
					item = mListData.get(position);
					break;
				}
			}
		}
		return item;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever setData changes the list.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return NUM_VIEW_TYPE;
	}

	@Override
	public int getItemViewType(int position) {
		// Type strings are matched case-sensitively. An unknown type, or a cmd other than 0 or 1,
		// gives 0, which getView renders through its default branches as a text row, on the left
		// for cmd 1 and on the right otherwise.
		String type = mListData.get(position).getType();
		int cmd = mListData.get(position).getCmd();
		int viewType = 0;
		if (type.equals("Text")) {
			switch (cmd) {
			case 1:
				viewType = TYPE_MSG_TEXT_LEFT;
				break;
			case 0:
				viewType = TYPE_MSG_TEXT_RIGHT;
				break;
			}
		} else if (type.equals("Image")) {
			switch (cmd) {
			case 1:
				viewType = TYPE_MSG_IMAGE_LEFT;
				break;
			case 0:
				viewType = TYPE_MSG_IMAGE_RIGHT;
				break;
			}

		} else if (type.equals("Audio")) {
			switch (cmd) {
			case 1:
				viewType = TYPE_MSG_AUDIO_LEFT;
				break;
			case 0:
				viewType = TYPE_MSG_AUDIO_RIGHT;
				break;
			}
		}

		return viewType;
	}
}
