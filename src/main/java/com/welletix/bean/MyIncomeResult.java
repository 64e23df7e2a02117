/*
 * Holds an income total and a list of entries. Both classes have only getters, so their values
 * come from however the reply is read into them.
 */
package com.welletix.bean;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's consulting income (api/order-advisory/1.0/query_doctor_income): the total and one page of entries, amounts in cents (a refund is negative).
 */
public class MyIncomeResult extends BaseModel {

    /**
     * For example, a total of 12050 stands for 120.50.
     */
    private long total;

    private List<IncomeDetailEntity> incomeDetail;

    public long getTotal() {
        return total;
    }

    public List<IncomeDetailEntity> getIncomeDetail() {
        // Returned as stored, with no copy and no null check.
        return incomeDetail;
    }

    /**
     * Static, so an entry exists without an enclosing result.
     */
    public static class IncomeDetailEntity implements Serializable {
        private long id;
        private long doctorId;
        private long patientId;
        /**
         * For example, -1500 is a refund of 15.00.
         */
        private long price;
        private String time;
        private String title;

        public long getId() {
            return id;
        }

        public long getDoctorId() {
            return doctorId;
        }

        public long getPatientId() {
            return patientId;
        }

        public long getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
