/*
 * Lists one patient's blood sugar readings page by page, with a day header and a tap-to-open note
 * overlay. onViewCreated reads the patient id from the host activity's intent, looks up that
 * patient's sugar target, binds the views and requests page 1 from MedicalApiManager with this
 * fragment as listener. Results arrive in successResult or errorResult, matched by the endpoint
 * path passed in extra. Each page is merged into the datas list, which the inner adapter holds by
 * reference, and uiAdjustment then turns load-more on or off. onLoadMore advances pageno, and
 * errorResult steps it back so the failed page is asked for again.
 */
package cn.daltevik.wentangdoctor.patient.fragment;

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

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.network.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.PatientCidUtil;
import cn.daltevik.wentangdoctor.patient.bean.PatientSugarTargetResult;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;
import cn.daltevik.wentangdoctor.utils.SugarDataUtil;

import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.widget.xlistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 某患者血糖详情
 *
 */
public class SugarListFragmentNew extends BaseTopFragment implements
        XListView.IXListViewListener, GWResponseListener
{
    private XListView mLvRecord;
    private List<SugarListDataV2.SugardataBean> datas;
    private SimpleDateFormat simpleDay2 = new SimpleDateFormat("yyyy年MM月dd日");

    private LinearLayout mLltLitleTime;
    private TextView tvtv;
    /**
     * 1-based number of the last requested page.
     */
    private int pageno = 1;
    private int lastItem = 0;  //进行比较的标记位
    /**
     * Set once a page returns fewer than pageSize rows; only resetPage clears it.
     */
    private boolean isEnd = false; // 是否加载全部
    /**
     * Page size expected from the server, so a shorter page is taken as the last one. It is only
     * compared here and is not sent with the request.
     */
    private int pageSize = 20;
    private BtSugarRelationAdapter btSugarRelationAdapter;
    private View noItemview;
    private int index = -1;
    private boolean isGestational;
    private TextView tvRemarkTitle;
    private TextView tvRemark;
    private TextView tvSugarval;
    private View remarkMain;
    private View remarkContent;
    private long cid;
    private CommonDialog deleteDialoge;
    /**
     * This patient's sugar target, passed to SugarDataUtil.getSugarColor to colour each value in
     * the rows and in the note overlay.
     */
    private PatientSugarTargetResult.BloodSugarTargetEntity targetBlood;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bt_record_list, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, and errorResult undoes this if that page
        // fails.
        pageno++;

        initData(pageno);
    }

    /**
     * Format of the last-refresh time that uiAdjustment sets on the list.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat DB_TIMESTAMP_Format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");


    @Override
    public void onRefresh() {
        resetPage();
    }

    public static final String TARGET_BLOOD = "targetBlood";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The patient id comes from the host activity's intent extra "cid", not from fragment
        // arguments. A missing or non-positive id closes the activity before any view is bound or
        // request made.
        cid = getActivity().getIntent().getLongExtra("cid", -1);
        if (cid <= 0) {
            ZernToast.showToast("查询患者信息失败");
            getActivity().finish();
            return;
        }

        targetBlood = PatientCidUtil.getTargetFromCid(cid);

        remarkMain = view.findViewById(R.id.remark_main);
        remarkContent = view.findViewById(R.id.remark_content);
        // Tapping the overlay's outer area closes the note overlay.
        remarkMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkMain.setVisibility(View.GONE);
            }
        });
        // An empty listener still makes the content clickable, so taps inside the note are
        // consumed here and do not reach remarkMain and close the overlay.
        remarkContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvRemarkTitle = (TextView) view.findViewById(R.id.tv_sugar_main);
        tvSugarval = (TextView) view.findViewById(R.id.tv_sugarval);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        mLvRecord = ((XListView) view.findViewById(R.id.lv_record));
        mLvRecord.setXListViewListener(this);
        // Pull-to-refresh and the header are turned off, so the list grows only through load-more.
        mLvRecord.setPullRefreshEnable(false); // 下拉
        mLvRecord.setHeaderGone();
        mLvRecord.setHeadViewAlwaysGone();
        tvtv = (TextView) view.findViewById(R.id.tvtv);
        noItemview = view.findViewById(R.id.rlt_no_data);
        tvtv.setText("没有历史血糖数据");
        initData(pageno);

    }

    /**
     * Starts over from page 1. The list is cleared in place rather than replaced, so an adapter
     * already holding this same list sees the change.
     */
    private void resetPage() {

        lastItem = 0;
        pageno = 1;

        isEnd = false;
        if (datas != null)
            datas.clear();
        else {
            datas = new ArrayList<SugarListDataV2.SugardataBean>();
        }

        initData(pageno);
    }

    // APIMethod
    private void initData(int pageno) {
        // Asynchronous; the result comes back through successResult or errorResult with extra set
        // to the endpoint path.
        MedicalApiManager.getInstance().getBloodSugarListV2(this,
                pageno, cid);
    }

    @Override
    public void successResult(Serializable serializable, String extra,
                              int statusCode, int time) {
        if (extra.equals("api/bloodsugar/2.0/md_sugars_bloodsugar_list")) {
            SugarListDataV2 baseMedicalResult = ((SugarListDataV2) serializable);
            if (baseMedicalResult != null) {

                List<SugarListDataV2.SugardataBean> list = baseMedicalResult.getList();
                if (list != null) {

                    // Example: a page of 20 rows keeps load-more on, while a page of 13 sets isEnd
                    // and the list stops asking for more.
                    if (list.size() < pageSize) {
                        isEnd = true; // 不再加载更多
                    }
                    if (datas == null) {
                        datas = new ArrayList<SugarListDataV2.SugardataBean>();
                    }
                    for (SugarListDataV2.SugardataBean s : list) {
                        // Rows already present, as judged by the bean's equals, are skipped, and
                        // values of 0.1 or less are dropped. The shown count can therefore grow by
                        // less than a page even while isEnd stays false.
                        if (!datas.contains(s) && (s.getValue() > 0.1f)) {
                            datas.add(s);
                        }
                    }
                    // The adapter is built on the first page. Later pages call setData with the
                    // same list, which notifies the view and updates the empty-state view.
                    if (btSugarRelationAdapter == null) {
                        btSugarRelationAdapter = new BtSugarRelationAdapter(
                                getActivity(), datas);
                        mLvRecord.setAdapter(btSugarRelationAdapter);
                    } else {
                        btSugarRelationAdapter.setData(datas);
                    }
                }
                // Runs even when the page's list is null, in which case isEnd keeps its previous
                // value.
                uiAdjustment(isEnd);
            }

        }
    }

    @Override
    public void errorResult(Serializable serializable, String extra,
                            int statusCode, int time) {
        if ("api/bloodsugar/2.0/md_sugars_bloodsugar_list".equals(extra)) {
            // Only steps back from later pages, so pageno never drops below 1.
            if (pageno > 1) {
                pageno--;
            }
            mLvRecord.stopRefresh();
            mLvRecord.stopLoadMore();
        }
    }

    /**
     * XListView properties reset
     */
    public void uiAdjustment(boolean fromMedical) {
        if (fromMedical) {
            mLvRecord.setFooterGone(); // Already loaded
            mLvRecord.setPullLoadEnable(false); // Will not trigger loadMore
            mLvRecord.setFooterDividersEnabled(false);
        } else {
            mLvRecord.setFooterVisable(); // Goes visible
            mLvRecord.setPullLoadEnable(true); // Will trigger loadMore
            mLvRecord.setFooterDividersEnabled(true);
        }
        mLvRecord.stopRefresh();
        mLvRecord.stopLoadMore();
        // set Refresh Time
        mLvRecord.setVisibility(View.VISIBLE);
        mLvRecord.setRefreshTime(DB_TIMESTAMP_Format.format(new Date()));
    }

    /**
     * As an inner class it reads the fragment's noItemview, targetBlood and note overlay views
     * directly.
     */
    public class BtSugarRelationAdapter extends BaseAdapter {
        private List<SugarListDataV2.SugardataBean> datas;
        private Context context;
        private SimpleDateFormat simpleDay;

        {
            simpleDay = new SimpleDateFormat("yyyy-MM-dd");
        }

        public BtSugarRelationAdapter(Context context,
                                      List<SugarListDataV2.SugardataBean> datas) {
            this.context = context;
            setData(datas);
        }

        /**
         * Both this and cleanList do nothing while no list is set.
         */
        public void addData(List<SugarListDataV2.SugardataBean> mlistDatas) {
            if (datas != null) {
                datas.addAll(mlistDatas);
                notifyDataSetChanged();
            }
        }

        public void cleanList() {
            if (datas != null) {
                datas.clear();
                notifyDataSetChanged();
            }

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class Holder {
            TextView mTvValue;
            TextView mTvMonitor;
            TextView mTvDay;
            LinearLayout mLltDay;
            View mLltRightArrow;
            ImageView mIvTime;
            View mSeeRemark;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // New rows are inflated and their child views cached in a Holder stored as the tag.
            // Recycled rows take that holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_sugarlist_new_withicon, null);
                holder = new Holder();
                holder.mLltDay = ((LinearLayout) convertView
                        .findViewById(R.id.rl_day));
                holder.mTvDay = ((TextView) convertView
                        .findViewById(R.id.tv_day));
                holder.mLltRightArrow = convertView
                        .findViewById(R.id.llt_right_arrow);
                holder.mIvTime = (ImageView) convertView
                        .findViewById(R.id.iv_time);
                holder.mTvMonitor = ((TextView) convertView
                        .findViewById(R.id.tv_sugarmodel));
                holder.mTvValue = ((TextView) convertView
                        .findViewById(R.id.tv_value));
                holder.mSeeRemark = convertView.findViewById(R.id.tv_seeremark);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Rows are recycled, so the icon is made visible again on every bind.
            holder.mIvTime.setVisibility(View.VISIBLE);

            final SugarListDataV2.SugardataBean sugarData = datas.get(position);
            if (sugarData != null) {
                float value = sugarData.getValue();
                holder.mTvValue.setText(value + "");
                holder.mTvValue.setTextColor(SugarDataUtil.getSugarColor(sugarData, targetBlood));
                long collectTime = sugarData.getCollectTime();

                String day = simpleDay.format(collectTime);
                // The day header shows only on the first row or when this row's day differs from
                // the previous row's. Example: for two readings on the same day in adjacent rows,
                // the second hides its header. This assumes readings of one day sit next to each
                // other in the list.
                if (position > 0) {
                    long collectTimePre = datas.get(position - 1).getCollectTime();
                    if (day.equals(simpleDay.format(collectTimePre))) {
                        holder.mLltDay.setVisibility(View.GONE);
                    } else {
                        holder.mTvDay.setText(day);
                        holder.mLltDay.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mTvDay.setText(day);
                    holder.mLltDay.setVisibility(View.VISIBLE);
                }
                // Source codes 3, 1 and 10 select the manual, device and hospital icons.
                if (sugarData.getSource() == 3) {
                    holder.mIvTime.setImageResource(R.drawable.source_manual);
                } else if (sugarData.getSource() == 1) {
                    holder.mIvTime.setImageResource(R.drawable.source_device);
                } else if (sugarData.getSource() == 10) {
                    holder.mIvTime.setImageResource(R.drawable.source_hospital);
                }
                // The note link appears only for rows with a non-empty note. Its listener fills
                // the fragment's overlay with the reading's time, period label, value to one
                // decimal place and note, then shows the overlay.
                if (!TextUtils.isEmpty(sugarData.getNote())) {
                    holder.mSeeRemark.setVisibility(View.VISIBLE);
                    holder.mSeeRemark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String collectTimeString = SugarDataUtil.COLLECTINGTIME_MAP.get("" + sugarData.getPeriod());
                            String remarkTitle = new SimpleDateFormat("yyyy-MM-dd  HH:mm  ").format(sugarData.getCollectTime()) + collectTimeString + "血糖";
                            tvRemarkTitle.setText(remarkTitle);
                            tvSugarval.setText(String.format("%.1f", sugarData.getValue()));
                            tvSugarval.setTextColor(SugarDataUtil.getSugarColor(sugarData, targetBlood));
                            tvRemark.setText("备注:\n" + sugarData.getNote());
                            remarkMain.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    holder.mSeeRemark.setVisibility(View.GONE);
                }


                // The period label is looked up with the period number converted to a string key.
                String collectTimeString = SugarDataUtil.COLLECTINGTIME_MAP.get("" + sugarData.getPeriod());
                holder.mTvMonitor.setText(collectTimeString);
                String other = "";
                // For period 99 the reading's time as HH:mm follows the label. For other periods
                // only a space is appended.
                if (sugarData.getPeriod() == 99) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(collectTime);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm ");
                    other = simpleDateFormat.format(instance.getTime());
                }
                holder.mTvMonitor.append(" " + other);
            }

            return convertView;
        }

        // 更新用的list每一次更新都需要重新set
        public void setData(List<SugarListDataV2.SugardataBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
            if(datas!=null&&datas.size()>0){
                noItemview.setVisibility(View.GONE);
            }else {
                noItemview.setVisibility(View.VISIBLE);
            }
        }
    }
}
