/*
 * Draws the vertical value axis to the left of the sugar graph: labels for the top of the scale,
 * the data maximum and the patient's target limits. The constructor takes the target floor and
 * ceilings, derives the scale top uptop from the data maximum and builds the label list. onLayout
 * records the size, refreshData turns height and uptop into pixels per unit, and onDraw places
 * each label with changeValue2Axis. resetValue repeats the scale steps when the graph group
 * supplies a new maximum.
 */
package com.ixrelor.area_doctor.area_main.patient_detail.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welletix.action.R;
import com.welletix.jkysbase.DeviceUtil;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.ixrelor.area_patient.entity.SugarData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SugarGraphLeftViewNew extends View {

	/**
	 * mPaintTextUnit is used for label text and width, while paint_line_dash is only configured
	 * here.
	 */
	private Paint mPaintTextUnit, paint_line_dash;
	private Context context;
	private int Y_COUNT = 4;
	
	/**
	 * Pixels per one unit of sugar value, set in refreshData.
	 */
	private float CELL_Y;
	
	/**
	 * uptop is the value at the top of the scale, and mBottom is the pixel y of value 0.
	 */
	private int uptop, mWidth, mHeight, mBottom, PADDING_BOTTOM;
	
	private boolean hideTopLine = true;

	DecimalFormat mDecimalFormat = new DecimalFormat("0.00");// 格式化设置

	// 基线（分割线）
	private float[] mValues = new float[] { 33.3f, 10.f, 7.f, 4.4f };

	private float lowLine;// 空腹血糖值
	private float beforeHighValue;
	private float afterHighValue;
	
	public SugarGraphLeftViewNew(Context context, AttributeSet attrs, PatientInfoPOJO.Target traget, float maxH) {
		super(context, attrs);
		this.context = context;
		PADDING_BOTTOM = DeviceUtil.dp2px(40);
		
		lowLine = traget.getEmptyFloor();
		beforeHighValue = traget.getEmptyCeil();
		afterHighValue = traget.getFullCeil();
		
		// 将uptop设为正方向最大刻度，但如果最大值大于最大刻度时，将最大值设为正方向最大刻度
		uptop = Math.round((maxH >(afterHighValue) ? (maxH) : (afterHighValue)) + 1);
		
		resetLever(maxH);

		mPaintTextUnit = new Paint();
		mPaintTextUnit.setColor(getResources().getColor(R.color.text_999999));
		mPaintTextUnit.setTextSize(DeviceUtil.dp2px(14));
		mPaintTextUnit.setAntiAlias(true);

		paint_line_dash = new Paint();
		
		paint_line_dash.setAntiAlias(true);
		paint_line_dash.setStyle(Paint.Style.STROKE);
		paint_line_dash.setColor(getResources().getColor(com.welletix.jkysim.R.color.divider_gray));
		paint_line_dash.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1));


		// resetLever has already run, so mValues[0] is uptop here. The view width is the
		// two-decimal text of uptop, such as "11.00", plus 10dp.
		float width = mPaintTextUnit.measureText(mDecimalFormat.format(mValues[0]));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (width + DeviceUtil.dp2px(10)), ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		
	}

	public int getPADDING_BOTTOM() {
		return PADDING_BOTTOM;
	}

	public void setPADDING_BOTTOM(int pADDING_BOTTOM) {
		PADDING_BOTTOM = pADDING_BOTTOM;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left + 6, top, right, bottom);
		// Size and scale are only recomputed when the layout changes; mWidth is then used to
		// right-align labels.
		if (changed || mWidth < 0 || mHeight < 0) {
			mWidth = right - left + 6;
			mHeight = bottom - top;
			refreshData();
		}
	}

	private void refreshData() {

		mBottom = mHeight - PADDING_BOTTOM;
		// Height less the bottom padding and a 40dp top margin, spread over uptop units. Example:
		// mHeight 600 with both margins at 120px leaves 360px, and uptop 12 gives 30px per unit.
		CELL_Y = (mHeight - PADDING_BOTTOM - DeviceUtil.dp2px(40)) / uptop;

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制坐标刻度
		drawText_Y(canvas); 
	}

	/**
	 * 绘制左侧刻度
	 * 
	 * @param canvas
	 */
	private void drawText_Y(Canvas canvas) {
		List<Float> ys = new ArrayList<>();
		// Labels go in array order, and a value within 0.5 of one already drawn is skipped to
		// avoid overlap. Example: with afterHighValue 7.2 and beforeHighValue 7.0, only 7.2 is
		// shown.
		for (int i = 0; i < Y_COUNT; i++) {
			boolean add = true;
			for (int j = 0; j < ys.size(); j++) {
				if (Math.abs(mValues[i] - ys.get(j)) < 0.5) {
					add = false;
					break;
				}
			}

			if (add) {
				ys.add(mValues[i]);

				// The label uses the float's own string form, such as "7.2", not the two-decimal
				// format used for sizing.
				String num = "" + mValues[i];
				float width = mPaintTextUnit.measureText(num);
			
				// Text is right-aligned 5dp from the view's edge, with its baseline at the value's
				// y position.
				canvas.drawText(num, mWidth - width - DeviceUtil.dp2px(5), changeValue2Axis(mValues[i]), mPaintTextUnit);
			}
		}
	}

	/**
	 * 通过数值计算纵坐标位置
	 * 
	 * @param value
	 * @return
	 */
	private float changeValue2Axis(double value) {

		// Larger values sit higher. Example: value 10 with CELL_Y 30 and mBottom 480 gives y =
		// 180.
		return (float) (-(value * CELL_Y) + mBottom);
	}

	public void resetValue(List<SugarData> mlistData, float maxH) {
		// uptop is recomputed as in the constructor, in step with the graph view's setType.
		uptop = Math.round((maxH >(afterHighValue) ? (maxH) : (afterHighValue)) + 1);
		resetLever(maxH);
		refreshData();
	}
	
	/**
	 * Example: if uptop is 11, maxH is 8 and afterHighValue is 10, the labels are {11, 10,
	 * beforeHighValue, lowLine}. If maxH is 15.2, they become {16, 15.2, 10, beforeHighValue,
	 * lowLine}.
	 */
	private void resetLever(float maxH) {
		// 如果最大值大于剩余血糖行最大值，在基线刻度中添加最大值，最大值参与计算基线间距
		if (afterHighValue >= maxH) {
			mValues = new float[] {uptop, afterHighValue, beforeHighValue, lowLine};
		} else {
			mValues = new float[] {uptop, maxH, afterHighValue, beforeHighValue, lowLine};
		}

		// Y_COUNT follows the array length, so drawText_Y loops over all four or five entries.
		Y_COUNT = mValues.length;
	}
}
