/*
 * Lists the pending health-guidance reports that still need the doctor's input. The fragment calls
 * ReportAPI.pendingReports when its view is created, when it resumes and when it is shown again
 * after being hidden. successResult hands every result to setData, which accepts only a successful
 * PendingReportsPOJO, replaces DTReports and toggles the empty view. There is no paging, so each
 * response replaces the whole list. Tapping a row opens ReportWriteActivity with the chosen report
 * as the "DTReport" extra. Rows show avatar, name, due date, service icon and patient flag, the
 * same as in the completed list.
 */
package com.ixrelor.area_doctor.area_outPatient;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.receiver.ReportReceiverData;
import com.ixrelor.area_doctor.entity.DTReport;
import com.ixrelor.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReportTodoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListAdapter adapter;
    private List<ReportReceiverData> rrds;
    /**
     * The adapter reads this field directly; it stays null until a successful response arrives,
     * and the adapter then shows zero rows.
     */
    private List<DTReport> DTReports;
    private ListView listView;
    private RelativeLayout mRelbg;
    /**
     * Empty-state container, shown when the latest list is null or empty.
     */
    private LinearLayout rltNoData;
    private TextView tv_destitle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReportAPI.getInstance().pendingReports(this);
        return inflater.inflate(R.layout.view_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_destitle = (TextView) view.findViewById(R.id.tvtv);
        // Empty-state hint: no unhandled health guidance yet, and guidance can be started from a
        // patient's detail page.
        tv_destitle.setText("没有未处理的健康指导，您可在病人详情页中，主动发起对病人的健康指导");
        listView = (ListView) view.findViewById(R.id.listview);
        mRelbg = (RelativeLayout) view.findViewById(R.id.rel_bg);
        rltNoData = (LinearLayout) view.findViewById(R.id.rlt_no_data);

        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void setData(Object object) {
        // Results of other types, and unsuccessful ones, leave the current list and empty view
        // unchanged.
        if (object == null || !(object instanceof PendingReportsPOJO)) {
            return;
        }
        PendingReportsPOJO reportsPOJO = (PendingReportsPOJO) object;
        if (!reportsPOJO.isResultSuccess()) {
            return;
        }
        DTReports = reportsPOJO.getDTReports();

        adapter.notifyDataSetChanged();
        if (DTReports == null || DTReports.size() <= 0) {
            rltNoData.setVisibility(View.VISIBLE);
        } else {
            rltNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void successResult(Serializable result, String subTag, int action, int statusCode) {
        super.successResult(result, subTag, action, statusCode);
        // No type check is made here; setData filters out everything that is not a successful
        // pending-reports response.
        setData(result);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Shown again after being hidden, the fragment requests a fresh pending list.
            ReportAPI.getInstance().pendingReports(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch refreshes the list after returning from ReportWriteActivity;
        // notifyDataSetChanged redraws the current rows right away, before the new response
        // arrives.
        ReportAPI.getInstance().pendingReports(this);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes DTReports directly, since each adapter row is one list
        // element.
        DTReport DTReport = DTReports.get(position);
        Intent intent = new Intent(getActivity(), ReportWriteActivity.class);
        // The report is passed serialized under the "DTReport" key, the same key
        // ReportPreviewActivityNew reads as its fallback.
        intent.putExtra("DTReport", DTReport);
        startActivity(intent);
    }

    class ListAdapter extends BaseAdapter {
        /**
         * Due dates show as year-month-day in the device's default locale.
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_list_report_todo, null);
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
            String appUrl = "http://static-image.example" + DTReport.getAvatar();
            // The image load is tied to this fragment, with the default avatar as the placeholder;
            // the path is appended to a fixed host prefix.
            OpenActionUtil.loadImage(ReportTodoFragment.this, appUrl, holder.imgHeadIcon, R.drawable.social_new_avatar);
            holder.tvName.setText(DTReport.getCname());
            // The due time is formatted as epoch milliseconds.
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
                // The flag is cut to at most two characters: "XYZ" shows as "XY" and "X" as "X". A
                // null or empty flag hides the tag instead.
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
     * Row views are cached in the convertView tag, so recycled rows reuse them without new
     * lookups.
     */
    class Holder {
        CircleImageView imgHeadIcon;
        TextView tvName;
        TextView tvTime;
        TextView chuyuan_tag;
        ImageView buy_service_iv;
    }
}
