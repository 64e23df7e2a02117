/*
 * A two-wheel hour and minute picker built on TwoSelectView, with hours 00–23 on the first wheel
 * and minutes 00–59 on the second. When canAfterNow is false, both a finished scroll and the OK
 * button compare the chosen time with the current clock time to the minute. A later choice shows a
 * toast and snaps the wheels back to now. Otherwise OK passes the selection, with "/" turned into
 * ":", to the listener and closes.
 */
package com.welletix.widget.wheel;

import android.content.Context;
import android.view.View;

import com.welletix.jkysbase.ZernToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public  class SugarHourminSelectView extends TwoSelectView{



    /**
     * Static lists filled once and shared by every instance; each item's index equals its value,
     * which setCureentItem relies on.
     */
    static ArrayList<String> hours = new ArrayList<String>();
    static ArrayList<String> mins = new ArrayList<String>();
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    public SugarHourminSelectView(Context context){
        super(context,hours,mins);
    }

    static {

        // One loop fills both lists: values up to 23 go to both, the rest only to minutes, and
        // values below 10 are zero-padded, e.g. 5 becomes "05".
        for (int i = 0; i < 60; i++) {
            if(i <= 23){
                if (i<10){
                    hours.add("0"+i);
                    mins.add("0"+i);
                }else{
                    hours.add(i+"");
                    mins.add(i+"");
                }
            }else{
                mins.add(i+"");
            }
        }
    }

    boolean canAfterNow = true;


    // Returns true and resets the wheels to now when a later time is chosen but not allowed.
    private boolean dealTimeAfter(String format){
        if (!canAfterNow) {
            try {
                long time = simpleDateFormat.parse(format).getTime();
                // Formatting now and parsing it back drops the date and seconds, so both times
                // share the same base day, e.g. 14:31 counts as later than 14:30.
                long curTime = simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime();
                if(time > curTime){
                    ZernToast.showToast("不能超过当前时间");
                    setCureentItem(simpleDateFormat.format(new Date()));
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    private void setCureentItem(String str) {
        if(str==null || !str.matches("\\d{1,2}:\\d{1,2}"))
            return;
        String[] strings=str.split(":");
        int hour =Integer.parseInt(strings[0].trim());
        int minute = Integer.parseInt(strings[1].trim());
        mFirstWheel.setCurrentItem(hour);
        mSecondWheel.setCurrentItem(minute);
    }

    public boolean isCanAfterNow() {
        return canAfterNow;
    }

    public void setCanAfterNow(boolean canAfterNow) {
        this.canAfterNow = canAfterNow;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.welletix.jkysbase.R.id.tv_ok) {
            // A rejected time keeps the picker open and skips the listener.
            if(dealTimeAfter(getCurrentItemString().replace("/", ":")))
                return;
            if (null != listener) {
                listener.onClickOk(this, getCurrentItemString().replace("/", ":"));
            }
            dismiss();

        } else if (v.getId() == com.welletix.jkysbase.R.id.tv_cancel) {
            dismiss();
        }

    }

    public void show(View v,String dateString){
        if(dateString==null)
            return;
        // Strings not shaped like digits:digits are ignored, and the picker is not shown.
        if((dateString.matches("\\d{1,2}:\\d{1,2}"))) {
            String[] strings = dateString.split(":");
            int hour = Integer.parseInt(strings[0].trim());
            int minute= Integer.parseInt(strings[1].trim());
            show(v,hour,minute);
        }

    }


    @Override
    public void show(View v,Integer hour,Integer minute){
        super.show(v,hour,minute);

    }

    @Override
    public void onScrollingFinished(WheelView wheel){
        super.onScrollingFinished(wheel);
        dealTimeAfter(getCurrentItemString().replace("/", ":"));
    }
}
