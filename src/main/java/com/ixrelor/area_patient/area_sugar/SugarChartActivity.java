/*
 * Hosts a table fragment and a graph fragment in one container and switches between them with two
 * image buttons, keeping ll_switch's selected state in step with the visible one. Both fragments
 * report summary figures back through OnDataChange, which writes them into the six text views.
 * When the activity is recreated, the fragments found by tag are reused instead of being added
 * again. The visible one is then recovered from the graph fragment's hidden flag.
 */
package com.ixrelor.area_patient.area_sugar;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.util.SugarDataUtil;

public class SugarChartActivity extends BaseSetMainContentViewActivity implements SugarDataUtil.OnDataChangeListener, View.OnClickListener {

	private LinearLayout llSwitch;
	
	private SugarTableFragment mTableFragment;
	private SugarGrapFragment mGrapFragment;
	private Fragment mShowFragment;
	
	private TextView tvHighest,tvLowest,tvTimesLow,tvTimesLower,tvTimesNormal,tvTimesHigh;
	
	private double highLine = 10;
	private double lowLine = 4.4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sugar_chart);
		
		findViewById(R.id.img_table).setOnClickListener(this);
		findViewById(R.id.img_graph).setOnClickListener(this);
		llSwitch = (LinearLayout) findViewById(R.id.ll_switch);
		tvHighest = (TextView) findViewById(R.id.tv_higest);
		tvLowest = (TextView) findViewById(R.id.tv_lowest);
		tvTimesLower = (TextView) findViewById(R.id.tv_times_lower);
		tvTimesNormal = (TextView) findViewById(R.id.tv_times_normal);
		tvTimesHigh = (TextView) findViewById(R.id.tv_times_high);
		tvTimesLow = (TextView) findViewById(R.id.tv_times_low);
		
		mTableFragment = (SugarTableFragment) getSupportFragmentManager().findFragmentByTag("sugar_table");
		mGrapFragment = (SugarGrapFragment) getSupportFragmentManager().findFragmentByTag("sugar_graph");
		// Reuse needs both tagged fragments to be found; otherwise both are created fresh and
		// added below.
		boolean restored = mTableFragment != null && mGrapFragment != null;
		if (!restored) {
			mTableFragment = new SugarTableFragment();
			mGrapFragment = new SugarGrapFragment();
		}
		
		// Set on both paths because the listener lives in a plain field of each fragment, and a
		// fragment rebuilt by the framework does not carry it over.
		mTableFragment.setOnDataChangeListener(this);
		mGrapFragment.setOnDataChangeListener(this);
		
		if (!restored) {
			// These are four separate transactions, each from its own getTransaction call. They
			// are applied in commit order, so the table ends up shown and the graph hidden.
			getTransaction().add(R.id.fragment_content, mTableFragment, "sugar_table").commit();
			getTransaction().add(R.id.fragment_content, mGrapFragment, "sugar_graph").commit();
			getTransaction().show(mTableFragment).commit();
			getTransaction().hide(mGrapFragment).commit();
			mShowFragment = mTableFragment;
		} else {
			// The FragmentManager keeps the hidden flag across recreation, so it tells which
			// fragment was on screen.
			mShowFragment = mGrapFragment.isHidden() ? mTableFragment : mGrapFragment;
			llSwitch.setSelected(mShowFragment == mGrapFragment);
		}
		
		String setHig = OpenActionUtil.find("sugar_highest_after_eat");
		String setLow = OpenActionUtil.find("sugar_lowest");
		// A missing setting falls back to 10 or 4.4, while a value that is not a number makes
		// Double.valueOf throw NumberFormatException.
		if(setHig == null){
			highLine = 10;
		}else{
			highLine = Double.valueOf(setHig);
		}
		if(setLow == null){
			lowLine = 4.4;
		}else{
			lowLine = Double.valueOf(setLow);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The current fragment is hidden first. A click on the button already in use hides and
		// re-shows the same fragment, and an unknown id leaves mShowFragment as it was.
		getTransaction().hide(mShowFragment).commit();
		switch (v.getId()) {
			case R.id.img_graph:
				llSwitch.setSelected(true);
				mShowFragment = mGrapFragment;
				break;
			case R.id.img_table:
				llSwitch.setSelected(false);
				mShowFragment = mTableFragment;
				break;
		}
		getTransaction().show(mShowFragment).commit();
	}
	
	/**
	 * Each call begins a new transaction, so every one must be committed on its own.
	 */
	private FragmentTransaction getTransaction(){
		return getSupportFragmentManager().beginTransaction();
	}
	
	@Override
	public void OnDataChange(double highest, double lowest, int timesLower, int timesHigh, int timesNormal, int timesLow) {
		// Values are shown with one decimal in the default locale, e.g. 12.34 becomes 12.3.
		// Callers must pass the counts in the parameter order shown, which differs from the order
		// of the fields.
		tvHighest.setText(String.format("%.1f", highest));
		tvLowest.setText(String.format("%.1f", lowest));
		tvTimesLower.setText(timesLower+"");
		tvTimesHigh.setText(timesHigh+"");
		tvTimesLow.setText(timesLow+"");
		tvTimesNormal.setText(timesNormal+"");
	}
}
