/*
 * Draws a blood-sugar line chart over one to thirty days, with 8 measurement slots per day. The
 * constructor stores the readings, the view type and the target thresholds, and sets the y-axis
 * top (uptop) and the reference values (mValues). onLayout records the size and calls refreshData:
 * it sets the y scale and the dashed-line positions, then switchData picks the x scale and date
 * labels for the type and buckets the readings into resultList. onDraw draws the dashed lines,
 * then the bottom labels, then the points joined by lines. Both setType overloads rerun
 * refreshData once new data or a new type arrives.
 */
package cn.daltevik.wentangdoctor.patient.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.bean.SugarData;
import cn.daltevik.wentangdoctor.utils.SugarDataUtil;

import com.welletix.jkysbase.DeviceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 血糖折线图
 */
public class SugarGraphViewNew extends View {

    private Context mContext;
    private Paint mPaintPoint;
    private Paint paint_line_axis;
    private Paint mPaintTextUnit;
    private Paint mPaintBottomTextUnit;
    private Paint paint_text_date;
    private Paint paint_line_health;
    private Paint paint_line_hypoglycemia;
    private Paint paint_line_data;
    private Path dashPath;
    private Paint paint_line_dash;

    /**
     * Set in onLayout; mWidth is the laid-out width minus 9 px, and it is the width the x scale is
     * divided from.
     */
    private int mWidth, mHeight; //宽高

    private float CELL_X;//x单位

    private float CELL_Y;//y单位

    /**
     * Pixel y of sugar value 0: the view height minus PADDING_BOTTOM, leaving room for the bottom
     * labels.
     */
    private int mBottom;

    /**
     * Fixed when the view is built, so the date labels always end on that day.
     */
    private long mEndTime = new Date().getTime();//图表结束时间 - 今天

    private int PADDING_BOTTOM;//底部预留空间

    private int mCanHouAvgColor = R.color.blue;

    private int mKongFuAvgColor = R.color.red;

    /**
     * Holds dayCount * 8 values, oldest slot first; a 0 means the slot has no reading.
     */
    private float[] resultList;//处理后的结果数组
    private List<String> dateStr;//日期

    private int Y_COUNT = 4;//y轴坐标点个数

    private int times_lower = 0;//低血糖数
    private int times_high = 0;//高血糖数
    private int times_normal = 0;//正常血糖数
    private int times_low = 0;//低血糖数

    private SugarDataUtil.OnDataChangeListener listener;//数据改变listener

    private boolean mInit = false;//第一次加载

    private int mMeasureW, mMeasureH;//测量的宽高

    private int type;//类型 0-三天 1-一天 2-一周 3-两周 4-一月

    private long nowDay = new Date().getTime();//返回当前日期

    private long oneDay = 24 * 60 * 60 * 1000;//一天的毫秒数

    private float UNIT_X;//x单元宽度

    private int dayCount;//天数

    DecimalFormat mDecimalFormat = new DecimalFormat("#.0");

    private Path mLinePath = new Path();

    private List<SugarData> datas;//要显示的数组

    private int uptop;//y轴最大值

    private String[] bottomStr = new String[]{"00:00", "12:00", "23:59"};

    //y轴坐标点坐标
    private List<Float> dash_Y;
    /**
     * Reference values for the dashed lines, highest first; resetLever replaces this default in
     * the constructor.
     */
    private float[] mValues = new float[]{33.3f, 10, 7, 4.4f};

    private float lowLine;//低血糖纵坐标
    private float beforeHighValue;//健康范围上线
    private float afterHighValue;//高血糖纵坐标

