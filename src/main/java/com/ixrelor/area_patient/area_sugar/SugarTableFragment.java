/*
 * Shows one calendar month of sugar readings in a table and lets the user step between months with
 * previous and next arrows. Each month change runs setData. It queries the database for the month
 * and hides an arrow when the neighbouring month has no records. It then counts readings by range
 * and passes the totals to the registered listener. onClick then hands the new list to the
 * SugarTableView, which gets this fragment as its listener so its own totals are forwarded outward
 * too.
 */
package com.ixrelor.area_patient.area_sugar;

import com.welletix.jkysbase.BaseCommonUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.TimeUtil;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.database.SugarDBService;
import com.ixrelor.util.SugarDataUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SugarTableFragment extends BaseFragment implements
		android.view.View.OnClickListener,
		SugarDataUtil.OnDataChangeListener {

	private TextView tvMonth;
	private ImageView imgLast;
	private ImageView imgNext;
	private LinearLayout llContent;

	/**
	 * Zero-based month as Calendar uses it. It is only incremented or decremented, so it can leave
	 * 0..11 while year stays fixed; lenient Calendar.set rolls it into the right year.
	 */
	private int month;
	private int year;
	private Calendar calendar;
	private long startTime;
	private SimpleDateFormat format;
	private List<SugarData> sugarDatas;
	private SugarTableView tableView;

	private SugarDataUtil.OnDataChangeListener listener;
	private double lowLine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
		long t = TimeUtil.getCurrentTime();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		calendar = Calendar.getInstance();
		// clear() zeroes every field, so each later set(year, month, 1) gives midnight on the
		// first of the month instead of keeping the current time of day.
		calendar.clear();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		return inflater.inflate(R.layout.fragment_sugar_table, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tvMonth = (TextView) view.findViewById(R.id.tv_month);
		imgLast = (ImageView) view.findViewById(R.id.img_last);
		imgNext = (ImageView) view.findViewById(R.id.img_next);
		llContent = (LinearLayout) view.findViewById(R.id.ll_content);
		imgLast.setOnClickListener(this);
		imgNext.setOnClickListener(this);

		lowLine = SugarDataUtil.getLowLineValue(BaseCommonUtil.context);

		SugarDBService.getInstance(BaseCommonUtil.context).showAll();
		setData();
		// If the current month is empty it tries the previous one. If that is also empty it steps
		// forward again, which lands back on the month it started from.
		if (sugarDatas.size() == 0) {
			getLastMonth();
			if (sugarDatas.size() == 0) {
				getNextMonth();
			}
		}

		// Passing this as the table's listener routes the table's own totals through OnDataChange
		// to the outer listener.
		tableView = new SugarTableView(getActivity(), null, sugarDatas, this);
		llContent.addView(tableView);
	}

	private void getLastMonth() {
		month--;
		setData();
	}

	private void getNextMonth() {
		month++;
		setData();
	}

	private void setData() {
		// Month boundaries rely on lenient rollover: with month 0 (January), month - 1 rolls back
		// to December of the previous year and month + 2 gives March.
		calendar.set(year, month, 1);
		startTime = calendar.getTimeInMillis();

		calendar.set(year, month + 1, 1);
		long endTime = calendar.getTimeInMillis();

		calendar.set(year, month - 1, 1);
		long lastEndTime = calendar.getTimeInMillis();

		calendar.set(year, month + 2, 1);
		long nextEndTime = calendar.getTimeInMillis();

		String date = format.format(startTime);
		tvMonth.setText(date);
		sugarDatas = SugarDBService.getInstance(BaseCommonUtil.context).show(startTime,
				endTime);

		// The previous arrow is hidden when nothing is stored between the start of the previous
		// month and this month's start; the next arrow checks from this month's end to the end of
		// the following month.
		if (SugarDBService
				.getInstance(BaseCommonUtil.context)
				.show(lastEndTime, startTime).size() == 0) {
			imgLast.setVisibility(View.INVISIBLE);
		} else {
			imgLast.setVisibility(View.VISIBLE);
		}

		if (SugarDBService
				.getInstance(BaseCommonUtil.context)
				.show(endTime, nextEndTime).size() == 0) {
			imgNext.setVisibility(View.INVISIBLE);
		} else {
			imgNext.setVisibility(View.VISIBLE);
		}
		double max = 0;
		double min = 0;
		int low = 0;
		int hight = 0;
		int normal = 0;
		int off = 0;
		for (int i = 0; i < sugarDatas.size(); i++) {
			SugarData data = sugarDatas.get(i);
			if (null != data) {
				double highLine = SugarDataUtil.getHighLineValue(BaseCommonUtil.context, data);
				double v = data.getValue();
				max = Math.max(max, v);
				// 0 doubles as "not yet set", so the first reading seeds min before Math.min
				// narrows it.
				if (min == 0) {
					min = v;
				}
				min = Math.min(min, v);
				// Buckets: 3.9 or below counts as low, below lowLine as hight, up to this
				// reading's own highLine as normal, and anything higher as off; if lowLine were
				// 4.4, a reading of 4.1 would count as hight.
				if (v <= 3.9) {
					low++;
				} else if (v < lowLine) {
					hight++;
				} else if (v <= highLine) {
					normal++;
				} else {
					off++;
				}
			}
		}

		// listener is only set through setOnDataChangeListener, so totals from the first load are
		// skipped unless it was set before onViewCreated.
		if (null != listener) {
			listener.OnDataChange(max, min, low, off, normal, hight);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads the current month when the fragment is shown again, so the totals and arrows
		// pick up new records; the table itself is not reset here.
		if (!hidden) {
			setData();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_last) {
			getLastMonth();
		} else if (id == R.id.img_next) {
			getNextMonth();
		}
		// setData replaced sugarDatas, so the table is rebuilt from the new list.
		tableView.resetData(sugarDatas);
	}

	public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener l) {
		listener = l;
	}

	@Override
	public void OnDataChange(double max, double min, int low, int off,
			int normal, int hight) {
		if (null != listener) {
			listener.OnDataChange(max, min, low, off, normal, hight);
		}
	}

}
