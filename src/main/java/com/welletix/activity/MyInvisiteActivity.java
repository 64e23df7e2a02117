/*
 * Shows a month calendar grid and, below it, the patients who have follow-ups on a chosen date.
 * initData asks ApiManager for a calendar, and every answer comes back through processResult. A
 * "my-calendar" answer pads the grid with blank cells, fills it, stores calendarDate, sets the
 * month header and then asks for that date's patients. A "my-follow-user" answer fills the patient
 * list and shows or hides its section. The arrow buttons ask for the month before or after
 * calendarDate, and tapping a day with a plan asks for that day's patients.
 */
package com.welletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.adapter.MyBaseAdapter;
import com.welletix.bean.CalendarResponse;
import com.welletix.bean.MyPatientsResponse;
import com.welletix.common.manager.ApiManager;
import com.welletix.common.network.DTListener;
import com.welletix.jkysbase.ListUtil;
import com.welletix.jkysbase.ViewUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.ActionBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 患者随访列表页
 */
public class MyInvisiteActivity extends BaseSetMainContentViewActivity implements DTListener<ActionBase>{



    private GridView gridView;
    private TextView dateTv;
    private MyCalendarAdapter adapter;
    /**
     * Raw day list from the latest "my-calendar" answer, with no padding; it is kept only so
     * processResult can copy it into calendarCells.
     */
    private List<CalendarResponse.day> canlendar = new ArrayList<CalendarResponse.day>();
    /**
     * Blank padding cells followed by the real days. Grid positions index this list directly, and
     * the day click handler changes selection flags on its elements.
     */
    private List<CalendarResponse.day> calendarCells = new ArrayList<CalendarResponse.day>();

