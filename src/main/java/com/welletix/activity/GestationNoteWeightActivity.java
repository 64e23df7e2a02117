/*
 * Lists weight records fetched page by page for the "pid" passed in the intent, with rows grouped
 * by day. onRefresh resets page to 0 and onLoadMore moves it forward. Both ask MedicalApiManager
 * for that page through the same MedicalLisImp. The listener writes results into the activity's
 * page counter and datas list: page 0 replaces the list, later pages are appended, and a failed
 * load-more rolls page back. GesWeightAdapter binds datas and hides the date header of a row whose
 * day matches the row above.
 */
package com.welletix.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.bean.GestationWeightData;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidget.SwipeMenuView;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 孕期-体重记录
 */

public class GestationNoteWeightActivity extends BaseActivity implements YRecycleView.OnRefreshAndLoadMoreListener {
    public static final int WEIGHT_TYPE_BEFORE = 1001;
    public static final int WEIGHT_TYPE_NOW = 1002;

    /**
     * This is a zero-based page index shared with MedicalLisImp. The listener reads it to choose
     * between replacing and appending, and lowers it when a later page fails.
     */
    private int page = 0;
    private GesWeightAdapter adapter;
    private YRecycleView recycleView;
    private View emptyView;
    private MedicalLisImp medicalLisImp;
    private long pid;
    private String attrBloodPressure = "weight";
    /**
     * The pattern has exactly one space, so splitting a formatted value at " " gives the day first
     * and the HH:mm part second. The adapter compares rows by that day part.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Button gestation_note_weight_add;

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-medical-weight");
        // This uses recycleView, which initView sets during onCreate.
        recycleView.setRefreshing(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestation_note_weight);
        // The id defaults to 0 when the extra is absent, and is sent with every page request.
        pid = getIntent().getLongExtra("pid", 0);
        initView();
        // initData must follow initView because it attaches the adapter to the list found there.
        // It also creates medicalLisImp, which every request needs.
        initData();
    }

    private void initData() {
        adapter = new GesWeightAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        medicalLisImp = new MedicalLisImp(this);

    }

    private void initView() {
        recycleView = (YRecycleView) findViewById(R.id.gestation_note_weight_lv);
        recycleView.setRefreshAndLoadMoreListener(this);
        emptyView = findViewById(com.welletix.jkysim.R.id.ges_empty_view);
        recycleView.setEmptyView(emptyView);

        CustomToolbar toolbar = (CustomToolbar) findViewById(com.welletix.logininfo.R.id.toolbar);
        toolbar.setBackVisble(true, GestationNoteWeightActivity.this);

    }

    public static class WeightVH extends RecyclerView.ViewHolder {
        private View divider;
        private View middleDivider;
        private TextView date;
        private SwipeMenuView swipeMenuView;
        private TextView time;
        private TextView weight;

        public WeightVH(View v) {
            super(v);
            divider = v.findViewById(R.id.divider);
            middleDivider = v.findViewById(R.id.middle_divider);
            date = (TextView) v.findViewById(R.id.date);
            swipeMenuView = (SwipeMenuView) v.findViewById(R.id.swipe_menu_view);
            time = (TextView) v.findViewById(R.id.history_time);
            weight = (TextView) v.findViewById(R.id.history_weight);
        }
    }

    class GesWeightAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context field comes from BaseActivity.
            return new WeightVH(LayoutInflater.from(GestationNoteWeightActivity.this.context).inflate(R.layout.gestation_note_weight_lv_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GestationWeightData.ListEntity listEntity = datas.get(position);
            WeightVH weightVH = (WeightVH) holder;
            // The swipe settings are set on every bind because holders are reused between rows.
            weightVH.swipeMenuView.setIos(false).setLeftSwipe(true);
            // The first row always shows its date header and middle divider, with no top divider.
            if (position == 0) {
                weightVH.date.setVisibility(View.VISIBLE);
                weightVH.divider.setVisibility(View.GONE);
                weightVH.middleDivider.setVisibility(View.VISIBLE);

                String[] split = simpleDateFormat.format(listEntity.getRecord_at()).split(" ");
                // Text is set only when the formatted value splits into day and time.
                if (split.length > 1) {
                    weightVH.date.setText(split[0]);
                    weightVH.time.setText(listEntity.getHHTime());
                }
                weightVH.weight.setText(listEntity.getValue() + "");

            } else if (position > 0) {
                // Each later row is compared with the row just above it to decide whether a new
                // day starts.
                GestationWeightData.ListEntity prvListEntity = datas.get(position - 1);
                String current = simpleDateFormat.format(listEntity.getRecord_at());
                String prv = simpleDateFormat.format(prvListEntity.getRecord_at());
                String[] curTime = current.split(" ");
                String[] prvTime = prv.split(" ");

                // 与上一条同一天时隐藏日期
                if (curTime.length > 1 && prvTime.length > 1) {
                    // Within the same day, the header and both dividers are hidden, but the text
                    // is still set so a reused holder shows this row's values.
                    if (curTime[0].equals(prvTime[0])) {
                        weightVH.date.setVisibility(View.GONE);
                        weightVH.divider.setVisibility(View.GONE);
                        weightVH.middleDivider.setVisibility(View.GONE);
                        weightVH.date.setText(curTime[0]);
                        weightVH.time.setText(listEntity.getHHTime());
                        weightVH.weight.setText(listEntity.getValue() + "");
                    } else {
                        weightVH.date.setVisibility(View.VISIBLE);
                        weightVH.divider.setVisibility(View.VISIBLE);
                        weightVH.middleDivider.setVisibility(View.VISIBLE);
                        weightVH.date.setText(curTime[0]);
                        weightVH.time.setText(listEntity.getHHTime());
                        weightVH.weight.setText(listEntity.getValue() + "");
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty here.
            return datas == null ? 0 : datas.size();
        }
    }


    @Override
    public void onRefresh() {
        page = 0;
        MedicalApiManager.getInstance().queryGestationWeight(medicalLisImp, page, pid);
    }

    @Override
    public void onLoadMore() {
        // page advances before the request and is set back if the request fails.
        page++;
        MedicalApiManager.getInstance().queryGestationWeight(medicalLisImp, page, pid);
    }

    /**
     * A first-page result replaces this list outright, so it can become null if the server's list
     * is null. Later pages are appended.
     */
    private List<GestationWeightData.ListEntity> datas = new ArrayList<>();

