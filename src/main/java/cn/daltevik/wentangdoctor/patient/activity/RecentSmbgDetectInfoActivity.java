/*
 * Shows a patient's last 14 days of self-measured blood sugar as two tables: a summary with
 * counts, range and average per category, and a day-by-day grid of readings. onCreate reads the
 * cid and patient extras, picks a header variant, then sends two requests that share one
 * weak-reference listener. successResult tells the replies apart by request id and inflates rows
 * into the activity's containers, and the detect-info reply chooses the grid header again from its
 * column count. A copy of the title strip appears once the page scrolls past the original, and the
 * two strips scroll sideways together.
 */
package cn.daltevik.wentangdoctor.patient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.network.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.PatientCidUtil;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.bean.SmbgDetectInfoResult;
import cn.daltevik.wentangdoctor.patient.bean.SmbgDetectStatResult;
import cn.daltevik.wentangdoctor.patient.customview.MyHorizontalscrollView;
import cn.daltevik.wentangdoctor.utils.TimeUtil;

import com.welletix.jkysbase.listener.GWResponseListenerWIthWeak;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecentSmbgDetectInfoActivity extends BaseSetMainContentViewActivity {


    TextView statistics;
    TextView tips;
    LinearLayout tableView;
    LinearLayout tableView1;
    /**
     * Each header variant comes as a pair, the original and its Copy, and every visibility change
     * below sets both so they always match.
     */
    LinearLayout llHeadpre;
    LinearLayout llHeadnormal;
    LinearLayout llRowHead;
    LinearLayout llHeadpreCopy;
    LinearLayout llHeadnormalCopy;

    /**
     * Patient id from the intent; -1 means none was passed, and onCreate then closes the activity.
     */
    long cid;
    PatientInfoPOJO mPatientInfo;

    /**
     * Formatted first and last dates of the day list, set by the detect-info reply and shown in
     * statistics only when both are set.
     */
    String start, end;
    /**
     * Vertical scroll offset past which the copy title shows; the scroll listener ignores
     * scrolling while this is 0 or less.
     */
    private int visiableLine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_recent_smbg_detect_info);
        initView();

        setTitle("最近14天检测值");
        // The lambda reads the cid field when clicked, so it passes the value assigned from the
        // intent below, not the field's initial 0.
        getRightView("全部血糖").setOnClickListener(view -> {
            //全部血糖
            Intent intent = new Intent(this, SugarListActivity.class);
            intent.putExtra("cid", cid);
            startActivity(intent);
        });
        // A missing extra falls back to -1, which the check below treats as no patient.
        cid = getIntent().getLongExtra("cid", -1);
        mPatientInfo = (PatientInfoPOJO) getIntent().getSerializableExtra("PatientInfoPOJO");

        if (cid == -1L) {
            finish();
            return;
        }
        diatype = PatientCidUtil.getDiaTypeFromCid(cid);//3为糖前

        // This choice only holds until the detect-info reply arrives, because that reply sets the
        // same headers again from its column count.
        if (diatype == 3) {
            llHeadpre.setVisibility(View.VISIBLE);
            llHeadpreCopy.setVisibility(View.VISIBLE);
            llHeadnormal.setVisibility(View.GONE);
            llHeadnormalCopy.setVisibility(View.GONE);
        } else {
            llHeadnormal.setVisibility(View.VISIBLE);
            llHeadnormalCopy.setVisibility(View.VISIBLE);
            llHeadpre.setVisibility(View.GONE);
            llHeadpreCopy.setVisibility(View.GONE);
        }
        if (mPatientInfo.getTarget() == null) {
            tips.setText("注：统计患者低血糖或超过血糖目标的血糖次数");
        } else {
            float emptyCeil = mPatientInfo.getTarget().getEmptyCeil();
            float emptyFloor = 0F;
            if (emptyCeil > 0) {
                emptyFloor = mPatientInfo.getTarget().getEmptyCeil();
            }
            float fullCeil = 0F;
            if (mPatientInfo.getTarget().getFullCeil() > 0) {
                fullCeil = mPatientInfo.getTarget().getFullCeil();
            }
            tips.setText("注：统计患者低血糖或超过血糖目标的血糖次数");
        }
        // One listener serves both requests, in whichever order their replies come back; each
        // reply fills its own container, tableView or tableView1.
        GWResponseListenerWIthWeak listener = new MedicalListenerImpl(this);
        MedicalApiManager.getInstance().getPatientSmbgDetectStat(listener, cid);
        MedicalApiManager.getInstance().getPatientSmbgDetectInfo(listener, cid);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a page-view event on every resume, not only when the activity is first created.
        TrackerController.pushPVEvent("page-Patient-valueDetail");
    }

    /**
     * Static, so it keeps no implicit reference to the activity; its only link is the weak one
     * held by the base class.
     */
    private static class MedicalListenerImpl extends GWResponseListenerWIthWeak<RecentSmbgDetectInfoActivity> {
        public MedicalListenerImpl(RecentSmbgDetectInfoActivity obj) {

            super(obj);
        }

        /**
         * Maps a reading's qualified flag to its text color: one for QUALIFIED, one for LOW, and a
         * third for any other value, null included.
         */
        private int getSugarColor(String qualified) {
            if ("QUALIFIED".equals(qualified)) {
                return Color.parseColor("#94D94A");
            } else if ("LOW".equals(qualified)) {
                return Color.parseColor("#FC6B53");
            } else {
                return Color.parseColor("#BD7AF8");
            }
        }

        @Override
        public void errorResult(Serializable errorBean, String requestid, int inner, int outerId) {

        }

        @Override
        public void successResult(Serializable object, String requestid, int inner, int outerId) {
            // Null once the activity has been collected, and the reply is then dropped.
            RecentSmbgDetectInfoActivity activity = getWeakobj();
            if (activity == null) return;
            // Request ids are matched as literal paths; a reply with any other id changes nothing.
            if (requestid.equals("api/patient/1.0/md_patient_smbgDetectStat")) {
                SmbgDetectStatResult result = (SmbgDetectStatResult) object;
                if (result != null && result.getBloodSugarStatList() != null) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // One inflated row per stat, appended to tableView in list order; min and max
                    // are joined with a tilde in the interval cell.
                    for (SmbgDetectStatResult.BloodSugarStat bloodSugarStat : result.getBloodSugarStatList()) {
                        View bloodSugarStatView = inflater.inflate(R.layout.include_item_recent_sugar, activity.tableView, false);
                        TextView title = bloodSugarStatView.findViewById(R.id.title);
                        title.setText(bloodSugarStat.getTitle());
                        TextView totalTimes = bloodSugarStatView.findViewById(R.id.totalTimes);
                        totalTimes.setText(String.valueOf(bloodSugarStat.getTotalTimes()));
                        TextView lowTimes = bloodSugarStatView.findViewById(R.id.lowTimes);
                        lowTimes.setText(String.valueOf(bloodSugarStat.getLowTimes()));
                        TextView hightimes = bloodSugarStatView.findViewById(R.id.highTimes);
                        hightimes.setText(String.valueOf(bloodSugarStat.getHighTimes()));
                        TextView interval = bloodSugarStatView.findViewById(R.id.interval);
                        interval.setText(bloodSugarStat.getMinValue() + "~" + bloodSugarStat.getMaxValue());
                        TextView avgValue = bloodSugarStatView.findViewById(R.id.avgValue);
                        avgValue.setText(String.valueOf(bloodSugarStat.getAvgValue()));
                        activity.tableView.addView(bloodSugarStatView);
                    }
                }
            } else if (requestid.equals("api/bloodsugar/2.0/md_sugars_smbgDetectInfo")) {
                SmbgDetectInfoResult result = (SmbgDetectInfoResult) object;
                // MM.dd gives a two-digit month and day joined by a dot, which the loop below
                // splits into its two parts.
                SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
                if (result != null && result.getDayDataList() != null) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    int checkPointsSize = 0;
                    // The column count comes from the first day only; an empty list or a null
                    // check-point list throws here, is caught, and leaves the count at 0.
                    try {
                        checkPointsSize = result.getDayDataList().get(0).getCheckPoints().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Eleven or more columns select the pre header and fewer select the normal
                    // one; e.g. 8 check points show llHeadnormal, 11 show llHeadpre, and the 0
                    // from the catch above also picks the normal header.
                    if (checkPointsSize < 11) {
                        activity.llHeadnormal.setVisibility(View.VISIBLE);
                        activity.llHeadnormalCopy.setVisibility(View.VISIBLE);
                        activity.llHeadpre.setVisibility(View.GONE);
                        activity.llHeadpreCopy.setVisibility(View.GONE);
                    } else {
                        activity.llHeadpre.setVisibility(View.VISIBLE);
                        activity.llHeadpreCopy.setVisibility(View.VISIBLE);
                        activity.llHeadnormal.setVisibility(View.GONE);
                        activity.llHeadnormalCopy.setVisibility(View.GONE);
                    }

                    // i counts only days whose date split into month and day. The first such day
                    // sets start, and the day at the last list index sets end. With a single day
                    // that one day sets both.
                    int i = 0;
                    for (SmbgDetectInfoResult.DayDataListBean dayDataListBean : result.getDayDataList()) {
                        // Each day yields a data row in tableView1 and a date head in llRowHead,
                        // appended in the same order so head n lines up with row n.
                        ViewGroup sugarView = (ViewGroup) inflater.inflate(R.layout.include_item_recent_sugar_info, activity.tableView1, false);
                        View sugarRowHead = inflater.inflate(R.layout.item_sugarrow14_head, activity.llRowHead, false);
                        // Example: a timestamp on 5 March formats as 03.05 and splits into 03 and
                        // 05.
                        String[] nums = sdf.format(new Date(dayDataListBean.getTodayTS())).split("\\.");
                        if (nums.length == 2) {
                            if (i == 0) {
                                activity.start = TimeUtil.getFormatTime(dayDataListBean.getTodayTS(), "yyyy年MM月dd日");
                            }
                            if (i == result.getDayDataList().size() - 1) {
                                activity.end = TimeUtil.getFormatTime(dayDataListBean.getTodayTS(), "yyyy年MM月dd日");
                            }
                            i++;
                            TextView tvDay = sugarRowHead.findViewById(R.id.day);
                            String day = nums[1];
                            // The leading zero is removed only for 01 to 09, so 05 shows as 5
                            // while 10 and 20 stay as they are.
                            tvDay.setText(day.matches("0[1-9]") ? day.replace("0", "") : day);
                            TextView tvMonth = sugarRowHead.findViewById(R.id.month);
                            String month = nums[0];
                            // Same rule for the month, with 月 appended: 03 shows as 3月, 12 as 12月.
                            tvMonth.setText(month.matches("0[1-9]") ? month.replace("0", "") + "月" : month + "月");
                        }

                        ViewGroup line = sugarView.findViewById(R.id.line);
                        List<SmbgDetectInfoResult.DayDataListBean.CheckPointsBean> checkPoints = dayDataListBean.getCheckPoints();
                        if (checkPoints != null) {
                            for (SmbgDetectInfoResult.DayDataListBean.CheckPointsBean checkPoint : checkPoints) {
                                View checkView = inflater.inflate(R.layout.include_sugar_cell, sugarView, false);
                                TextView value = checkView.findViewById(R.id.value);
                                // A check point with no value leaves the cell text as it was
                                // inflated from the layout, with no color set.
                                if (checkPoint.getValue() != null) {
                                    value.setText(String.valueOf(checkPoint.getValue().getValue()));
                                    value.setTextColor(getSugarColor(checkPoint.getValue().getQualified()));
                                }
                                ImageView recommend = checkView.findViewById(R.id.recommend);
                                // Boolean.TRUE.equals makes a null flag count as not recommended,
                                // so the icon stays hidden.
                                recommend.setVisibility(Boolean.TRUE.equals(checkPoint.isRecommended()) ? View.VISIBLE : View.GONE);
                                line.addView(checkView);
                            }
                        }

                        activity.tableView1.addView(sugarView);
                        activity.llRowHead.addView(sugarRowHead);
                    }
                }

                // Runs even when the reply had no day list, in which case the statistics line
                // keeps its current text.
                if (activity.start != null && activity.end != null) {
                    activity.statistics.setText("统计时间：" + activity.start + " - " + activity.end);
                }
            }
        }
    }

    /**
     * Binds every view field that onCreate uses afterwards, so it must run before the header
     * visibility and tips steps.
     */
    private void initView() {
        tableView = findViewById(R.id.tableView);
        tableView1 = findViewById(R.id.tableView1);
        statistics = findViewById(R.id.statistics);
        tips = findViewById(R.id.tips);
        llRowHead = findViewById(R.id.ll_rowhead);
        llHeadnormal = findViewById(R.id.ll_headnormal);
        llHeadpre = findViewById(R.id.ll_headpre);
        llHeadnormalCopy = findViewById(R.id.ll_headnormal_copy);
        llHeadpreCopy = findViewById(R.id.ll_headpre_copy);
        NestedScrollView nestedScrollView = findViewById(R.id.sv_total);
        hsvTitle = findViewById(R.id.hsv_title);
        flTitle = findViewById(R.id.fl_title);
        // Read before any layout pass, so this is normally 0, and the copy title stays hidden
        // until the layout listener below records flTitle's top.
        visiableLine = flTitle.getBottom();
        flTitleCopy = findViewById(R.id.fl_title_copy);
        hsvTitleCopy = findViewById(R.id.hsv_title_copy);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (visiableLine > 0) {
                // The copy title shows once scrollY exceeds visiableLine and hides again when the
                // page scrolls back above it.
                flTitleCopy.setVisibility(scrollY > visiableLine ? View.VISIBLE : View.GONE);
            }
        });

        flTitle.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> visiableLine = flTitle.getTop());
        // Each horizontal scroller copies the other's position, so the original and copy title
        // rows stay aligned whichever one is dragged.
        hsvTitle.setScrollViewListener((x, y, oldX, oldY) -> hsvTitleCopy.scrollTo(x, y));
        hsvTitleCopy.setScrollViewListener((x, y, oldX, oldY) -> hsvTitle.scrollTo(x, y));
    }

    private MyHorizontalscrollView hsvTitle;
    private FrameLayout flTitle;
    private FrameLayout flTitleCopy;
    private MyHorizontalscrollView hsvTitleCopy;
    private int diatype;
}
