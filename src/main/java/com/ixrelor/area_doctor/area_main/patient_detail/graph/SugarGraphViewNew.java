/*
 * Draws a blood sugar line chart over 1, 3, 7, 14 or 30 days as a row of eight slots per day, with
 * dashed horizontal lines at target thresholds and hour or date labels under the plot. The
 * constructor and setType fix the value scale and the threshold values through resetLever.
 * onLayout then calls refreshData, which turns the view size into pixel scales, builds the dashed
 * line positions and, through switchData and getDataValue, fills resultList with one reading per
 * slot. onDraw only reads these cached fields, so refreshData must have run with a real size
 * before anything is placed correctly. The view's size comes from setMeasureDimens, not from the
 * measure specs.
 */
package com.ixrelor.area_doctor.area_main.patient_detail.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.welletix.action.R;
import com.welletix.jkysbase.DeviceUtil;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.util.SugarDataUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 折线图的折线
 */
public class SugarGraphViewNew extends View {
    /**
     * Plot width in pixels, 9 less than the laid-out width; the same 9-pixel inset is the left and
     * right margin of the dashed lines.
     */
    private int mWidth; // 显示区域宽度
    private int mHeight; // 显示区域高度

    /**
     * Size reported by onMeasure, set from outside through setMeasureDimens; both stay 0 until
     * that is called.
     */
    private int mMeasureW; // 显示区域宽度
    private int mMeasureH; // 显示区域高度

    /**
     * Top of the value axis: the larger of maxValue and the full ceiling, plus 1, rounded.
     */
    private int uptop;
    /**
     * Values of the threshold lines, highest first; the constructor replaces this default through
     * resetLever.
     */
    private float[] mValues = {33.3f, 10.0f, 7.0f, 4.4f};
    /**
     * Pixels kept free under the plot for the labels; value 0 is drawn this far above the bottom.
     */
    private int PADDING_BOTTOM;

    private float lowLine;
    private float beforeHighValue;
    private float afterHighValue;

    private Context mContext;

    private long mEndTime = new Date().getTime();
    private int type;

    private int mCanHouAvgColor = R.color.blue;
    private int mKongFuAvgColor = com.welletix.jkysim.R.color.red;

    private float UNIT_X; // 每天单元格的宽度
    /**
     * Horizontal pixel distance between neighbouring slots; slot i is drawn at x = i * CELL_X.
     */
    private float CELL_X; // 边长，时间间隔

    /**
     * Pixels per unit of sugar value, set in refreshData.
     */
    private float CELL_Y;

    /**
     * One value per slot, eight slots per day, oldest day first; 0 marks a slot with no reading,
     * and null means there were no records.
     */
    private float[] resultList;// 实际返回数据集合

    /**
     * y coordinate of value 0, the plot height minus PADDING_BOTTOM.
     */
    private int mBottom;

    private Paint mPaintPoint, paint_line_axis, // 线的画笔
            mPaintTextUnit, // 文字的画笔
            mPaintBottomTextUnit, paint_text_date, paint_line_health, paint_line_hypoglycemia, paint_line_dash, paint_line_data;

    /**
     * Date labels for the shown days; index 0 is drawn at the right edge and the last entry at the
     * left.
     */
    private List<String> dateStr;

    private int Y_COUNT = 4;

    /**
     * Screen y of each dashed horizontal line, rebuilt on every refreshData.
     */
    private List<Float> dash_Y;

    private int times_lower = 0;

    private int times_high = 0;

    private int times_normal = 0;

    private int times_low = 0;

    private boolean mInit = false;

    /**
     * Days shown by the current type; getDataValue makes 8 slots per day.
     */
    private int dayCount;

    private List<SugarData> datas;

    private SugarDataUtil.OnDataChangeListener listener;
    private long nowDay = new Date().getTime();

    /**
     * Milliseconds in one day, used to turn the gap between two midnights into a day count.
     */
    private long oneDay = 24 * 60 * 60 * 1000;

    DecimalFormat mDecimalFormat = new DecimalFormat("#.0");

