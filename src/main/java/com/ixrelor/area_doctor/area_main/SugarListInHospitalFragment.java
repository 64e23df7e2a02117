/*
 * Shows a patient's blood-sugar readings grouped by hospital stay, in an expandable list.
 * Pull-to-refresh and load-more fetch pages of stays through MedicalApiManager, with this fragment
 * as the response listener. Expanding a group requests that stay's first page of readings, sending
 * the group position so the reply can be matched back to its model. successResult routes each
 * reply by url into hospitalHistories, the list the adapter shares. Each stay's readings end with
 * one placeholder entry of view type 1, drawn as a load-more or end footer. errorResult rolls back
 * page counters, and tapping a row's remark link fills an overlay that a tap outside its content
 * closes.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyswidget.MyExpandableListView.YExpandableListView;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientCidUtil;
import cn.daltevik.wentangdoctor.mine.bean.HospitalHistoryNewModel;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2.SugardataBean;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.util.SugarDataUtil;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.PatientSugarTargetResult;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the listener for every API reply it starts, and as the list's refresh and load-more
 * callback, so all paging state lives in this one object.
 */
public class SugarListInHospitalFragment extends BaseFragment implements
        GWResponseListener, YRecycleView.OnRefreshAndLoadMoreListener {
    /**
     * Page number of the stay list. Page 1 replaces the list and higher pages append to it.
     * onLoadMore raises it before sending a request, and errorResult lowers it again on failure.
     */
    private int pageNo = 1;
    private int groupPostion = 0;
    private int lastItem = 0;
    private boolean isEnd = false;
    private int pageSize = 20;
    private int index = -1;
    /**
     * The adapter is given this same instance, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter would keep drawing the old list.
     */
    private List<HospitalHistoryNewModel> hospitalHistories = new ArrayList<>();
    private TextView tvtv;
    /**
     * Patient id from the launching intent, sent with every stay and reading request.
     */
    private int cid;
    private SugarRecordInHospitalAdapter adapter;
    private YExpandableListView mLvRecord;
    private View noItemview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_hospital_period_record_list, null);
    }

    /**
     * The remark overlay views: remarkMain is the dimmed container and remarkContent is the inner
     * panel. A reading row's remark link fills them in.
     */
    private View remarkContent;
    private View remarkMain;
    private TextView tvRemarkTitle;
    private TextView tvSugarval;
    private TextView tvRemark;
    private CommonDialog deleteDialoge;
    /**
     * The patient's target ranges, passed to SugarDataUtil.getSugarColor so each value is coloured
     * by this patient's targets.
     */
    private PatientSugarTargetResult.BloodSugarTargetEntity targetBlood;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing extra gives the default -1, so the check below catches both a missing id and a
        // non-positive one. It finishes before any listener is set, so no request goes out.
        cid = getActivity().getIntent().getIntExtra("cid", -1);
        if (cid <= 0) {
            ZernToast.showToast(mActivity.getApplication(), "病人不存在");
            getActivity().finish();
            return;
        }
        // Looked up once; every row and the remark overlay reuse this object.
        targetBlood = PatientCidUtil.getTargetFromCid(cid);
        remarkMain = view.findViewById(R.id.remark_main);
        remarkContent = view.findViewById(R.id.remark_content);

        // Tapping anywhere on the overlay background hides it.
        remarkMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                remarkMain.setVisibility(View.GONE);
            }
        });
        // Swallows clicks so tapping the remark content doesn't close the overlay
        remarkContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        tvRemarkTitle = (TextView) view.findViewById(R.id.tv_sugar_main);
        tvSugarval = (TextView) view.findViewById(R.id.tv_sugarval);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);

        mLvRecord = (YExpandableListView) view
                .findViewById(R.id.lv_record);

        // The adapter inflates with the application context and reads the shared hospitalHistories
        // list directly.
        adapter = new SugarRecordInHospitalAdapter(mActivity.getApplicationContext(),
                hospitalHistories);
        mLvRecord.setAdapter(adapter);
        // Readings are fetched only when a stay's sugarRecords is still null, so collapsing and
        // reopening a loaded stay sends no second request. A failed first page leaves the value
        // null, so the next expand tries again.
        mLvRecord.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                HospitalHistoryNewModel model = hospitalHistories.get
                        (groupPosition);
                if(model != null && model.getSugarRecords() == null) {
                    showLoadDialog();
                    // Resets the stay's page counter so successResult treats the reply as a first
                    // page and builds a fresh record list with a placeholder.
                    model.setPageNo(1);
                    MedicalApiManager.getInstance()
                        .getHospitalSugarRecordsNew(SugarListInHospitalFragment.this,
                        cid,
                        groupPosition,
                        model.getPageNo(),
                        model.getHospitalId(),
                        model.getInDay(),
                        model.getOutDayNotZero());
                }
            }
        });

        // Pull-down calls onRefresh and reaching the bottom calls onLoadMore, both on this
        // fragment.
        mLvRecord.setRefreshAndLoadMoreListener(this);
        tvtv = (TextView) view.findViewById(com.welletix.jkysim.R.id.tvtv);
        noItemview = view.findViewById(R.id.rlt_no_data);
        // Text of the empty view that successResult shows when page 1 of stays comes back empty.
        tvtv.setText("还没有住院期间的血糖数据");
        // Puts the list into its refreshing state. The stay request itself is sent from onRefresh.
        mLvRecord.setRefreshing(true);
    }

    /**
     * Sentinel readings kept in the value field instead of a measurement. Rows and the remark
     * overlay show a status label for them, not a number.
     */
    public static final int BE_OUT = -1;// 外出
    public static final int REFUSE = -2;// 拒绝

    @Override
    public void successResult(Serializable object, String url,
                              int responseID, int pos) {
        super.successResult(object, url, responseID, pos);
        // Runs for every reply, including stay pages that were started without showing the dialog.
        hideLoadDialog();
        List<SugardataBean> sugarRecords;
        if (url.equals("api/hospital/1.0/md_hospitalHistory_new")) {
            ArrayList<HospitalHistoryNewModel> hospitalHistoryList = (ArrayList<HospitalHistoryNewModel>) object;
            // Page 1 controls the empty view; later pages never touch it.
            if (pageNo == 1) {

                noItemview
                        .setVisibility(hospitalHistoryList.size() == 0 ? View.VISIBLE
                                : View.GONE);

                hospitalHistories.clear();
                hospitalHistories.addAll(hospitalHistoryList);

                // Group ids are positions, so an expanded state left from the old list would stay
                // on whatever stay now sits at that index. Collapsing every index clears it before
                // the new data is drawn.
                for(int i = 0; i<hospitalHistories.size(); i++) {
                    mLvRecord.collapseGroup(i);;
                }

            } else if (pageNo > 1) {
                hospitalHistories.addAll(hospitalHistoryList);
                // A page of fewer than 20 stays ends paging. For example, 13 rows switch the list
                // to no-more-data, while a full 20 only ends the load-more spinner.
                if (hospitalHistoryList.size() < 20) {
                    mLvRecord.setNoMoreData(true);
                } else {
                    mLvRecord.setloadMoreComplete();
                }
            }

            adapter.notifyDataSetChanged();
            mLvRecord.setReFreshComplete();
            // After a refresh the newest stay opens automatically. expandGroup calls the expand
            // listener, which loads that stay's readings if they are not loaded yet.
            if (pageNo == 1 && hospitalHistories != null && hospitalHistories.size() > 0) {
                mLvRecord.expandGroup(0);
            }
        } else if (url.equals("api/hospital/1.0/md_hospitalSugarRecords_new")) {
            // The reply list is the same one that gets stored on the model, so the placeholder
            // below is appended to it directly.
            sugarRecords = (ArrayList<SugardataBean>) object;
            // responseID carries the group position passed with the request
            HospitalHistoryNewModel item = hospitalHistories.get(responseID);
            // First page. Example: 20 readings give isEnd false and a stored list of 21 with the
            // placeholder last, so the footer offers loading more. 7 readings give isEnd true and
            // the footer shows the end text.
            if (item.getPageNo() == 1) {
                SugardataBean loadingData = new SugardataBean();
                loadingData.setViewType(1);

                // Despite its name, the flag means the last page has arrived: fewer than 20 rows
                // came back.
                boolean isEmpty = sugarRecords.size() < 20 ? true : false;
                item.setEnd(isEmpty);

                sugarRecords.add(loadingData);
                item.setSugarRecords(sugarRecords);

            } else if (item.getPageNo() > 1) {
                // Later page. The old placeholder is taken off the end before appending, so
                // exactly one placeholder stays last. Example: 21 stored (20 plus placeholder) and
                // 5 new give 20, then 20 + 5 + 1 = 26, with isEnd true.
                boolean isEmpty = sugarRecords.size() < 20 ? true : false;
                item.setEnd(isEmpty);
                // 移除loding数据
                item.getSugarRecords()
                        .remove(item.getSugarRecords().size() - 1);
                SugardataBean loadingData = new SugardataBean();
                loadingData.setViewType(1);
                sugarRecords.add(loadingData);
                item.getSugarRecords().addAll(
                        sugarRecords);
            }
            // One refresh covers both the new rows and the footer's end state.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void errorResult(Serializable object, String url, int responseID,
                            int pos) {

        super.errorResult(object, url, responseID, pos);
        hideLoadDialog();
        // Only history requests drive the list's refresh and load-more indicators. A failed page
        // is given back, so the next request asks for it again.
        if ("api/hospital/1.0/md_hospitalHistory_new".equals(url)) {
            if (pageNo == 1) {
                mLvRecord.setReFreshComplete();
            } else {
                pageNo--;
                mLvRecord.setloadMoreComplete();
            }
        } else if ("api/hospital/1.0/md_hospitalSugarRecords_new".equals(url)
                && responseID >= 0 && responseID < hospitalHistories.size()) {
            HospitalHistoryNewModel model = hospitalHistories.get(responseID);
            // Only pages above 1 are rolled back, because that counter was raised before the
            // request. A failed first page keeps sugarRecords null, and the next expand resends
            // page 1.
            if (model != null && model.getPageNo() > 1) {
                model.setPageNo(model.getPageNo() - 1);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so successResult replaces the stays and resets expansion.
        pageNo = 1;
        MedicalApiManager.getInstance().getHospitalHistoryNew(
                SugarListInHospitalFragment.this, pageNo, cid);
    }

    @Override
    public void onLoadMore() {
        // Raised before sending; errorResult lowers it again if the request fails.
        pageNo++;
        MedicalApiManager.getInstance().getHospitalHistoryNew(
                SugarListInHospitalFragment.this, pageNo, cid);
    }

    /**
     * Inner, non-static adapter, so it can call the fragment's showLoadDialog and fill the
     * fragment's remark views. Its hospitalHistories field hides the fragment's field but points
     * to the same list.
     */
    public class SugarRecordInHospitalAdapter extends
            BaseExpandableListAdapter {


        /**
         * sdf formats the stay period in the group header. simpleDay gives the day key that rows
         * compare against each other and also shows as the day header.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
        private SimpleDateFormat simpleDay = new SimpleDateFormat("yyyy-MM-dd");
        private List<HospitalHistoryNewModel> hospitalHistories;
        private Context context;

        public SugarRecordInHospitalAdapter(
                Context context, List<HospitalHistoryNewModel> hospitalHistories) {
            this.hospitalHistories = hospitalHistories;
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return hospitalHistories == null ? 0 : hospitalHistories.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A stay has no children until its readings are loaded. After loading, the count
            // includes the trailing placeholder.
            if(hospitalHistories.get(groupPosition) == null
                || hospitalHistories.get(groupPosition).getSugarRecords() == null) {
                return 0;
            }

            return hospitalHistories.get(groupPosition).getSugarRecords().size();
        }

        @Override
        public HospitalHistoryNewModel getGroup(int groupPosition) {
            return hospitalHistories.get(groupPosition);
        }

        @Override
        public SugardataBean getChild(int groupPosition,
                                             int childPosition) {
            // Needs the stay's readings to be loaded. While they are null, getChildrenCount
            // reports 0.
            return hospitalHistories.get(groupPosition).getSugarRecords().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, and hasStableIds returns true, so the framework keys expansion to
            // positions. successResult collapses everything on refresh for this reason.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPostion, boolean isExpand, View v,
                                 ViewGroup parent) {

            GroupVH groupVH;
            if (v == null) {

                groupVH = new GroupVH();
                v = LayoutInflater.from(context).inflate(R.layout.hospital_group_item, parent, false);

                groupVH.hospital_period = v.findViewById(R.id.hospital_period);
                groupVH.hospital_name = v.findViewById(R.id.hospital_name);
                groupVH.arrow = v.findViewById(R.id.arrow);
                v.setTag(groupVH);

            } else {
                groupVH = (GroupVH) v.getTag();
            }

            HospitalHistoryNewModel m = hospitalHistories.get(groupPostion);
            if (m != null) {

                // Shows the admission day formatted from its millisecond value, then " ~ ", then
                // the discharge text that the model builds with the same formatter.
                groupVH.hospital_period
                        .setText(sdf.format(Long.valueOf(m
                        .getInDay())) + " ~ " + m.getOutDaytoText(sdf));

                groupVH.hospital_name
                        .setText(TextUtils
                        .isEmpty(m.getHospitalName()) ? ""
                        : m.getHospitalName());

                // The arrow image follows the expanded state the framework passes in, so it flips
                // on every expand and collapse.
                groupVH.arrow
                        .setImageResource(isExpand ?
                        R.drawable.expand_up :
                        R.drawable.expand_down);
            }

            return v;
        }

        @Override
        public int getChildTypeCount() {
            // Type 0 is a reading row and type 1 is the footer placeholder. The framework only
            // recycles a view into a row of the same type, so each cached holder matches its
            // layout.
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // The view type is stored on each entry. successResult sets 1 only on the placeholder
            // it appends, and getChildView handles only 0 and 1.
            return hospitalHistories.get(groupPosition)
                    .getSugarRecords().get(childPosition)
                    .getViewType();
        }

        @Override
        public View getChildView(final int groupPosition,
                                 final int childPosition, boolean isLastChild, View v,
                                 ViewGroup parent) {


            View view = null;
            int type = getChildType(groupPosition,
                    childPosition);

            switch (type) {
                case 0:
                    ChildVH holder;
                    // A new row is built only when no recycled view is given. All its sub-views
                    // are cached in a ChildVH tag so later binds skip findViewById.
                    if (v == null) {
                        view = LayoutInflater.from(context).inflate(
                                R.layout.item_sugarlist_inhospital, null);
                        holder = new ChildVH();
                        holder.mLltDay = (LinearLayout) view
                                .findViewById(R.id.rl_day);
                        holder.mTvDay = (TextView) view.findViewById(R.id.tv_day);
                        holder.mLltRightArrow = view
                                .findViewById(R.id.llt_right_arrow);
                        holder.mIvTime = (ImageView) view.findViewById(R.id.iv_time);
                        holder.mTvMonitor = (TextView) view
                                .findViewById(R.id.tv_sugarmodel);
                        holder.mTvValue = (TextView) view
                                .findViewById(R.id.tv_sugarval);
                        holder.mSeeRemark = view.findViewById(R.id.tv_seeremark);

                        holder.right_icon = view.findViewById(com.welletix.action.R.id.right_icon);
                        holder.unit = view.findViewById(R.id.unit);
                        holder.status = view.findViewById(R.id.status);
                        view.setTag(holder);
                        v = view;
                    } else {
                        view = v;
                        holder = (ChildVH) view.getTag();
                    }

                    // Reset on every bind, because a recycled row may still carry another
                    // reading's state.
                    holder.right_icon.setVisibility(View.GONE);
                    holder.mIvTime.setVisibility(View.VISIBLE);
                    SugarListDataV2.SugardataBean sd = hospitalHistories.get(groupPosition)
                            .getSugarRecords().get(childPosition);
                    if (sd != null) {

                        // The float is compared with the int sentinels. An exact -1.0 or -2.0
                        // matches, and any other value is shown as a measurement.
                        float value = sd.getValue();
                        if(value == BE_OUT) { // 外出

                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setText("外出");
                            holder.mTvValue.setVisibility(View.INVISIBLE);
                            holder.unit.setVisibility(View.INVISIBLE);
                        } else if (value == REFUSE) { // 拒绝

                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setText("拒绝");
                            holder.mTvValue.setVisibility(View.INVISIBLE);
                            holder.unit.setVisibility(View.INVISIBLE);
                        } else { // 正常数据

                            holder.status.setVisibility(View.GONE);
                            holder.mTvValue.setVisibility(View.VISIBLE);
                            holder.unit.setVisibility(View.VISIBLE);

                            // One decimal place. For example, 5.46f shows as "5.5", coloured
                            // against the patient's target ranges.
                            holder.mTvValue.setText(String.format("%.1f", value));
                            holder.mTvValue.setTextColor(SugarDataUtil
                                    .getSugarColor(sd,targetBlood));
                        }

                        // Show the day header only for the first record of each day
                        long collectTime = sd.getCollectTime();
                        String curDay = simpleDay.format(
                                Long.valueOf(collectTime));
                        // Compares the reading's day with the one just above it. Readings at 08:00
                        // and 11:00 on the same date show one header, on the first. Position 0
                        // always shows it.
                        if (childPosition > 0) {
                            String preDay = simpleDay
                                    .format(Long.valueOf(
                                        hospitalHistories.get(groupPosition).getSugarRecords()
                                                .get(childPosition - 1).getCollectTime()
                                    ));
                            if (curDay.equals(preDay)) {
                                holder.mLltDay.setVisibility(View.GONE);
                            } else {
                                holder.mTvDay.setText(curDay);
                                holder.mLltDay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.mTvDay.setText(curDay);
                            holder.mLltDay.setVisibility(View.VISIBLE);
                        }

                        // Picks an icon for sources 1, 3 and 10. Any other source clears the
                        // image, so a recycled row does not keep the icon of a different reading.
                        if (sd.getSource() == 3) {// 3= 手动录入
                            holder.mIvTime
                                    .setImageResource(R.drawable.source_manual);
                        } else if (sd.getSource() == 1) {// 设备采集
                            holder.mIvTime
                                    .setImageResource(R.drawable.source_device);
                        } else if(sd.getSource() == 10) {
                            holder.mIvTime
                                    .setImageResource(R.drawable.source_hospital);
                        } else {
                            holder.mIvTime.setImageDrawable(null);
                        }

                        // The listener is set again on every bind and captures this row's reading,
                        // so a recycled row opens the remark of the reading it now shows.
                        if (!TextUtils.isEmpty(sd.getNote())) {
                            holder.mSeeRemark.setVisibility(View.VISIBLE);

                            holder.mSeeRemark
                                    .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String text = "";
                                    text += SugarDataUtil.COLLECTINGTIME_MAP
                                            .get(sd.getPeriod() + "");
                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                            "yyyy-MM-dd  HH:mm  ");
                                    tvRemarkTitle.setText(sdf.format(Long.valueOf(sd
                                            .getCollectTime())) + text + "血糖");

                                    // Same sentinel mapping as the row: status text for out or
                                    // refused, otherwise the value to one decimal.
                                    tvSugarval.setText(sd.getValue() == BE_OUT ? "外出" : sd.getValue() == REFUSE ? "拒绝" : String.format("%.1f",Float.valueOf(sd.getValue())));
                                    tvSugarval.setTextColor(SugarDataUtil
                                            .getSugarColor(sd,targetBlood));
                                    tvRemark.setText("备注:\n"
                                            + sd.getNote());
                                    remarkMain.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            holder.mSeeRemark.setVisibility(View.GONE);
                        }
                        holder.mLltRightArrow
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });

                        // The period code is turned into a string key for the label map. For
                        // example, period 99 looks up "99".
                        String text = SugarDataUtil.COLLECTINGTIME_MAP
                                .get(sd.getPeriod() + "");
                        holder.mTvMonitor.setText(text);
                        text="";
                        // 随机 99
                        if (sd.getPeriod() == 99) {
                            // Only random-period readings (99) get their clock time added. A
                            // reading taken at 14:05 shows its label followed by " 14:05 ". Any
                            // other period appends a single space.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(collectTime);
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm ");
                            text = sdf.format(calendar.getTime());
                        }
                        // setText runs first, then append, so the label a recycled row showed
                        // earlier is always replaced and never added to.
                        holder.mTvMonitor.append(" " + text);
                    }

                    break;
                // The footer is a 32dp TextView built in code and centred, with its holder cached
                // as a tag like the reading rows.
                case 1:
                    ChildLoadEndVH e;
                    if (v == null) {
                        TextView tv = new TextView(context);
                        tv.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(32)));
                        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

                        e = new ChildLoadEndVH();
                        e.endTextView = tv;
                        tv.setTag(e);
                        v = tv;
                    } else {
                        e = (ChildLoadEndVH) v.getTag();
                    }

                    final HospitalHistoryNewModel item = getGroup
                            (groupPosition);
                    // On the last page the click listener is removed, so a recycled footer cannot
                    // send a request for a stay that has no more pages.
                    if (item.isEnd()) {
                        e.endTextView.setText("我是有底线的!");
                        e.endTextView.setOnClickListener(null);
                    } else {
                        e.endTextView.setText("点击加载更多");
                        e.endTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                showLoadDialog();
                                // The stay's page is raised before sending. If the request fails,
                                // errorResult lowers it again, so the next tap asks for the same
                                // page.
                                item.pagePlusPlus();
                                MedicalApiManager.getInstance()
                                        .getHospitalSugarRecordsNew(SugarListInHospitalFragment.this,
                                                cid,
                                                groupPosition,
                                                item.getPageNo(),
                                                item.getHospitalId(),
                                                item.getInDay(),
                                                item.getOutDayNotZero());
                            }
                        });
                    }
                    break;
            }
            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * View holder for a stay header, kept in the header view's tag between binds.
         */
        private class GroupVH {
            TextView hospital_period;
            TextView hospital_name;
            ImageView arrow;
        }

        /**
         * View holder for a reading row. Every field is set again on each bind.
         */
        private class ChildVH {
            LinearLayout mLltDay;
            TextView mTvDay;
            View mLltRightArrow;
            ImageView mIvTime;
            TextView mTvMonitor;
            TextView mTvValue;
            View mSeeRemark;

            ImageView right_icon;
            TextView unit;
            TextView status;
        }

        /**
         * View holder for the footer placeholder; it holds the single TextView.
         */
        private class ChildLoadEndVH {

            TextView endTextView;
        }

    }
}
