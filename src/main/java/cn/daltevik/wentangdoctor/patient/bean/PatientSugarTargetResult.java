/*
 * Wraps one BloodSugarTargetEntity that holds blood sugar bounds and a flag as plain properties;
 * no code here compares readings against them.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

public class PatientSugarTargetResult extends BaseModel {

    /**
     * Null until set, so callers check it before reading any bound.
     */
    private BloodSugarTargetEntity bloodSugarTarget;

    public BloodSugarTargetEntity getBloodSugarTarget() {
        return bloodSugarTarget;
    }

    public void setBloodSugarTarget(BloodSugarTargetEntity bloodSugarTarget) {
        this.bloodSugarTarget = bloodSugarTarget;
    }

    public static class BloodSugarTargetEntity {

        /**
         * Primitive doubles default to 0.0 when never set, so a missing bound cannot be told apart
         * from an actual 0.
         */
        private double fastingHighValue;
        private double highValue;
        private long id;
        /**
         * Boolean flag stored beside lowValue; nothing in this class reads it.
         */
        private boolean lowInclude;
        private double lowValue;
        /**
         * Boxed Double, unlike the other bounds, so an absent value stays null; unboxing it into a
         * double while null throws NullPointerException.
         */
        private Double post1High;

        public double getFastingHighValue() {
            return fastingHighValue;
        }

        public void setFastingHighValue(double fastingHighValue) {
            this.fastingHighValue = fastingHighValue;
        }

        public double getHighValue() {
            return highValue;
        }

        public void setHighValue(double highValue) {
            this.highValue = highValue;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public boolean isLowInclude() {
            return lowInclude;
        }

        public void setLowInclude(boolean lowInclude) {
            this.lowInclude = lowInclude;
        }

        public double getLowValue() {
            return lowValue;
        }

        public void setLowValue(double lowValue) {
            this.lowValue = lowValue;
        }

        public Double getPost1High() {
            return post1High;
        }

        public void setPost1High(Double post1High) {
            this.post1High = post1High;
        }
    }
}