    /**
     * The target's getEmptyFloor, getEmptyCeil and getFullCeil values become the threshold lines,
     * and maxValue can add one more line above them. Sizes are not known yet, so all pixel scales
     * are left to refreshData.
     */
    public SugarGraphViewNew(Context context, AttributeSet attrs, List<SugarData> datas, int type, PatientInfoPOJO.Target target, float maxValue) {
        super(context, attrs);
        this.mContext = context;
        PADDING_BOTTOM = DeviceUtil.dp2px(40);
        this.type = type;
        this.datas = datas;
        lowLine = target.getEmptyFloor();
        beforeHighValue = target.getEmptyCeil();
        afterHighValue = target.getFullCeil();
        float max = maxValue > afterHighValue ? maxValue : afterHighValue;
        // E.g. maxValue 9.6 with a full ceiling of 10 gives max 10 and uptop 11.
        uptop = Math.round(max + 1);
        resetLever(maxValue);

        mPaintPoint = new Paint();
        mPaintPoint.setStrokeWidth(DeviceUtil.dp2px(10));
        mPaintPoint.setAntiAlias(true);

        paint_line_axis = new Paint(Paint.DITHER_FLAG);
        paint_line_axis.setColor(getResources().getColor(com.welletix.jkysim.R.color.divider_gray));
        paint_line_axis.setStrokeWidth(DeviceUtil.dp2px(1));
        paint_line_axis.setTextSize(DeviceUtil.dp2px(14));
        paint_line_axis.setAntiAlias(true);


        mPaintTextUnit = new Paint();
        mPaintTextUnit.setColor(getResources().getColor(com.welletix.jkysim.R.color.text_gray));
        mPaintTextUnit.setTextSize(DeviceUtil.dp2px(14));
        mPaintTextUnit.setAntiAlias(true);

        mPaintBottomTextUnit = new Paint();
        mPaintBottomTextUnit.setColor(getResources().getColor(com.welletix.jkysim.R.color.text_gray));
        mPaintBottomTextUnit.setTextSize(DeviceUtil.dp2px(8));
        mPaintBottomTextUnit.setAntiAlias(true);

        paint_text_date = new Paint();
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
        // Dashes 5 pixels on and 5 off, with a phase of 1.
        paint_line_dash.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        paint_line_data = new Paint();
        paint_line_data.setAntiAlias(true);
        paint_line_data.setStrokeWidth(DeviceUtil.dp2px(1));
        paint_line_data.setStyle(Paint.Style.STROKE);

    }

    public int getPADDING_BOTTOM() {
        return PADDING_BOTTOM;
    }

