/*
 * Draws the value labels of the sugar graph's y axis and a dashed line along its right edge. The
 * labels sit on a non-linear scale: half a cell covers 0 to 2.5, and each later gap up to 40 gets
 * one cell. Width is fixed in the constructor from the text size. The height-based values are set
 * in onLayout through refreshData and read by onDraw.
 */
package com.ixrelor.area_patient.area_sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysim.R;

import java.text.DecimalFormat;

public class SugarGraphLeftView extends View{
	
	/**
	 * Must not exceed the length of either array below; both hold nine entries.
	 */
	private int Y_COUNT= 9;
	
    private int mBottom; // y轴原点位置
    private float CELL_Y; // y轴单位长
    
    private Paint mPaintTextUnit;
    private Paint paint_line_dash;
    
    private int PADDING_BOTTOM;//底部到底部的距离
	
    DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    
    /**
     * Labels and values are parallel by index and run from the top of the axis to the bottom.
     */
    private String[] mValuesStr = {"40.0", "15.0", "11.0", "8.0", "7.0","6.0","5.0","4.0","2.5"}; // 参数值
    private float[] mValues = {40f, 15f, 11f, 8f, 7f, 6f, 5f, 4f, 2.5f}; // 参数值
    
    private int mHeight;
    private int mWidth;
    private Context context;
    
	public SugarGraphLeftView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		// A later setPADDING_BOTTOM takes effect only when onLayout next calls refreshData.
		PADDING_BOTTOM = DeviceUtil.dp2px(40);
		
		mPaintTextUnit = new Paint();
		mPaintTextUnit.setColor(getResources().getColor(R.color.text_gray));
		mPaintTextUnit.setTextSize(DeviceUtil.dp2px(14));
		mPaintTextUnit.setAntiAlias(true);
		
		paint_line_dash = new Paint();
		paint_line_dash.setAntiAlias(true);
		paint_line_dash.setStyle(Paint.Style.STROKE);
		paint_line_dash.setColor(getResources().getColor(R.color.divider_gray));
		
		// Five pixels are drawn and five skipped, starting one pixel into the pattern.
		paint_line_dash.setPathEffect(new DashPathEffect(new float[]{5,5,5,5}, 1));
		
		// Width comes from 40 formatted with two decimals, one digit wider than any label, plus
		// 10dp.
		float left_padding = mPaintTextUnit.measureText(mDecimalFormat.format(mValues[0]));
		
		setLayoutParams(new ViewGroup.LayoutParams((int)(left_padding+DeviceUtil.dp2px(10)), ViewGroup.LayoutParams.MATCH_PARENT));
		
	}
	
	
	public int getPADDING_BOTTOM() {
		return PADDING_BOTTOM;
	}


	public void setPADDING_BOTTOM(int p) {
		this.PADDING_BOTTOM = p;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Sizes and the derived scale are recomputed only when the bounds change.
		if(changed || mWidth<0 || mHeight <0){
			mWidth = right - left;
			mHeight = bottom - top;
			
			refreshData();
		}
	}
	
	private void refreshData(){
		
		mBottom = mHeight - PADDING_BOTTOM;
		// The height between the bottom padding and a 40dp top margin holds 8.5 cells. Example:
		// height 1000, padding 120 and 40dp as 120 give mBottom 880 and CELL_Y 760 / 8.5 ≈ 89.4.
		CELL_Y = (float) ((mHeight - PADDING_BOTTOM - DeviceUtil.dp2px(40))/8.5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		drawText_Y(canvas);
	}

	private void drawText_Y(Canvas canvas) {
		for (int i = 0; i < Y_COUNT; i++) {
			String text = mValuesStr[i];
			float textLenght = mPaintTextUnit.measureText(text);
			// Labels are right-aligned 5dp from the edge. The y passed is the text baseline, so
			// each label sits just above its value's position.
			canvas.drawText(text, mWidth - textLenght - DeviceUtil.dp2px(5), changeValue2Axis(mValues[i]), mPaintTextUnit);
		}
		
		// The line starts a quarter cell above the top label and runs down to mBottom. Its x is
		// mWidth - 1 so the stroke stays inside the view.
		canvas.drawLine(mWidth-1, changeValue2Axis(mValues[0])-CELL_Y/4.0f, mWidth-1, mBottom, paint_line_dash);
	}
	
	// Piecewise mapping of a sugar value to a y coordinate; each segment between axis labels spans one cell
	private float changeValue2Axis(double value) {
		// Each branch adds the cells below its segment plus the fraction covered within it.
		// Example: 6.5 gives -0.5C - 3C - 0.5C, so mBottom - 4C, about 522 with the numbers above.
		// Values of 40 and above, negatives and NaN all fall through to mBottom - 8.5C, the same
		// spot as 40.
		if(value>= 0 &&value <= 2.5){
			return (float) (-value/2.5*CELL_Y/2.0+mBottom);
		}else if(value>2.5 && value<4){
			return (float) (-(value-2.5)/1.5*CELL_Y-CELL_Y/2.0f+mBottom);
		}else if(value>=4 && value <5){
			return (float) (-(value-4)*CELL_Y-CELL_Y*1-CELL_Y/2.0f+mBottom);
		}else if(value>=5 && value <6){
			return (float) (-(value-5)*CELL_Y-CELL_Y*2-CELL_Y/2.0f+mBottom);
		}else if(value>=6 && value <7){
			return (float) (-(value-6)*CELL_Y-CELL_Y*3-CELL_Y/2.0f+mBottom);
		}else if(value>=7 && value <8){
			return (float) (-(value-7)*CELL_Y-CELL_Y*4-CELL_Y/2.0f+mBottom);
		}else if(value>=8 && value <11){
			return (float) (-(value-8)/3*CELL_Y-CELL_Y*5-CELL_Y/2.0f+mBottom);
		}else if(value>=11 && value <15){
			return (float) (-(value-11)/4*CELL_Y-CELL_Y*6-CELL_Y/2.0f+mBottom);
		}else if(value>=15 && value <40){
			return (float) (-(value-15)/25.0*CELL_Y-CELL_Y*7-CELL_Y/2.0f+mBottom);
		}else{
			return -1f*CELL_Y-CELL_Y*7-CELL_Y/2.0f+mBottom;
		}
	}
	
}
