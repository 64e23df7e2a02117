/*
 * Shows a sugar graph with 3, 7 and 14 day tabs. Readings for the last 14 days are loaded once
 * when the view is created and handed to a SugarGraphViewGroup, and the tabs only change its type.
 * Figures the graph reports come back through OnDataChange and are passed on to whichever listener
 * the host set.
 */
package com.ixrelor.area_patient.area_sugar;

import com.welletix.jkysbase.BaseCommonUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.TimeUtil;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.database.SugarDBService;
import com.ixrelor.util.SugarDataUtil;

import java.util.List;

public class SugarGrapFragment extends BaseFragment implements View.OnClickListener,SugarDataUtil.OnDataChangeListener{

	private TextView tv3day,tv7day,tv14day;
	private SugarGraphViewGroup graphViewGroup;
	//显示的数据为1，3日  2，7日  3，14日
	private int type = 1;
	
	private SugarDataUtil.OnDataChangeListener listener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so layout params on the XML root are not
		// applied.
		return inflater.inflate(R.layout.fragment_sugar_grap, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tv3day = (TextView) view.findViewById(R.id.tv_3day);
		tv7day = (TextView) view.findViewById(R.id.tv_7day);
		tv14day = (TextView) view.findViewById(R.id.tv_14day);
		tv3day.setOnClickListener(this);
		tv7day.setOnClickListener(this);	
		tv14day.setOnClickListener(this);
		
		// The initial tab matches type's starting value of 1, and so does the last argument passed
		// below.
		tv3day.setSelected(true);
		long curr = TimeUtil.getCurrentTime();
		// Fourteen days are always fetched, which covers the widest tab, so changing tabs needs no
		// new query.
		List<SugarData> list = SugarDBService.getInstance(BaseCommonUtil.context).show(curr, 14);
		graphViewGroup = new SugarGraphViewGroup(getActivity(), null, list, curr, 14, 1);
		graphViewGroup.setOnDataChangeListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		graphViewGroup.setLayoutParams(params);
		((RelativeLayout)view.findViewById(R.id.rel_content)).addView(graphViewGroup);
	}
	
	@Override
	public void onClick(View v) {
		// Clearing all three tabs first keeps exactly one selected. An id outside the three cases
		// leaves none selected and re-sends the old type.
		resetSelect();
		switch (v.getId()) {
			case R.id.tv_3day:
				tv3day.setSelected(true);
				type = 1;
				break;
			case R.id.tv_7day:
				tv7day.setSelected(true);
				type = 2;
				break;
			case R.id.tv_14day:
				tv14day.setSelected(true);
				type = 3;
				break;
		}
		graphViewGroup.setType(type);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The current type is sent again to the graph group only when the fragment becomes
		// visible; hiding does nothing here.
		if(!hidden){
			graphViewGroup.setType(type);
		}
	}
	
	private void resetSelect(){
		tv3day.setSelected(false);
		tv7day.setSelected(false);
		tv14day.setSelected(false);
	}
	
	public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener listener){
		this.listener = listener;
	}

	@Override
	public void OnDataChange(double highest, double lowest, int timesLower, int timesHigh, int timesNormal, int timesLow) {
		// Without a listener the figures are dropped.
		if(listener != null){
			listener.OnDataChange(highest, lowest, timesLower, timesHigh, timesNormal, timesLow);
		}
	}
	
}
