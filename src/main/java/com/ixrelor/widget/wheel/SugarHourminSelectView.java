/*
 * An hour and minute picker built on the two-wheel selector, whose static lists hold zero-padded
 * hours 00–23 and minutes 00–59. show takes either an "H:M" string, parsed into two numbers, or
 * the numbers themselves and hands them to the base show. When canAfterNow is false, each finished
 * scroll and each OK press compare the chosen time with the current clock time. A later choice
 * shows a toast and moves the wheels back to now, and OK then keeps the dialog open without
 * notifying the listener.
 */
package com.ixrelor.widget.wheel;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.welletix.jkyswidget.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SugarHourminSelectView extends TwoSelectView {

	/**
	 * Shared by all instances and filled once by the static block below.
	 */
	static ArrayList<String> hours = new ArrayList<String>();
	static ArrayList<String> mins = new ArrayList<String>();
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
	boolean canAfterNow = true;
	
	static{
		// One loop fills both lists: values 0–23 go to hours and minutes, 24–59 only to minutes,
		// and values below 10 get a leading zero, e.g. 7 becomes "07".
		for(int i=0;i<60;i++){
			if(i<=23){
				if(i<10){
					hours.add("0"+i);
					mins.add("0"+i);
				}else{
					hours.add(i+"");
					mins.add(i+"");
				}
			}else{
				mins.add(""+i);
			}
		}
	}
	
	public SugarHourminSelectView(Context context) {
		super(context, hours, mins);

	}
	
	public void show(View toolbar,String date){
		if(date==null) return;
		// Input such as "7:05" passes; anything else, e.g. "7:5:0" or "", is ignored without any
		// message.
		if(!date.matches("\\d{1,2}:\\d{1,2}")) return;
		String dateSplit[] = date.toString().split(":");
		int hour = Integer.parseInt(dateSplit[0].trim());
		int min = Integer.parseInt(dateSplit[1].trim());
		show(toolbar, Integer.valueOf(hour),Integer.valueOf(min));
	}
	
	private void setCureentItem(String date){
		if(date==null) return;
		if(!date.matches("\\d{1,2}:\\d{1,2}")) return;
		String dateSplit[] = date.toString().split(":");
		int hour = Integer.parseInt(dateSplit[0].trim());
		int min = Integer.parseInt(dateSplit[1].trim());
		// The number can be used as the wheel index because list position i holds value i.
		mFirstWheel.setCurrentItem(hour);
		mSecondWheel.setCurrentItem(min);
	}
	
	@Override
	public void show(View toolbar,@NonNull Integer hour, @NonNull Integer min) {
		super.show(toolbar,hour,min);
	}
	
	public boolean isCanAfterNow() {
		return canAfterNow;
	}

	public void setCanAfterNow(boolean canAfterNow) {
		this.canAfterNow = canAfterNow;
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		super.onScrollingFinished(wheel);
		// Any "/" in the selection string becomes ":" so the text can be parsed with the HH:mm
		// format.
		dealTimeAfter(getCurrentItemString().replace("/", ":"));
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_ok){
			// A rejected time has already reset the wheels, so returning here leaves the dialog
			// open.
			if(dealTimeAfter(getCurrentItemString().replace("/", ":"))){
				return;
			}
			if(listener!=null) 
				listener.onClickOk(SugarHourminSelectView.this, getCurrentItemString().replace("/", ":"));
			dismiss();
		}else if(v.getId()==R.id.tv_cancel){
			dismiss();
		}	
	}

	// Returns true and resets the wheels to the current time when a later time is chosen but not allowed
	private boolean dealTimeAfter(String date){
			if(!canAfterNow){
			try {
				// Formatting now and parsing it back drops the date, so both sides are times on
				// the same base day, e.g. a chosen 15:30 against a current 14:10 is rejected; a
				// parse failure is only logged and the time is accepted.
				if(simpleDateFormat.parse(date).getTime()>simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime()){
					Toast.makeText(mContext, "不能超过当前时间", Toast.LENGTH_SHORT).show();
					setCureentItem(simpleDateFormat.format(new Date()));
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}				
		}
		return false;
	}
	
}
