/*
 * Stores the do-not-disturb switch and its start and end times in shared preferences, and copies
 * server settings into IMGlobal's static fields. The switch key ends with the current user id, so
 * each user has their own switch, while the two time keys are shared by all users on the device.
 */
package com.welletix.jkysim;

import android.content.Context;

import com.welletix.im.model.QueryDonotDisturbModel;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.SpUtil;

public class DonotDisturbUtil {
    public static void saveDonotDisturbOpen(Context context,boolean open){
        SpUtil.inputSP(context,"donotDisturbOpen_"+BaseCommonUtil.getUid(),open);
    }

    public static boolean getDonotDisturbOpen(Context context){
        return (boolean)SpUtil.getSP(context,"donotDisturbOpen_"+BaseCommonUtil.getUid(),false);
    }

    public static void saveDonotDisturbStartTime(Context context,String startTime){
        SpUtil.inputSP(context,"donotDisturbOpenStartTime",startTime);
    }

    public static String getDonotDisturbStartTime(Context context){
        return (String) SpUtil.getSP(context,"donotDisturbOpenStartTime","23:00");
    }

    public static void saveDonotDisturbEndTime(Context context,String endTime){
        SpUtil.inputSP(context,"donotDisturbOpenEndTime",endTime);
    }

    public static String getDonotDisturbEndTime(Context context){
        return (String) SpUtil.getSP(context,"donotDisturbOpenEndTime","7:00");
    }

    /**
     * Fills IMGlobal first and then saves the same three values, so IMGlobal's cached fields and
     * the stored preferences agree.
     */
    public static void donotDisturbProcess(Context context, QueryDonotDisturbModel model){
        IMGlobal.donotDisturbOpen=model.isNotDisturbing();
        IMGlobal.donotDisturbStartTime=model.getStartTime();
        IMGlobal.donotDisturbEndTime=model.getEndTime();

        saveDonotDisturbEndTime(context, IMGlobal.donotDisturbEndTime);
        saveDonotDisturbStartTime(context, IMGlobal.donotDisturbStartTime);
        saveDonotDisturbOpen(context, IMGlobal.donotDisturbOpen);
    }

    public static String getShowDonotDisturbRange(){
        String startString = IMGlobal.getDonotDisturbStartTime();
        String endString = IMGlobal.getDonotDisturbEndTime();

        // The times are compared as strings. With zero-padded "HH:mm" values such as 22:00 and
        // 06:00, '2' is greater than '0', so the range is treated as crossing midnight and the end
        // time gets the next-day prefix.
        if (startString.compareTo(endString) >= 0) {
            endString = "次日" + endString;
            return "（" + startString + "-" + endString + "免打扰）";
        } else {
            return "（" + startString + "-" + endString + "免打扰）";
        }
    }
}
