/*
 * Shows one patient's blood sugar records as a paged list, with a popup for a record's remark.
 * onViewCreated reads the patient id from the host activity's intent, loads that patient's sugar
 * target, wires the views and asks MedicalApiManager for page 1, passing this fragment as the
 * listener. successResult merges each returned page into the shared datas list, then creates or
 * refreshes the adapter and updates the load-more footer. onLoadMore advances pageno, and
 * errorResult steps it back. The inner adapter draws each row and fills the fragment's remark
 * popup when a row's remark link is tapped.
 */
package com.ixrelor.area_doctor.area_main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientCidUtil;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;
import com.ixrelor.database.SugarDBService;
import com.ixrelor.util.SugarDataUtil;
import com.ixrelor.widget.xlistview.XListView;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.PatientSugarTargetResult;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 血糖记录列表Fragment
 */
public class SugarListFragmentNew extends BaseTopFragment implements GWResponseListener, XListView.IXListViewListener {
    private SimpleDateFormat simpleDay2 = new SimpleDateFormat("yyyy年MM月dd日");

    private XListView mLvRecord;
    private LinearLayout mLltLitleTime;

    /**
     * pageno is the next page to request and starts at 1. lastItem is only ever reset to 0.
     */
    private int pageno = 1, lastItem = 0;

    /**
     * Becomes true once any page returns fewer than pageSize rows, which switches the footer off.
     * Only resetPage clears it again.
     */
    private boolean isEnd = false;
    /**
     * Only compared with the size of each response. initData sends the page number and cid but not
     * this size.
     */
    private int pageSize = 20;

    private BtSugarRelationAdapter btSugarRelationAdapter;
    private int index = -1;
    /**
     * Formats the current time for the list's refresh-time label in uiAdjustment.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat DB_TIMESTAMP_Format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private CommonDialog deleteDialoge;

    private TextView tvtv;
    private View noItemview;
    private SugarDBService dbService;

    public static final String TARGET_BLOOD = "targetBlood";
    private View remarkContent;
    private View remarkMain;
    private TextView tvRemarkTitle;
    private TextView tvSugarval;
    private TextView tvRemark;
    /**
     * Patient id read from the activity intent. Every list request is sent for this id.
     */
    private int cid;
    /**
     * Rows gathered from all pages so far. The adapter keeps this same list reference, so adding
     * to it or clearing it here changes what the adapter shows.
     */
    private List<SugarListDataV2.SugardataBean> datas;

    /**
     * 患者的血糖目标。
     */
    private PatientSugarTargetResult.BloodSugarTargetEntity targetBlood;

