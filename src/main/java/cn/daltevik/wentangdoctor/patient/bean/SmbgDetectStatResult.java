/*
 * Carries blood sugar statistics for one range: a list of per-group figures, a threshold config,
 * and the start and end of the range. Every number is a boxed type, so a field the data leaves out
 * stays null rather than zero, and auto-unboxing such a null into a primitive throws
 * NullPointerException. The nested types implement Serializable, the outer class extends
 * BaseModel, and no method here computes, checks or links the values.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SmbgDetectStatResult extends BaseModel{

  /**
   * Null until set; the getter returns the stored list itself.
   */
  private List<BloodSugarStat> bloodSugarStatList;
  private Config config;
  private StatDate statDate;

  public List<BloodSugarStat> getBloodSugarStatList() {
    return bloodSugarStatList;
  }

  public Config getConfig() {
    return config;
  }

  public StatDate getStatDate() {
    return statDate;
  }

  public void setBloodSugarStatList(List<BloodSugarStat> bloodSugarStatList) {
    this.bloodSugarStatList = bloodSugarStatList;
  }

  public void setConfig(Config config) {
    this.config = config;
  }

  public void setStatDate(StatDate statDate) {
    this.statDate = statDate;
  }

  /**
   * Counts and extremes are stored as given; nothing checks that highTimes plus lowTimes stays
   * within totalTimes or that minValue is at most maxValue.
   */
  public static class BloodSugarStat implements Serializable{

    private Double avgValue;
    private Integer highTimes;
    private Integer lowTimes;
    private Double maxValue;
    private Double minValue;
    private String title;
    private Integer totalTimes;

    public Double getAvgValue() {
      return avgValue;
    }

    public Integer getHighTimes() {
      return highTimes;
    }

    public Integer getLowTimes() {
      return lowTimes;
    }

    public Double getMaxValue() {
      return maxValue;
    }

    public Double getMinValue() {
      return minValue;
    }

    public String getTitle() {
      return title;
    }

    public Integer getTotalTimes() {
      return totalTimes;
    }

    public void setAvgValue(Double avgValue) {
      this.avgValue = avgValue;
    }

    public void setHighTimes(Integer highTimes) {
      this.highTimes = highTimes;
    }

    public void setLowTimes(Integer lowTimes) {
      this.lowTimes = lowTimes;
    }

    public void setMaxValue(Double maxValue) {
      this.maxValue = maxValue;
    }

    public void setMinValue(Double minValue) {
      this.minValue = minValue;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setTotalTimes(Integer totalTimes) {
      this.totalTimes = totalTimes;
    }
  }

  /**
   * Three thresholds held as Float, narrower than the Double statistics, so comparing a statistic
   * with a threshold widens the Float first.
   */
  public static class Config implements Serializable{

    private Float fastingHighValue;
    private Float highValue;
    private Float lowValue;

    public Float getFastingHighValue() {
      return fastingHighValue;
    }

    public Float getHighValue() {
      return highValue;
    }

    public Float getLowValue() {
      return lowValue;
    }

    public void setFastingHighValue(Float fastingHighValue) {
      this.fastingHighValue = fastingHighValue;
    }

    public void setHighValue(Float highValue) {
      this.highValue = highValue;
    }

    public void setLowValue(Float lowValue) {
      this.lowValue = lowValue;
    }
  }

  /**
   * Both ends are Long and may be null independently; nothing checks that startDate precedes
   * endDate.
   */
  public static class StatDate implements Serializable{

    private Long endDate;
    private Long startDate;

    public Long getEndDate() {
      return endDate;
    }

    public Long getStartDate() {
      return startDate;
    }

    public void setEndDate(Long endDate) {
      this.endDate = endDate;
    }

    public void setStartDate(Long startDate) {
      this.startDate = startDate;
    }
  }

}
