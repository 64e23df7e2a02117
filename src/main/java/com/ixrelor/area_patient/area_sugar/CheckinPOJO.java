package com.ixrelor.area_patient.area_sugar;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

import java.io.Serializable;
import java.util.List;

/** The answer to a check-in ("checkin"): the month's days with their state and reward; code 2220 = checked in before. */
@JsonTypeName("checkin")
public class CheckinPOJO extends BasePOJO {
    private static final long serialVersionUID = 1L;

    private List<Checkins> checkIns;

    public List<Checkins> getCheckIns() {
        return checkIns;
    }

    public void setCheckIns(List<Checkins> checkIns) {
        this.checkIns = checkIns;
    }

    /** One day: its date, its state (CheckInActivity.MISS_CHECKIN, UN_CHECKIN, CHECKIN) and its reward text. */
    public static class Checkins implements Serializable {
        private static final long serialVersionUID = 1L;

        private String day;
        private int status;
        private String reward;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
