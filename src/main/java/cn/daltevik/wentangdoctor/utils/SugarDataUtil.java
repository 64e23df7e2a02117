/*
 * Blood-sugar helpers for charts and lists: slot constants and a period-label map, conversion
 * between yyyy-MM-dd strings and timestamps, placement of readings into a grid of eight slots per
 * day, classification of a time of day into a slot, a display color against a patient's target
 * range, and filtering to a recent window. changeDay2Long and changeTime2Day share one static
 * SimpleDateFormat in the default locale and time zone. getRecentDateStr chains both to round a
 * timestamp down to local midnight before stepping back day by day. OnDataChangeListener only
 * declares a callback signature.
 */
package cn.daltevik.wentangdoctor.utils;

import cn.daltevik.wentangdoctor.patient.bean.PatientSugarTargetResult;
import cn.daltevik.wentangdoctor.patient.bean.SugarData;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
     * Slot numbers 0–7 are the values getSugarDataType returns.
     */
    public static final int BEFORE_DAWN = 0;//凌晨
    public static final int BEFORE_BREAKFAST = 1;//餐前
    public static final int AFTER_BREAKFAST = 2;//餐后
    public static final int BEFORE_LUNCH = 3;//午餐前
    public static final int AFTER_LUNCH = 4;//午餐后
    public static final int BEFORE_SUPPER = 5;//晚餐前
    public static final int AFTER_SUPPER = 6;//晚餐后
    public static final int BEFORE_SLEEP = 7;//睡前
    /**
     * Codes for how a reading was recorded.
     */
    public static final int SOURCE_DEVICE = 1;//自动采集
    public static final int SOURCE_MANNUAL = 3;//手动输入
    public static final int SOURCE_GLU = 4;
    public static final int SOURCE_HOSPITAL = 10;//医院导入
    /**
     * ARGB colors returned by getSugarColor: red below the low target, violet at or above the high
     * target, green in between.
     */
    public static final int REDCOLOR = 0xFFFC6B53;
    public static final int GREENCOLOR = 0xFF85D92B;
    public static final int VIOLETCOLOR = 0xFFBD7AF8;//紫色

    /**
     * Keys are period codes as strings, 1–11 plus 99, the same codes getSugarColor switches on.
     */
    public static final Map<String, String> COLLECTINGTIME_MAP = new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        {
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
     * 86,400,000 ms; setDaysData measures its window in multiples of this.
     */
    private static long oneDay = 1000 * 60 * 60 * 24;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());



    /*
    * 补齐缺失的数据点，每天8个时段
    * */
    public static List<SugarData> addNull(List<SugarData> data, int days, long time) {
        // The result has 8 × days entries, all null until a reading claims one; days = 7 gives 56
        // slots.
        List<SugarData> list = new ArrayList<>();
        for (int i = 0; i < 8 * days; i++) {
            list.add(null);
        }

        for (SugarData sugarData : data) {
            // The index is the slot code, plus 8 for each whole day between the reading and time,
            // minus 1. For example, slot 3 with a reading 2.5 days from time gives 2 whole days,
            // so 3 + 16 − 1 = 18. Because of Math.abs, readings before and after time are placed
            // alike, and a later reading with the same index overwrites an earlier one.
            int index = (int) (sugarData.getCollectTiming()
                    + (Math.abs(sugarData.getCollectTime() - time) / 1000 / 60 / 60 / 24) * 8 - 1);
            // Readings whose index falls outside the grid are dropped silently.
            if (index >= 0 && index < 8 * days) {
                list.set(index, sugarData);
            }
        }
        return list;
    }

    //日期字符串 yyyy-MM-dd 转成时间戳
    public static long changeDay2Long(String str) {
        long date = 0;

        try {
            // On a parse failure date stays 0, so callers receive the epoch instead of an
            // exception.
            date = dateFormat.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }

    //时间 转成 date str yyyy-MM-dd
    public static String changeTime2Day(long time) {
        return dateFormat.format(time);
    }

    /*
    * 获取日期串
    * @return 从startDay起往前days天的 MM-dd 日期
    * */
    public static List<String> getRecentDateStr(long startDay, int days) {
        List<String> recentDateStr = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving local midnight
        // of startDay.
        long day = changeDay2Long(changeTime2Day(startDay));

        for (int i = 0; i < days; i++) {
            // Labels come out newest first: startDay's date, then one 24-hour step earlier for
            // each further entry.
            long clone = day - i * 1000 * 60 * 60 * 24L;
            Date date = new Date(clone);
            recentDateStr.add(format.format(date));
        }
        return recentDateStr;
    }

    //获取血糖数据的类型
    public static int getSugarDataType(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Mapping by local hour and minute: 05:00–07:59 gives 1, 08:00–10:29 gives 2, 10:30–11:59
        // gives 3, 12:00–15:59 gives 4, 16:00–18:29 gives 5, 18:30–20:59 gives 6, 21:00–22:59
        // gives 7, and 23:00–04:59 gives 0. For example, 10:45 returns 3.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        //早餐前
        if (hour >= 5 && hour < 8) {
            return 1;
            //早餐后
        } else if (hour >= 8 && hour < 10) {
            return 2;
        } else if (hour >= 10 && hour < 11) {
            if (min < 30) {
                return 2;
            } else {
                return 3;
            }
        } else if (hour >= 11 && hour < 12) {//午餐前
            return 3;

        } else if (hour >= 12 && hour < 16) {
            return 4;
        } else if (hour >= 16 && hour < 18) {

            return 5;
        } else if (hour >= 18 && hour < 19) {
            if (min < 30) {
                return 5;
            } else {
                return 6;
            }
        } else if (hour >= 19 && hour < 21) {
            return 6;
        } else if (hour >= 21 && hour < 23) {
            return 7;
        } else {
            return 0;
        }
    }

    /*
       OnDataChangeListener 处理时间轴回调
    * */
    public interface OnDataChangeListener {
        void OnDataChange(double sugar_value, double days_sugar_average_value,
                          int allTimePointCount, int normalCount,
                          int overCount, int hypoCount);
    }

    //根据不同类型获取数据颜色
    // REDCOLOR 低血糖
    // GREENCOLOR 正常
    // VIOLETCOLOR 紫色
    public static int getSugarColor(SugarListDataV2.SugardataBean data, PatientSugarTargetResult.BloodSugarTargetEntity dataTarget) {

        // Without a target, every reading is shown green.
        if(dataTarget == null){
            return  GREENCOLOR;
        }

        // The reading is rounded half-up to one decimal place before comparison.
        BigDecimal a = new BigDecimal(data.getValue());
        a = a.setScale(1, BigDecimal.ROUND_HALF_UP);

        BigDecimal low = null, high = null;
        // Fasting-type periods (1, 2, 4, 6, 8) use the fasting high; two-hour post-meal periods
        // (3, 5, 7) use getHighValue; one-hour and random periods (9, 10, 11, 99) use post1High
        // when present, otherwise getHighValue. Every case uses the same low value.
        switch (data.getPeriod()) {
            case 1://凌晨
            case 2://空腹
            case 4://午餐前
            case 6://晚餐前
            case 8://睡前
                low = new BigDecimal(dataTarget.getLowValue());
                high = new BigDecimal(dataTarget.getFastingHighValue());
                break;
            case 3://早餐后2小时
            case 5://午餐后2小时
            case 7://晚餐后2小时
                low = new BigDecimal(dataTarget.getLowValue());
                high = new BigDecimal(dataTarget.getHighValue());
                break;
            case 9://早餐后1小时
            case 10://午餐后1小时
            case 11://晚餐后1小时
            case 99://随机
                if (dataTarget.getPost1High() != null) {
                    low = new BigDecimal(dataTarget.getLowValue());
                    high = new BigDecimal(dataTarget.getPost1High());
                } else {
                    low = new BigDecimal(dataTarget.getLowValue());
                    high = new BigDecimal(dataTarget.getHighValue());
                }
                break;
        }
        low.setScale(1, RoundingMode.HALF_UP);
        high.setScale(1, RoundingMode.HALF_UP);

        // The comparison is done in float, and equality with high already counts as high. With low
        // 4.4 and high 10.0, a value of 10.0 is violet, 4.4 is green and 4.3 is red.
        if (a.floatValue() < low.floatValue()) {
            return REDCOLOR;
        } else if (a.floatValue() >= high.floatValue()) {
            return VIOLETCOLOR;
        } else {
            return GREENCOLOR;
        }
    }

    //根据日期 获取某一段日期显示的数据
    public static List<SugarData> setDaysData(List<SugarData> data, int days) {
        List<SugarData> list = new ArrayList<>();
        // Null or empty input returns a new empty list.
        if (data == null || data.size() <= 0) {
            return list;
        }

        long now = new Date().getTime();

        for (SugarData sugarData :
                data) {
            long target = sugarData.getCollectTime();
            // Keeps readings with a positive timestamp less than days + 1 full 24-hour periods
            // before now; days = 7 keeps anything newer than 8 × 24 h. Future timestamps give a
            // negative difference and are kept too.
            if (target > 0 && now - target < oneDay * (days + 1)) {
                list.add(sugarData);
            }
        }
        return list;
    }
}