    static class MedicalLisImp implements GWResponseListener {
        private WeakReference<GestationNoteWeightActivity> activityWR;

        public MedicalLisImp(GestationNoteWeightActivity activity) {
            activityWR = new WeakReference<GestationNoteWeightActivity>(activity);
        }

        @Override
        public void successResult(Serializable data, String apipath, int ret, int ret2) {
            if (activityWR == null || activityWR.get() == null) return;
            GestationNoteWeightActivity activity = activityWR.get();
            activity.hideLoadDialog();
            // Only this API path updates the list; any other reply just hides the dialog.
            if (apipath.equals("api/user/1.0/md_get_gestation_weight_list")) {
                GestationWeightData gestationWeightData = (GestationWeightData) data;
                List<GestationWeightData.ListEntity> list = gestationWeightData.getList();
                //第一页数据
                if (activity.page == 0) {
                    // A refresh replaces the whole list, so pages loaded earlier are dropped.
                    activity.datas = list;
                } else {//加载更多
                    // An empty later page switches the list to no more data and leaves the rows
                    // unchanged.
                    if (list == null || list.size() == 0) {
                        activity.recycleView.setNoMoreData(true);
                    } else {
                        activity.recycleView.setloadMoreComplete();
                        activity.datas.addAll(list);
                    }
                }
                activity.adapter.notifyDataSetChanged();
                // The refresh spinner is ended after both first and later pages.
                activity.recycleView.setReFreshComplete();
            }
        }

        @Override
        public void errorResult(Serializable errData, String apipath, int ret, int ret2) {
            if (activityWR == null || activityWR.get() == null) return;
            GestationNoteWeightActivity activity = activityWR.get();
            activity.hideLoadDialog();
            if (apipath.equals("api/user/1.0/md_get_gestation_weight_list")) {
                // For example, after two load-mores page is 2. If the next request for page 3
                // fails, page goes back to 2, so the next scroll asks for page 3 again.
                if (activity.page == 0) {
                    activity.recycleView.setReFreshComplete();
                } else {
                    activity.page--;
                    activity.recycleView.setloadMoreComplete();
                }
            }
        }
    }

}
