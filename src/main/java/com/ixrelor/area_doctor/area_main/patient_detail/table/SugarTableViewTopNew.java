/*
 * Shows glucose readings as a grid in which each row is a date label cell followed by eight value
 * cells, and reports summary statistics to a listener. setData builds the month's row labels and,
 * through SugarDataUtil.addNull, a padded reading list starting at the first reading's month
 * start; resetDataV2 instead builds seven recent rows without recomputing statistics.
 * SugarDataAdapter maps each grid position back to a label or a list index and colours values
 * against the hypoglycaemia value, lowLine and the per-reading high line.
 */
package com.ixrelor.area_doctor.area_main.patient_detail.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.TimeUtil;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.util.SugarDataUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SugarTableViewTopNew extends RelativeLayout {
	private GridView gridView;
	private SugarDataAdapter adapter;
	private Context context;
	private List<SugarData> data;
	/**
	 * Readings at or below this fall in the hypoglycaemia band, which is checked before every
	 * other band in both the statistics and the purple cell colour.
	 */
	private double mHypoglycemiaValue = 3.9;
	private SugarDataUtil.OnDataChangeListener listener;
	private List<String> dateStr;
	
	private double lowLine;

	public SugarTableViewTopNew(Context context, AttributeSet attrs,
			List<SugarData> data,
			SugarDataUtil.OnDataChangeListener listener) {
		super(context, attrs);
		this.context = context;
		// The listener is stored before setData so it receives the initial statistics; one set
		// later through setOnDataChangeListener only hears later resetData calls.
		this.listener = listener;
		this.data = new ArrayList<SugarData>();
		LayoutInflater.from(context).inflate(R.layout.view_sugar_table, this);
		lowLine = SugarDataUtil.getLowLineValue(context);
		setData(data);
		gridView = (GridView) this.findViewById(R.id.gv_chart);
		adapter = new SugarDataAdapter();
		gridView.setAdapter(adapter);
		// Finds the last non-null reading to scroll to. Example: index 19 is row 2, value column
		// 3, so the grid position is 2*9 + 3 + 1 = 22.
		int index = 0;
		for (int i = 0;i < this.data.size();i ++){
			if (this.data.get(i) != null){
				index = i;
			}		
		}
		// each grid row holds a date cell followed by 8 values
		gridView.smoothScrollToPosition(index/8*9 + index%8 + 1);
	}

	private void setData(List<SugarData> data) {
		
		// Null input returns early, leaving this.data as the empty list from the constructor, so
		// the grid has zero cells.
		if (data == null){
			return;
		}
		if (data.size() > 0){
			dateStr = SugarDataUtil.getMonthStr(data.get(0).getCollectTime());
		}else{
			dateStr = SugarDataUtil.getMonthStr(TimeUtil.getCurrentTime());
		}
		
		long startTime = data.size() > 0 ? data.get(0).getCollectTime() : TimeUtil.getCurrentTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startTime);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		// clear() drops the time-of-day fields, so com is midnight on the first day of the
		// reading's month in the device time zone.
		calendar.clear();
		calendar.set(year, month, 1);
		long com = calendar.getTimeInMillis();
		this.data = SugarDataUtil.addNull(data, dateStr.size(),com);
		double max = 0;
		double min = 0;
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;
		for (int i = 0;i < this.data.size();i ++){
			SugarData s = this.data.get(i);
			if (s != null){
				double value = s.getValue();
				max = Math.max(max, value);
				// min starts at 0 and is seeded with the first non-null value; a reading of
				// exactly 0 would reseed it.
				if (min == 0){
					min = value;
				}
				min = Math.min(min, value);
				double lineValue = SugarDataUtil.getHighLineValue(context,s);
				if (value <= mHypoglycemiaValue){
					a++;
				}else{
					if (value < lowLine){
						c++;
					}else{
						if (value <= lineValue){
							d++;
						}else{
							b++;
						}
					}
				}
			}
		}
		if (listener != null){
			// Arguments go in the order max, min, a, b, d, c, so the in-range count comes before
			// the below-lowLine count.
			listener.OnDataChange(max, min, a, b, d, c);
		}
	}
	
	public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener listener){
		this.listener = listener;
	}
	
	/**
	 * Builds seven rows of recent dates and pads the readings to seven rows; unlike resetData it
	 * computes no statistics and never calls the listener.
	 */
	public void resetDataV2(List<SugarData> data){
		if (data.size() > 0){
			dateStr = SugarDataUtil.getRecentDateStr(data.get(0).getCollectTime(), 7);
		}else{
			dateStr = SugarDataUtil.getRecentDateStr(TimeUtil.getCurrentTime(), 7);
		}
		
		long currentTime = data.size() > 0 ? data.get(0).getCollectTime() : TimeUtil.getCurrentTime();
		this.data = SugarDataUtil.addNull(data, 7,currentTime);
		adapter = new SugarDataAdapter();
		gridView.setAdapter(adapter);
	}
	
	public void resetData(List<SugarData> data){
		// Recomputes rows and statistics and notifies the listener, then attaches a new adapter
		// over the new fields.
		setData(data);
		adapter = new SugarDataAdapter();
		gridView.setAdapter(adapter);
	}

	class SugarDataAdapter extends BaseAdapter {
		
		int red;
		int yellow;
		int blue;
		int purple;
		int gray;
		
		public SugarDataAdapter(){
			red = getResources().getColor(com.welletix.jkysim.R.color.text_red);
			yellow = getResources().getColor(com.welletix.jkysim.R.color.text_yellow);
			blue = getResources().getColor(com.welletix.jkysim.R.color.text_blue);
			purple = getResources().getColor(com.welletix.jkysim.R.color.text_purple);
			gray = getResources().getColor(com.welletix.jkysim.R.color.text_gray);
		}
		
		@Override
		public int getCount() {
			// Whole rows only: 56 entries give 7 rows of 9 cells, 63 in all; a remainder under 8
			// is not shown.
			return data.size() / 8 * 9;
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
			TextView tv = null;
			SugarData sugarData = null;
			if (convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_sugar_chart, null);
				tv = (TextView)convertView.findViewById(R.id.tv_sugar_chart);
				tv.setTextSize(15f);
				convertView.setTag(tv);
			}else{
				tv = (TextView)convertView.getTag();
			}
			int lineIndex = position / 9;
			// Even rows get the blue background except their date cell, which stays white like
			// every cell in odd rows.
			if (lineIndex % 2 == 0 && position % 9 != 0){
				tv.setBackgroundResource(com.welletix.jkysim.R.color.bg_blue);
			}else{
				tv.setBackgroundResource(com.welletix.action.R.color.white);
			}
			if (position % 9 == 0){
				// Text size is set on every bind because a recycled view may last have held a 12sp
				// date cell or a 15sp value cell.
				tv.setTextSize(12f);
				tv.setText(dateStr.get(lineIndex));
				tv.setTextColor(gray);
			}else{
				tv.setTextSize(15f);
				// Maps a value cell back to its reading: position 22 gives row 2 and (22-1)%9 = 3,
				// so the index is 2*8 + 3 = 19.
				int index = lineIndex * 8 + (position -1) % 9;
				if (index < data.size() && index >= 0){
					sugarData = data.get(index);
				}
				if (sugarData != null){
					double lineValue = SugarDataUtil.getHighLineValue(context,sugarData);
					double value = sugarData.getValue();
					String str = String.format("%.1f", value);
					// Colour order: purple at or below 3.9, red above the reading's high line,
					// yellow below lowLine, otherwise blue.
					if (value <= mHypoglycemiaValue){
						tv.setTextColor(purple);
					}else{
						if (value > lineValue){
							tv.setTextColor(red);
						}else{
							if (value < lowLine){
								tv.setTextColor(yellow);
							}else{
								tv.setTextColor(blue);
							}
						}
					}
					tv.setText(str);
				}else{
					tv.setText("");
				}
			}
			return convertView;
		}

	}


}
