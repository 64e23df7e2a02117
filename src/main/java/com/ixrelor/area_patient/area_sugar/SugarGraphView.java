/*
 * Draws a scrollable blood-sugar line chart on a Canvas for one, three, seven or fourteen days,
 * and reports summary counts of the shown readings to a listener. The parent scroll view supplies
 * the size through setMeasureDimens. onMeasure doubles the width for type 3, and onLayout then
 * stores the visible width and calls refreshData. refreshData derives the vertical cell size and
 * dashed-line positions, slices the readings in switchData, reports them in sendData and
 * invalidates. onDraw paints the bands and horizontal dashes, then the bottom labels and vertical
 * dashes, then points and segments; the first two steps share dashPath.
 */
package com.ixrelor.area_patient.area_sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysim.R;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.util.SugarDataUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SugarGraphView extends View{

    /**
     * Lower edge of the shaded healthy band and the bound below which drawData colours a point as
     * low; sendData uses lowLine instead.
     */
    private double mMinHealthValue = 4.4;//最小健康血糖值
    /**
     * 最大健康血糖值。
     */
    private double mMaxHealthValue = 10;

    /**
     * 低血糖值，图表中的渲染使用的是该值。
     */
    private double mHypoglycemiaValue = 3.9;//低血糖值

    /**
     * 低血糖线和最小健康血糖值。
     */
    private double lowLine;

    /**
     * Number of horizontal dashed lines, one per entry of mValues.
     */
    private int Y_COUNT = 9;

    /**
     * Horizontal spacing between consecutive entries of datas_current; entry i is drawn at x = i *
     * CELL_X.
     */
    private float CELL_X;
    /**
     * Width of one day column, used for the date labels and vertical dashes of the multi-day
     * types.
     */
    private float UNIT_X;
    /**
     * Height of one band of the piecewise vertical scale; the plot height above the bottom padding
     * is split into 8.5 of them.
     */
    private float CELL_Y;

    /**
     * Visible width: for type 3 this is half the measured width, so the fourteen days stretch
     * across twice the viewport.
     */
    private int mWidth;
    private int mHeight;
    private int mBottom;//y coordinate of the bottom axis
    /**
     * Space below the axis for the labels; only refreshData reads it, so a change takes effect at
     * the next refresh.
     */
    private int PADDING_BOTTOM;
    private int mDataDays;//获取的数据时间

    private Paint mPaintPoint;
    private Paint paint_line_axis;
    private Paint mPaintTextUnit;
    private Paint mPaintBottomTextUnit;
    private Paint paint_text_date;
    private Paint paint_line_data;
    private Paint paint_line_dash;
    private Paint paint_line_health;
    private Paint paint_line_hypoglycemia;

    private boolean mInit = false;

    //画图数据
    private long mEndTime;
    /**
     * Full reading list given by the caller; switchData slices datas_current from it, and an empty
     * list leaves nothing to draw.
     */
    private List<SugarData> datas;
    /**
     * Readings of the current type; null entries are skipped when counting and drawing.
     */
    private List<SugarData> datas_current;

    /** 虚线(Y轴) 正归化坐标*/
    private List<Float> dash_Y;

    /** VIEW类型。
     * 一天图：0
     * 三天图：1
     * 一周图：2
     * 十四天图：3
     */
    private int type;

    DecimalFormat mDecimalFormat = new DecimalFormat("#.00");

    private Path mLinePath = new Path();//画线的路径
    private Path dashPath;

    /**
     * Date labels for the current range; stays null until switchData runs with data, which
     * suppresses the bottom labels.
     */
    private List<String> dateStr;

    private Context mContext;

    /**
     * Seven slot labels for the one-day view, one per CELL_X wide column.
     */
    private String[] bottomStr = {"早餐前","早餐后","午餐前","午餐后","晚餐前","晚餐后","睡前"};
    //y轴对应的值
    private float[] mValues = {40,15,11,8,7,6,5,4,2.5f};

    /**
     * Size handed in by the parent scroll view; onMeasure reports it and ignores the incoming
     * measure specs.
     */
    private int mMeasureW;
    private int mMeasureH;
    boolean mTouchDown = false;
    float mTouchDownX = 0;

    /**
     * Colours for points and segment shading, chosen per reading in drawData.
     */
    private int mHighColor = getResources().getColor(R.color.text_red);
    private int mNormalColor = getResources().getColor(R.color.text_blue);
    private int mLowColor = getResources().getColor(R.color.text_yellow);
    private int mHypoglycemiaColor = getResources().getColor(R.color.text_purple);



    /**
     * Receives max, min and the four category counts each time sendData runs.
     */
    private SugarDataUtil.OnDataChangeListener listener;

    public SugarGraphView(Context context, AttributeSet attrs,List<SugarData> datas, long endTime, int dataDays, int type) {
        // Stores the readings, end time, day count and type, and prepares the paints sized in dp;
        // no geometry exists until the first layout.
        super(context, attrs);
        mContext = context;
        PADDING_BOTTOM = DeviceUtil.dp2px(40);
        this.type = type;
        this.datas = datas;
        this.mEndTime = endTime;
        mDataDays = dataDays;
        // Lower bound of a normal reading in sendData; readings from 3.9 up to below this count as
        // low.
        lowLine = SugarDataUtil.getLowLineValue(mContext);
        mPaintPoint = new Paint();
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

        paint_text_date = new Paint();
        paint_text_date.setColor(getResources().getColor(com.welletix.action.R.color.blue));
        paint_text_date.setTextSize(DeviceUtil.dp2px(9));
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
        paint_line_dash.setColor(getResources().getColor(R.color.divider_gray));
        // Dashes and gaps of 5 px each.
        DashPathEffect effects = new DashPathEffect(new float[]{5,5,5,5}, 1);
        paint_line_dash.setPathEffect(effects);

        paint_line_data = new Paint();
        paint_line_data.setAntiAlias(true);
        paint_line_data.setStrokeWidth(DeviceUtil.dp2px(1));
        paint_line_data.setStyle(Paint.Style.STROKE);
        paint_line_data.setColor(getResources().getColor(com.welletix.action.R.color.blue));
    }
    public int getPADDING_BOTTOM() {
        return PADDING_BOTTOM;
    }
    public void setPADDING_BOTTOM(int padding_bottom) {
        PADDING_BOTTOM = padding_bottom;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is recomputed only when the bounds change, so a resize is what triggers
        // refreshData.
        if (changed || mWidth < 0 || mHeight <0) {
            mWidth = right - left;
            mHeight = bottom - top;
            if (type == 3) {
                // Type 3 is measured at twice the viewport width; halving here keeps mWidth equal
                // to the visible part.
                mWidth = mWidth / 2;
            }
            refreshData();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super result is replaced; the size comes only from setMeasureDimens and stays zero
        // until the scroll view has laid out once.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == 3) {
            setMeasuredDimension(mMeasureW * 2, mMeasureH);
        } else {
            setMeasuredDimension(mMeasureW, mMeasureH);
        }
    }

    public void setMeasureDimens(int measureW,int measureH) {
        mMeasureW = measureW;
        mMeasureH = measureH;
    }

    private void refreshData() {

        // Example: height 500 px and padding 100 px give CELL_Y = 400 / 8.5 ≈ 47.06 and mBottom =
        // 400, with the value 0 at mBottom and 40 at the top edge.
        CELL_Y = (float)((mHeight - PADDING_BOTTOM) / 8.5);

        mBottom = mHeight - PADDING_BOTTOM;

        dash_Y = new ArrayList<Float>();

        for(int i = 0; i < Y_COUNT; i ++) {
            // mValues go through the same scale as the data, so a reading of 8 lands exactly on
            // the 8 line.
            dash_Y.add(changeValue2Axis(mValues[i]));
        }

        switchData();
        invalidate();
    }

    /**
     * 设置横坐标值
     * @param type
     */
    public void setType(int type) {
        this.type = type;
        // Recomputes with the current mWidth; requestLayout follows because type 3 changes the
        // measured width, and a size change makes onLayout refresh again.
        refreshData();
        requestLayout();
    }

    /**
     * 截取出一天｜三天｜七天｜十四天的数据
     */
    private void switchData() {
        // With no readings datas_current and dateStr keep their previous values (null at first),
        // nothing is reported, and onDraw draws only the grid.
        if (datas.size() < 1) {
            return;
        }
        switch(type){
            case 0:
                // One day: seven slot columns of mWidth/7 and a single day column spanning the
                // full width.
                CELL_X = mWidth / 7f;
                UNIT_X = mWidth / 1f;
                datas_current = SugarDataUtil.getSomeDayData(datas, mDataDays-1, mDataDays);
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 1);
                break;
            case 1:
                // Three days take 24 cells, 8 per day; e.g. mWidth 720 gives CELL_X 30 and UNIT_X
                // 240.
                CELL_X = mWidth / 24f;
                UNIT_X = mWidth / 3f;
                datas_current = SugarDataUtil.getSomeDayData(datas, mDataDays-3, mDataDays);
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 3);
                break;

            case 2:
                // Seven days take 56 cells, 8 per day.
                CELL_X = mWidth / 56f;
                UNIT_X = mWidth / 7f;
                datas_current = SugarDataUtil.getSomeDayData(datas, mDataDays-7, mDataDays);
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 7);
                break;
            case 3:
                // Same cell and column size as the week but over fourteen days, which spans the
                // doubled measured width.
                CELL_X = mWidth / 56f;
                UNIT_X = mWidth / 7f;
                datas_current = SugarDataUtil.getSomeDayData(datas, mDataDays-14, mDataDays);
                dateStr = SugarDataUtil.getRecentDateStr(mEndTime, 14);
                break;
        }
        // Needs datas_current set above; a type outside 0–3 leaves the previous slice in place.
        sendData();
    }

    /**
     * 发送最大最小值
     */
    private void sendData() {
        // min starts at 0 and 0 is taken as not yet set, so the first non-null reading becomes
        // min.
        double max = 0.0;
        double min = 0.0;
        int mHypoglycemia = 0;
        int mHigh = 0;
        int mNormal = 0;
        int mLow = 0;
        for(int i = 0; i < datas_current.size(); i ++) {
            SugarData data_current = datas_current.get(i);
            if(data_current != null) {
                double highLine;
                // The high bound comes per reading from SugarDataUtil, while the hypoglycemia and
                // low bounds are fixed for the view.
                highLine = SugarDataUtil.getHighLineValue(mContext, data_current);

                double value = data_current.getValue();
                if(value > max) {
                    max = value;
                }
                if(min == 0.0) {
                    min = value;
                }
                if(value < min) {
                    min = value;
                }
                // Checked in order: below 3.9 hypoglycemic, below lowLine low, up to highLine
                // inclusive normal, else high; e.g. with lowLine 4.4, 3.9 counts as low.
                if (value < mHypoglycemiaValue) {
                    mHypoglycemia ++;
                } else if (value < lowLine) {
                    mLow ++;
                } else if (value <= highLine) {
                    mNormal ++;
                } else {
                    mHigh ++;
                }
            }
        }
        if(listener != null) {
            // Argument order: max, min, hypoglycemic, high, normal, low.
            listener.OnDataChange(max,min,mHypoglycemia,mHigh,mNormal,mLow);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order sets the layering: bands and horizontal dashes, then labels and vertical
        // dashes, then data on top.
        drawDash_Y(canvas);//画y轴虚线
        drawText_XandDash_X(canvas);//画底部单位和x轴数字和x轴虚线
        drawData(canvas);
    }

    /**
     * 画底部字 和x轴分隔虚线
     * @param canvas
     */
    private void drawText_XandDash_X(Canvas canvas) {
        // dateStr stays null until switchData has seen data, so labels and vertical dashes are
        // skipped until then.
        if (dateStr == null) {
            return;
        }
        // dashPath is shared with drawDash_Y, so it is cleared before the vertical lines are
        // added.
        dashPath.reset();
        if(type == 0) {
            for(int i = 0; i < bottomStr.length; i ++) {
                String str = bottomStr[i];
                // Each slot gets a dashed line at (i + 1) * CELL_X, running from the top down to
                // the axis.
                dashPath.moveTo((i + 1) * CELL_X, 0);
                dashPath.lineTo((i + 1) * CELL_X, mBottom);
                if(i < bottomStr.length - 1) {
                    // Labels start at x = (i + 2/3) * CELL_X, e.g. 66.7 px for the first with
                    // CELL_X 100; the last uses 0.583, moving it left.
                    canvas.drawText(str, (i + 0.6666667f) * CELL_X,
                            (float) (mBottom + dp2px(15)), mPaintBottomTextUnit);
                }else{
                    canvas.drawText(str, (i + 0.5833333f) * CELL_X,
                            (float) (mBottom + dp2px(15)), mPaintBottomTextUnit);
                }
            }
            // The single date goes at the left edge, on the same baseline as the slot labels.
            canvas.drawText(dateStr.get(0), 0, (float) (mBottom + dp2px(15)),
                    paint_text_date);
        } else {
            for(int i = 0; i < dateStr.size(); i ++) {
                // dateStr is walked from its end, so its last entry is drawn in the leftmost day
                // column, each label at its column's left edge.
                String str = dateStr.get(dateStr.size()-1-i);
                dashPath.moveTo((i + 1) * UNIT_X, 0);
                dashPath.lineTo((i + 1) * UNIT_X, mBottom);
                canvas.drawText(str, i * UNIT_X, (float) (mBottom + dp2px(15)),
                        paint_text_date);
            }
        }
        canvas.drawPath(dashPath, paint_line_dash);
    }

    /**
     * 画横向虚线
     * @param canvas
     */
    private void drawDash_Y(Canvas canvas) {
        // Fills the healthy band between the 10 and 4.4 marks before the dashes, so the dashes
        // stay visible over it.
        canvas.drawRect(0, changeValue2Axis(mMaxHealthValue), getWidth(), changeValue2Axis(mMinHealthValue), paint_line_health);
        dashPath.reset();
        for(int i = 0; i < dash_Y.size(); i ++) {
            dashPath.moveTo(0, dash_Y.get(i));
            dashPath.lineTo(getWidth(), dash_Y.get(i));
        }
        // The value 0 maps exactly to mBottom, half a cell below the lowest label line.
        float baseline = changeValue2Axis(0);
        canvas.drawLine(0, baseline, getWidth(), baseline, paint_line_dash);
        // The hypoglycemia band fills from 3.9 down to the baseline.
        canvas.drawRect(0, changeValue2Axis(mHypoglycemiaValue), getWidth(), changeValue2Axis(0), paint_line_hypoglycemia);
        canvas.drawPath(dashPath, paint_line_dash);
    }

    private void drawData(Canvas canvas) {
        // Nothing is drawn until switchData has produced a non-empty slice.
        if(datas_current == null || datas_current.size() < 1) return;
        // No earlier point exists yet, so the first non-null reading gets a dot but no segment.
        boolean mUpSide = true;
        mLinePath.reset();
        float last_x = 0;
        float last_y = 0;
        int last_color = 0;
        for(int i = 0; i < datas_current.size(); i ++) {
            SugarData data_current = datas_current.get(i);
            if(data_current != null) {
                double value = datas_current.get(i).getValue();
                float y = changeValue2Axis(value);
                // x comes from the list index, not the reading time, so a null entry leaves one
                // cell that the next segment spans.
                float x = CELL_X * i;
                int next_color;
                // At or below 3.9 hypoglycemic, above 10 high, below 4.4 low, else normal; e.g.
                // 4.0 is low and 10.0 normal.
                if (value <= mHypoglycemiaValue) {
                    next_color = mHypoglycemiaColor;
                    mPaintPoint.setColor(mHypoglycemiaColor);
                } else if (value > mMaxHealthValue) {
                    next_color = mHighColor;
                    mPaintPoint.setColor(mHighColor);
                } else if (value < mMinHealthValue) {
                    next_color = mLowColor;
                    mPaintPoint.setColor(mLowColor);
                } else {
                    next_color = mNormalColor;
                    mPaintPoint.setColor(mNormalColor);
                }
                if(mUpSide) {
                    mUpSide = false;
                } else {
                    // Each segment is shaded from the previous point's colour to this point's
                    // colour along its own length.
                    LinearGradient lg = new LinearGradient(last_x, last_y, x, y,
                            last_color, next_color, Shader.TileMode.MIRROR);
                    paint_line_data.setShader(lg);
                    canvas.drawLine(last_x, last_y, x, y, paint_line_data);
                }
                // The dot is drawn after the segment ending at it, so it covers the line end.
                canvas.drawCircle(x, y, DeviceUtil.dp2px(3), mPaintPoint);
                last_x = x;
                last_y = y;
                last_color = next_color;
            }
        }
        canvas.drawPath(mLinePath, paint_line_data);
    }
    /*
     * 将血糖值合理化 to y轴 canvas正归化
     */
    private float changeValue2Axis(double value) {
        // Piecewise linear scale above mBottom in cells of CELL_Y: 0–2.5 takes half a cell, 2.5–4
        // one cell, each unit from 4 to 8 one cell, then 8–11, 11–15 and 15–40 one cell each, 8.5
        // in total. Example: 9.5 falls in 8–11 and maps to mBottom − 5.5·CELL_Y − 0.5·CELL_Y =
        // mBottom − 6·CELL_Y.
        float result = -1;
        if(value >= 0.0 && value <= 2.5) {
            result = (float) (mBottom - value / 2.5 * CELL_Y / 2f);
        } else if(value > 2.5 && value < 4.0) {
            result = (float)(mBottom - CELL_Y / 2f - ((value - 2.5) / 1.5 * CELL_Y));
        } else if(value >= 4.0 && value < 5.0){
            result = (float) (mBottom - CELL_Y * 1 - CELL_Y / 2f - ((value - 4) * CELL_Y));
        } else if(value >= 5.0 && value < 6.0){
            result = (float) (mBottom - CELL_Y * 2 - CELL_Y / 2f - ((value - 5) * CELL_Y));
        } else if(value >= 6.0 && value < 7.0){
            result = (float) (mBottom - CELL_Y * 3 - CELL_Y / 2f - ((value - 6) * CELL_Y));
        } else if(value >= 7.0 && value < 8.0){
            result = (float) (mBottom - CELL_Y * 4 - CELL_Y / 2f - ((value - 7) * CELL_Y));
        } else if(value >= 8.0 && value < 11.0){
            result = (float) (mBottom - CELL_Y * 5 - CELL_Y / 2f - (((value - 8) / 3f) * CELL_Y));
        } else if(value >= 11.0 && value < 15.0){
            result = (float) (mBottom - CELL_Y * 6 - CELL_Y / 2f - (((value - 11) / 4f) * CELL_Y));
        } else if(value >= 15.0 && value < 40.0){
            result = (float) (mBottom - CELL_Y * 7 - CELL_Y / 2f - (((value - 15) / 25f) * CELL_Y));
        } else{
            // Values of 40 or more, and negative values, go to mBottom − 8.5·CELL_Y, the top edge
            // at y 0.
            result = mBottom - CELL_Y * 7 - CELL_Y / 2f + (-1 * CELL_Y);
        }
        return result;
    }

    private double dp2px(double dp) {
        return DeviceUtil.dp2px(dp);
    }

    public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener l) {
        // Only one listener is kept; sendData calls it on every refresh that has data.
        this.listener = l;
    }

}
