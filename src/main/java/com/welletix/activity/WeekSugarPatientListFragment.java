/*
 * Lists the patients of one module and deal state in a paged RecyclerView. The user can pick
 * patients and message them through NewSendMsgActivity, or, on a deal-state-0 page, message every
 * listed patient through a query description. Loading, refreshing and paging run through
 * WeekSugarPatientListAdapter, which calls back into this fragment through ListUIListener,
 * SelectPatientsListener and a weakly held UIStateChange. After a successful send from a
 * selection, guidance records are saved, and on success a SugarRefreshEvent is posted so the
 * deal-state-1 page of the same module reloads. EventBus registration runs from onCreate to
 * onDestroy, which outlasts the bound views.
 */
package com.welletix.activity;

import com.welletix.jkysbase.BaseCommonUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.patient.NewSendMsgActivity;
import com.welletix.adapter.WeekSugarPatientListAdapter;
import com.welletix.event.SugarRefreshEvent;
import com.welletix.im.model.event.IMEvent;
import com.welletix.jkysbase.ListUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.listener.EndlessRecyclerOnScrollListener;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeekSugarPatientListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, WeekSugarPatientListAdapter.SelectPatientsListener, ListUIListener {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_send_msg) TextView tvSendMsg;
    @BindView(R.id.tv_send_msg_all) TextView tvSendMsgAll;
    @BindView(com.welletix.logininfo.R.id.tv_send) TextView tvSend;
    @BindView(R.id.rlt_no_data) LinearLayout rltNoData;
    @BindView(com.welletix.jkysim.R.id.tvtv) TextView tvnoItem;

    LinearLayoutManager linearLayoutManager;
    WeekSugarPatientListAdapter weekSugarPatientListAdapter;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Number of patients ticked in the list. incrSelect and delselect keep it matched to the send
     * button label, and each refresh resets it to 0.
     */
    public int selectCount;
    public int moduleCode;
    /**
     * 0 or 1, read from the arguments. Only deal-state-0 pages offer send-to-all and save guidance
     * records, while deal-state-1 pages reload on SugarRefreshEvent.
     */
    public int dealState;
    /**
     * Lets onActivityResult tell a finished send-to-all, which triggers a refresh, from a
     * selection send, which saves records first.
     */
    private boolean isAllSend; // 是否全部发送
    /**
     * Sent as the fromCode extra on selection sends.
     */
    public final static int fromCode = 300;

    public WeekSugarPatientListAdapter getWeekSugarPatientListAdapter() {
        return weekSugarPatientListAdapter;
    }

    private Unbinder binder;

    /**
     * @return true 已经处理 false 没有处理
     */
    public boolean onBackPressed() {
        // The adapter decides whether it handled the press; returning false lets the activity
        // close.
        return weekSugarPatientListAdapter.onBackPressed();
    }

    public static WeekSugarPatientListFragment newInstance(int moduleCode, int dealState) {
        WeekSugarPatientListFragment fragment = new WeekSugarPatientListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moduleCode", moduleCode);
        bundle.putSerializable("dealState", dealState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so both @Subscribe handlers can run while no
        // view is bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SugarRefreshEvent event) {
        // Only the deal-state-1 page of the same module reacts. For example, records saved on
        // module 2's deal-state-0 page post module 2, and module 2's deal-state-1 page refreshes.
        if (dealState == 1 && this.moduleCode == event.moduleCode) {
            weekSugarPatientListAdapter.refresh();
        }
    }

    @OnClick(R.id.tv_send)
    void onclickSend(View view) {
        // Moves the adapter to its next UI state. The adapter reports the selection mode through
        // UIStateChangeImpl, which swaps the send buttons.
        weekSugarPatientListAdapter.stateNext();
    }

    @OnClick(R.id.tv_send_msg_all)
    void onclickSendMsgAll(View view) {
        // An empty list ends here with a toast, before any log entry or intent is made.
        if (weekSugarPatientListAdapter.getItemCount() <= 0) {
            ZernToast.showToast(getActivity(), "没有未处理病人");
            return;
        }
        LogController.insertLog("event-bulk");
        Intent msgIntent = new Intent();
        msgIntent.setClass(getActivity(), NewSendMsgActivity.class);
        // Instead of patient ids, send-to-all passes a map with an interface name plus the module
        // code and deal state as strings.
        HashMap<String, String> speBody = new HashMap<>();
        speBody.put("interfaceName", "md_medication_glucoseIdList");
        speBody.put("moduleCode", String.valueOf(moduleCode));
        speBody.put("dealState", String.valueOf(dealState));
        msgIntent.putExtra("speBody", speBody);
        // Both send paths use request code 1. onActivityResult tells them apart through isAllSend,
        // which is set right after this call.
        startActivityForResult(msgIntent, 1);
        isAllSend = true;
    }

    @OnClick(R.id.tv_send_msg)
    void onclickSendMsg(View view) {
        // Does nothing while no patient is selected, which is when the label is grey.
        if (selectCount <= 0) {
            return;
        }

        if (null != getActivity()) {
            Intent msgIntent = new Intent();
            msgIntent.setClass(getActivity(), NewSendMsgActivity.class);

            // Kept in a field so saveGuidanceRecord can send the same ids once the message screen
            // returns OK.
            sendMsgIds = weekSugarPatientListAdapter.getPatientIds();
            msgIntent.putStringArrayListExtra("sendUids", ListUtil.intArrToList(sendMsgIds));
            msgIntent.putExtra("fromCode", fromCode);
            startActivityForResult(msgIntent, 1);
            isAllSend = false;
        }
    }

    /**
     * Ids from the last selection send. MedicalListenerImpl clears them on success, and they are
     * kept on error.
     */
    int[] sendMsgIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_warning_value, container, false);
        binder = ButterKnife.bind(this, root);
        // Both values come from the newInstance arguments and must be read before the adapter is
        // built, since it receives them.
        moduleCode = getArguments().getInt("moduleCode");
        dealState = getArguments().getInt("dealState");
        if (dealState == 0){
            tvnoItem.setText("没有未处理的上周血糖数据");
        } else {
            tvnoItem.setText("没有已处理的上周血糖数据");
        }
        selectCount = 0;
        // The deal-state-1 page never offers send-to-all, and UIStateChangeImpl applies the same
        // rule when it shows the buttons.
        if (dealState == 1) {
            tvSendMsgAll.setVisibility(View.GONE);
        }
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        weekSugarPatientListAdapter = new WeekSugarPatientListAdapter(getActivity(), this, this, moduleCode, dealState);
        recyclerView.setAdapter(weekSugarPatientListAdapter);
        // Each scroll to the end asks the adapter for the next page. afterRefreshUI resets this
        // listener so paging starts over after a refresh.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                weekSugarPatientListAdapter.loadmore();
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        swipeRefreshLayout.setColorSchemeResources(com.welletix.jkysim.R.color.social_primary, com.welletix.jkysim.R.color.social_primary, com.welletix.jkysim.R.color.social_primary, com.welletix.jkysim.R.color.social_primary);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until afterCreateUI reports that the first load has finished.
        swipeRefreshLayout.setEnabled(false);
        // Only onChanged is overridden, so the empty-state view updates on whole-data-set changes
        // and not on item-range notifications.
        weekSugarPatientListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (weekSugarPatientListAdapter.getItemCount() > 0) {
                    // unbind nulls the view fields, so a change reported after onDestroyView skips
                    // the view.
                    if (rltNoData != null) {
                        rltNoData.setVisibility(View.GONE);
                    }
                } else {
                    if (rltNoData != null) {
                        rltNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The state listener is attached before stateInit runs, so any state change stateInit
        // reports reaches UIStateChangeImpl.
        weekSugarPatientListAdapter.create();
        weekSugarPatientListAdapter.setUiStateChange(new UIStateChangeImpl(this));
        weekSugarPatientListAdapter.stateInit();
        return root;
    }

    @Override
    public void afterCreateUI(int state) {
        // Null checks here and in afterRefreshUI cover adapter callbacks that arrive after unbind
        // has cleared the views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void afterRefreshUI(int state) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.reset();
        }
        // Fresh data drops any selection, so the count returns to 0 and the label returns to its
        // grey zero form.
        selectCount = 0;

        if (tvSendMsg != null) {
            tvSendMsg.setText("选择发送（0）");
            tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context, com.welletix.action.R.color.text_cccccc));
        }
    }

    @Override
    public void afterLoadmoreUI(int state) {
    }

    @Override
    public void onRefresh() {
        // Leaves stopping the spinner to afterRefreshUI.
        weekSugarPatientListAdapter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, and the null checks in later callbacks depend on this.
        binder.unbind();
    }

    @Override
    public void incrSelect() {
        // Pre-increment makes the label show the new count, so going from 2 to 3 selected shows 3;
        // any selection turns the label dark.
        tvSendMsg.setText("选择发送（" + (++selectCount) + "）");
        tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context, com.welletix.action.R.color.text_666666));
    }

    @Override
    public void delselect() {
        // The label turns grey again only when the count reaches 0 or below.
        tvSendMsg.setText("选择发送（" + (--selectCount) + "）");
        if (selectCount <= 0) {
            tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context, com.welletix.action.R.color.text_cccccc));
        }
    }

    /**
     * 保存已发送病人的指导记录
     */
    private void saveGuidanceRecord() {
        // Missing or empty ids skip the request entirely.
        if (sendMsgIds == null || sendMsgIds.length <= 0) {
            return;
        }
        // MedicalListenerImpl handles the response: on success it refreshes and clears the
        // selection, and on error it shows a toast.
        MedicalApiManager.getInstance().saveGuidanceRecord(new MedicalListenerImpl(this), 2, sendMsgIds);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled send, leaves the selection and send state
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            // 发送成功
            String message = data.getStringExtra("message");
            // The log event depends on module code 1, 2 or 3, and module 2 also separates sends
            // that used a template.
            if (moduleCode == 1) {
                LogController.insertLog("event-send-week-standards");
            } else if (moduleCode == 2) {
                if (data.getBooleanExtra("useTemplate", false)) {
                    LogController.insertLog("event-send-week-template");
                } else {
                    LogController.insertLog("event-send-week-flunk");
                }
            } else if (moduleCode == 3) {
                LogController.insertLog("event-send-week-null");
            }
            // Only a deal-state-0 page acts further. Send-to-all refreshes the list at once, while
            // a selection send first saves guidance records and refreshes later in
            // MedicalListenerImpl.
            if (0 == dealState) {
                if (isAllSend) {
                    swipeRefreshLayout.setRefreshing(true);
                    weekSugarPatientListAdapter.refresh();
                } else {
                    saveGuidanceRecord();
                }
                isAllSend = false;
            }
        }
    }

    /**
     * Holds the fragment weakly so the adapter's listener does not keep a destroyed fragment
     * reachable.
     */
    private static class UIStateChangeImpl implements WeekSugarPatientListAdapter.UIStateChange {
        WeakReference<WeekSugarPatientListFragment> fragmentWR;

        public UIStateChangeImpl(WeekSugarPatientListFragment fragment) {
            fragmentWR = new WeakReference<WeekSugarPatientListFragment>(fragment);
        }

        @Override
        public void onChange(boolean selectMode) {
            WeekSugarPatientListFragment fragment = fragmentWR.get();
            if (null == fragment) {
                return;
            }
            // In selection mode the send buttons replace tvSend, and send-to-all shows only on a
            // deal-state-0 page; otherwise only tvSend shows.
            if (selectMode) {
                fragment.tvSendMsg.setVisibility(View.VISIBLE);
                if (fragment.dealState == 1) {
                    fragment.tvSendMsgAll.setVisibility(View.GONE);
                } else {
                    fragment.tvSendMsgAll.setVisibility(View.VISIBLE);
                }
                fragment.tvSend.setVisibility(View.GONE);
            } else {
                fragment.tvSendMsg.setVisibility(View.GONE);
                fragment.tvSendMsgAll.setVisibility(View.GONE);
                fragment.tvSend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMEvent event) {
        if (dealState == 0) {
            // A positive static recordId marks one patient to record. Resetting it to 0 stops a
            // later IMEvent, or another deal-state-0 page's handler, from saving the same record
            // again.
            if (WeekSugarPatientListAdapter.recordId > 0) {
                int param[] = new int[1];
                param[0] = WeekSugarPatientListAdapter.recordId;
                MedicalApiManager.getInstance().saveGuidanceRecord(new MedicalListenerImpl(this), 2, param);
                WeekSugarPatientListAdapter.recordId = 0;
            }
        }
    }

    /**
     * Handles saveGuidanceRecord responses from both the selection send and the IMEvent path, and
     * holds the fragment weakly.
     */
    private static class MedicalListenerImpl implements GWResponseListener {
        WeakReference<WeekSugarPatientListFragment> fragmentWR;

        public MedicalListenerImpl(WeekSugarPatientListFragment fragment) {
            fragmentWR = new WeakReference<WeekSugarPatientListFragment>(fragment);
        }

        @Override
        public void successResult(Serializable serializable, String text, int requestId, int type) {
            WeekSugarPatientListFragment fragment = fragmentWR.get();
            if (null == fragment) {
                return;
            }
            // Only a deal-state-0 page posts this, so only its module's deal-state-1 page reloads,
            // through onEventMainThread.
            if (0 == fragment.dealState) {
                EventBus.getDefault().post(new SugarRefreshEvent(fragment.dealState, fragment.moduleCode));
            }
            // While the view is still bound, this page reloads and clears its ids and selection;
            // once unbound, only the event above is posted.
            if (null != fragment.swipeRefreshLayout) {
                fragment.swipeRefreshLayout.setRefreshing(true);
                fragment.weekSugarPatientListAdapter.refresh();
                fragment.sendMsgIds = null;
                fragment.selectCount = 0;
                fragment.tvSendMsg.setText("选择发送（0）");
                fragment.tvSendMsg.setTextColor(ContextCompat.getColor(BaseCommonUtil.context, com.welletix.action.R.color.text_cccccc));
            }
        }

        /**
         * Errors only show a message, so sendMsgIds and the current selection are kept.
         */
        @Override
        public void errorResult(Serializable serializable, String text, int requestId, int type) {
            WeekSugarPatientListFragment fragment = fragmentWR.get();
            // A toast needs an attached activity, so none is shown without one.
            if (null == fragment || null == fragment.getActivity()) {
                return;
            }
            ZernToast.showToast(fragment.getActivity(), "保存指导记录失败");
        }
    }
}
