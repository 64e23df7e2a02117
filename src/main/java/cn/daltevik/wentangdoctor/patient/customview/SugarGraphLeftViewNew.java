/*
 * Draws the labels of the y axis for the blood glucose chart. The constructor takes the target
 * thresholds and the highest reading, builds the label values and sizes its width to the top
 * label. onLayout records the view size and calls refreshData, which derives the pixel of value 0
 * and the pixels per unit. resetValue repeats the label and scale setup for new data.
 */
package cn.daltevik.wentangdoctor.patient.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.bean.SugarData;

import com.welletix.jkysbase.DeviceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 纵坐标轴 SugarGraphLeftViewNew
 */
public class SugarGraphLeftViewNew extends View {
    private int mWidth;
    private int mHeight;
    private int PADDING_BOTTOM;
    /**
     * Replaced by the length of mValues each time resetLever runs.
     */
    private int Y_COUNT = 4;    //纵坐标轴上   默认有值
    /**
     * 是否 在Y轴上隐藏最上面的 数值
     */
    private boolean hideTopLine = true;
    /**
     * 横线
     */
    private Paint paint_line_dash;
    /**
     * Used only to measure the top label for the view width; the drawn labels use Java's default
     * float text instead.
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    /**
     * 纵坐标上  文本
     */
    private Paint mPaintTextUnit;
    /**
     * 为左侧 滑动View 同步
     */
    private int mBottom;
    private float CELL_Y;
    /**
     * These defaults are overwritten by resetLever inside the constructor, before any drawing
     * happens.
     */
    private float[] mValues = new float[]{
            33.3f,
            10.0f,
            7.0f,
            4.4f
    };
    /**
     * 最上级
     */
    private int uptop;
    private Context context;
    private float lowLine;
    private float beforeHighValue;
    private float afterHighValue;

    public SugarGraphLeftViewNew(Context context, AttributeSet atts, PatientInfoPOJO.Target target, float maxValue) {
        super(context, atts);

        this.context = context;

        PADDING_BOTTOM = DeviceUtil.dp2px(40);

        // With a null target all three thresholds stay 0; a max of 0 then gives uptop 1 and labels
        // {1, 0, 0, 0}, which draw as only 1 and 0.
        if (target != null) {
            lowLine = target.getEmptyFloor();
            beforeHighValue = target.getEmptyCeil();
            afterHighValue = target.getFullCeil();
        }

        // 上端向上拓展一个数
        uptop = Math.round((maxValue > afterHighValue ? maxValue : afterHighValue) + 1);
        // uptop is computed from the construction maximum here and again from the new maximum in
        // resetValue. Example: max 12.4 and after-meal ceiling 10 give round(13.4) = 13.
        resetLever(maxValue);

        mPaintTextUnit = new Paint();
        mPaintTextUnit.setColor(getResources().getColor(R.color.text_999999));
        mPaintTextUnit.setTextSize(DeviceUtil.dp2px(14));
        mPaintTextUnit.setAntiAlias(true);

        paint_line_dash = new Paint();
        paint_line_dash.setAntiAlias(true);
        paint_line_dash.setStyle(Paint.Style.STROKE);
        paint_line_dash.setColor(getResources().getColor(cn.daltevik.wentangdoctor.R.color.divider_gray));
        paint_line_dash.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        // The width is the text width of the top label, for example "13.00", plus 10dp.
        float measureText = mPaintTextUnit.measureText(mDecimalFormat.format(mValues[0]));
        setLayoutParams(new ViewGroup.LayoutParams((int) (measureText + DeviceUtil.dp2px(10f)), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param y 坐标系中的y值
     * @return 映射到y轴, View上具体位置
     */
    private float changeValue2Axis(double y) {
        // Linear map in which value 0 sits at mBottom and each unit is CELL_Y pixels higher;
        // mBottom 380 and CELL_Y 20 put value 10 at 180.
        return (float) (-(y * CELL_Y) + mBottom);
    }


    /**
     * Draws the labels in array order and skips any value within 0.5 of one already drawn, so the
     * earlier label wins; with 7.0 and then 7.3, only 7.0 appears. The text is right-aligned 5dp
     * from the right edge, with its baseline at the mapped value.
     */
    private void drawText_Y(Canvas canvas) {
        List<Float> temp = new ArrayList<>();
        for (int i = 0; i < Y_COUNT; i++) {
            boolean isHas = false;
            for (int j = 0; j < temp.size(); j++) {
                Float aTemp = temp.get(j);
                double v = Math.abs(mValues[i] - aTemp);
                if (v < 0.5) {
                    isHas = true;
                    break;
                }
            }
            if (isHas) {
                continue;
            }
            temp.add(mValues[i]);
            String ss = "" + mValues[i];
            float measureText = mPaintTextUnit.measureText(ss);

            canvas.drawText(ss, (mWidth - measureText - DeviceUtil.dp2px(5)), changeValue2Axis(mValues[i]), mPaintTextUnit);
        }
    }

    /**
     * mBottom and CELL_Y depend on both the height and uptop, so this must run again after either
     * one changes.
     */
    private void refreshData() {
        mBottom = mHeight - PADDING_BOTTOM;
        // Float division, as in the graph view: 500 - 120 - 120 = 260, and 260 / 13 gives 20.
        CELL_Y = (float) (mHeight - PADDING_BOTTOM - DeviceUtil.dp2px(40)) / uptop;

        invalidate();
    }

    /**
     * When the highest reading is at or below the after-meal ceiling there are four labels;
     * otherwise the reading is added as its own label, so max 12.4 over ceiling 10 gives {13,
     * 12.4, 10, before-meal ceiling, floor}.
     */
    private void resetLever(float sugargraphdata) {
        if (afterHighValue >= sugargraphdata) {
            mValues = new float[]{uptop, afterHighValue, beforeHighValue, lowLine};
        } else {
            mValues = new float[]{uptop, sugargraphdata, afterHighValue, beforeHighValue, lowLine};
        }
        Y_COUNT = mValues.length;
    }

    public int getPADDING_BOTTOM() {
        return PADDING_BOTTOM;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制y轴上文本
        drawText_Y(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        // Size is recomputed only when the layout changes; the superclass receives left shifted by
        // 6 and mWidth is 6 pixels wider than the bounds.
        super.onLayout(changed,left+6, top, right, bottom);
        if (changed || mWidth < 0 || mHeight < 0) {
            mWidth = right - left + 6;
            mHeight = bottom - top;
            refreshData();
        }
    }

    /**
     * Rebuilds uptop and the labels for a new maximum, using the same rule as the constructor, and
     * then rescales and redraws.
     */
    public void resetValue(List<SugarData> datas, float maxdata) {
        uptop = Math.round((maxdata > afterHighValue ? maxdata : afterHighValue) + 1);
        resetLever(maxdata);
        refreshData();
    }

    /**
     * Does not rescale on its own; the new padding takes effect at the next refreshData, which
     * runs on a layout change or on resetValue.
     */
    public void setPADDING_BOTTOM(int PADDING_BOTTOM) {
        this.PADDING_BOTTOM = PADDING_BOTTOM;
    }
}