    /**
     * target supplies the three thresholds; hightestLevel is the largest reading, and it can push
     * the axis top and add a fourth dashed line.
     */
    public SugarGraphViewNew(Context context, AttributeSet attrs, List<SugarData> datas, int type, PatientInfoPOJO.Target target, float hightestLevel) {
        super(context, attrs);
        mContext = context;
        PADDING_BOTTOM = DeviceUtil.dp2px(40);

        this.type = type;
        this.datas = datas;

        //低血糖纵坐标
        lowLine = target.getEmptyFloor();
        //健康范围上线
        beforeHighValue = target.getEmptyCeil();
        //高血糖纵坐标
        afterHighValue = target.getFullCeil();

        //判断接收到的最大值
        if (hightestLevel > afterHighValue) {
            // The axis top is one unit above the larger of the highest reading and afterHighValue,
            // then rounded: 12.4 over 10 gives 13. setType recomputes it from the new maximum, as
            // the axis view's resetValue does.
            uptop = Math.round(hightestLevel + 1);
        } else {
            uptop = Math.round(afterHighValue + 1);
        }

        resetLever(hightestLevel);

        //初始化画笔
        mPaintPoint = new Paint();
        // The stroke width does not affect the filled circles drawn by drawCircle; drawData sets
        // their radius itself.
        mPaintPoint.setStrokeWidth(DeviceUtil.dp2px(10));
        mPaintPoint.setAntiAlias(true);
        paint_line_axis = new Paint(Paint.DITHER_FLAG);
        paint_line_axis.setColor(getResources().getColor(R.color.divider_gray));
        paint_line_axis.setStrokeWidth(DeviceUtil.dp2px(1));
        paint_line_axis.setTextSize(DeviceUtil.dp2px(14));
        paint_line_axis.setAntiAlias(true);
        mPaintTextUnit = new Paint();
        mPaintTextUnit.setColor(getResources().getColor(R.color.text_gray));
        mPaintTextUnit.setTextSize(DeviceUtil.dp2px(14));
        mPaintTextUnit.setAntiAlias(true);
        mPaintBottomTextUnit = new Paint();
        mPaintBottomTextUnit.setColor(getResources().getColor(R.color.text_gray));
        mPaintBottomTextUnit.setTextSize(DeviceUtil.dp2px(8));
        mPaintBottomTextUnit.setAntiAlias(true);
        paint_text_date = new Paint();//日期的字体
        paint_text_date.setColor(getResources().getColor(R.color.text_999999));
        paint_text_date.setTextSize(DeviceUtil.dp2px(13));
        paint_text_date.setAntiAlias(true);
        paint_line_health = new Paint();
        paint_line_health.setStyle(Paint.Style.FILL);
        paint_line_health.setColor(Color.parseColor("#dff3f6"));

        paint_line_hypoglycemia = new Paint();
        paint_line_health.setStyle(Paint.Style.FILL);
        paint_line_hypoglycemia.setColor(Color.parseColor("#e2e5f6"));
        dashPath = new Path();
        paint_line_dash = new Paint();
        paint_line_dash.setAntiAlias(true);
        paint_line_dash.setStyle(Paint.Style.STROKE);
        paint_line_dash.setColor(Color.parseColor("#a9a9a9"));
        // Dash pattern of 5 px drawn, then 5 px skipped.
        paint_line_dash.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        paint_line_data = new Paint();
        paint_line_data.setAntiAlias(true);
        paint_line_data.setStrokeWidth(DeviceUtil.dp2px(1));
        paint_line_data.setStyle(Paint.Style.STROKE);

    }

    /**
     * 将纵坐标的血糖数据转换为坐标轴的y值
     *
     * @param sugarValue
     * @return
     */
    private float changeValue2Axis(double sugarValue) {
        float result = 0;

        // Screen y grows downward, so the value is scaled and subtracted from mBottom. With
        // mBottom 280 and uptop 14, CELL_Y is 20, and a value of 7 maps to 280 - 140 = 140.
        result = (float) (-sugarValue * CELL_Y + mBottom);

        return result;
    }

    private double dp2px(double dp) {
        return DeviceUtil.dp2px((float) dp);
    }

    /**
     * 画y轴虚线
     */
    private void drawDash_Y(Canvas canvas) {
        dashPath.reset();
        paint_line_dash.setColor(Color.parseColor("#a9a9a9"));
        for (int i = 0; i < dash_Y.size(); i++) {
            // The lines run from 9 px to 9 px short of the right edge, so each dashed line is
            // inset at both sides.
            dashPath.moveTo(9, dash_Y.get(i));
            dashPath.lineTo(getWidth() - 9, dash_Y.get(i));
        }

        // Adds a baseline at sugar value 0, which sits on mBottom.
        float len = changeValue2Axis(0);
        canvas.drawLine(9, len, getWidth() - 9, len, paint_line_dash);
        canvas.drawPath(dashPath, paint_line_dash);
    }

    /**
     * 画数据
     *
     * @param canvas
     * @param dataList 每个测量时段的血糖值，0表示无数据
     */
    private void drawData(Canvas canvas, float[] dataList) {
        if (dataList == null || dataList.length < 1) {
            return;
        }

        mLinePath.reset();

        float value;

        float px, py = 0;
        float lastX = 0, lastY = 0;
        boolean isFirst = true;

        for (int j = 0; j < dataList.length; j++) {

            value = dataList[j];

            py = changeValue2Axis(value);

            //每一个日期带0的距离
            px = (CELL_X * j);
            if (px == 0) {
                px += 9;
            }

            // Empty slots get no point. lastX/lastY still hold the previous drawn point, so the
            // line bridges across the gap.
            if (!(value > 0)) {
                continue;
            }

            if (isFirst) {
                isFirst = false;
            } else {
                // Each point after the first is joined to the previous one. Points and lines are
                // raised by 2 px, so they stay consistent with each other.
                canvas.drawLine(lastX, lastY, px, py - 2, paint_line_data);
            }

            // Takes its color from mPaintPoint, which onDraw sets just before this call.
            canvas.drawCircle(px, py - 2, DeviceUtil.dp2px(2), mPaintPoint);
            lastX = px;
            lastY = py - 2;

        }

        canvas.drawPath(mLinePath, paint_line_data);
    }


