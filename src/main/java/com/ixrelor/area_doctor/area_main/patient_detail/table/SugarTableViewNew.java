/*
 * Shows a patient's glucose readings as a list with one row per calendar day, each row holding a
 * date label and a grid of that day's values. setData sorts the readings by collection time, fills
 * in each reading's day string, and groups them by day into dateStr and two maps. ChartAdapter
 * walks dateStr and gives each row's grid a fresh SugarDataAdapter over that day's rows from
 * sugarDataForGrid1. Cell colours compare each value with a ceiling and lowLine, taken from the
 * optional target or from SugarDataUtil.
 */
package com.ixrelor.area_doctor.area_main.patient_detail.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyswidget.MyGridView;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.util.SugarDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only constructor takes extra data arguments, so layout inflation, which needs a (Context,
 * AttributeSet) constructor, cannot create this view; the lint warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class SugarTableViewNew extends RelativeLayout {
	private Context context;
	private SugarDataAdapter adapter;
	private PatientInfoPOJO.Target target;
	private List<SugarData> sugarDataList;
	/**
	 * Day string to that day's readings, in ascending collection-time order because the input is
	 * sorted before grouping.
	 */
	private Map<String, List<SugarData>> sugarDataForGrid;
	/**
	 * Distinct day strings in the order first met, which is chronological after sorting;
	 * ChartAdapter keeps a reference to this exact list object.
	 */
	private List<String> dateStr;
	private ChartAdapter chartAdapter;
	private ListView lvChart;
	
	private double mHypoglycemiaValue = 3.9;
	/**
	 * Day key format; the same strings key both maps and fill dateStr, and ChartAdapter relies on
	 * the fixed yyyy-MM-dd shape to cut off the year.
	 */
	SimpleDateFormat sdfMDFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Day string to the row arrays that SugarDataUtil.addNull builds from that day's readings;
	 * SugarDataAdapter flattens these back into one cell list.
	 */
	private Map<String, List<SugarData[]>> sugarDataForGrid1;
	/**
	 * Lower bound for the red cell colour, first read from SugarDataUtil.getLowLineValue.
	 */
	private double lowLine;

	public SugarTableViewNew(Context context, AttributeSet attrs,
			List<SugarData> data, PatientInfoPOJO.Target target) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_sugar_table_new,
				this);
		lowLine = SugarDataUtil.getLowLineValue(context);
		this.sugarDataList = data;
		// Grouping never reads target, so storing it afterwards does not matter; dateStr must
		// exist before the ChartAdapter below is built.
		setData(sugarDataList);
		this.target = target;
		lvChart = (ListView) this.findViewById(R.id.lv_chart);
		chartAdapter = new ChartAdapter(context, dateStr);
		lvChart.setAdapter(chartAdapter);
	}

	private void setData(List<SugarData> data) {
		// Null or empty input nulls all three grouping fields; a ChartAdapter built afterwards
		// over the null dateStr reports zero rows.
		if (data == null || data.size() == 0) {
			dateStr = null;
			sugarDataForGrid = null;
			sugarDataForGrid1 = null;
			if (chartAdapter != null){
				chartAdapter.notifyDataSetChanged();
			}
			return;
		}
		// Sorts the caller's list in place, earliest first, so dateStr and each day's list come
		// out in chronological order.
		Collections.sort(data, new SortByDate());
		sugarDataForGrid = new HashMap<String, List<SugarData>>();
		dateStr = new ArrayList<String>();
		try {
			// Seeds dateStr with the earliest reading's day; the dedupe loop below skips it again
			// when that reading's day matches.
			dateStr.add(sdfMDFormat.format(new Date(data.get(0).getCollectTime())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (SugarData sugarData : data) {
			// A missing day is derived from the collection time; if the conversion fails the day
			// becomes an empty string and the reading is grouped under that key.
			if (sugarData.getDay() == null) {
				try {
					sugarData.setDay(sdfMDFormat.format(new Date(sugarData.getCollectTime())));
				} catch (Exception e) {
					sugarData.setDay("");
					e.printStackTrace();
				}
				// the list given to resetData may differ from the one kept here
				int index = sugarDataList == null ? -1 : sugarDataList.indexOf(sugarData);
				if (index >= 0) {
					sugarDataList.set(index, sugarData);
				}
			}
			boolean isIntoStr = false;
			// Linear scan keeps dateStr free of duplicates; its cost grows with the number of days
			// times the number of readings.
			for (String str : dateStr) {
				if (str.equals(sugarData.getDay())) {
					isIntoStr = true;
				}
			}
			if (!isIntoStr) {
				dateStr.add(sugarData.getDay());
			}

			// Get-or-create the day's list; put runs every time but stores the same list object
			// again.
			List<SugarData> sugarDatas = sugarDataForGrid.get(sugarData.getDay());
			if (sugarDatas == null) {
				sugarDatas = new ArrayList<SugarData>();
			}
			sugarDatas.add(sugarData);
			sugarDataForGrid.put(sugarData.getDay(), sugarDatas);
		}
		sugarDataForGrid1 = new HashMap<String, List<SugarData[]>>();
		if (sugarDataForGrid != null){
			for (String day:sugarDataForGrid.keySet()){
				List<SugarData[]> sugarDatas = SugarDataUtil.addNull(sugarDataForGrid.get(day));
				sugarDataForGrid1.put(day, sugarDatas);
			}
		}
	}
	
	public void resetData(List<SugarData> data){
		// setData replaces dateStr with a new list or null while the old ChartAdapter still holds
		// the previous list, so a new adapter is built and attached.
		setData(data);
		chartAdapter = new ChartAdapter(context, dateStr);
		lvChart.setAdapter(chartAdapter);
	}

	/**
	 * Orders readings by ascending collection time, returning only -1, 0 or 1 from the sign of the
	 * difference.
	 */
	class SortByDate implements Comparator {
		public int compare(Object o1, Object o2) {
			SugarData p = (SugarData) o1;
			SugarData p2 = (SugarData) o2;
			if ((p.getCollectTime() - p2.getCollectTime()) < 0) {
				return -1;
			} else if ((p.getCollectTime() - p2.getCollectTime()) > 0) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * 血糖表格Adapter
	 */
	class SugarDataAdapter extends BaseAdapter {
		int yellow;
		int red;
		int blue;
		int purple;
		int gray;
		int green;
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat fdf = new SimpleDateFormat("MM.dd");
		List<SugarData> sd;

		/**
		 * Flattens the row arrays, in order, into one list of cells; null data leaves sd null, so
		 * getCount returns 0. This constructor does not fill the colour fields, and getView reads
		 * its colours from resources itself.
		 */
		public SugarDataAdapter(List<SugarData[]> data) {
			if (data != null) {
				sd = new ArrayList<SugarData>();
				for (SugarData[] x : data) {
					for (SugarData s : x) {
						sd.add(s);
					}
				}
			}
		}
		
		/**
		 * Only loads colour values from resources; sd stays null, so an adapter made this way
		 * shows no cells.
		 */
		public SugarDataAdapter() {
			yellow = getResources().getColor(com.welletix.jkysim.R.color.text_yellow);
			red = getResources().getColor(com.welletix.jkysim.R.color.text_red);
			blue = getResources().getColor(com.welletix.jkysim.R.color.text_blue);
			purple = getResources().getColor(com.welletix.jkysim.R.color.text_purple);
			gray = getResources().getColor(com.welletix.jkysim.R.color.text_gray);
			green = getResources().getColor(com.welletix.jkysim.R.color.text_green);
		}

		@Override
		public int getCount() {
			if (sd == null) {
				return 0;
			}

			return sd.size();
		}

		@Override
		public Object getItem(int position) {
			return sd.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holer holer = null;
			SugarData data = null;
			if (convertView == null) {
				holer = new Holer();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_sugar_chart, null);
				holer.textView = (TextView) convertView
						.findViewById(R.id.tv_sugar_chart);
				holer.gridLine2 = (TextView) convertView
						.findViewById(R.id.grid_line2);
				holer.gridLine = convertView.findViewById(R.id.grid_line);
				holer.textView.setTextSize(15f);
				convertView.setTag(holer);
			} else {
				holer = (Holer) convertView.getTag();
			}
			holer.textView.setTextSize(15f);
			// Entries of sd can be null and then render as empty cells; even positions get the
			// blue background and odd ones white.
			if (position < sd.size() && position >= 0) {
				data = sd.get(position);
				if (position % 2 == 0) {
					holer.textView.setBackgroundResource(com.welletix.jkysim.R.color.bg_blue);
				} else {
					holer.textView.setBackgroundResource(com.welletix.action.R.color.white);
				}
			}
			if (data != null) {
				// Ceiling choice: with a target, its full ceiling, or its empty ceiling when
				// collectTiming is 2; without one, the per-reading high line from SugarDataUtil.
				// Example with full ceiling 10.0, empty ceiling 7.0 and empty floor 4.4: 8.0 at
				// timing 2 is yellow, 8.0 at another timing is green, 4.0 is red.
				double fullCeil = target != null ? target.getFullCeil() : SugarDataUtil.getHighLineValue(context, data);
				double value = data.getValue();
				if (target != null && data.getCollectTiming() == 2) {
					fullCeil = target.getEmptyCeil();
				}
				// With a target, this overwrites the value from getLowLineValue, so once a cell is
				// drawn the field holds the target's empty floor.
				if (target != null) {
					lowLine = target.getEmptyFloor();
				}
				// Values of zero or below show as empty text; others are printed with one decimal
				// in the default locale.
				if (value > 0) {
					if (value > fullCeil) {
						holer.textView.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.text_yellow));
					} else if (value < lowLine) {
						holer.textView.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.text_red));
					} else {
						holer.textView.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.text_green));
					}
					String contentCy = String.format("%.1f", value);
					holer.textView.setText(contentCy);
				} else {
					holer.textView.setText("");
				}
			} else {
				holer.textView.setText("");
			}
			holer.gridLine2.setVisibility(View.VISIBLE);
			// The first eight cells hide grid_line and every later cell shows it, while grid_line2
			// is always shown.
			if (position < 8) {
				holer.gridLine.setVisibility(View.GONE);
			} else {
				holer.gridLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class Holer {
			TextView textView;
			View gridLine;
			TextView gridLine2;
		}

	}
	
	class ChartAdapter extends BaseAdapter{
		
		Context context;
		List<String> dateStr;
		
		public ChartAdapter(Context context,List<String> dateStr){
			this.context = context;
			this.dateStr = dateStr;
		}

		@Override
		public int getCount() {
			if (dateStr == null){
				return 0;
			}else{
				return dateStr.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if (dateStr == null ){
				return null;
			}else{
				return dateStr.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_list_table, null, false);
				viewHolder.textView = (TextView)convertView.findViewById(R.id.tv_chart);
				viewHolder.gridView = (MyGridView)convertView.findViewById(R.id.gv_chart);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			try {
				// Turns a yyyy-MM-dd day into MM.dd by dropping the first five characters; a
				// shorter day, such as the empty string, makes substring throw and is shown
				// unchanged.
				viewHolder.textView.setText(dateStr.get(position).substring(5).replace("-", "."));
			} catch (Exception e) {
				viewHolder.textView.setText(dateStr.get(position));
			}
			
			if (viewHolder.gridView != null){
				// Each bind builds a new adapter for that day's rows and stores it in the outer
				// adapter field, so the field holds whichever row was bound last; a day missing
				// from the map gives an adapter with no cells.
				adapter = new SugarDataAdapter(sugarDataForGrid1.get(dateStr.get(position)));
				viewHolder.gridView.setAdapter(adapter);
			}
			
			return convertView;
		}
		
		private class ViewHolder{
			TextView textView;
			MyGridView gridView;
		}
	
	}
	

}
