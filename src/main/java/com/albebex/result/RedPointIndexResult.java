/*
 * Groups four RedPoint entries, for messages, health guide, warning line and weekly blood glucose,
 * each read and written through its own accessor; any of them is null when not set.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

import java.io.Serializable;

public class RedPointIndexResult  extends BaseModel {
    private RedPoint messages;

    private RedPoint healthGuide;

    private RedPoint warningLine;

    private RedPoint weekBloodGlucose;


    public RedPoint getMessages() {
        return messages;
    }

    public void setMessages(RedPoint messages) {
        this.messages = messages;
    }

    public RedPoint getHealthGuide() {
        return healthGuide;
    }

    public void setHealthGuide(RedPoint healthGuide) {
        this.healthGuide = healthGuide;
    }

    public RedPoint getWarningLine() {
        return warningLine;
    }

    public void setWarningLine(RedPoint warningLine) {
        this.warningLine = warningLine;
    }

    public RedPoint getWeekBloodGlucose() {
        return weekBloodGlucose;
    }

    public void setWeekBloodGlucose(RedPoint weekBloodGlucose) {
        this.weekBloodGlucose = weekBloodGlucose;
    }

    /**
     * Each entry pairs a boxed Integer value, null when unset, with a primitive long timestamp
     * that defaults to 0; the class is Serializable in its own right.
     */
    public static class RedPoint implements Serializable{
        private Integer value;
        private long timestamp;

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
