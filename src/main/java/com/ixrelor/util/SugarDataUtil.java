/*
 * Helpers for blood-glucose readings. They map a reading's clock time to one of eight daily slots,
 * look up high and low thresholds, filter and lay out records by day, build date labels and pick a
 * point colour. Slot numbers 0 to 7 are the BEFORE_DAWN to BEFORE_SLEEP constants. Most readers
 * treat a record's collect timing as that slot plus one (1 to 8), the same scheme as the first
 * eight keys of COLLECTINGTIME_MAP. getSugarDataType supplies the slot that tidyDataPerDay writes
 * back onto records. addNull and getSomeDayData work on lists laid out as eight entries per day,
 * and the date helpers share one static yyyy-MM-dd formatter.
 */
package com.ixrelor.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welletix.action.OpenActionUtil;
import com.welletix.jkysbase.JkysLog;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;
import com.ixrelor.area_patient.entity.SugarData;
import com.albebex.result.PatientSugarTargetResult;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SugarDataUtil {

    /**
     * Daily slot numbers returned by getSugarDataType; threshold code compares them with a
     * record's collect timing minus one.
     */
    public final static int BEFORE_DAWN = 0; //!< 凌晨
    public final static int BEFORE_BREAKFAST = 1; //!< 空腹
    public final static int AFTER_BREAKFAST = 2; //!< 早餐后2小时
    public final static int BEFORE_LUNCH = 3; //!< 午餐前
    public final static int AFTER_LUNCH = 4; //!< 午餐后
    public final static int BEFORE_SUPPER = 5; //!< 晚餐前
    public final static int AFTER_SUPPER = 6; //!< 晚餐后
    public final static int BEFORE_SLEEP = 7; //!< 睡前

    public final static int SOURCE_DEVICE = 0x0001; //!< 血糖设备
    public final static int SOURCE_MANNUAL = 0x0003; //!< 手动
    public final static int SOURCE_GLU = 0x0004; //!< GLU
    public final static int SOURCE_HOSPITAL = 10; //!< HOSPITAL

    public interface OnDataChangeListener {

        void OnDataChange(double highVale, double lowValue, int highLeftIndex, int highRightIndex,
                          int knewIndex, int dataSize);
    }

    /**
     * 血糖采集时间
     */
    public final static Map<String, String> COLLECTINGTIME_MAP = new HashMap<String, String>() {

        private static final long serialVersionUID = 1L;



        {
            // Keys 1 to 8 are the slot constants plus one; 9 to 11 and 99 have no slot constant.
            put("1", "凌晨");
            put("2", "空腹");
            put("3", "早餐后2小时");
            put("4", "午餐前");
            put("5", "午餐后2小时");
            put("6", "晚餐前");
            put("7", "晚餐后2小时");
            put("8", "睡前");
            put("9", "早餐后1小时");
            put("10", "午餐后1小时");
            put("11", "晚餐后1小时");
            put("99", "随机");
        }
    };


    /**
     * 一天的毫秒数
     */
    private static long oneDay = 1000 * 60 * 60 * 24;

    /**
     * Opaque ARGB colours (alpha 0xFF) returned by getSugarColor: green in range, red below the
     * low target, violet at or above the high target.
     */
    public final static int GREENCOLOR = 0xFF85D92B;
    public final static int REDCOLOR = 0xFFFC6B53;
    public final static int VIOLETCOLOR = 0xFFBD7AF8;

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());



    /**
     * Buckets by local hour and minute: 05:00–07:59 gives 1, 08:00–10:29 gives 2, 10:30–11:59
     * gives 3, 12:00–15:59 gives 4, 16:00–18:29 gives 5, 18:30–20:59 gives 6, 21:00–22:59 gives 7,
     * and everything else (23:00–04:59) gives 0. For example 10:45 falls in hour 10 with minute
     * 45, so it returns 3.
     */
    public static int getSugarDataType(long collectTime) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(collectTime);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        if (hour >= 5 && hour < 8) { // 空腹
            return 1;
        } else if (hour >= 8 && hour < 10) { // 早餐后2小时
            return 2;
        } else if (hour >= 10 && hour < 11) {
            if (min < 30) {
                return 2;
            } else {
                return 3;
            }
        } else if (hour >= 11 && hour < 12) { // 午餐前
            return 3;
        } else if (hour >= 12 && hour < 16) { // 午餐后2小时
            return 4;
        } else if (hour >= 16 && hour < 18) { // 晚餐前
            return 5;
        } else if (hour >= 18 && hour < 19) {
            if (min < 30) {
                return 5;
            } else {
                return 6;
            }
        } else if (hour >= 19 && hour < 21) { // 晚餐后2小时
            return 6;
        } else if (hour >= 21 && hour < 23) { // 睡前
            return 7;
        } else {
            return 0;
        }
    }


    /**
     * Picks the before-meal ceiling for timings 2, 4 and 6 (fasting, before lunch, before supper
     * once one is subtracted) and the after-meal ceiling for every other timing. Stored values are
     * parsed with Double.valueOf, so a non-numeric string throws NumberFormatException instead of
     * falling back.
     */
    public static double getHighLineValue(Context context, SugarData sugarData) {

        double highlineValueBf;
        double highlineValueAf;
        double highlineValue;

        String beforeValue = OpenActionUtil.find(
                "sugar_highest_befor_eat");// 餐前血糖值，取不到时默认是7.0
        String afterValue = OpenActionUtil.find(
                "sugar_highest_after_eat");// 餐后血糖值，取不到时默认是10.0

        // A null lookup means nothing is stored, so the 7.0 and 10 defaults apply.
        if (null == beforeValue) {
            highlineValueBf = 7.0;
        } else {
            highlineValueBf = Double.valueOf(beforeValue);
        }
        if (null == afterValue) {
            highlineValueAf = 10;
        } else {
            highlineValueAf = Double.valueOf(afterValue);
        }

        if (sugarData.getCollectTiming() - 1 == BEFORE_BREAKFAST
                || sugarData.getCollectTiming() - 1 == BEFORE_LUNCH
                || sugarData.getCollectTiming() - 1 == BEFORE_SUPPER) {
            highlineValue = highlineValueBf;
        } else {
            highlineValue = highlineValueAf;
        }

        return highlineValue;
    }


    /**
     * 获取餐前血糖最高阀值。
     * @param context
     * @return
     */
    public static double getBeforeHighLineValue(Context context){
        // Same lookup and 7.0 fallback as the before-meal branch of getHighLineValue, without
        // looking at a record.
        double highlineValueBf;

        String beforeValue = OpenActionUtil.find(
                "sugar_highest_befor_eat");// 餐前血糖值，取不到时默认是7.0
        if (null == beforeValue) {
            highlineValueBf = 7.0;
        } else {
            highlineValueBf = Double.valueOf(beforeValue);
        }
        return highlineValueBf;
    }

    /**
     * 获取餐后血糖最高阀值。
     * @param context
     * @return
     */
    public static double getAfterHighLineValue(Context context){
        double highlineValueAf;
        String afterValue = OpenActionUtil.find(
                "sugar_highest_after_eat");// 餐后血糖值，取不到时默认是10.0

        if (null == afterValue) {
            highlineValueAf = 10;
        } else {
            highlineValueAf = Double.valueOf(afterValue);
        }
        return highlineValueAf;
    }

    /**
     * 获取最低阀值。
     * @param context
     * @return
     */
    public static double getLowLineValue(Context context){
        // Falls back to 4.4 only when the stored value is null; a non-numeric one throws from
        // Double.valueOf.
        double lowlineValue;

        String lowValue = OpenActionUtil.find("sugar_lowest");// 血糖最低值，取不到时默认是4.4

        if (null == lowValue) {
            lowlineValue = 4.4;
        } else {
            lowlineValue = Double.valueOf(lowValue);
        }
        return lowlineValue;
    }

    /**
     * Unlike the Context overload, only timing 2 (BEFORE_BREAKFAST plus one) gets the before-meal
     * ceiling; the lunch and supper pre-meal timings use the after-meal one.
     */
    public static float getHighLineValue(SugarData sugarData, PatientInfoPOJO.Target target) {

        float highlineValueBf = target.getEmptyCeil();//餐前血糖阈值
        float highlineValueAf = target.getFullCeil();//餐后血糖阈值
        float highLineValue;


        // A zero ceiling counts as unset and is replaced with 7 or 10.
        highlineValueBf = highlineValueBf == 0f ? 7f : highlineValueBf;
        highlineValueAf = highlineValueAf == 0f ? 10f : highlineValueAf;

        if (sugarData.getCollectTiming() - 1 == BEFORE_BREAKFAST
               ) {
            highLineValue = highlineValueBf;
        } else {
            highLineValue = highlineValueAf;
        }

        return highLineValue;
    }

    public static float getLowLineValue(SugarData sugarData, PatientInfoPOJO.Target target) {
        // The fasting floor is returned as is, with no default when it is zero.
        double lowlineValue = target.getEmptyFloor();
        return (float) lowlineValue;
    }


    /**
     * Returns a new list of non-null records with a positive collect time less than dayNum + 1
     * days before now. For example dayNum 6 keeps readings under seven days old; an empty list
     * comes back for null or empty input.
     */
    public static List<SugarData> setDaysData(List<SugarData> mSugarDatas, int dayNum) {

        List<SugarData> temps = new ArrayList<SugarData>();

        if (mSugarDatas != null && mSugarDatas.size() > 0) {

            long now = new Date().getTime();

            long sugarTime;

            for (SugarData sugarData : mSugarDatas) {

                if (sugarData == null) {
                    continue;
                }

                sugarTime = sugarData.getCollectTime();

                // A collect time after now gives a negative difference, so it passes this test
                // too.
                if (sugarTime > 0
                        && now - sugarTime < oneDay * (dayNum + 1)) {
                    temps.add(sugarData);
                }
            }
        }
        return temps;
    }

    /**
     * 整理血糖数据
     */
    public static void tidyDataPerDay(List<SugarData> datas) {

        if (null == datas) {
            JkysLog.e("ERROR", "datas == null");
            return;
        }

        int len = datas.size();

        if (len == 0 || len > 8) {
            JkysLog.e("ERROR", "count < 0 or count > 8");
            return;
        }

        if (len == 8) {
            for (int j = 0; j < len; j++) {
                datas.get(j).setCollectTiming(j);
            }
            return;
        }

        int count = len;
        for (int i = 0; i < len; i++) {
            SugarData sugarData = datas.get(i);

            // Slot from the clock, used while enough later slots remain for the unplaced records.
            int type = getSugarDataType(sugarData.getCollectTime());

            // 8 - type counts the slots from type to 7. While that exceeds the records still
            // unplaced, the clock slot is used. Once it doesn't, this and every later record get
            // consecutive slots ending at 7. For example, with 3 records where the second is at
            // 20:00 (type 6): 8-6=2 is not greater than 2, so the second and third get 6 and 7.
            if (8 - type > count) {
                sugarData.setCollectTiming(type);
                count--;
            } else {
                // Starts the run so the last record lands on slot 7.
                type = 8 - count;
                for (; i < len; i++) {
                    SugarData sugarData1 = datas.get(i);
                    sugarData1.setCollectTiming(type++);
                }
                return;
            }
        }
    }

    /**
     * 转换日期：
     */
    public static long changeDay2Long(String dateStr) {
        long timeTmp = 0;
        try {
            timeTmp = dateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeTmp;
    }

    /**
     * 转换日期：
     */
    public static Date changeDay2Format(String dateStr) {
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 转换2014-12-12字符串
     */
    public static String changeTime2Day(long datestring) {
        // DateFormat.format accepts a boxed Number and treats it as epoch milliseconds.
        return dateFormat.format(datestring);
    }

    /**
     * 向血糖记录中加空杯子
     */
    public static List<SugarData> addNull(List<SugarData> datas, int dayNum, long firstCeilTime) {

        List<SugarData> glas = new ArrayList<SugarData>();
        for (int i = 0; i < 8 * dayNum; i++) {
            glas.add(null);
        }

        for (SugarData sugarData : datas) {

            // Whole days between the reading and firstCeilTime; division truncates before the
            // absolute value is taken, so 1.5 days either side both give 1.
            int day = (int) Math.abs((sugarData.getCollectTime() - firstCeilTime) / (1000 * 60 * 60 * 24));

            /**
             * 这是计算当前在哪一结果中
             */
            int offInDatas = day * 8 + sugarData.getCollectTiming() - 1;

            if (offInDatas >= 0 && offInDatas < 8 * dayNum) {
                glas.set(offInDatas, sugarData);
            }
        }
        return glas;
    }

    /**
     * 将数据按天存放至一个二维数组中
     *
     * @param dates
     * @return
     */
    public static List<SugarData[]> addNull(List<SugarData> dates) {
        List<SugarData[]> newDatas = new ArrayList<SugarData[]>();

        SugarData[] sirstDay = new SugarData[8];

        Map<String, List<SugarData[]>> getFirstDay = new HashMap<String, List<SugarData[]>>();

        for (int k = 0; k < 8; k++) {
            // Rows are prefilled with new SugarData objects rather than nulls; the slot test below
            // tells them apart from placed records by getDay().
            sirstDay[k] = new SugarData();
        }

        newDatas.add(sirstDay);

        for (int i = 0; i < dates.size(); i++) {

            SugarData sugarData = dates.get(i);

            int useIncium = sugarData.getCollectTiming();

            // Timing must be 1 to 8 here, or the array index is out of range.
            useIncium = useIncium - 1;
            int nullPosition = -1;

            /**
             * 遍历天数，找出一个用来存放该数据的位置，如果在所有任务中都没有空位的话，
             * 那么就生成一个天数，合并被切分的数据
             */
            for (int j = 0; j < newDatas.size(); j++) {

                SugarData[] days = newDatas.get(j);

                // A slot is free only when it holds an entry whose getDay() is null.
                if (days[useIncium] == null || days[useIncium].getDay() != null) {
                    continue;
                } else {
                    days[useIncium] = sugarData;
                    nullPosition = j;
                    break;
                }
            }

            if (nullPosition == -1) {

                SugarData[] allDays = new SugarData[8];

                for (int k = 0; k < 8; k++) {
                    allDays[k] = new SugarData();
                }

                allDays[useIncium] = sugarData;

                // New rows are appended at the end, after all earlier rows.
                nullPosition = newDatas.size();

                newDatas.add(nullPosition, allDays);
            }
        }
        return newDatas;
    }



    /**
     * 返回当前日期起往前count天的日期字符串
     *
     * @param currentTime
     * @return
     */
    public static List<String> getRecentDateStr(long currentTime, int count) {

        List<String> datagroup = new ArrayList<String>();

        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());

        // Formatting then parsing drops the time of day, so the steps start from local midnight.
        long mCurrentDate = changeDay2Long(changeTime2Day(currentTime));

        for (int k = 0; k < count; k++) {

            datagroup.add(format.format(new Date(mCurrentDate - k * 1000
                    * 60 * 60 * 24L)));
        }
        return datagroup;
    }

    /**
     * 将时间戳，转换为全月字符串 如：02-01,02-02,02-03
     * @param currentTime 时间戳
     * @return 全月日期 字符串数组
     */
    public static List<String> getMonthStr(long currentTime) {

        List<String> datagroup = new ArrayList<String>();

        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(currentTime);
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        // Clearing before set leaves the time fields at zero, so the start is local midnight on
        // the 1st.
        mCalendar.clear();
        mCalendar.set(year, month, 1);
        long mCurrentDate = mCalendar.getTimeInMillis();
        int monthDayNum = mCalendar.getActualMaximum(Calendar.DATE);

        for (int k = 0; k < monthDayNum; k++) {

            datagroup.add(format.format(mCurrentDate + k * 1000
                    * 60 * 60 * 24L));
        }
        return datagroup;
    }

    /**
     * 将时间戳，转换为 yyyy-MM 格式的字符串
     * @param currentTime
     * @return
     */
    public static String getYearMonthStr(long currentTime) {

        List<String> datagroup = new ArrayList<String>();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(currentTime);
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        mCalendar.clear();
        mCalendar.set(year, month, 1);
        long mCurrentDate = mCalendar.getTimeInMillis();
        int monthDayNum = mCalendar.getActualMaximum(Calendar.DATE);

        return format.format(mCurrentDate);
    }


    /**
     * 取出第 firstIndex 天到第 lastIndex 天（不含）的数据
     *
     * @param sugarDatas
     * @param firstIndex
     * @param lastIndex
     * @return
     */
    public static List<SugarData> getSomeDayData(List<SugarData> sugarDatas,
                                                 int firstIndex, int lastIndex) {

        List<SugarData> series = new ArrayList<SugarData>();

        for (int i = firstIndex; i < lastIndex; i++) {

            for (int j = 0; j < 8; j++) {
                series.add(sugarDatas.get(i * 8 + j));
            }
        }

        return series;

    }


    /**
     * 计算血糖点颜色。
     * @param sugarData
     * @param bloodSugarTargetEntity
     * @return
     */
    public static int getSugarColor(SugarListDataV2.SugardataBean sugarData, PatientSugarTargetResult.BloodSugarTargetEntity bloodSugarTargetEntity){
        int color = GREENCOLOR;
        if (bloodSugarTargetEntity == null){
            return GREENCOLOR;
        }
        BigDecimal bigDecimal = new BigDecimal(sugarData.getValue());

        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        BigDecimal targetLow = null;
        BigDecimal highLow = null;


        switch (sugarData.getPeriod()){
            // These period codes match the COLLECTINGTIME_MAP keys for dawn, fasting, before
            // lunch, before supper and bedtime, and use the fasting high value.
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
                targetLow = new BigDecimal(bloodSugarTargetEntity.getLowValue());
                highLow = new BigDecimal(bloodSugarTargetEntity.getFastingHighValue());
                break;

            // Codes for two hours after a meal use the general high value.
            case 3:
            case 5:
            case 7:
                targetLow = new BigDecimal(bloodSugarTargetEntity.getLowValue());
                highLow = new BigDecimal(bloodSugarTargetEntity.getHighValue());
                break;

            // One-hour-after and random codes use the one-hour ceiling when it is set, otherwise
            // the general high value.
            case 9:
            case 10:
            case 11:
            case 99:
                if (bloodSugarTargetEntity.getPost1High() != null){
                    targetLow = new BigDecimal(bloodSugarTargetEntity.getLowValue());
                    highLow =new BigDecimal(bloodSugarTargetEntity.getPost1High());
                } else {
                    targetLow = new BigDecimal(bloodSugarTargetEntity.getLowValue());
                    highLow = new BigDecimal(bloodSugarTargetEntity.getHighValue());
                }
                break;
            default:
                break;



        }

        targetLow.setScale(1, BigDecimal.ROUND_HALF_UP);
        highLow.setScale(1, BigDecimal.ROUND_HALF_UP);
        // Example: 7.04 rounds to 7.0; for period 2 with a fasting high of 7.0 it is not below the
        // low target and 7.0 >= 7.0, so it is violet.
        if (bigDecimal.floatValue() < targetLow.floatValue()){
            color = REDCOLOR;
        } else if (bigDecimal.floatValue()>= highLow.floatValue()){
            color = VIOLETCOLOR;

        } else {
            color = GREENCOLOR;
        }


        return color;
    }
}
