/*
 * Carries one statistics response: a Config of threshold values, a StatDate range, and a list of
 * BloodSugarStat rows with counts and minimum, maximum and average values. The outer class only
 * stores and returns these three parts without relating them. All numeric fields are boxed types,
 * so a value that was never set stays null instead of becoming zero. The three nested classes
 * implement Serializable on their own.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SmbgDetectStatResult extends BaseModel {

    private Config config;
    private StatDate statDate;
    /**
     * Stays null until set; the getter returns the stored list itself.
     */
    private List<BloodSugarStat> bloodSugarStatList;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public StatDate getStatDate() {
        return statDate;
    }

    public void setStatDate(StatDate statDate) {
        this.statDate = statDate;
    }

    public List<BloodSugarStat> getBloodSugarStatList() {
        return bloodSugarStatList;
    }

    public void setBloodSugarStatList(List<BloodSugarStat> bloodSugarStatList) {
        this.bloodSugarStatList = bloodSugarStatList;
    }

    /**
     * Unboxing a null field, as in int n = getTotalTimes(), throws NullPointerException, so check
     * each value before arithmetic.
     */
    public static class BloodSugarStat implements Serializable {
        private String title;
        private Integer totalTimes;
        /**
         * Nothing enforces lowTimes + highTimes <= totalTimes or minValue <= avgValue <= maxValue;
         * the values are stored exactly as given.
         */
        private Integer lowTimes;
        private Integer highTimes;
        private Double minValue;
        private Double maxValue;
        private Double avgValue;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getTotalTimes() {
            return totalTimes;
        }

        public void setTotalTimes(Integer totalTimes) {
            this.totalTimes = totalTimes;
        }

        public Integer getLowTimes() {
            return lowTimes;
        }

        public void setLowTimes(Integer lowTimes) {
            this.lowTimes = lowTimes;
        }

        public Integer getHighTimes() {
            return highTimes;
        }

        public void setHighTimes(Integer highTimes) {
            this.highTimes = highTimes;
        }

        public Double getMinValue() {
            return minValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public Double getAvgValue() {
            return avgValue;
        }

        public void setAvgValue(Double avgValue) {
            this.avgValue = avgValue;
        }
    }

    /**
     * The code fixes no unit for the two Longs and does not check that startDate comes before
     * endDate.
     */
    public static class StatDate implements Serializable {

        private Long startDate;
        private Long endDate;

        public Long getStartDate() {
            return startDate;
        }

        public void setStartDate(Long startDate) {
            this.startDate = startDate;
        }

        public Long getEndDate() {
            return endDate;
        }

        public void setEndDate(Long endDate) {
            this.endDate = endDate;
        }
    }

    /**
     * Thresholds are Float while the stat values are Double, so comparisons widen the float: 7.0f
     * becomes exactly 7.0, but 6.1f becomes 6.099999904632568, which a Double 6.1 exceeds.
     */
    public static class Config implements Serializable  {
        private Float lowValue;
        /**
         * Kept apart from highValue, so the code can hold one upper limit for fasting readings and
         * another for the rest.
         */
        private Float fastingHighValue;
        private Float highValue;

        public Float getLowValue() {
            return lowValue;
        }

        public void setLowValue(Float lowValue) {
            this.lowValue = lowValue;
        }

        public Float getFastingHighValue() {
            return fastingHighValue;
        }

        public void setFastingHighValue(Float fastingHighValue) {
            this.fastingHighValue = fastingHighValue;
        }

        public Float getHighValue() {
            return highValue;
        }

        public void setHighValue(Float highValue) {
            this.highValue = highValue;
        }
    }

}
