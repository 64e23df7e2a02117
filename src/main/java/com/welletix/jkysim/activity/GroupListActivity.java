/*
 * Shows the user's IM conversation groups in a RecyclerView, keeps that list current, and lets the
 * user either open a group or mark several groups as read at once. Session lists arrive through
 * the IMController listener (onSession) and go into GroupListAdapter. EventBus events and the
 * group returned from the chat screen patch single entries in place and re-sort the list by time.
 * A two-state machine (NormalState and EditingState behind UIState) decides what item taps, the
 * header button and the bottom bar do, and the adapter calls back into the activity through weakly
 * held listener objects.
 */
package com.welletix.jkysim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.welletix.action.IMActionUtil;
import com.welletix.event.RedUpdateEvent;
import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.model.UserInfo;
import com.welletix.im.model.event.ChatGroupRefreshEvent;
import com.welletix.im.model.event.MassRefreshEvent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.IMManager;
import com.welletix.jkysim.R;
import com.welletix.jkysim.adapter.GroupListAdapter;
import com.welletix.jkysim.listener.OnIMMessageListener;
import com.welletix.jkysim.util.GroupUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupListActivity extends BaseSetMainContentViewActivity implements OnIMMessageListener,
        YRecycleView.OnRefreshAndLoadMoreListener
{
    /**
     * Static, so every instance of this screen shares it; afterCreateUI sets it to true and
     * nothing in this class resets it.
     */
    public static boolean isNeedLoadMore;

    /**
     * Request code for opening a chat with startActivityForResult; onActivityResult reads the
     * returned group only when the code matches this value.
     */
    private static final int ENTER_CHAT_REQUEST_CODE = 10;

    private LinearLayoutManager linearLayoutManager;

    private GroupListAdapter mSectionAdapter;

    private IMManager mImManager;

    private YRecycleView recyclerView;

    private View noMessageView;

    // --------------------------【以下为批量操作模块】----------------------------------
    private TextView tvrightedit;

    private View rl_bottom;

    private View allCheckedSelect;

    private TextView tvReadCount;

    /**
     * Group ids picked in editing mode. The set is cleared whenever NormalState.execute runs and
     * during a bulk read, so a selection never outlives edit mode.
     */
    HashSet<Long> selectedGroupIds = new HashSet<Long>();

    /**
     * Current UI state. iniView assigns normalState before any listener can call into it, and
     * afterwards only the value returned by nextState() replaces it.
     */
    private UIState mstate;

    /**
     * Each state is created once and reused, so comparing mstate to these fields with equals acts
     * as an identity check.
     */
    private NormalState normalState = new NormalState();

    private EditingState editingState = new EditingState();

    /**
     * Replaces the entry whose group, doctor and patient ids all match the event's group, then
     * re-sorts the list newest first. A null group is ignored. If no entry matches, the list is
     * still sorted and redrawn unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatGroupRefreshEvent event) {
        ChatGroup chatGroup = event.getChatGroup();
        if (chatGroup != null) {
            List<ChatGroup> mList = mSectionAdapter.getList();

            for (int i = 0; i < mList.size(); i++) {
                ChatGroup group = mList.get(i);
                if (group.getGroupId() == chatGroup.getGroupId() && group.getDoctorId() == chatGroup.getDoctorId()
                        && group.getPatientId() == chatGroup.getPatientId()) {
                    mList.set(i, chatGroup);
                    break;
                }
            }

            // 根据消息的时间对数据源进行排序
            Collections.sort(mList, new Comparator<ChatGroup>() {
                // Sorts by time in descending order: times 100, 300, 200 become 300, 200, 100.
                // Equal times return 0, and Collections.sort is stable, so tied entries keep their
                // order.
                @Override
                public int compare(ChatGroup o1, ChatGroup o2) {
                    if (o1.getTime() > o2.getTime()) {
                        return -1;
                    } else if (o1.getTime() < o2.getTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // The list was changed in place, so the adapter has to be told to rebind.
            mSectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the mass message's text and creation date into the first group of type 4, then
     * re-sorts and redraws. If the list has no such group, nothing is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MassRefreshEvent event) {
        AssistantMessage massMessage = event.getMassMessage();
        if (massMessage != null) {
            List<ChatGroup> mList = mSectionAdapter.getList();
            Iterator<ChatGroup> iterator = mList.iterator();
            while (iterator.hasNext()) {
                ChatGroup type = iterator.next();
                if (type.getType() == 4) {
                    type.setContent(massMessage.getBody().getText());
                    type.setTime(massMessage.getCreateDate());
                    // 根据消息的时间对数据源进行排序
                    Collections.sort(mList, new Comparator<ChatGroup>() {
                        @Override
                        public int compare(ChatGroup o1, ChatGroup o2) {
                            if (o1.getTime() > o2.getTime()) {
                                return -1;
                            } else if (o1.getTime() < o2.getTime()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    mSectionAdapter.notifyDataSetChanged();
                    // Leaves the loop right after the sort, so the iterator is not advanced over
                    // the reordered list and at most one type 4 group is updated.
                    break;
                }
            }
        }
    }

    /**
     * Only forces a rebind. NormalState posts this event after it marks system messages as read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedUpdateEvent event) {
        mSectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == ENTER_CHAT_REQUEST_CODE) {
                Serializable serializableExtra = data.getSerializableExtra("chatGroup");
                if (serializableExtra == null)
                {
                    return;
                }
                ChatGroup group = (ChatGroup) serializableExtra;

                List<ChatGroup> mList = mSectionAdapter.getList();
                HashMap<Long, UserInfo> toUserMapInMemory = mSectionAdapter.getToUserMapInMemory();
                for (int i = 0; i < mList.size(); i++) {
                    ChatGroup gr = mList.get(i);
                    // Matches on group id alone, whereas the ChatGroupRefreshEvent handler also
                    // compares doctor and patient ids.
                    if (group.getGroupId() == gr.getGroupId()) {
                        mList.set(i, group);
                        // IMGlobal.TYPE picks the party to update: PATIENT refreshes the doctor's
                        // name and avatar, DOCTOR refreshes the patient's. For any other value
                        // only the list entry is replaced.
                        if (IMGlobal.TYPE == IMGlobal.PATIENT) {
                            UserInfo doctorUserInfo = toUserMapInMemory.get(group.getDoctorId());
                            if (doctorUserInfo != null) {
                                doctorUserInfo.setNickName(group.getDoctorName());
                                doctorUserInfo.setAvatar(group.getDoctorAvatar());
                            } else {
                                // No cached profile exists yet, so one is created and stored under
                                // the doctor id for later lookups.
                                doctorUserInfo = new UserInfo();
                                doctorUserInfo.setUid(group.getDoctorId());
                                doctorUserInfo.setNickName(group.getDoctorName());
                                doctorUserInfo.setAvatar(group.getDoctorAvatar());
                                toUserMapInMemory.put(group.getDoctorId(), doctorUserInfo);
                            }
                            // Copies the new name and avatar into every group with this doctor, so
                            // other rows for the same person match.
                            updateUserByDoctorId(group.getDoctorId(), group.getDoctorName(), group.getDoctorAvatar());
                        } else if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
                            UserInfo userInfo = toUserMapInMemory.get(group.getPatientId());
                            if (userInfo != null) {
                                userInfo.setNickName(group.getPatientName());
                                userInfo.setAvatar(group.getPatientAvatar());
                            } else {
                                // Same as the doctor branch: when the patient id has no cached
                                // profile, one is created and stored under that id.
                                userInfo = new UserInfo();
                                userInfo.setUid(group.getPatientId());
                                userInfo.setNickName(group.getPatientName());
                                userInfo.setAvatar(group.getPatientAvatar());
                                toUserMapInMemory.put(group.getPatientId(), userInfo);
                            }
                            updateUserByPatientId(group.getPatientId(), group.getPatientName(), group.getPatientAvatar());
                        }
                        break;
                    }
                }
                mSectionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainContentView(R.layout.fragment_im_records);
        setTitle("我的咨询");
        iniView();
        mSectionAdapter.setStateListener(new StateListenerImpl(this));
        /* 取消第二页后的自动加载更多功能 */
        recyclerView.setLoadMoreGone();
        recyclerView.setReFreshEnabled(false);
        EventBus.getDefault().register(this);
    }

    /**
     * Passes adapter callbacks to the activity's current state. It holds the activity through a
     * WeakReference; once the activity is gone, each method returns false or does nothing.
     */
    private static class StateListenerImpl implements GroupListAdapter.StateListener {
        WeakReference<GroupListActivity> activityWR;

        public StateListenerImpl(GroupListActivity activity) {
            this.activityWR = new WeakReference<GroupListActivity>(activity);
        }

        @Override
        public boolean isEditableState() {
            GroupListActivity activity = activityWR.get();
            if (activity == null) {
                return false;
            }
            // Only two states exist, so this is true exactly when mstate is editingState.
            return !activity.mstate.equals(activity.normalState);
        }

        @Override
        public boolean isSelected(long groupId) {
            GroupListActivity activity = activityWR.get();
            if (activity == null) {
                return false;
            }
            // Requires edit mode as well as membership, so an id left in the set never shows as
            // selected in normal mode.
            return activity.mstate.equals(activity.editingState) && activity.selectedGroupIds.contains(groupId);
        }

        @Override
        public void adapterNotifyed() {
            GroupListActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            // The state updates its own widgets first: EditingState refreshes the read button and
            // select-all, while NormalState does nothing. After that, the empty placeholder is
            // shown only when the list has no rows.
            activity.mstate.adapterNotifyed();

            if (activity.mSectionAdapter.getList().size() <= 0) {
                activity.setNoMessageViewVisibility(View.VISIBLE);
            } else {
                activity.setNoMessageViewVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            GroupListActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            // The position is passed both as position and as id; neither state reads the id.
            activity.mstate.onItemClick(view, position, position);
        }
    }

    /**
     * Receives the adapter's load results. In each callback PulllStatus picks how the footer ends:
     * 1 marks that no more data exists, and in afterLoadmoreUI both 0 and -3 just end the
     * load-more indicator.
     */
    static class ListUIListenerImpl implements ListUIListener
    {
        private WeakReference<GroupListActivity> activityWR;
        public ListUIListenerImpl(GroupListActivity activity)
        {
            this.activityWR = new WeakReference<GroupListActivity>(activity);
        }

        @Override
        public void afterCreateUI(int PulllStatus) {
            if (activityWR == null || activityWR.get() == null)
            {
                return;
            }
            GroupListActivity activity = activityWR.get();
            if (activity == null)
            {
                return;
            }
            isNeedLoadMore = true;
            // Unfreezes the layout only when the flag says it is frozen, and clears the flag so
            // this happens once for each freeze.
            if (activity.isLayoutFrozen && activity.recyclerView != null)
            {
                activity.recyclerView.setLayoutFrozen(false);
                activity.isLayoutFrozen = false;
            }
            if (activity.recyclerView != null)
            {
                activity.recyclerView.setReFreshComplete();
            }
            if (PulllStatus == 1 && activity.recyclerView != null)
            {
                activity.recyclerView.setNoMoreData(true);
            }
            // Closes the dialog that initDatas opens just before mSectionAdapter.create().
            activity.hideLoadDialog();
        }

        @Override
        public void afterRefreshUI(int PulllStatus) {
            if (activityWR == null || activityWR.get() == null)
            {
                return;
            }
            GroupListActivity activity = activityWR.get();
            if (activity == null)
            {
                return;
            }
            if (activity.isLayoutFrozen && activity.recyclerView != null)
            {
                activity.recyclerView.setLayoutFrozen(false);
                activity.isLayoutFrozen = false;
            }
            if (activity != null && activity.recyclerView != null)
            {
                activity.recyclerView.setReFreshComplete();
            }
        }

        @Override
        public void afterLoadmoreUI(int PulllStatus) {
            if (activityWR == null || activityWR.get() == null)
            {
                return;
            }
            GroupListActivity activity = activityWR.get();
            if (activity == null)
            {
                return;
            }

            // Any status other than 0, 1 or -3 leaves the load-more footer as it is.
            if (PulllStatus == 0)
            {
                if (activity.recyclerView != null)
                {
                    activity.recyclerView.setloadMoreComplete();
                }
            }
            else if (PulllStatus == 1)
            {
                if (activity.recyclerView != null)
                {
                    activity.recyclerView.setNoMoreData(true);
                }
            }
            else if (PulllStatus == -3)
            {

                if (activity.recyclerView != null)
                {
                    activity.recyclerView.setloadMoreComplete();
                }
            }
        }
    }

    /**
     * Both list gestures only forward to the adapter.
     */
    @Override
    public void onRefresh() {
        mSectionAdapter.refresh();
    }

    @Override
    public void onLoadMore() {
        mSectionAdapter.loadmore();
    }

    /**
     * ListUIListenerImpl sets this back to false after it unfreezes the list layout.
     */
    private boolean isLayoutFrozen = false;

    /**
     * Wires the header button, the bottom bar and the placeholder, starts in normal mode, and then
     * calls initDatas, which builds the adapter.
     */
    public void iniView() {
        recyclerView = (YRecycleView) findViewById(R.id.im_recyclerview);

        tvrightedit = getRightView("编辑");
        rl_bottom = findViewById(R.id.rl_buttom);
        allCheckedSelect = findViewById(R.id.rl_select_all);
        allCheckedSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Select-all adds every row's group id; the set ignores ids already chosen.
                // Deselect empties the set. The loop reads getList() by getItemCount(), so it
                // relies on the two sizes being equal. Both branches redraw so adapterNotifyed can
                // refresh the bottom bar.
                if (!allCheckedSelect.isSelected()) {// 全选
                    for (int i = 0; i < mSectionAdapter.getItemCount(); i++) {
                        selectedGroupIds.add(mSectionAdapter.getList().get(i).getGroupId());
                    }
                    mstate.stateNotifydatasetChanged();
                } else {// 全不选
                    selectedGroupIds.clear();
                    mstate.stateNotifydatasetChanged();
                }
            }
        });
        tvReadCount = (TextView) findViewById(R.id.tv_readcount);
        tvReadCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only EditingState overrides readSelecteds. In normal mode the bottom bar is
                // hidden and this call does nothing.
                mstate.readSelecteds();
            }
        });

        tvrightedit.setVisibility(View.VISIBLE);
        mstate = normalState;
        mstate.execute();
        tvrightedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches between the two states and applies the new one; entering normal mode
                // also clears the selection.
                mstate = mstate.nextState();
                mstate.execute();
            }
        });

        noMessageView = findViewById(R.id.rel_bg);

        initDatas();
    }

    private void setNoMessageViewVisibility(int visiable) {
        noMessageView.setVisibility(visiable);
    }

    private void initDatas() {
        // Registers this activity for session updates, then builds the adapter and attaches it.
        // The load dialog is shown before create() starts loading, and afterCreateUI hides it.
        mImManager = IMManager.getInstance();

        // 设置消息监听接口
        IMController.getInstance().setOnIMMessageListener(this);

        mSectionAdapter = new GroupListAdapter(this, new ListUIListenerImpl(this));

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshAndLoadMoreListener(this);
        recyclerView.setAdapter(mSectionAdapter);

        showLoadDialog();

        mSectionAdapter.create();
    }

    @Override
    public IBinder asBinder() {
        // No binder is supplied; the listener object itself is passed to IMController.
        return null;
    }

    @Override
    public void onMessage(List<ChatMessage> message, int type) {
    }

    @Override
    public void onSession(List<ChatGroup> chatGroups) throws RemoteException {
        try {
            if (chatGroups == null || chatGroups.size() == 0) {
                return;
            }
            // 过滤掉类型为3的会话
            for (int i = chatGroups.size() - 1; i >= 0; i--) {
                // The loop runs backward so removing index i does not shift items not yet visited;
                // with types [3, 3, 1], a forward loop would skip the second 3. Note that the
                // caller's list itself is modified.
                if (chatGroups.get(i).getType() == 3) {
                    chatGroups.remove(i);
                }
            }
            mSectionAdapter.updateUI(chatGroups);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(int status, String clientId) {
    }

    // 更新chatgroup内部保存医生或者病人的信息
    private void updateUserByDoctorId(long doctorId, String username, String nickname) {
        // Updates every group with this doctor id, not only the first. The nickname argument is
        // stored with setDoctorAvatar.
        List<ChatGroup> mList = mSectionAdapter.getList();
        for (ChatGroup group : mList) {
            if (group.getDoctorId() == doctorId) {
                group.setDoctorName(username);
                group.setDoctorAvatar(nickname);
            }
        }
    }

    private void updateUserByPatientId(long patientId, String username, String nickname) {
        // Same as updateUserByDoctorId for patients; the nickname argument is stored with
        // setPatientAvatar.
        List<ChatGroup> mList = mSectionAdapter.getList();
        for (ChatGroup group : mList) {
            if (group.getPatientId() == patientId) {
                group.setPatientName(username);
                group.setPatientAvatar(nickname);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view entry on every resume, including a return from chat.
        LogController.insertLog("page-my-advice");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMController.getInstance().removeOnIMMessageListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Default mode: the header shows the edit label, the bottom bar is hidden, the selection is
     * emptied, and a tap opens the tapped group.
     */
    private class NormalState extends UIState {
        @Override
        void execute() {
            getRightView("编辑");
            rl_bottom.setVisibility(View.GONE);
            selectedGroupIds.clear();
            stateNotifydatasetChanged();
        }

        @Override
        UIState nextState() {
            return editingState;
        }

        @Override
        public void onItemClick(View view, final int position, long id) {
            // The group type picks the target: -1 opens the message center, 4 opens MassActivity,
            // and any other type opens a chat for result.
            ChatGroup group = mSectionAdapter.getList().get(position);
            if (group.getType() == -1) {
                try {// 进入系统消息中心
                    // Read before readSystemMsg marks everything as read, so the RedUpdateEvent
                    // below is posted only when something was unread.
                    boolean hasUnreadSystemMsg = GroupUtil.isHasUnreadSystemMsg();
                    GroupUtil.readSystemMsg();// 设置系统消息为已读状态
                    // The message center is loaded by class name. If that class is absent, the
                    // exception is only printed, and system messages have already been marked read
                    // by then.
                    Intent msgCenterIntent = intentClass(Class.forName("cn.daltevik.wentangdoctor.home.systemmsg.activity.MsgCenterActivity"));
                    if (msgCenterIntent != null) {
                        startActivity(msgCenterIntent);// 进入消息中心
                    }
                    if (hasUnreadSystemMsg) {
                        // 更新系统消息内容
                        EventBus.getDefault().post(new RedUpdateEvent());
                    }
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                }
            } else if (group.getType() == 4) {
                Intent intent = new Intent(GroupListActivity.this, MassActivity.class);
                // Unread is cleared locally before the mass list opens; the group itself travels
                // in the "chatGroup" extra.
                if (group.getUnread() > 0) {
                    group.setUnread(0);
                    mSectionAdapter.notifyDataSetChanged();
                }
                //将近期一次的群发类型的Groupchat传到群发消息列表界面
                intent.putExtra("chatGroup", group);
                startActivity(intent);
            } else {
                Intent intent = IMActionUtil.getChatIntent(GroupListActivity.this);
                intent.putExtra("chatGroup", group);
                // Opened for result so that onActivityResult can merge the updated group and
                // profile back into the list.
                startActivityForResult(intent, ENTER_CHAT_REQUEST_CODE);

                // The local unread count is cleared after launch, and only when it was positive,
                // which avoids a needless rebind.
                if (group.getUnread() > 0) {
                    group.setUnread(0);
                    mSectionAdapter.notifyDataSetChanged();
                }
            }
        }

        private Intent intentClass(Class<?> cls) {
            // A uid below zero shows a toast and returns null, and the caller then skips
            // startActivity.
            if (BaseCommonUtil.getUid() < 0) {
                Toast("请先登录");
                return null;
            }
            return new Intent(GroupListActivity.this, cls);
        }
    }

    /**
     * Edit mode: the header shows the cancel label, the bottom bar with select-all and the read
     * button is visible, and a tap toggles selection.
     */
    private class EditingState extends UIState {

        @Override
        void execute() {
            getRightView("取消");
            rl_bottom.setVisibility(View.VISIBLE);
            stateNotifydatasetChanged();
        }

        @Override
        UIState nextState() {
            return normalState;
        }

        /**
         * Counts selected groups that have unread > 0, not unread messages. With selection {5, 7},
         * where group 5 has 3 unread and group 7 has 0, the result is 1. Selected ids no longer in
         * the list are not counted.
         */
        private int getUnreadGroupCount() {
            int count = 0;
            List<ChatGroup> groups = mSectionAdapter.getList();
            for (Long groupId : selectedGroupIds) {
                for (int i = 0; i < groups.size(); i++) {
                    ChatGroup group = groups.get(i);
                    if (groupId == group.getGroupId()) {

                        if (group.getUnread() > 0) {
                            count++;
                        }
                        break;
                    }
                }
            }
            return count;
        }

        @Override
        public void readSelecteds() {
            // Does nothing when no selected group is unread. Otherwise it marks those groups read
            // and returns to normal mode, whose execute() clears the selection and redraws.
            if (getUnreadGroupCount() > 0) {
                readGroups();
                mstate = nextState();
                mstate.execute();
            }
        }

        private void readGroups() {
            // Unread ids are collected before the selection is cleared, because the selection is
            // their only source.
            final List<Long> unReadGroupIds = new ArrayList<>();

            // 获取到本地未读则上传，全部已读不上传
            for (Long groupId : selectedGroupIds) {
                if (mSectionAdapter.getChatGroupByGroupId(groupId).getUnread() > 0) {
                    unReadGroupIds.add(groupId);
                }
            }
            selectedGroupIds.clear();
            // 向后台同步消息已读请求
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    // Runs on Schedulers.io() because of subscribeOn, off the main thread; the
                    // local update below does not wait for it.
                    mImManager.readMessage(unReadGroupIds);
                    e.onNext(0);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).subscribe();

            // 本地将多个的消息已读
            List<ChatGroup> groups = mSectionAdapter.getList();
            // Sums unread messages, not groups. In the example above the count becomes 3, and that
            // amount is passed to updateAppMsgCountByReadGroup.
            int count = 0;
            for (Long groupId : unReadGroupIds) {
                for (int i = 0; i < groups.size(); i++) {
                    ChatGroup group = groups.get(i);
                    if (groupId == group.getGroupId()) {
                        count += group.getUnread();
                        group.setUnread(0);
                        break;
                    }
                }
            }
            mSectionAdapter.notifyDataSetChanged();
            // Skipped when the matched groups had no unread messages.
            if (count > 0) {
                // 通知修改未读数
                IMController.getInstance().getUpdateUnreadListener()
                        .updateAppMsgCountByReadGroup(context, count);
            }

        }

        @Override
        protected void adapterNotifyed() {
            int groupCount = getUnreadGroupCount();
            if (groupCount > 0) {
                tvReadCount.setTextColor(0xff4991fd);
            } else {
                tvReadCount.setTextColor(0xff999999);
            }
            tvReadCount.setText("已读（" + groupCount + "）");

            // Select-all shows as checked only when every row is selected, for example 3 ids for 3
            // rows. An empty list would pass this test with 0 and 0, so the next block forces it
            // off and dims it.
            if (selectedGroupIds.size() == mSectionAdapter.getItemCount()) {
                allCheckedSelect.setSelected(true);
            } else {
                allCheckedSelect.setSelected(false);
            }

            if (mSectionAdapter.getItemCount() == 0) {
                allCheckedSelect.setSelected(false);
                allCheckedSelect.setAlpha(0.5f);
            } else {
                allCheckedSelect.setAlpha(1.0f);
            }
        }

        @Override
        public void onItemClick(View view, final int position, long id) {
            ChatGroup group = mSectionAdapter.getList().get(position);

            // A tap toggles the group's membership in the set, then the rebind updates the
            // checkmarks and the bottom bar.
            if (!selectedGroupIds.contains(group.getGroupId())) {
                selectedGroupIds.add(group.getGroupId());
            } else {
                selectedGroupIds.remove(group.getGroupId());
            }
            stateNotifydatasetChanged();
        }

    }

    /**
     * Base class for the two modes. execute() applies a mode's widgets and selection, and
     * nextState() returns the other mode. readSelecteds and adapterNotifyed do nothing unless a
     * mode overrides them.
     */
    private abstract class UIState {

        abstract void execute();

        public void readSelecteds() {
        }

        public void stateNotifydatasetChanged() {
            // The null check is needed because NormalState.execute runs in iniView before
            // initDatas creates the adapter.
            if (mSectionAdapter != null) {
                mSectionAdapter.notifyDataSetChanged();
            }
        }

        protected void adapterNotifyed() {
        }

        abstract UIState nextState();

        public abstract void onItemClick(View view, int position, long id);
    }
}
