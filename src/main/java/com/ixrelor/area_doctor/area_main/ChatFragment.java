package com.ixrelor.area_doctor.area_main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welletix.common.constants.Const;
import com.welletix.common.manager.ImageManager;
import com.ixrelor.area_doctor.area_outPatient.ReportListActivity;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.chat.ChatActivity;
import com.ixrelor.chat.image.MutiTaskUpLoad;
import com.ixrelor.chat.user.GetUserPOJO;
import com.welletix.jkysim.db.UserDBService;
import com.welletix.jkysim.IMManager;
import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.im.aidl.SessionItem;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.im.listener.OnIMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问诊
 */
public class ChatFragment extends BaseFragment implements OnIMMessageListener,
        AdapterView.OnItemClickListener {
    /**
     * 是否显示返回按钮的标志
     */
    private boolean isBackShow = false;

    /**
     * Shared by all instances; it runs the delayed search filter on the thread that created it.
     */
    public static Handler mHandler = new Handler();
    private List<SessionItem> mListSectionSearchs;
    private ListView mLvSection;

    private SectionAdapter mSectionAdapter;
    private List<SessionItem> mSectionList;
    private IMManager mImManager;
    private String mUid;
    private String mToken;
    private KeyValueDBService mValueDBService;

    private EditText mEditext;

    private RelativeLayout mRelbg;

    private UserDBService dbService;

    private Map<String, String> mInfo = new HashMap<String, String>();

    // 消息广播
    private MsgCenterBroadcast msgCenterBroadcast;

    private TextView tvUnreadnum;
    private ImageView mBack;

    // Gson自定义(保留值为null的属性)
    private static Gson gson = new GsonBuilder().serializeNulls().create();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // uid
        mUid = KeyValueDBService.getInstance(context).findValue("uid");
        // The user database is opened per uid, so mUid has to be read before this line.
        dbService = UserDBService.getInstance(context, mUid);
        return inflater.inflate(R.layout.fragment_main_clinic_dr, null);
    }

    /**
     * 显示返回按钮
     */
    public void setBackImgShow() {
        this.isBackShow = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLvSection = (ListView) view.findViewById(R.id.lv_section);
        mBack = (ImageView) view.findViewById(R.id.back);
        mBack.setOnClickListener(this);
        if (isBackShow) {
            mBack.setVisibility(View.VISIBLE);
        }

        mEditext = (EditText) view.findViewById(R.id.et_search);
        tvUnreadnum = (TextView) view.findViewById(R.id.tv_unreadnum);
        mRelbg = (RelativeLayout) view.findViewById(R.id.rel_bg);
        view.findViewById(R.id.tv_right).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                ReportListActivity.class));
                    }
                });

        // Debounced search: each keystroke cancels the pending filter and schedules a new one 700
        // ms later. Typing "ab" quickly runs filterData once, with "ab".
        mEditext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //删除HandlerPost
                mHandler.removeCallbacks(runable);
                if (s != null) {
                    runable.setStr(s.toString());   //过滤的文本
                    mHandler.postDelayed(runable, 700);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initDatas();
        myRegisterReceiver();
    }

    /**
     * Holds the latest search text; one instance is reused, so only the newest text is filtered.
     */
    class RunablePost implements Runnable {

        private String str;

        @Override
        public void run() {
            filterData(str);
            Log.i("infos", str);
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

    }

    public RunablePost runable = new RunablePost();

    /**
     * 注册message广播
     */
    private void myRegisterReceiver() {
        msgCenterBroadcast = new MsgCenterBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.daltevik.wentangdoctor.msgCenter.broadcast");
        getActivity().registerReceiver(msgCenterBroadcast, intentFilter);
    }

    public void onResume() {
        super.onResume();

    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        mImManager = Const.connectWs(getActivity());
        mImManager.setOnIMMessageListener(this);

        // 获取session列表
        mSectionList = mImManager.getSessionItems();

        mSectionAdapter = new SectionAdapter();
        // rel_bg is the empty-state background, shown only when there are no sessions.
        if (mSectionList != null && mSectionList.size() != 0) {
            mRelbg.setVisibility(View.GONE);
        } else {
            mRelbg.setVisibility(View.VISIBLE);
        }
        mListSectionSearchs = new ArrayList<SessionItem>();
        mLvSection.setAdapter(mSectionAdapter);
        mLvSection.setOnItemClickListener(this);
    }

    /*
     * 过滤数据
     */
    private void filterData(String filterStr) {
        mListSectionSearchs = new ArrayList<SessionItem>();
        // A null or empty filter means the full session list; otherwise the match is a
        // case-sensitive substring test on the nickname.
        if (filterStr == null || filterStr.equals("")) {
            mListSectionSearchs = mSectionList;
        } else {
            if (mSectionList != null) {
                for (SessionItem item : mSectionList) {
                    // Sessions without a nickname never match a non-empty filter.
                    if (item != null && item.getNickName() != null) {
                        if (item.getNickName().contains(filterStr)) {
                            mListSectionSearchs.add(item);
                        }
                    }
                }
            }
        }
        onSession(mListSectionSearchs);
    }

    // ==============================IMListener接口回调==============================
    @Override
    public void onMessage(List<MessageItem> items, int resultCode) {
        try {
            // Image and audio messages are queued for download before the notification. Every
            // message type still raises a notification. Any exception is logged, and the rest of
            // the batch is skipped.
            for (MessageItem item : items) {
                if ("Image".equals(item.getType())) {
                    MutiTaskUpLoad.getInstance().sendMsgToDownload(item,
                            context, null);
                } else if ("Audio".equals(item.getType())) {//音频消息处理
                    Log.i("msg", "AUDIO  OnMessage:" + item.toString());
                    MutiTaskUpLoad.getInstance().sendMsgToDownload(item,
                            context, null);
                }
                Const.showMessageNotify(getActivity(), "新消息", item.getNickName()
                                + ":" + item.getContent(),
                        201561);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSession(List<SessionItem> sections) {
        try {
            Log.i("infos", "Chat onSection:" + sections.size());
            // The list is cleared and refilled in place because the adapter reads this same list
            // object. The new content always comes from mImManager.getSessionItems().
            mSectionList.clear();
            mSectionList.addAll(mImManager.getSessionItems());
            mSectionAdapter.notifyDataSetChanged();
            if (mSectionList != null && mSectionList.size() > 0) {
                mRelbg.setVisibility(View.GONE);
            } else {
                mRelbg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络连接状态发生变换
     */
    @Override
    public void onStatusChanged(int result, String msg) {
        Log.i("infos", "onStatusChanged onMessage:" + result);
    }

    /**
     * 适配器
     *
     */
    class SectionAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            if (mSectionList != null) {
                // 过滤指定uid的会话
                for (int i = 0; i < mSectionList.size(); i++) {
                    // Sessions with this opposite name are removed from mSectionList itself each
                    // time the count is asked for. getItem, getView and onItemClick therefore
                    // index the pruned list.
                    if (mSectionList.get(i).getOppositeName()
                            .equals("1000855")) {
                        mSectionList.remove(i);
                    }
                }
                return mSectionList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mSectionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_section, null);
                holder = new SectionViewHolder();
                holder.ivAvatar = (ImageView) convertView
                        .findViewById(R.id.message_head_iv);
                holder.tvNickName = (TextView) convertView
                        .findViewById(R.id.message_name);
                holder.tvContent = (TextView) convertView
                        .findViewById(R.id.message_content);
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.message_time);
                holder.tvUnreadNum = (TextView) convertView
                        .findViewById(R.id.message_unread_num);
                convertView.setTag(holder);
            } else {
                holder = (SectionViewHolder) convertView.getTag();
            }

            // 获取session的数据
            SessionItem sectionItem = mSectionList.get(position);

            // Name priority: nickname from the local user table, then the session's nickname, then
            // "nickName" inside the session's JSON info. The JSON avatar is used only in that last
            // case, and only when the user table has none.
            GetUserPOJO userPOJO = dbService.findUserByUid(sectionItem
                    .getOppositeName());
            String avatar = userPOJO.getAvatar();
            if (userPOJO.getNickName() != null
                    && !userPOJO.getNickName().isEmpty()) {
                holder.tvNickName.setText(userPOJO.getNickName());
            } else {
                String nickName = sectionItem.getNickName();
                if (nickName == null || nickName.isEmpty()) {
                    String info = sectionItem.getInfo();
                    // Jackson's TypeReference only captures the generic map type here; Gson does
                    // the parsing.
                    HashMap<String, String> valueMap = gson.fromJson(info,
                            new TypeReference<HashMap<String, String>>() {
                            }.getType());
                    if (valueMap != null) {
                        if (avatar == null || avatar.isEmpty()) {
                            avatar = valueMap.get("avatar");
                        }
                        nickName = valueMap.get("nickName");
                    }
                }
                holder.tvNickName.setText(nickName);
            }
            // The avatar is a path appended to the image host, so a null avatar yields a URL
            // ending in "null".
            String url = "http://static.images.example" + avatar;
            // The default image is set first so that a recycled row does not show the previous
            // avatar while the new one loads.
            holder.ivAvatar.setImageResource(R.drawable.patient_avatar_default);
            ImageManager.loadImageByDefaultImage(url, context,
                    holder.ivAvatar,
                    R.drawable.patient_avatar_default);
            // 设置消息
            holder.tvContent.setText(sectionItem.getContent());
            // 设置未读数
            int num = sectionItem.getUnread();
            // The badge is hidden for zero or negative counts, but its text is set either way.
            holder.tvUnreadNum.setVisibility(num > 0 ? View.VISIBLE
                    : View.GONE);
            holder.tvUnreadNum.setText(sectionItem.getUnread() + "");
            // 设置时间
            long time = sectionItem.getTime();
            holder.tvTime.setText(Const.formatTime(time));

            return convertView;
        }

    }

    /**
     * ViewHolder
     *
     */
    class SectionViewHolder {
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnreadNum;
    }

    /**
     * 列表项点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 消息点击
        SessionItem sectionItem = mSectionList.get(position);
        // The session is passed whole as an extra. Its messages are marked read after the chat
        // screen is started.
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("section", sectionItem);
        intent.putExtra("showPatientDetail", true);
        startActivity(intent);
        mImManager.readMessageByUid(sectionItem.getUserName());
    }

    // 广播处理(消息提示)
    private class MsgCenterBroadcast extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println("msg广播");
            // Any broadcast with this action turns on the unread indicator. Nothing in this class
            // hides it again.
            if ("cn.daltevik.wentangdoctor.msgCenter.broadcast".equals(action)) {
                tvUnreadnum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

}