    /**
     * 是否是妊娠期血糖
     */
    private boolean isGestational;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        dbService = SugarDBService.getInstance(getActivity());
        // Inflates with a null parent, so the layout is not attached here and the system adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_bt_record_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing extra gives the default -1, which fails the check below. The activity then
        // finishes before any view is wired.
        cid = getActivity().getIntent().getIntExtra("cid", -1);
        if (cid <= 0) {
            Toast.makeText(getActivity(), "病人不存在", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        // The target is used later by SugarDataUtil.getSugarColor to colour each value.
        targetBlood = PatientCidUtil.getTargetFromCid(cid);
        remarkMain = view.findViewById(R.id.remark_main);
        remarkContent = view.findViewById(R.id.remark_content);
        // Tapping the dimmed area around the remark closes the popup.
        remarkMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkMain.setVisibility(View.GONE);
            }
        });
        // 拦截点击，避免点到备注内容时关闭弹层
        remarkContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvRemarkTitle = (TextView) view.findViewById(R.id.tv_sugar_main);
        tvSugarval = (TextView) view.findViewById(R.id.tv_sugarval);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        mLvRecord = (XListView) view.findViewById(R.id.lv_record);
        mLvRecord.setXListViewListener(this);
        // Pull-to-refresh is off and the header is hidden, so paging only moves forward through
        // the footer's load-more.
        mLvRecord.setPullRefreshEnable(false);
        mLvRecord.setHeaderGone();
        mLvRecord.setHeadViewAlwaysGone();
        tvtv = (TextView) view.findViewById(com.welletix.jkysim.R.id.tvtv);
        noItemview = view.findViewById(R.id.rlt_no_data);
        tvtv.setText("没有历史血糖数据");
        // Sends the first request. Results come back through successResult or errorResult.
        initData(pageno);
    }

    /**
     * Async request keyed by page and cid. Both callbacks filter by URL only and ignore requestId,
     * so overlapping replies are told apart by nothing else.
     */
    private void initData(int pageno) {
        MedicalApiManager.getInstance().getBloodSugarListV2(this, pageno, cid);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    /**
     * When isEnd is true, hides the footer and disables load-more; otherwise shows and enables it.
     * In both cases it stops the refresh and load spinners and makes the list visible.
     */
    public void uiAdjustment(boolean isEnd) {
        if (isEnd) {
            mLvRecord.setFooterGone();
            mLvRecord.setPullLoadEnable(false);
            mLvRecord.setFooterDividersEnabled(false);
        } else {
            mLvRecord.setFooterVisable();
            mLvRecord.setPullLoadEnable(true);
            mLvRecord.setFooterDividersEnabled(true);
        }
        mLvRecord.stopRefresh();
        mLvRecord.stopLoadMore();
        mLvRecord.setVisibility(View.VISIBLE);
        mLvRecord.setRefreshTime(DB_TIMESTAMP_Format.format(new Date()));
    }

    @Override
    public void onRefresh() {
        resetPage();
    }

    @Override
    public void onLoadMore() {
        // pageno is raised before the request is sent. If the request fails, errorResult lowers it
        // again, so the next load-more asks for the same page.
        pageno++;
        initData(pageno);
    }

    @Override
    public void successResult(Serializable result, String URL, int code, int requestId) {
        // This fragment may also receive replies for other endpoints, so only the sugar-list URL
        // is handled.
        if (URL.equals("api/bloodsugar/2.0/md_sugars_bloodsugar_list")) {
            SugarListDataV2 sugarListData = (SugarListDataV2) result;
            if (sugarListData != null) {


                List<SugarListDataV2.SugardataBean> datas = sugarListData.getList();
                if (datas != null) {
                    // The end test uses the raw page size, before filtering. With pageSize 20, a
                    // page of 13 rows sets isEnd, and uiAdjustment then hides the footer.
                    if (datas.size() < pageSize) {
                        isEnd = true;
                    }
                    if (this.datas == null) {
                        this.datas = new ArrayList<>();
                    }
                    // 跳过重复记录和无效值
                    for (SugarListDataV2.SugardataBean sugarData : datas) {
                        // contains relies on the bean's equals, so what counts as a repeat depends
                        // on that class. Any value of 0.1 or below is also dropped.
                        if (!this.datas.contains(sugarData) && sugarData.getValue() > 0.1f) {
                            this.datas.add(sugarData);
                        }
                    }

                    // The first successful reply creates the adapter over this.datas. Later
                    // replies pass the same list back, which notifies the list and updates the
                    // empty-data view.
                    if (btSugarRelationAdapter == null) {
                        btSugarRelationAdapter = new BtSugarRelationAdapter(getActivity(), this.datas);
                        mLvRecord.setAdapter(btSugarRelationAdapter);
                    } else {
                        btSugarRelationAdapter.setData(this.datas);
                    }
                }

                // Runs even when the reply has no list, so the spinners still stop.
                uiAdjustment(isEnd);
            }

        }
    }

    /**
     * Returns paging to page 1 and clears the list in place rather than replacing it, so the
     * adapter stays bound to the same object.
     */
    private void resetPage() {
        lastItem = 0;
        pageno = 1;
        isEnd = false;
        if (datas != null) {
            datas.clear();
        } else {
            datas = new ArrayList<>();
        }
        initData(pageno);
    }

    @Override
    public void errorResult(Serializable result, String URL, int code, int requestId) {
        if (URL.equals("api/bloodsugar/2.0/md_sugars_bloodsugar_list")) {
            // Undoes the increment from onLoadMore and never goes below 1. For example, a failed
            // page 3 sets pageno back to 2.
            if (pageno > 1) {
                pageno--;
            }
            // Only the load-more spinner is stopped. No message is shown and the list is left as
            // it was.
            mLvRecord.stopLoadMore();
        }

    }

    /**
     * Declared as an inner class so it can reach the fragment's noItemview, targetBlood and remark
     * popup views.
     */
    public class BtSugarRelationAdapter extends BaseAdapter {
        private Context context;
        private List<SugarListDataV2.SugardataBean> datas;
        /**
         * Day key for row headers. Rows are compared by this formatted string, not by raw
         * timestamps.
         */
        private SimpleDateFormat simpleDay = new SimpleDateFormat("yyyy-MM-dd");


        public BtSugarRelationAdapter(Context context, List<SugarListDataV2.SugardataBean> datas) {
            super();
            this.context = context;
            setData(datas);
        }

        /**
         * Clears the shared list itself, so the fragment's datas is emptied too.
         */
        public void cleanList() {
            if (datas == null) {
                return;
            }
            datas.clear();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        /**
         * Stores the reference, not a copy. It also shows the fragment's no-data view when the
         * list is null or empty.
         */
        public void setData(List<SugarListDataV2.SugardataBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
            if (datas == null || datas.size() <= 0) {
                noItemview.setVisibility(View.VISIBLE);
            } else {
                noItemview.setVisibility(View.GONE);
            }
        }


        /**
         * Does nothing when no list was ever set, because there is nothing to append to.
         */
        public void addData(List<SugarListDataV2.SugardataBean> datas) {
            if (this.datas == null) {
                return;
            }
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates and caches the child views only for new rows. Recycled rows reuse the
            // Holder kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sugarlist_new_withicon, null);
                holder = new Holder();
                holder.mLltDay = (LinearLayout) convertView.findViewById(R.id.rl_day);
                holder.mTvDay = (TextView) convertView.findViewById(R.id.tv_day);
                holder.mLltRightArrow = convertView.findViewById(R.id.llt_right_arrow);
                holder.mIvTime = (ImageView) convertView.findViewById(R.id.iv_time);

                holder.mTvMonitor = (TextView) convertView.findViewById(R.id.tv_sugarmodel);
                holder.mTvValue = (TextView) convertView.findViewById(R.id.tv_sugar);
                holder.mSeeRemark = convertView.findViewById(R.id.tv_seeremark);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();

            }
            holder.mIvTime.setVisibility(View.VISIBLE);
            final SugarListDataV2.SugardataBean sugarData = datas.get(position);
            // A null entry returns the view without rebinding it.
            if (sugarData == null) {
                return convertView;
            }
            float value = sugarData.getValue();
            holder.mTvValue.setText(value + "");
            holder.mTvValue.setTextColor(SugarDataUtil.getSugarColor(sugarData, targetBlood));
            long testingtime = sugarData.getCollectTime();
            String currentDay = simpleDay.format(testingtime);
            // 同一天的记录只在第一条显示日期
            if (position > 0) {
                long prevTesting = datas.get(position - 1).getCollectTime();
                String beforeDay = simpleDay.format(prevTesting);
                if (currentDay.equals(beforeDay)) {
                    holder.mLltDay.setVisibility(View.GONE);

                } else {
                    holder.mTvDay.setText(currentDay);
                    holder.mLltDay.setVisibility(View.VISIBLE);
                }
            } else {

                holder.mTvDay.setText(currentDay);
                holder.mLltDay.setVisibility(View.VISIBLE);

            }
            // Source codes 3, 1 and 10 each pick an icon. Any other code sets no image, so a
            // recycled row keeps its earlier drawable.
            if (sugarData.getSource() == 3) {
                holder.mIvTime.setImageResource(R.drawable.source_manual);
            } else if (sugarData.getSource() == 1) {
                holder.mIvTime.setImageResource(R.drawable.source_device);
            } else if (sugarData.getSource() == 10) {
                holder.mIvTime.setImageResource(R.drawable.source_hospital);
            }

            if (!TextUtils.isEmpty(sugarData.getNote())) {
                holder.mSeeRemark.setVisibility(View.VISIBLE);
                // The listener captures this row's bean. The popup title is the collect time, then
                // the period label from COLLECTINGTIME_MAP, then the suffix. The value is shown to
                // one decimal in the same colour as the row.
                holder.mSeeRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String s = SugarDataUtil.COLLECTINGTIME_MAP.get("" + sugarData.getPeriod());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm  ");
                        String title = simpleDateFormat.format(sugarData.getCollectTime()) +
                                s + "血糖";
                        tvRemarkTitle.setText(title);
                        tvSugarval.setText(String.format("%.1f", sugarData.getValue()));
                        tvSugarval.setTextColor(SugarDataUtil.getSugarColor(sugarData, targetBlood));
                        tvRemark.setText("备注:\n" + sugarData.getNote());
                        remarkMain.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                holder.mSeeRemark.setVisibility(View.GONE);
            }


            // Period labels are looked up with the period number turned into a string key.
            String s = SugarDataUtil.COLLECTINGTIME_MAP.get("" + sugarData.getPeriod());
            holder.mTvMonitor.setText(s);
            s = "";
            // 时段为 99 时额外显示具体时间
            if (sugarData.getPeriod() == 99) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(testingtime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm ");
                s = simpleDateFormat.format(calendar.getTime());
            }

            // The append runs for every row, so rows whose period is not 99 end with a bare
            // trailing space.
            holder.mTvMonitor.append(" " + s);
            return convertView;
        }

        /**
         * Holds the row's child views, found once per inflated row, so getView does not search for
         * them again.
         */
        class Holder {

            LinearLayout mLltDay;
            TextView mTvDay;
            View mLltRightArrow;
            ImageView mIvTime;
            TextView mTvValue;
            TextView mTvMonitor;
            View mSeeRemark;

        }
    }
}
