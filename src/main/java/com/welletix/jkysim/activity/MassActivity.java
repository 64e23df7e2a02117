package com.welletix.jkysim.activity;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.body.AssistantBody;
import com.welletix.im.model.event.MassRefreshEvent;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMManager;
import com.welletix.jkysim.R;
import com.welletix.jkysim.adapter.MassListAdapter;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.listener.OnIMMessageListener;
import com.welletix.jkysim.network.IMApiManager;
import com.welletix.jkysim.service.PushService;
import com.welletix.jkysim.util.ChatMessageUtil;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the assistant messages of one chat group. The activity is both the IM message listener and
 * an EventBus subscriber. Both registrations are made in onCreate and undone in onDestroy.
 */
public class MassActivity extends BaseActivity implements OnIMMessageListener {
    private ChatMessageDBService massMessageDBService;
    private ListView mListView;
    private MassListAdapter mAdapter;
    private ChatGroup chatGroup;
    private SwipeRefreshLayout xRefreshView;

    /**
     * Clears the group's unread state on an io thread. A null group returns at once. When the
     * count is 0, nothing is read or updated.
     */
    private void updateUnread(final ChatGroup chatGroup) {
        if (chatGroup == null) return;

        io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                JkysLog.e("IMTAG_crash", "ChatActivity 更新未读消息数");
                IMManager imManager = IMManager.getInstance();
                boolean unmsg = false;
                int count = imManager.getUnreadCount(chatGroup.getGroupId());
                if (count > 0) {
                    // The count is taken and handed to the app-level listener before readMessage
                    // runs, while it is still the number being cleared.
                    IMController.getInstance().getUpdateUnreadListener()
                            .updateAppMsgCountByReadGroup(
                                    getApplicationContext(), count);

                    imManager.readMessage(chatGroup.getGroupId());
                    chatGroup.setUnread(0);
                    boolean isHideMassRefreshNum = true;
                    imManager.sessionUpdate(chatGroup, isHideMassRefreshNum);
                    unmsg = true;
                }
                e.onNext(unmsg);
                e.onComplete();
                JkysLog.e("IMTAG_crash", "ChatActivity 更新未读消息数 0");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * This runs on every return to the screen, not only on first open. curGroupId names this group
     * only while the screen is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUnread(chatGroup);

        if (chatGroup != null) {
            PushService.curGroupId = chatGroup.getGroupId();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset on pause, so curGroupId never keeps naming this group after the screen leaves the
        // foreground.
        PushService.curGroupId = -1L;
    }

    /**
     * Keeps only messages whose group matches this screen, and removes the others from the
     * caller's own list. Messages with no group are kept. Only AssistantBody items that convert to
     * a non-null AssistantMessage reach the adapter.
     */
    @Override
    public void onMessage(List<ChatMessage> messages, int errno) {
        if (messages == null) return;

        boolean flag = false;
        // The loop walks backwards, so remove(i) only shifts entries already visited. The adapter
        // receives the kept messages in reverse list order.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage item = messages.get(i);
            if (item.getChatGroup() != null && item.getChatGroup().getGroupId() != chatGroup.getGroupId()) {
                //是其他的消息直接移除
                messages.remove(i);
                continue;
            }

            if (item != null && item.getBody() instanceof AssistantBody) {
                AssistantMessage message = ChatMessageUtil.createAssistantChatMessage(item);
                if (message != null) {
                    mAdapter.add(message);
                    flag = true;
                }
            }
        }

        if (flag) {
            mAdapter.notifyDataSetChanged();
            // The scroll is posted rather than called directly, so it runs after the data-change
            // notification has been handled.
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter.getCount() > 0) {
                        mListView.setSelection(mAdapter.getCount() - 1);
                    }
                }
            });
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /**
     * Only onMessage does work. These callbacks are left empty.
     */
    @Override
    public void onStatusChanged(int status, String errmsg) throws RemoteException {

    }

    @Override
    public void onSession(List<ChatGroup> chatGroups) throws RemoteException {

    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_mass);

        // This can be null when the extra is absent. updateUnread and onResume both allow for
        // that.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");

        mListView = (ListView) findViewById(R.id.mass_list);
        mAdapter = new MassListAdapter(this);
        mListView.setAdapter(mAdapter);

        xRefreshView = (SwipeRefreshLayout) findViewById(R.id.mass_refresh_view);
        xRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshProcess();
            }
        });
        massMessageDBService = ChatMessageDBService.getInstance();
        ((CustomToolbar) findViewById(R.id.toolbar)).setBackVisble(true, this);
        // This must follow the adapter and DB service assignments above, because the background
        // load reads the service and its observer fills the adapter.
        initListData();
        EventBus.getDefault().register(this);
        IMController.getInstance().setOnIMMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        IMController.getInstance().setOnIMMessageListener(null);
    }

    /**
     * The server results go straight to the given observer. On these branches the calling
     * Observable's own emitter never signals.
     */
    private void groupSendMessageDetail(Observer<? super List<AssistantMessage>> observer, int curMaxId) {
        IMApiManager.groupSendMessageDetail(curMaxId, 100, observer);
    }

    /**
     * Appends, then sorts the adapter's list in place by createDate ascending, so the newest rows
     * sit at the bottom where the scroll goes. The sort is stable, so equal dates keep insertion
     * order. This only reorders the rows if getList() returns the adapter's own list.
     */
    private void addAndSort(List<AssistantMessage> messageList) {
        mAdapter.addList(messageList);

        Collections.sort(mAdapter.getList(), new Comparator<AssistantMessage>() {
            @Override
            public int compare(AssistantMessage o1, AssistantMessage o2) {
                // Explicit comparisons avoid the overflow that returning a subtraction of two
                // dates could cause.
                if (o1.getCreateDate() > o2.getCreateDate()) {
                    return 1;
                } else if (o1.getCreateDate() < o2.getCreateDate()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh. It first asks the DB for the next 20 rows, using the current row count as
     * the offset. For example, with 35 rows shown it queries (35, 55). The server is consulted
     * only when that returns nothing.
     */
    private void onRefreshProcess() {
        final Observer refreshObserver = new RefreshObserverImpl(this);
        Observable.create(new ObservableOnSubscribe<List<AssistantMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AssistantMessage>> e) throws Exception {
                int topId = mAdapter.getList().size();
                int offSize = 20;
                List<AssistantMessage> data = massMessageDBService
                        .getAssistantMessageList(topId, topId + offSize);
                if (data != null && data.size() > 0) {
                    e.onNext(data);
                    e.onComplete();
                    return;
                }

                int curMaxId = (int) SpUtil.getSP(getApplicationContext(),
                        "mass_start", -100);
                boolean isHasData = massMessageDBService.isHasData();

                // "mass_start" cases: with no local rows, or with -1, the fetch starts from 0. A
                // positive value starts from that id. -2 ends with an error whose message is "-2".
                // Any other value, including the -100 passed as default, emits an empty list.
                if (isHasData == false) {
                    groupSendMessageDetail(refreshObserver, 0);
                } else if (curMaxId > 0) {
                    groupSendMessageDetail(refreshObserver, curMaxId);
                } else if (curMaxId == -1) {
                    groupSendMessageDetail(refreshObserver, 0);
                } else if (curMaxId == -2) {
                    e.onError(new Exception("-2"));
                } else {
                    // data is null or empty here. The empty list still goes out, so the observer
                    // stops the spinner.
                    if (data == null) {
                        data = new ArrayList<AssistantMessage>();
                    }

                    if (data != null) {
                        e.onNext(data);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(refreshObserver);
    }

    /**
     * The observer is static and holds the activity weakly, so a pending load does not keep a
     * destroyed activity alive. Each callback returns if the activity is gone. The spinner stops
     * only in onNext and onError, so every path must deliver one of them.
     */
    private static class RefreshObserverImpl implements Observer<List<AssistantMessage>> {
        WeakReference<MassActivity> activityWR;

        public RefreshObserverImpl(MassActivity activity) {
            activityWR = new WeakReference<MassActivity>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<AssistantMessage> data) {
            final MassActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }

            if (data == null || data.size() == 0) {
                activity.xRefreshView.setRefreshing(false);
                return;
            }

            if (data != null && data.size() > 0) {
                activity.addAndSort(data);
            }
            activity.xRefreshView.setRefreshing(false);
        }

        @Override
        public void onError(Throwable e) {
            final MassActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }

            activity.xRefreshView.setRefreshing(false);
            try {
                // Only the message "-2" shows the toast. Non-numeric or null messages throw
                // NumberFormatException, which is caught here.
                int code = Integer.parseInt(e.getMessage());
                if (code == -2) {
                    Toast.makeText(activity, "所有聊天记录加载完毕", Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onComplete() {
            final MassActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
        }
    }

    /**
     * The first load shows the dialog, and InitObserverImpl hides it on onNext or onError.
     */
    private void initListData() {
        showLoadDialog();

        final Observer initObserver = new InitObserverImpl(this);
        Observable.create(new ObservableOnSubscribe<List<AssistantMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AssistantMessage>> e) throws Exception {
                // When the wrong-owner check hits, every stored assistant row is deleted and the
                // list reloads from the server starting at 0.
                boolean isDelete = massMessageDBService.hasAssistantErrOwnerId();
                if (isDelete) {
                    massMessageDBService.deleteAssistantAll();
                }

                int maxId = (int) SpUtil.getSP(getApplicationContext(),
                        "mass_start", -100);

                boolean isHasData = massMessageDBService.isHasData();

                // The server is used when "mass_start" is -1, after a wipe, or when the DB is
                // empty. Otherwise the first 20 local rows are shown, and an empty result is still
                // emitted so the dialog closes.
                if (maxId == -1 || isDelete || !isHasData) {
                    groupSendMessageDetail(initObserver, 0);
                } else {
                    List<AssistantMessage> data = null;
                    data = massMessageDBService
                            .getAssistantMessageList(0, 20);

                    if (data == null) {
                        data = new ArrayList<AssistantMessage>();
                    }

                    e.onNext(data);
                    e.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(initObserver);
    }

    /**
     * Uses the same weak-reference pattern as RefreshObserverImpl. The dialog closes on onNext and
     * on onError.
     */
    private static class InitObserverImpl implements Observer<List<AssistantMessage>> {
        WeakReference<MassActivity> activityWR;

        public InitObserverImpl(MassActivity activity) {
            activityWR = new WeakReference<MassActivity>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<AssistantMessage> data) {
            final MassActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }

            if (data != null && data.size() > 0) {
                activity.addAndSort(data);
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.mAdapter.getCount() > 0) {
                            activity.mListView.setSelection(activity.mAdapter
                                    .getCount() - 1);
                        }
                    }
                });
            }
            activity.hideLoadDialog();
        }

        @Override
        public void onError(Throwable e) {
            final MassActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }

            if (e != null) {
                String msg = e.getMessage();
                // A toast appears only for a non-empty error message. The dialog is hidden either
                // way.
                if (!TextUtils.isEmpty(msg)) {
                    ZernToast.showToast(activity, msg);
                }
            }

            activity.hideLoadDialog();
        }

        @Override
        public void onComplete() {
            final MassActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. The message is appended without sorting, so it
     * lands last whatever its createDate is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MassRefreshEvent massRefreshEvent) {
        AssistantMessage massMessage = massRefreshEvent.getMassMessage();
        if (massMessage != null) {
            mAdapter.add(massMessage);
            mAdapter.notifyDataSetChanged();
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter.getCount() > 0) {
                        mListView.setSelection(mAdapter.getCount() - 1);
                    }
                }
            });
        }
    }
}
