/*
 * Shows a tag's stored announcement history and sends a new announcement to every member of that
 * tag. The tag arrives as an intent extra; its members' ids become the recipient array, and its id
 * becomes the key for the history kept in KeyValueDBService. Each send queues the text, calls
 * TagAPI, and onResponse pops the oldest queued text. On success it appends the text as a
 * timestamped notice, saves the whole history as JSON and refreshes NoticeAdapter. A static flag
 * lets another screen close this activity the next time it resumes.
 */
package com.ixrelor.area_doctor.area_main.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.Const;
import com.ixrelor.area_doctor.entity.PaitentEntity;
import com.ixrelor.area_doctor.entity.PatientClient;
import com.ixrelor.area_doctor.model.Cinfo;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.base.BasePOJO;
import com.ixrelor.chat.AndroidBug5497Workaround;
import com.ixrelor.chat.ChatListView;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.JsonUtil;
import com.ixrelor.network.OnResponseListener;
import com.ixrelor.util.LogUtil;
import com.welletix.jkysbase.MIUIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class AnnounceActivity extends BaseActivity implements
		View.OnClickListener, OnResponseListener {
	private Context context;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private InputMethodManager inputMethodManager;
	private ChatListView mLv;
	private RelativeLayout mRelContainer;
	private ImageView mIvGroup;
	private EditText mEtInput;
	private Button mBtnConfirm;
	private RelativeLayout mRlchatContainer;
	/**
	 * Source of the title, the recipient ids and the storage key, so it must be set before
	 * initViews runs.
	 */
	private TagPOJO.Tag mTag;
	private int color_gray, color_blue;
	/**
	 * Static, so any code can set it; the next onResume of this activity finishes it and clears
	 * the flag.
	 */
	public static boolean finish = false;
	private int[] cids;
	private String message;// 要发送的信息
	/**
	 * Messages sent but not yet answered, oldest first; onResponse takes one per response, so it
	 * assumes responses arrive in send order.
	 */
	private final LinkedList<String> pendingMessages = new LinkedList<String>();

	private KeyValueDBService mKeyValueDBService;
	/**
	 * Stays null until stored history is found or the first send succeeds; NoticeAdapter reads it
	 * directly and is only created once it exists.
	 */
	private NoticeEntity mEntity;
	private NoticeAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		context = this;
		// Read before initViews because initViews dereferences mTag at once for the title and
		// member ids.
		mTag = (TagPOJO.Tag) getIntent().getSerializableExtra("tag");
		initViews();

		color_gray = getResources().getColor(R.color.gray);
		color_blue = getResources().getColor(R.color.blue);

		if (isMIUI && MIUIUtil.isMIUIV6()) {
			AndroidBug5497Workaround.assistActivity(this);
		}

		// 记录日志
		LogUtil.addLog(context, "page-bulk");
	}

	private void initViews() {
		mRlchatContainer = (RelativeLayout) findViewById(R.id.rl_chat_container);
		mRlchatContainer.setVisibility(View.GONE);
		mIvBack = (ImageView) findViewById(R.id.img_back);
		mIvBack.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		// The title is the tag name plus its member count, e.g. a tag "Diet" with 3 clients shows
		// "Diet(3)".
		mTvTitle.setText(mTag.getTagName() + "(" + mTag.getClients().size()
				+ ")");
		inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mEtInput = (EditText) findViewById(R.id.et_tag_input);
		mBtnConfirm = (Button) findViewById(R.id.btn_tag_confirm);
		mBtnConfirm.setOnClickListener(this);
		mLv = (ChatListView) findViewById(R.id.chat_list);
		mLv.setOnActionDownListener(new ChatListView.OnActionDownListener() {
			@Override
			public void onActionDown(ChatListView v) {
				inputMethodManager.hideSoftInputFromWindow(
						mEtInput.getWindowToken(), 0); // 隐藏软键盘
			}
		});

		mRelContainer = (RelativeLayout) findViewById(R.id.rl_tag_container);
		mRelContainer.setVisibility(View.VISIBLE);
		mIvGroup = (ImageView) findViewById(R.id.iv_right);
		mIvGroup.setVisibility(View.VISIBLE);
		mIvGroup.setOnClickListener(this);

		mKeyValueDBService = KeyValueDBService.getInstance(this);

		List<Cinfo> clients = mTag.getClients();
		// One entry per tag member, in the tag's order; this array is the recipient list for every
		// announce call.
		cids = new int[clients.size()];
		for (int i = 0; i < clients.size(); i++) {
			int cid = clients.get(i).getCid();
			cids[i] = cid;
		}
		// The list only gets an adapter here when history exists; otherwise onResponse creates it
		// after the first successful send.
		getNativeData();
		if (mEntity != null) {
			mAdapter = new NoticeAdapter();
			mLv.setAdapter(mAdapter);
			mLv.scrollToBottom(true);
		}

		mEtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The send button is enabled and blue only while the field holds text, so an empty
				// announcement can't be sent from the button.
				if (mEtInput.getText().toString().isEmpty()) {
					mBtnConfirm.setEnabled(false);
					mBtnConfirm.setBackgroundColor(color_gray);
				} else {
					mBtnConfirm.setEnabled(true);
					mBtnConfirm.setBackgroundColor(color_blue);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnConfirm) {
			LogUtil.addLog(context, "event-bulk");
			// History is reloaded from storage before sending, so onResponse appends to the latest
			// saved copy.
			getNativeData();
			message = mEtInput.getText().toString();
			pendingMessages.add(message);
			TagAPI.getInstance(this).announce(this, cids, message);
		} else if (v == mIvGroup) {
			// Opens the tag editor in edit mode with the tag itself and its members converted to a
			// PatientClient.
			Intent intent = new Intent(this, AddTagActivity.class);
			intent.putExtra("select", parseDate(mTag));
			intent.putExtra("edit", true);
			intent.putExtra("tag", mTag);
			startActivity(intent);
		} else if (v == mIvBack){
			onBackPressed();
		}
	}

	/**
	 * Copies each member's fields into a PaitentEntity, keeping the member order, and puts the
	 * list in the client's add list.
	 */
	private PatientClient parseDate(TagPOJO.Tag tag) {
		PatientClient client = new PatientClient();
		List<PaitentEntity> entitys = new ArrayList<PaitentEntity>();
		List<Cinfo> clients = tag.getClients();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		for (int i = 0; i < clients.size(); i++) {
			Cinfo cinfo = clients.get(i);
			PaitentEntity entity = new PaitentEntity();
			entity.setAvatar(cinfo.getAvatar());
			// The birthday is turned into a yyyy-MM-dd string in the device locale.
			entity.setBday(sf.format(cinfo.getBday()));
			entity.setCid(cinfo.getCid());
			entity.setInit(cinfo.getInit());
			entity.setName(cinfo.getName());
			entity.setStatus(cinfo.getStatus());
			entity.setSex(cinfo.getSex());
			entity.setTagIds(cinfo.getTags());
			entitys.add(entity);
		}
		client.setAdd(entitys);
		return client;
	}

	/**
	 * Rows are read straight from mEntity's notice list, so mEntity must be non-null while this
	 * adapter is attached.
	 */
	class NoticeAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public NoticeAdapter() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mEntity.getNotices().size();
		}

		@Override
		public Object getItem(int position) {
			return mEntity.getNotices().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_tag_notice, null);
				holder = new ViewHolder();
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder); 
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			NoticeEntity.Notice notice = mEntity.getNotices().get(position);
			holder.tvTime.setText(parseTime(notice.getTime()));
			holder.tvContent.setText(notice.getMessage());
			
			return convertView;
		}
		
		
		/**
		 * The notice time is read as epoch milliseconds and shown as two-digit year, month, day,
		 * hour and minute.
		 */
		private String parseTime(long time){
			SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd HH:mm");
			Date d = new Date(time);
			return sf.format(d);
		}

	}

	class ViewHolder {
		TextView tvTime,tvContent;
	}

	/**
	 * The tag id, as a string, is the storage key; when nothing is stored, mEntity keeps its
	 * current value.
	 */
	private void getNativeData() {
		String content = mKeyValueDBService.findValue(""+mTag.getTagId());
		if (content != null)
			mEntity = JsonUtil.convertJsonToCommonObj(content,
					NoticeEntity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (finish) {
			finish();
			// The flag is cleared after finishing so a later instance of this screen isn't closed
			// too.
			finish = false;
		}
	}

	@Override
	public void onResponse(Object response, String taskId, boolean rawData) {
		// Polled for every response, success or not, so a failed send still leaves the queue; when
		// it is empty, the last typed message is used instead.
		String sent = pendingMessages.poll();
		if (response instanceof BasePOJO) {
			BasePOJO pojo = (BasePOJO) response;
			if (pojo.isResultSuccess()) {
				// 发送信息成功
				mEtInput.setText("");
				List<NoticeEntity.Notice> notices;
				if(mEntity != null) {
					notices = mEntity.getNotices();
				} else {
					mEntity = new NoticeEntity();
					notices = new ArrayList<NoticeEntity.Notice>();
				}
				
				NoticeEntity.Notice notice = new NoticeEntity.Notice();
				notice.setTime(Const.getCurrentTime());
				notice.setMessage(sent != null ? sent : message);
				notices.add(notice);
				mEntity.setNotices(notices);
				
				String entityJson = JsonUtil.convertObjToJson(mEntity);
				// The whole history, not just the new notice, is written back under the tag id
				// key, replacing the old JSON.
				mKeyValueDBService.put(""+mTag.getTagId(), entityJson);
				
				// The first successful send on a tag with no history creates and attaches the
				// adapter; later sends only refresh it.
				if(mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				} else {
					mAdapter = new NoticeAdapter();
					mLv.setAdapter(mAdapter);
				}
			}
		}
	}

	@Override
	public boolean isDisable() {
		return false;
	}

}
