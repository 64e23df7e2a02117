/*
 * Shows the doctor's completed health-guidance reports in a list that can grow as the user
 * scrolls. The fragment asks ReportAPI for the submitted reports when its view is created, when it
 * resumes and when it is shown again after being hidden, each time passing listCount as the number
 * to fetch. successResult sends a ReportsSubmittedPOJO to setData, which replaces DTReports and
 * refreshes the adapter, the list footer and the empty view. Reaching the end raises listCount by
 * loadStep and fetches the whole larger list again instead of appending a page. Tapping a row
 * requests that report, and the ReportPOJO reply opens ReportPreviewActivityNew.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.ReportPOJO;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.ixrelor.area_doctor.entity.DTReport;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.widget.LoadMoreListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReportFinishFragemt extends BaseFragment implements AdapterView.OnItemClickListener,LoadMoreListView.OnLoadMoreListener {

    private ListAdapter adapter;
    /**
     * The list is shared with ListAdapter and stays null until the first successful response; the
     * adapter counts null as zero rows.
     */
    private List<DTReport> DTReports;

    private LoadMoreListView listView;
    /**
     * Empty-state container, shown whenever the latest list is null or empty.
     */
    private LinearLayout mRelbg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReportAPI.getInstance().submittedReports(this,listCount);
        return inflater.inflate(R.layout.load_more_listview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (LoadMoreListView) view.findViewById(R.id.load_more_listview);
        TextView tv_destitle= (TextView) view.findViewById(R.id.tvtv);
         // Empty-state hint: no handled health guidance yet, and guidance can be started from a
         // patient's detail page.
         tv_destitle.setText("没有已处理的健康指导，您可在病人详情页中，主动发起对病人的健康指导");
        mRelbg = (LinearLayout) view.findViewById(R.id.rlt_no_data);

        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        // The footer stays in its loadable state until the first response decides whether more
        // data exists.
        listView.setStateOriginal();
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
    }

    /**
     * Anything that is not a successful ReportsSubmittedPOJO is ignored, so the previous list and
     * footer stay as they were.
     */
    private void setData(Object object) {
        if(object == null || !(object instanceof ReportsSubmittedPOJO)) {
            return;
        }
        ReportsSubmittedPOJO reportsSubmittedPOJO = (ReportsSubmittedPOJO) object;
        if(!reportsSubmittedPOJO.isResultSuccess()) {
            return;
        }
        // The list is replaced rather than extended, because each request asks for the first
        // listCount reports in one go.
        this.DTReports = reportsSubmittedPOJO.getReports();
        adapter.notifyDataSetChanged();
        if(!reportsSubmittedPOJO.isHasMore()) {
            listView.setStateNoMoreData();
        }else{
            listView.setStateOriginal();
        }
        if(DTReports == null || DTReports.size() <= 0) {
            mRelbg.setVisibility(View.VISIBLE);
        } else {
            mRelbg.setVisibility(View.GONE);
        }
    }

    @Override
    public void successResult(Serializable result, String subTag, int action, int statusCode) {
        super.successResult(result, subTag, action, statusCode);
        if(result instanceof ReportsSubmittedPOJO) {
            setData(result);
        }else if(result instanceof ReportPOJO) {
            ReportPOJO reportPOJO = (ReportPOJO) result;
            if (!reportPOJO.isResultSuccess()) {
                return;
            }
            // A failed ReportPOJO is dropped silently. Because no "isWrite" extra is set, the
            // preview opens read-only, and it takes its content from this "reportPOJO" extra.
            Intent intent = new Intent(getActivity(), ReportPreviewActivityNew.class);
            intent.putExtra("reportPOJO", reportPOJO);
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A fragment that was hidden and is shown again fetches the list again with the
            // current listCount.
            ReportAPI.getInstance().submittedReports(this,listCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming also refetches, so the list is current again when the user returns from the
        // preview screen.
        ReportAPI.getInstance().submittedReports(this,listCount);
    }

    /**
     * listCount is the total number of reports requested, not a page size. It starts at 20 and
     * grows by loadStep on each load-more: 20, then 30, then 40. Nothing resets it, so later
     * refreshes on resume keep the larger count.
     */
    private int loadStep = 10;
    private int listCount=20;
    @Override
    public void onLoadMore() {
        listCount = listCount + loadStep;
        ReportAPI.getInstance().submittedReports(this,listCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter rows map one-to-one onto DTReports, so the click position indexes the list
        // directly.
        DTReport DTReport = DTReports.get(position);
        ReportAPI.getInstance().showReportNew(this,DTReport.getRptId());
    }

    class ListAdapter extends BaseAdapter {
        /**
         * Dates show as year-month-day in the device's default locale.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        @Override
        public int getCount() {
            return DTReports == null ? 0 : DTReports.size();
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
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_list_report_finish, null);
                holder = new Holder();
                holder.imgHeadIcon = (CircleImageView) convertView.findViewById(R.id.avatar);
                holder.tvName = (TextView) convertView.findViewById(R.id.userName);
                holder.tvTime = (TextView) convertView.findViewById(R.id.time);
                holder.chuyuan_tag = (TextView) convertView.findViewById(R.id.chuyuan_tag);
                holder.buy_service_iv = (ImageView) convertView.findViewById(R.id.buy_service_iv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            DTReport DTReport = DTReports.get(position);
            // The avatar path is appended to a fixed image-host prefix, and the default avatar
            // drawable is the placeholder.
            String appUrl = "http://static-image.example" + DTReport.getAvatar();
            OpenActionUtil.loadImage(BaseTopActivity.getTopActivity(), appUrl, holder.imgHeadIcon, R.drawable.social_new_avatar);
            holder.tvName.setText(DTReport.getCname());
            // The due time is formatted as epoch milliseconds; DateFormat.format accepts the boxed
            // Long as a Number.
            long rptId = DTReport.getDueTime();
            String stringDate = dateFormat.format(rptId);
            holder.tvTime.setText(stringDate);
            // A serviceId of 0 hides the service icon; any other value shows it.
            if(DTReport.getServiceId()==0){
                holder.buy_service_iv.setVisibility(View.GONE);
            }else{
                holder.buy_service_iv.setVisibility(View.VISIBLE);
            }

            String flag = DTReport.getPatientFlag();
            if (TextUtils.isEmpty(flag)) {
                holder.chuyuan_tag.setVisibility(View.GONE);
            }else{
                holder.chuyuan_tag.setVisibility(View.VISIBLE);
                // The patient flag is cut to at most two characters: "ABC" becomes "AB" and "A"
                // stays "A". A null or empty flag hides the tag instead.
                int len = 2;
                if (flag.length() < 2) {
                    len = 1;
                }
                flag = flag.substring(0, len);
                holder.chuyuan_tag.setText(flag);
            }
            return convertView;
        }
    }

    /**
     * Row views are cached in the convertView tag, so recycled rows skip the findViewById lookups.
     */
    class Holder {
        CircleImageView imgHeadIcon;
        TextView tvName;
        TextView tvTime;
        TextView chuyuan_tag;
        ImageView buy_service_iv;
    }
}
