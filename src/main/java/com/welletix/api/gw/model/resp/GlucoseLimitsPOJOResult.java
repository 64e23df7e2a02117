/*
 * Response wrapper that Gson fills from a JSON object whose key "glucose-limits" holds four double
 * limits; callers read them through getGlucose_limits() and then the nested getters.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welletix.jkysbase.model.ActionBase;

import java.io.Serializable;

public class GlucoseLimitsPOJOResult extends ActionBase {
    private static final long serialVersionUID = -7828087438392112589L;
    @Expose
    @SerializedName("glucose-limits")
    private GlucoseLimits glucose_limits;

    public GlucoseLimits getGlucose_limits() {
        return glucose_limits;
    }

    public void setGlucose_limits(GlucoseLimits glucose_limits) {
        this.glucose_limits = glucose_limits;
    }

    public static class GlucoseLimits implements Serializable{
        private static final long serialVersionUID = 4882554887409216861L;
        private double preLow;
        private double postLow;
        private double preHigh;
        private double postHigh;
        public double getPreLow() {
            return preLow;
        }
        public void setPreLow(double preLow) {
            this.preLow = preLow;
        }
        public double getPostLow() {
            return postLow;
        }
        public void setPostLow(double postLow) {
            this.postLow = postLow;
        }
        public double getPreHigh() {
            return preHigh;
        }
        public void setPreHigh(double preHigh) {
            this.preHigh = preHigh;
        }
        public double getPostHigh() {
            return postHigh;
        }
        public void setPostHigh(double postHigh) {
            this.postHigh = postHigh;
        }
    }
}