    private MyPatientAdapter patientAdapter;
    private List<MyPatientsResponse.user> patients = new ArrayList<MyPatientsResponse.user>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ListView listView;
    private int firstDay = 0;
    private LinearLayout myVisitPatientLayout;
    /**
     * Stays -1 until the first calendar answer sets it; both arrow buttons work out the adjacent
     * month from this value.
     */
    private long calendarDate = -1; //当前日历的时间
    /**
     * While false, updateView draws today's cell with the filled circle even though it is not
     * selected; a day tap sets it true, and changing month sets it back to false.
     */
    private boolean isClicked = false; //当前日历格子是否被点击
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.myinvisite_layout);
        setTitle("我的随访");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from a patient page logs the page again.
        LogController.insertLog("page-calendar");
    }

    private void initData() {
        showLoadDialog();
        // The first request passes -1 for both the direction flag and the time, while the arrow
        // buttons pass 0 or 1 and a time in milliseconds; the month shown comes from the answer's
        // calendar date.
        ApiManager.getCalendarList(this, -1, -1L);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.calendar_gridview);
        listView = (ListView) findViewById(R.id.myinvisite_personlist);
        dateTv = (TextView) findViewById(R.id.calendar_time);
        myVisitPatientLayout = (LinearLayout) findViewById(R.id.personlist_layout);

        findViewById(R.id.calendar_left_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When ViewUtil.singleClick() returns false the tap is dropped, so no second
                // request is sent.
                if(!ViewUtil.singleClick()){
                    return;
                }
                // processResult appends to calendarCells instead of replacing it, so both lists must
                // be emptied before the request. Otherwise the new month would be added after the
                // old one.
                calendarCells.clear();
                adapter.cleanList();
                // Resetting the flag lets today get the default circle again if the new month
                // contains it.
                isClicked = false;

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(calendarDate); //上个月
                // Calendar.add clamps the day of month when the target month is shorter, e.g. day
                // 31 moved back into a 30-day month becomes day 30, so the request still falls
                // inside the intended month.
                cal.add(Calendar.MONTH , -1);
                showLoadDialog();
                // Flag 0 goes with the earlier month here, and the right arrow sends 1 with the
                // later month.
                ApiManager.getCalendarList(MyInvisiteActivity.this, 0, cal.getTimeInMillis());
            }
        });

        findViewById(R.id.calendar_right_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!ViewUtil.singleClick()){
                    return;
                }

                calendarCells.clear();
                adapter.cleanList();
                isClicked = false;

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(calendarDate); //下个月
                cal.add(Calendar.MONTH, +1);
                showLoadDialog();
                ApiManager.getCalendarList(MyInvisiteActivity.this, 1, cal.getTimeInMillis());
            }
        });

        scrollView = (ScrollView) findViewById(R.id.myinvisite_scrollview);
        // Starts the page at the top of the scroll view.
        scrollView.smoothScrollTo(0, 0);

        adapter = new MyCalendarAdapter();
        patientAdapter = new MyPatientAdapter();
        gridView.setAdapter(adapter);
        listView.setAdapter(patientAdapter);
    }

    /**
     * @see com.welletix.common.network.DTListener#processResult(com.welletix.model.ActionBase)
     */
    @Override
    public void processResult(ActionBase response) {
        hideLoadDialog();
        // The patient list is emptied on every answer, calendar answers included, so old patients
        // disappear after a month change until the next "my-follow-user" answer refills the list.
        patientAdapter.cleanList();
        if(response == null){
            return;
        }
        if("my-calendar".equals(response.getAction())){
            CalendarResponse res = (CalendarResponse)response;
            canlendar = res.getDayList();
            // The day-of-week value minus one is the number of blank cells placed before the first
            // day; e.g. a value of 4 gives three blanks, so the first day lands in the fourth
            // column. A value of 1 or less adds none.
            int firstDayOfWeek = res.getDayOfWeek()-1;
            if (firstDayOfWeek > 0 && canlendar != null) {
                for (int i = 0; i < firstDayOfWeek; i++) {
                    CalendarResponse.day d = new CalendarResponse.day();
                    d.setBlank(true);
                    calendarCells.add(d);
                }
            }
            if (canlendar != null) {
                calendarCells.addAll(canlendar);
            }
            // The arrow handlers clear both lists before sending, so the adapter receives only
            // this month's padded cells.
            adapter.addList(calendarCells);

            //记录传来的日期
            calendarDate = res.getCalendarDate();
            // When the answer carries -1, neither the patient request nor the header update
            // happens, and calendarDate is left at -1.
            if(-1 != calendarDate){
                ApiManager.getMyPatients(this, calendarDate);

                // The header shows only the year and the two-digit month of calendarDate, with the
                // Chinese year and month characters.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                String dateStr = sdf.format(calendarDate);
                dateTv.setText(dateStr);
            }

        }

        if("my-follow-user".equals(response.getAction())){
            patients = ((MyPatientsResponse)response).getUserList();
            // An empty result hides the whole patient section instead of showing an empty list.
            if(!ListUtil.isListEmpty(patients)) {
                myVisitPatientLayout.setVisibility(View.VISIBLE);
            }else {
                myVisitPatientLayout.setVisibility(View.GONE);
            }
            patientAdapter.addList(patients);
        }
    }

    // 患者列表的适配器
    class MyPatientAdapter extends MyBaseAdapter<MyPatientsResponse.user>{

        @Override
        public int getContentView() {
            return R.layout.mypatient_list_item;
        }

        @Override
        public void initView(View convertView, int position, ViewGroup parent) {
            // Builds one row per patient, with the avatar loaded from the image host plus the
            // patient's picUrl and social_avatar as the fallback drawable.
            final MyPatientsResponse.user bean = getItem(position);
            ImageView itemAvatar = (ImageView) getView(convertView, cn.daltevik.wentangdoctor.R.id.avatar);
            TextView name = (TextView) getView(convertView, cn.daltevik.wentangdoctor.R.id.patient_name);
            LinearLayout mypatientLayout = (LinearLayout) getView(convertView, R.id.mypatient_layout);
            OpenActionUtil.loadImage(MyInvisiteActivity.this, "http://images.example"+bean.getPicUrl(),itemAvatar , R.drawable.social_avatar);
            name.setText(bean.getName());
            mypatientLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only patients with a positive id open the follow-up page; the id and the
                    // name go along as the extras "id" and "name".
                    if(bean.getId() > 0){
                        Intent intent = new Intent(MyInvisiteActivity.this, InvisitePatientActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("name", bean.getName());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    //日历的适配器
    class MyCalendarAdapter extends MyBaseAdapter<CalendarResponse.day>{

        @Override
        public int getContentView() {
            return R.layout.calendar_gridview_item;
        }

        @Override
        public void initView(View convertView, int position, ViewGroup parent) {
            final CalendarResponse.day bean = getItem(position);
            TextView date = (TextView) getView(convertView, R.id.calendar_date);
            ImageView dateImg = (ImageView) getView(convertView, R.id.calendar_date_img);
            ImageView noticeImg = (ImageView) getView(convertView, R.id.calendar_notice_img);
            FrameLayout itemView = (FrameLayout) getView(convertView, R.id.calendar_item);
            if(bean.isBlank()){
                // Blank cells use INVISIBLE rather than GONE, so they still take up grid space and
                // push the real days into the correct weekday columns.
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            date.setText(bean.getDayDate()+"");

            //日历显示的逻辑处理
            updateView(bean, date, dateImg, noticeImg);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(!ViewUtil.singleClick()){
                        return;
                    }
                    // Single selection: every day is cleared first, then only the tapped one is
                    // marked. The position indexes calendarCells, the same list the adapter was
                    // filled from.
                    for(int i = 0;i < calendarCells.size(); i++){
                        calendarCells.get(i).setSelected(false);
                    }
                    calendarCells.get(position).setSelected(true);  //已被点击
                    notifyDataSetChanged();
                    // From now on updateView stops drawing today's circle by default, so only the
                    // tapped cell shows the circle.
                    isClicked = true;

                    // Only days with sign 1 send a request; other days just clear and hide the
                    // patient section.
                    if(1 == bean.getSign()){ //表现有随访计划
                        ApiManager.getMyPatients(MyInvisiteActivity.this, bean.getDayDateTime()); //加载当前点击日期的随访列表
                    }
                    patientAdapter.cleanList();
                    // The section is hidden at once, and processResult shows it again only when a
                    // non-empty "my-follow-user" answer arrives.
                    myVisitPatientLayout.setVisibility(View.GONE);
                }
            });

        }

        /**
         * The steps run in order and later ones override earlier ones. For today with sign 1
         * before any tap: the notice is shown, then the text takes the normal color, then the blue
         * color, and finally setRoundBlue turns the text white, shows the circle and hides the
         * notice.
         */
        private void updateView(CalendarResponse.day bean, TextView date, ImageView dateImg, ImageView noticeImg){

            if(1 == bean.getSign()){ //有随访计划
                noticeImg.setVisibility(View.VISIBLE);
            } else {
                noticeImg.setVisibility(View.INVISIBLE);
            }

            if(bean.isSelected()){  //被点击了
                setRoundBlue(date, dateImg, noticeImg);
            } else {
                date.setTextColor(getResources().getColor(com.welletix.jkysim.R.color.dialog_text_color));
                dateImg.setVisibility(View.INVISIBLE);
            }

            // Today, when it is not the selected day, keeps blue text so it stays distinct once
            // another day has been tapped.
            if(1 == bean.getTodayFlag() && !bean.isSelected()) { //未点击过，但是今天
                if(bean.getSign() == 1){
                    noticeImg.setVisibility(View.VISIBLE);
                }
                date.setTextColor(getResources().getColor(com.welletix.jkysim.R.color.share_bule));
            }

            // This applies even when bean is not selected, which is what gives today the initial
            // highlight before any tap.
            if(!isClicked && (1 == bean.getTodayFlag())){  //刚开始默认显示圆点蓝色今天
                setRoundBlue(date, dateImg, noticeImg);
            }
        }

        /**
         * Hides the follow-up marker, so a selected day with a plan shows only the circle.
         */
        private void setRoundBlue(TextView date, ImageView dateImg, ImageView noticeImg){
            date.setTextColor(getResources().getColor(com.welletix.action.R.color.white));
            dateImg.setVisibility(View.VISIBLE);
            noticeImg.setVisibility(View.INVISIBLE);
            dateImg.setBackgroundResource(R.drawable.round_text_background);
        }
    }
}
