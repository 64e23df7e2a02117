/*
 * Holds a three-level result: a list of days, each with its own check points, each of which may
 * carry one value bean. The types only store and return what a caller or deserializer sets, and no
 * method computes or checks anything. Unset booleans and numbers read as false or zero, while
 * unset lists and objects read as null, so callers should check getDayDataList, getCheckPoints and
 * getValue before iterating or dereferencing.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.util.List;

public class SmbgDetectInfoResult extends BaseModel{

  /**
   * Null until set; the getter returns the stored list itself, so changes a caller makes to it
   * show up in this result.
   */
  private List<DayDataListBean> dayDataList;

  public List<DayDataListBean> getDayDataList() {
    return dayDataList;
  }

  public void setDayDataList(List<DayDataListBean> dayDataList) {
    this.dayDataList = dayDataList;
  }

  /**
   * One day in the list; its flags and both title strings are stored as given and are never
   * derived from todayTS.
   */
  public static class DayDataListBean{

    private String dateTitle;
    private boolean returnVisit;
    private boolean today;
    /**
     * A long, so values beyond the int range fit; each CheckPointsBean also has its own todayTS,
     * and nothing here keeps the two in step.
     */
    private long todayTS;
    private String weekdayTitle;
    private List<CheckPointsBean> checkPoints;

    public String getDateTitle() {
      return dateTitle;
    }

    public boolean isReturnVisit() {
      return returnVisit;
    }

    public boolean isToday() {
      return today;
    }

    public long getTodayTS() {
      return todayTS;
    }

    public String getWeekdayTitle() {
      return weekdayTitle;
    }

    public List<CheckPointsBean> getCheckPoints() {
      return checkPoints;
    }

    public void setDateTitle(String dateTitle) {
      this.dateTitle = dateTitle;
    }

    public void setReturnVisit(boolean returnVisit) {
      this.returnVisit = returnVisit;
    }

    public void setToday(boolean today) {
      this.today = today;
    }

    public void setTodayTS(long todayTS) {
      this.todayTS = todayTS;
    }

    public void setWeekdayTitle(String weekdayTitle) {
      this.weekdayTitle = weekdayTitle;
    }

    public void setCheckPoints(List<CheckPointsBean> checkPoints) {
      this.checkPoints = checkPoints;
    }

    public static class CheckPointsBean {

      /**
       * Typed as Object, so it accepts a value of any type or null; callers must test its runtime
       * type before treating it as a time.
       */
      private Object collectTime;
      private String period;
      private boolean recommended;
      private String remark;
      private long todayTS;
      /**
       * Null when the check point has no reading; the measured number sits one level deeper, in
       * ValueBean.getValue.
       */
      private ValueBean value;

      public Object getCollectTime() {
        return collectTime;
      }

      public String getPeriod() {
        return period;
      }

      public boolean isRecommended() {
        return recommended;
      }

      public String getRemark() {
        return remark;
      }

      public long getTodayTS() {
        return todayTS;
      }

      public ValueBean getValue() {
        return value;
      }

      public void setCollectTime(Object collectTime) {
        this.collectTime = collectTime;
      }

      public void setPeriod(String period) {
        this.period = period;
      }

      public void setRecommended(boolean recommended) {
        this.recommended = recommended;
      }

      public void setRemark(String remark) {
        this.remark = remark;
      }

      public void setTodayTS(long todayTS) {
        this.todayTS = todayTS;
      }

      public void setValue(ValueBean value) {
        this.value = value;
      }

      public static class ValueBean {

        private int id;
        private String qualified;
        private String source;
        /**
         * Stored as a double, unlike the int id, so fractional readings keep their decimals.
         */
        private double value;

        public int getId() {
          return id;
        }

        public String getQualified() {
          return qualified;
        }

        public String getSource() {
          return source;
        }

        public double getValue() {
          return value;
        }

        public void setId(int id) {
          this.id = id;
        }

        public void setQualified(String qualified) {
          this.qualified = qualified;
        }

        public void setSource(String source) {
          this.source = source;
        }

        public void setValue(double value) {
          this.value = value;
        }
      }
    }
  }
}