    /**
     * 画x轴、xy轴点坐标
     *
     * @param canvas
     */
    private void drawText_XandDash_X(Canvas canvas) {
        // dateStr is only set in switchData, so nothing is drawn before the first refreshData.
        if (dateStr == null) {
            return;
        }
        dashPath.reset();

        //一天时显示时刻，否则显示日期
        if (type == 1) {
            // In the one-day view the labels are fixed times of day, not dates.
            for (int i = 0; i < 3; i++) {
                String currentDate = bottomStr[i];
                if (i == 0) {
                    canvas.drawText(currentDate, 0, mBottom + (float) dp2px(15), paint_text_date);
                } else if (i == 1) {
                    canvas.drawText(currentDate, mWidth / 2 - (float) dp2px(33) / 2, mBottom + (float) dp2px(15), paint_text_date);
                } else if (i == 2) {
                    canvas.drawText(currentDate, mWidth - (float) dp2px(33), mBottom + (float) dp2px(15), paint_text_date);
                }

            }
        } else {
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    // The last dateStr entry is drawn at the left and entry 0 at the right. The
                    // right label starts 33 dp from the right edge, and the middle label is
                    // shifted left by half of that.
                    canvas.drawText(dateStr.get(dateStr.size() - 1), 0, mBottom + (float) dp2px(15),
                            paint_text_date);
                } else if (i == 1) {
                    // Only multi-day types reach this; the middle entry is at index size / 2.
                    canvas.drawText(dateStr.get(dateStr.size() / 2), mWidth / 2 - (float) dp2px(33) / 2,
                            mBottom + (float) dp2px(15),
                            paint_text_date);
                } else if (i == 2) {
                    canvas.drawText(dateStr.get(0), mWidth - (float) dp2px(33), mBottom + (float) dp2px(15),
                            paint_text_date);
                }
            }
        }

        canvas.drawPath(dashPath, paint_line_dash);
    }

    /**
     * 每次切换数据刷新resultList
     * 每天占8个位置，按测量时段存放当天该时段最新的血糖值
     *
     * @param days 需要的天数
     */
    private void getDataValue(List<SugarData> temp, int days) {
        // A fresh array is made on each call, so slots never keep values from a previous data set.
        resultList = new float[days * 8];

        Map<Long, Long> map = new HashMap<>();
        for (int i = 0; i < resultList.length; i++) {
            resultList[i] = 0;
        }

        if (temp != null && temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                SugarData data = temp.get(i);

                if (data == null) {
                    continue;
                }

                Calendar nowCalendar = Calendar.getInstance();
                // Building a Date from year, month and day gives local midnight. Subtracting
                // today's midnight from the reading's midnight yields a whole number of days.
                long day1 = new Date(nowCalendar.get(Calendar.YEAR) - 1900, nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH)).getTime();
                nowCalendar.setTime(new Date(data.getCollectTime()));
                long day2 = new Date(nowCalendar.get(Calendar.YEAR) - 1900, nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH)).getTime();
                // Rounding keeps the day count exact when a daylight-saving change makes a day 23
                // or 25 hours long.
                long count = Math.round((double) (day1 - day2) / oneDay);
                // Counts back from the end of the array. With 3 days (24 slots), a reading from
                // yesterday with timing 3 gives 24 - 8 - 5 = 11. Readings older than the window
                // come out negative; future readings land at or past the end. Both are skipped
                // below.
                long index = resultList.length - count * 8 - (8 - data.getCollectTiming());

                if (index < 0 || index >= resultList.length) {
                    continue;
                }

                long lastTime = 0;
                try {
                    // The map holds the collect time already stored per slot. For a slot not yet
                    // in the map, the lookup fails on unboxing, the exception is caught, and
                    // lastTime stays 0.
                    lastTime = map.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When several readings share a slot, the one with the latest collect time wins,
                // whatever their order in the list.
                if (lastTime == 0) {
                    resultList[(int) index] = data.getValue();
                    map.put(index, data.getCollectTime());
                } else {
                    if (lastTime < data.getCollectTime()) {
                        resultList[(int) index] = data.getValue();
                        map.put(index, data.getCollectTime());
                    }
                }
            }
        }
    }

    /**
     * 根据宽高刷新坐标与数据
     */
    private void refreshData() {
        // Maps 0..uptop onto the drawable height above the bottom padding.
        CELL_Y = (float) (mHeight - PADDING_BOTTOM) / uptop;

        mBottom = mHeight - PADDING_BOTTOM;

        dash_Y = new ArrayList<>();
        List<Float> showData = new ArrayList<>();
        for (int i = 0; i < Y_COUNT; i++) {
            boolean ishasShow = false;
            // A reference value within 0.5 of one already kept gets no line of its own. For
            // example, with 7 and 7.2 only the 7 line is drawn.
            for (int j = 0; j < showData.size(); j++) {
                if (Math.abs(showData.get(j) - mValues[i]) < 0.5) {
                    ishasShow = true;
                    break;
                }
            }
            if (!ishasShow) {
                showData.add(mValues[i]);
                dash_Y.add(changeValue2Axis(mValues[i]));
            }
        }
        //最上方再加一条y轴最大值的线
        dash_Y.add(changeValue2Axis(uptop));

        switchData();

        invalidate();
    }

    /**
     * If clea exceeds afterHighValue, it becomes an extra top reference line (four values);
     * otherwise three lines are used. Y_COUNT follows the array length.
     */
    private void resetLever(float clea) {
        if (afterHighValue >= clea)
            mValues = new float[]{afterHighValue, beforeHighValue, lowLine};
        else {
            mValues = new float[]{clea, afterHighValue, beforeHighValue, lowLine};
        }
        Y_COUNT = mValues.length;
    }

    private void switchData() {

        switch (type) {
            case 0:
                // Each day has 8 slots, so CELL_X is the width divided by days * 8 (3 days gives
                // 24 slots). UNIT_X is the width of one day.
                CELL_X = mWidth / 24f;//x单位（每天8个测量时段）
                UNIT_X = mWidth / 3f;
                dayCount = 3;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 3);
                break;
            case 1:
                // One day uses width / 7, so slots 0 to 7 span exactly the full width.
                CELL_X = mWidth / 7f;
                UNIT_X = mWidth / 2f;
                dayCount = 1;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 1);
                break;
            case 2:
                CELL_X = mWidth / 56f;
                UNIT_X = mWidth / 7f;
                dayCount = 7;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 7);
                break;
            case 3:
                CELL_X = mWidth / 112f;
                UNIT_X = mWidth / 14f;
                dayCount = 14;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 14);
                break;
            case 4:
                CELL_X = mWidth / 240f;
                UNIT_X = mWidth / 30f;
                dayCount = 30;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 30);
                break;
            default:
                break;
        }

        // datas must not be null. With no readings, resultList is cleared.
        if (datas.size() < 1) {
            resultList = null;
            return;
        }

        getDataValue(datas, dayCount);
    }

    public int getPADDING_BOTTOM() {
        return PADDING_BOTTOM;
    }

    public int getTimes_high() {
        return times_high;
    }

    public int getTimes_low() {
        return times_low;
    }

    public int getTimes_normal() {
        return times_normal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dashed lines are drawn first, so the data line and points are painted on top of
        // them.
        super.onDraw(canvas);

        //画y轴坐标点
        drawDash_Y(canvas);

        //画底部日期
        drawText_XandDash_X(canvas);
        //数据颜色
        mPaintPoint.setColor(getResources().getColor(mCanHouAvgColor));
        paint_line_data.setColor(getResources().getColor(mCanHouAvgColor));

        drawData(canvas, resultList);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Recomputes the scales only when the bounds changed, which avoids rebuilding the data on
        // every layout pass.
        if (changed || mWidth < 0 || mHeight < 0) {

            mWidth = right - left - 9;
            mHeight = bottom - top;
            refreshData();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size always comes from setMeasureDimens, whatever the specs say. It stays 0
        // by 0 until that has been called.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == 3) {
            setMeasuredDimension(mMeasureW, mMeasureH);
        } else {
            setMeasuredDimension(mMeasureW, mMeasureH);
        }
    }

    public void setMeasureDimens(int w, int h) {
        mMeasureW = w;
        mMeasureH = h;
    }

    public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener listener) {
        this.listener = listener;
    }

    public void setPADDING_BOTTOM(int pADDING_BOTTOM) {
        PADDING_BOTTOM = pADDING_BOTTOM;
    }

    public void setTimes_high(int times_high) {
        this.times_high = times_high;
    }

    public void setTimes_low(int times_low) {
        this.times_low = times_low;
    }

    public void setTimes_normal(int times_normal) {
        this.times_normal = times_normal;
    }

    /**
     * resetLever has to run before uptop is computed, because both depend on the new maximum
     * clearLevel compared with afterHighValue.
     */
    public void setType(int type, List<SugarData> datas, float clearLevel) {
        resetLever(clearLevel);
        uptop = Math.round((clearLevel > afterHighValue ? clearLevel : afterHighValue) + 1);
        this.datas = datas;
        this.type = type;
        refreshData();
        requestLayout();
    }

    /**
     * Keeps the current data and axis, and rebuilds only the x scale and the slots for the new
     * type.
     */
    public void setType(int type) {
        this.type = type;
        refreshData();
        requestLayout();
    }
}
