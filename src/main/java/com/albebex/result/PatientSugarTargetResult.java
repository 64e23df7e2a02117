/*
 * Wraps a single BloodSugarTargetEntity of blood sugar target values; getBloodSugarTarget returns
 * null until one is set.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

public class PatientSugarTargetResult extends BaseModel {
    private BloodSugarTargetEntity bloodSugarTarget;

    public BloodSugarTargetEntity getBloodSugarTarget() {
        return bloodSugarTarget;
    }

    public void setBloodSugarTarget(BloodSugarTargetEntity bloodSugarTarget) {
        this.bloodSugarTarget = bloodSugarTarget;
    }

    /**
     * lowValue, highValue and fastingHighValue are primitive doubles defaulting to 0.0, so a
     * missing bound cannot be told from a real zero, while post1High is a boxed Double that stays
     * null when unset. lowInclude is a plain flag returned as stored; nothing in this class
     * compares readings against these values.
     */
    public static class BloodSugarTargetEntity {

        /**
         * The id is held as a double, which stores whole numbers exactly only up to 2^53.
         */
        private double id;
        private double lowValue;
        private double highValue;
        private double fastingHighValue;
        private boolean lowInclude;
        private Double post1High;

        public Double getPost1High() {
            return post1High;
        }

        public void setPost1High(Double post1High) {
            this.post1High = post1High;
        }

        public double getId() {
            return id;
        }

        public void setId(double id) {
            this.id = id;
        }

        public double getLowValue() {
            return lowValue;
        }

        public void setLowValue(double lowValue) {
            this.lowValue = lowValue;
        }

        public double getHighValue() {
            return highValue;
        }

        public void setHighValue(double highValue) {
            this.highValue = highValue;
        }

        public double getFastingHighValue() {
            return fastingHighValue;
        }

        public void setFastingHighValue(double fastingHighValue) {
            this.fastingHighValue = fastingHighValue;
        }

        public boolean isLowInclude() {
            return lowInclude;
        }

        public void setLowInclude(boolean lowInclude) {
            this.lowInclude = lowInclude;
        }
    }
}
