/*
 * Hosts a patient list built by PatientListAdapter in one of two modes, chosen by the "pageType"
 * extra. The reminder mode has refresh and load-more switched off. The other mode gets the
 * mass-list title, keeps paging and may show a bottom bar for composing a new message. The
 * activity passes YRecycleView's refresh and load-more events to the adapter. The adapter reports
 * back through ListUIListenerImpl, which ends the indicators, marks the last page and hides the
 * loading dialog shown before the first load.
 */
package com.welletix.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.patient.NewSendMsgActivity;
import com.welletix.adapter.PatientListAdapter;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 提醒患者填写完善 列表
 */
public class PatientListActivity extends BaseActivity implements YRecycleView.OnRefreshAndLoadMoreListener {

    /**
     * 提醒
     */
    public static final int REMIND_PAGE_TYPE = 1;
    /**
     * 群发记录
     */
    public static final int MASS_PAGE_TYPE = 2;

    private YRecycleView recyclerView;
    private PatientListAdapter mPatientListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private int type;//0预问诊，1复诊
    private boolean isLayoutFrozen = false;

    /**
     * Static, so it holds the mode of the most recently created instance. It defaults to
     * REMIND_PAGE_TYPE when the extra is missing, as when PerfectHealthInfoRemindActivity opens
     * this screen.
     */
    public static int pageType;

    /**
     * Set true once a first load completes. Nothing here resets it, and because it is static it
     * stays set across instances.
     */
    public static boolean isNeedLoadMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_remind_list);
        pageType = getIntent().getIntExtra("pageType", REMIND_PAGE_TYPE);
        type = getIntent().getIntExtra("type", 0);
        // sendKey defaults to 0 and uType to 1 when absent. sendKey goes to the adapter and to the
        // compose screen, while uType only decides whether the bottom bar shows.
        final long sendKey = getIntent().getLongExtra("sendKey", 0);
        final int uType = getIntent().getIntExtra("uType", 1);
        recyclerView = findViewById(R.id.recyclerView);
        // init adapter listener
        mPatientListAdapter = new PatientListAdapter(this, new ListUIListenerImpl(this));
        mPatientListAdapter.setPageType(pageType);
        mPatientListAdapter.setType(type);
        mPatientListAdapter.setSendKey(sendKey);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setRefreshAndLoadMoreListener(this);
        CustomToolbar toolbar = (CustomToolbar) findViewById(com.welletix.logininfo.R.id.toolbar);
        toolbar.setBackVisble(true, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mPatientListAdapter);
        // Any pageType other than REMIND_PAGE_TYPE, not just MASS_PAGE_TYPE, keeps refresh and
        // load-more and gets the mass-list title.
        if (pageType == REMIND_PAGE_TYPE) {
            // 1.加载更多隐藏  2.取消下拉刷新
            recyclerView.setLoadMoreGone();
            recyclerView.setReFreshEnabled(false);
        } else {
            toolbar.setTitle("群发列表");
        }
        // This dialog is closed in afterCreateUI when the adapter's first load reports back; the
        // refresh and load-more callbacks never touch it.
        showLoadDialog();
        mPatientListAdapter.create();
        // The compose bar appears only in mass mode and only when uType is not 3, so with the
        // default uType of 1 it is shown.
        if ((pageType == MASS_PAGE_TYPE) && (uType != 3)) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_ll);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PatientListActivity.this, NewSendMsgActivity.class);
                    intent.putExtra("sendKey", sendKey);
                    startActivity(intent);
                }
            });
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        mPatientListAdapter.refresh();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        mPatientListAdapter.loadmore();
    }

    /**
     * Static with a weak reference, so the adapter's callbacks do not keep a finished activity
     * alive; each callback returns early once the activity is gone.
     */
    static class ListUIListenerImpl implements ListUIListener {
        private WeakReference<PatientListActivity> fragmentWR;

        public ListUIListenerImpl(PatientListActivity activity) {
            fragmentWR = new WeakReference<>(activity);
        }

        /**
         * State 1 means the first load already reached the last page, so load-more switches to its
         * no-more-data state. Any other state only ends the refresh indicator.
         */
        @Override
        public void afterCreateUI(int state) {
            if (fragmentWR == null || fragmentWR.get() == null) {
                return;
            }
            final PatientListActivity activity = fragmentWR.get();
            if (activity == null) {
                return;
            }
            isNeedLoadMore = true;
            if ((activity.isLayoutFrozen) && (activity.recyclerView != null)) {
                activity.recyclerView.setLayoutFrozen(false);
                activity.isLayoutFrozen = false;
            }
            if (activity.recyclerView != null) {
                activity.recyclerView.setReFreshComplete();
            }
            if ((state == 1) && (activity.recyclerView != null)) {
                // 说明已经是最后一页了
                activity.recyclerView.setNoMoreData(true);
            }
            activity.hideLoadDialog();
        }

        /**
         * Only ends the refresh indicator. Unlike afterCreateUI it ignores state, so a refresh
         * that returns the last page does not mark the end of data.
         */
        @Override
        public void afterRefreshUI(int state) {
            if (fragmentWR == null || fragmentWR.get() == null) {
                return;
            }
            final PatientListActivity activity = fragmentWR.get();
            if (activity == null) {
                return;
            }
            if (activity == null) {
                return;
            }
            if ((activity.isLayoutFrozen) && (activity.recyclerView != null)) {
                activity.recyclerView.setLayoutFrozen(false);
                activity.isLayoutFrozen = false;
            }
            if (activity != null && activity.recyclerView != null) {
                activity.recyclerView.setReFreshComplete();
            }
        }

        /**
         * 加载更多
         *
         * @param state
         */
        @Override
        public void afterLoadmoreUI(int state) {
            if (fragmentWR == null || fragmentWR.get() == null) {
                return;
            }
            final PatientListActivity activity = fragmentWR.get();
            if (activity == null) {
                return;
            }
            // States 0 and -3 just end the load-more indicator, 1 marks the end of data, and any
            // other state leaves the indicator as it is.
            if (state == 0) {
                if (activity.recyclerView != null) {
                    activity.recyclerView.setloadMoreComplete();
                }
            } else if (state == 1) {
                if (activity.recyclerView != null) {
                    activity.recyclerView.setNoMoreData(true);
                }
            } else if (state == -3) {
                if (activity.recyclerView != null) {
                    activity.recyclerView.setloadMoreComplete();
                }
            }
        }
    }
}