    public void setPADDING_BOTTOM(int padding_bottom) {
        this.PADDING_BOTTOM = padding_bottom;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Scales are rebuilt only when the bounds change, so a layout pass at the same size keeps
        // the cached slots.
        if (changed || mWidth < 0 || mHeight < 0) {
            // With 8 slots and CELL_X = mWidth / 7 in type 1, the last slot lands exactly at
            // mWidth, 9 pixels in from the right edge.
            mWidth = right - left - 9;
            mHeight = bottom - top;
            refreshData();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both branches report the size given through setMeasureDimens and ignore the measure
        // specs.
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

    private void refreshData() {
        // Both operands are ints, so the scale is a whole number of pixels. E.g. height 400,
        // bottom padding 100 and uptop 15 give CELL_Y 20.
        CELL_Y = (mHeight - PADDING_BOTTOM) / uptop;
        mBottom = mHeight - PADDING_BOTTOM;

        dash_Y = new ArrayList<Float>();
        List<Float> v = new ArrayList<Float>();
        for (int i = 0; i < Y_COUNT; i++) {
            // 与已有水平线相差不足0.5的值不再重复画线
            boolean isExist = false;
            for (int j = 0; j < v.size(); j++) {
                if (Math.abs(v.get(j) - mValues[i]) < 0.5) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                v.add(mValues[i]);
                dash_Y.add(changeValue2Axis(mValues[i]));
            }

        }

        // The axis top always gets a line, even when it lies within 0.5 of a threshold.
        dash_Y.add(changeValue2Axis(uptop));

        switchData();
        invalidate();
    }

    /**
     * Switches range and data; uptop and the threshold lines are recomputed as in the constructor,
     * then the slots are rebuilt at the current size.
     */
    public void setType(int type, List<SugarData> data, float maxValue) {
        uptop = Math.round(Math.max(maxValue, afterHighValue) + 1);
        resetLever(maxValue);
        this.datas = data;
        this.type = type;

        //值改变了
        refreshData();

        //是否高度改变了
        requestLayout();
    }

    /**
     * 设定水平线的值
     *
     * @param maxValue 自主测量的最大的值
     */
    private void resetLever(float maxValue) {
        // When the full ceiling is at least the highest reading there are three lines; otherwise
        // the reading gets its own top line, giving four.
        if (afterHighValue >= maxValue) {
            mValues = new float[]{afterHighValue, beforeHighValue, lowLine};
        } else {
            mValues = new float[]{maxValue, afterHighValue, beforeHighValue, lowLine};
        }
        // refreshData loops Y_COUNT times, so it must follow the array length.
        Y_COUNT = mValues.length;
    }

    /**
     * Changes only the range; data and thresholds are kept.
     */
    public void setType(int type) {
        this.type = type;
        refreshData();
        requestLayout();
    }


    private void switchData() {
        // Every case uses 8 slots per day, so CELL_X = mWidth / (8 * dayCount), except type 1,
        // where 8 slots share mWidth / 7 so the last one reaches the right end. A type outside 0
        // to 4 keeps the previous scales and dates.
        switch (type) {
            case 0:
                CELL_X = mWidth / (24 * 1f);
                UNIT_X = mWidth / (3F);
                dayCount = 3;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, dayCount);
                break;
            case 1:
                CELL_X = mWidth / (1f * 7);
                UNIT_X = mWidth / (2F);
                dayCount = 1;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, dayCount);
                break;
            case 2:
                CELL_X = mWidth / (1F * 56);
                UNIT_X = mWidth / (7F);
                dayCount = 7;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, dayCount);
                break;
            case 3:
                CELL_X = mWidth / (1F * 112);
                UNIT_X = mWidth / (14F);
                dayCount = 14;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, dayCount);
                break;
            case 4:
                CELL_X = mWidth / (1F * 240);
                UNIT_X = mWidth / (30F);
                dayCount = 30;
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, dayCount);
                break;
        }
        // With no records, resultList is cleared so no earlier readings are drawn.
        if (this.datas.size() < 1) {
            // 如果没有数据 不处理
            resultList = null;
            return;
        }

        // The day count just chosen is passed on so resultList is sized for the new range.
        getDataValue(this.datas, dayCount);

    }

    /**
     * 将数据按天和测量时段放入结果数组，每天8个时段，同一位置保留采集时间最新的值
     *
     * @param list 获得的数据
     */
    private void getDataValue(List<SugarData> list, int dayCount_temp) {
        // E.g. 7 days give 56 slots.
        int sum = 8 * dayCount_temp;

        resultList = new float[sum];
        // Maps a slot index to the collect time of the value kept there, so a later record for the
        // same slot replaces it only when newer.
        Map<Long, Long> timeMap = new HashMap<>();
        for (int i = 0; i < sum; i++) {
            resultList[i] = 0; // 初始化数据为0
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SugarData data = list.get(i);
                if (data != null) {
                    Calendar today = Calendar.getInstance();
                    // Today's date at midnight, built from calendar fields so the time of day
                    // drops out.
                    Date date_now = new Date(today.get(Calendar.YEAR) - 1900, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

                    today.setTime(new Date(data.getCollectTime()));
                    Date date_record = new Date(today.get(Calendar.YEAR) - 1900, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                    // Whole days between the two midnights; rounding absorbs a day an hour shorter
                    // or longer, as at a daylight saving change.
                    long dayCount = Math.round((date_now.getTime() - date_record.getTime()) / (double) oneDay);//天数

                    // Today fills the last eight slots and each earlier day the eight before. E.g.
                    // with 24 slots, a record from yesterday with timing 2 lands at 24 - (8 + 6) =
                    // 10; today with timing 8 gives 24 and is dropped.
                    long time_location = (resultList.length) - (dayCount * 8 + (8 - data.getCollectTiming()));//时间
                    // Records older than the shown range give a negative index and records from
                    // later days give one past the end, so both are skipped.
                    if (time_location >= 0 && time_location < resultList.length) {
                        long time_temp = 0;
                        try {
                            // A slot not yet in the map gives null, whose unboxing to long throws;
                            // the catch turns that into 0, meaning empty.
                            time_temp = timeMap.get(time_location);
                        } catch (Exception e) {
                            e.printStackTrace();
                            time_temp = 0;
                        }
                        if (time_temp == 0) {
                            int location_temp = (int) time_location;
                            double weight_temp = data.getValue();
                            resultList[location_temp] = (float) weight_temp;
                            timeMap.put(time_location, data.getCollectTime());
                        } else {
                            // On equal collect times the record met first is kept.
                            if (time_temp < data.getCollectTime()) {
                                int location_temp = (int) time_location;
                                double weight_temp = data.getValue();
                                resultList[location_temp] = (float) weight_temp;
                                timeMap.put(time_location, data.getCollectTime());
                            }
                        }

                    }
                }
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制虚线
        drawDash_Y(canvas);
        drawText_XandDash_X(canvas);

        // Points and connecting lines share one color.
        mPaintPoint.setColor(getResources().getColor(mCanHouAvgColor));
        paint_line_data.setColor(getResources().getColor(mCanHouAvgColor));
        drawData(canvas, resultList);
    }

    private Path dashPath;

    private void drawText_XandDash_X(Canvas canvas) {
        // dateStr stays null until switchData has run with a type from 0 to 4.
        if (dateStr == null) {
            return;
        }
        dashPath.reset();
        // The one-day view labels hours of the day; the others label dates.
        if (type == 1) {
            for (int i = 0; i < 3; i++) {
                String str = bottomStr[i];
                if (i == 0) {
                    canvas.drawText(str, 0, (float) (mBottom
                            + dp2px(15)), paint_text_date);
                } else if (i == 1) {
                    // 33 dp is taken as the label width, to center this label and to right-align
                    // the last one.
                    canvas.drawText(str, mWidth / 2 - (float) dp2px
                            (33) / 2, (float) (mBottom + dp2px(15)), paint_text_date);
                } else if (i == 2) {
                    canvas.drawText(str, mWidth - (float) dp2px(33), (float) (mBottom
                            + dp2px(15)), paint_text_date);
                }
            }

        } else {
            float width_date = (float) dp2px(33);
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    // The last dateStr entry is drawn at the left, index 0 at the right, and
                    // size/2 in the middle. For example, 7 dates give index 3.
                    canvas.drawText(dateStr.get(dateStr.size() - 1), 0, (float) (mBottom + dp2px(15)), paint_text_date);
                } else if (i == 1) {
                    canvas.drawText(dateStr.get(dateStr.size() / 2), mWidth / 2 - width_date / 2, (float) (mBottom + dp2px(15)), paint_text_date);
                } else if (i == 2) {
                    canvas.drawText(dateStr.get(0), mWidth - width_date, (float) (mBottom + dp2px(15)), paint_text_date);
                }

            }
        }
        canvas.drawPath(dashPath, paint_line_dash);
    }


    /**
     * Draws the threshold and axis-top lines as one dashed path inset 9 pixels on each side, plus
     * a dashed baseline at value 0.
     */
    private void drawDash_Y(Canvas canvas) {
        dashPath.reset();
        paint_line_dash.setColor(Color.parseColor("#a9a9a9"));
        for (int i = 0; i < dash_Y.size(); i++) {
            dashPath.moveTo(9, dash_Y.get(i));
            dashPath.lineTo(getWidth() - 9, dash_Y.get(i));
        }

        // Value 0 maps to mBottom.
        float height_1 = changeValue2Axis(0);
        canvas.drawLine(9, height_1, getWidth() - 9, height_1, paint_line_dash);


        canvas.drawPath(dashPath, paint_line_dash);
    }

    private Path mLinePath = new Path();

    /**
     * Labels under the one-day view, for the left, middle and right of the plot.
     */
    private String[] bottomStr = new String[]{"00:00", "12:00", "23:59"};


    /**
     * 数据同类型的值相连
     *
     * @param canvas
     */
    private void drawData(Canvas canvas, float[] list) {
        // Only slots above 0 are drawn; each gets a dot and is joined to the previous such slot,
        // so empty slots are bridged instead of breaking the line. Dots and lines are raised by 2
        // pixels.
        if (list == null || list.length < 1) {
            return;
        }
        boolean flag = true;
        float previousY = 0.0f;
        float previousX = 0.0f;
        mLinePath.reset();
        for (int i = 0; i < list.length; i++) {
            float readYValue = list[i];
            float startY = changeValue2Axis(readYValue); // y坐标
            int readXValue = i;
            float startX = CELL_X * readXValue; // x坐标
            // Slot 0 would sit at x = 0; moving it to 9 keeps its dot inside the left margin.
            if (startX == 0) {
                startX += 9;
            }
            if (readYValue > 0) { // 值大于0
                if (flag) {
                    previousX = startX;
                    previousY = startY;
                    flag = false;
                } else {
                    canvas.drawLine(previousX, previousY - 2, startX, startY - 2, paint_line_data);
                    previousX = startX;
                    previousY = startY;
                }
                canvas.drawCircle(startX, startY - 2, DeviceUtil.dp2px(2), mPaintPoint);
            }
        }
        canvas.drawPath(mLinePath, paint_line_data);
    }


    /**
     * 转换坐标
     */
    private float changeValue2Axis(double value) {
        // Flips the axis so larger values sit higher. E.g. mBottom 300 and CELL_Y 20 put value 7
        // at 300 - 140 = 160.
        return (float) (-(value * CELL_Y) + mBottom);
    }

    private double dp2px(double i) {
        return DeviceUtil.dp2px(i);
    }


    public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener listener) {
        this.listener = listener;
    }

    public int getTimes_high() {
        return times_high;
    }

    public void setTimes_high(int times_high) {
        this.times_high = times_high;
    }

    public int getTimes_normal() {
        return times_normal;
    }

    public void setTimes_normal(int times_normal) {
        this.times_normal = times_normal;
    }

    public int getTimes_low() {
        return times_low;
    }

    public void setTimes_low(int times_low) {
        this.times_low = times_low;
    }

}
