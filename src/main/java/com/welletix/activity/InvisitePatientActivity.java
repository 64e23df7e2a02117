/*
 * Shows a patient's follow-up visit dates after a surgery date, lets the doctor reschedule the
 * editable ones and saves them. initData reads the patient id and requests visit info. Both that
 * reply and the save reply arrive in processResult, which refreshes the surgery date, today's date
 * and the adapter rows. Every row opens one shared NewSelectTimeView, whose OK button checks the
 * picked date against the surgery date and the neighbouring visits before writing it into timeList
 * in place. Saving uploads timeList and then compares the returned times with the list that was
 * sent.
 */
package com.welletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.adapter.MyBaseAdapter;
import com.welletix.bean.MyPatientResponse;
import com.welletix.common.manager.ApiManager;
import com.welletix.common.network.DTListener;
import com.welletix.common.util.TimeUtil;
import com.welletix.jkysbase.ListUtil;
import com.welletix.jkysbase.ViewUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.ActionBase;
import com.ixrelor.widget.wheel.multiselect.NewSelectTimeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InvisitePatientActivity extends BaseSetMainContentViewActivity implements DTListener<ActionBase> {
    private ListView listView;
    private TextView name;
    private TextView time;
    private LinearLayout mMyVisiteLayout;
    private List<String> dateList = new ArrayList();
    private MyPatientAdapter adapter;
    private NewSelectTimeView selecttime = null;
    /**
     * Surgery timestamp from the latest response, -1 until the first reply arrives; a picked date
     * must be strictly later than it.
     */
    private long operationTime = -1;
    private String today;
    private List<MyPatientResponse.returnVisitTime> timeList = new ArrayList<>();
    /**
     * The list object passed to the last save call, kept so the save reply can be checked against
     * it.
     */
    private List<MyPatientResponse.returnVisitTime> sentTimeList = new ArrayList<>();

    /**
     * Renders timestamps as year-month-day text for the rows, the surgery date and the picker's
     * "today".
     */
    java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private int pid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.invisite_patient_layout);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-followup-detail");
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.patient_date_list);
        name = (TextView) findViewById(R.id.surgery_info);
        time = (TextView) findViewById(R.id.surgery_date);
        mMyVisiteLayout = (LinearLayout) findViewById(R.id.myvisit_layout);
        adapter = new MyPatientAdapter();
        listView.setAdapter(adapter);
        getRightView("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ViewUtil.singleClick() returns false the tap does nothing, so no second
                // upload or dialog is started.
                if (ViewUtil.singleClick()){
                    showLoadDialog();
                    // Keeps a reference, not a copy, to the list being uploaded; because
                    // processResult replaces timeList with the response's list, sentTimeList still
                    // holds the edited values for comparison.
                    sentTimeList = timeList;
                    ApiManager.upVisitTime(InvisitePatientActivity.this, 1, pid, timeList, "减重手术");
                }
                else {
                    return;
                }
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        pid = intent.getIntExtra("id", -1);
        setTitle(intent.getStringExtra("name"));
        // Without a patient id no request can be made, so the screen closes at once.
        if (-1 == pid) {
            finish();
            return;
        }
        showLoadDialog();
        ApiManager.getMyVisitInfo(this, pid, 1, "减重手术");
    }

    @Override
    public void processResult(ActionBase result) {
        // The dialog is hidden before the null check so an empty reply does not leave it showing.
        hideLoadDialog();
        if (result == null) {
            return;
        }
        if ("follow-detail".equals(result.getAction())) {
            MyPatientResponse mData = (MyPatientResponse) result;
            timeList = mData.getReturnVisitTimeList();
            operationTime = mData.getOperationTime();
            // An empty list from the server leaves the layout's visibility and the adapter's
            // previous rows untouched.
            if (!ListUtil.isListEmpty(timeList)) {
                mMyVisiteLayout.setVisibility(View.VISIBLE);
                adapter.cleanList();
                adapter.addList(timeList);
            }
            // today is handed to the picker when the adapter first binds a row.
            today = dateFormat.format(mData.getSystemTime());
            String operationName = mData.getOperationName();
            name.setText(operationName + "日期");
            time.setText(dateFormat.format(operationTime));
        }
        if ("follow-time-save".equals(result.getAction())) {
            MyPatientResponse mData = (MyPatientResponse) result;
            timeList = mData.getReturnVisitTimeList();
            operationTime = mData.getOperationTime();
            if (!ListUtil.isListEmpty(timeList)) {
                mMyVisiteLayout.setVisibility(View.VISIBLE);
                adapter.cleanList();
                adapter.addList(timeList);
            }
            today = dateFormat.format(mData.getSystemTime());
            String operationName = mData.getOperationName();
            name.setText(operationName + "日期");
            time.setText(dateFormat.format(operationTime));
            // Success needs both lists non-empty and every returned time equal to the sent time at
            // the same index; for example, sent [d1, d2] and returned [d1, d3] fails at index 1.
            if (!ListUtil.isListEmpty(sentTimeList) && !ListUtil.isListEmpty(timeList)) {
                for (int i = 0; i < timeList.size(); i++) {
                    if (timeList.get(i).getTime() != sentTimeList.get(i).getTime()) {
                        Toast("保存失败");
                        return;
                    }
                }
                Toast("保存成功");
            } else {
                Toast("保存失败");
            }
        }
    }

    /**
     * Binds one follow-up time per row and routes date edits through the activity's shared picker.
     */
    class MyPatientAdapter extends MyBaseAdapter<MyPatientResponse.returnVisitTime> {

        @Override
        public void initView(View view, int position, ViewGroup parent) {
            final MyPatientResponse.returnVisitTime bean = getItem(position);
            final TextView timeTv = (TextView) getView(view, R.id.invisite_time);
            final ImageView settingImage = (ImageView) getView(view, R.id.img_setting_time);
            final LinearLayout timeLayout = (LinearLayout) getView(view, R.id.invisite_time_layout);
            final ImageView imgSettingTime = (ImageView) getView(view, R.id.img_setting_time);


            // A single picker serves all rows, created on the first bind with today's date; the
            // position and TextView stored on it identify the row being edited.
            if (selecttime == null) {
                selecttime = new NewSelectTimeView(InvisitePatientActivity.this.context, today);
            }
            // Re-registered on every bind, but the handler reads the row from
            // selecttime.getPosition() rather than from this bean, so whichever registration is
            // current edits the clicked row.
            selecttime.setOnTimeGotListener(new NewSelectTimeView.OnTimeGotListener() {
                @Override
                public void OnTimeGot(final String time) {
                    // The OK handler is replaced each time a date is reported, so it always
                    // captures the latest picked string.
                    selecttime.mTvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long timeStamp = TimeUtil.date2TimeStamp(time, "yyyy-MM-dd");
                            // A date equal to the surgery date is rejected too; the comparison
                            // uses the timestamp parsed from the yyyy-MM-dd string.
                            if (timeStamp <= operationTime) {
                                Toast("时间不能早于手术时间");
                                return;
                            }
                            if (!checkTime(timeStamp, selecttime.getPosition())) {
                                return;
                            }
                            // Mutates the list element directly so the next save sends it; the
                            // row's text is updated through the stored TextView instead of an
                            // adapter refresh.
                            timeList.get(selecttime.getPosition()).setTime(timeStamp);
                            if (selecttime.isShowing()) {
                                TextView tv = selecttime.getTextView();
                                if (tv != null) {
                                    tv.setText(time);
                                }
                            }
                            selecttime.dismiss();
                        }
                    });
                }
            });

            timeTv.setText(dateFormat.format(bean.getTime()));
            // Each bind overwrites the picker's defaults with this row's date; the click handler
            // reseeds them with the clicked row's text.
            selecttime.setDefaultString(timeTv.getText().toString());
            selecttime.setTime2View(bean.getTime());

            // sign 0: this follow-up time cannot be edited
            if (bean.getSign() == 0) {
                timeLayout.setClickable(false);
                settingImage.setVisibility(View.INVISIBLE);
            }
            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting a click listener makes the layout clickable again, so this check is
                    // what actually blocks editing rows with sign 0.
                    if (bean.getSign() == 0) {
                        return;
                    }
                    selecttime.show(imgSettingTime);
                    selecttime.setTime2View(timeTv.getText().toString(), true, true);
                    // Stored for the OK handler, which needs the list index and the TextView to
                    // update.
                    selecttime.setPosition(position);
                    selecttime.setTextView(timeTv);
                }
            });

        }

        /**
         * Requires the new time to fall strictly between its neighbours: only an upper bound for
         * the first item and only a lower bound for the last. With times 100, 200, 300, position 1
         * accepts 250 but rejects 100 and 300; a list of one item accepts anything.
         */
        private boolean checkTime(long timeStamp, int position) {
            if (timeList.size() <= 1) return true;
            if (position == 0 && position < timeList.size() - 1) {
                if (timeStamp >= timeList.get(position + 1).getTime()) {
                    Toast("时间应选在前后两次随访时间之间");
                    return false;
                }
            }
            if (position >= 1 && position < timeList.size() - 1) {
                long timeStamp1 = timeList.get(position - 1).getTime();
                long timeStamp2 = timeList.get(position + 1).getTime();
                if (timeStamp <= timeStamp1 || timeStamp >= timeStamp2) {
                    Toast("时间应选在前后两次随访时间之间");
                    return false;
                }
            }
            if (position == timeList.size() - 1 && position >= 1) {
                if (timeStamp <= timeList.get(position - 1).getTime()) {
                    Toast("时间应选在前后两次随访时间之间");
                    return false;
                }
            }
            return true;
        }

        @Override
        public int getContentView() {
            // Row layout holding the time text, the setting icon and the clickable container.
            return R.layout.myinvisite_time_item;
        }
    }

}
