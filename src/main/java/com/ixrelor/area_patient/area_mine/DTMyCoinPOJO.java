package com.ixrelor.area_patient.area_mine;

import com.welletix.model.ActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's coins (api/coin/1.0/dt_mycoin_bill): the balance and the bills asked for, each
 * with its description, amount (negative when spent) and time; remain is the server's flag for
 * the end of the bills.
 */
public class DTMyCoinPOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    private long balance;
    private boolean remain;
    private List<Bill> bills;

    public long getBalance() {
        return balance;
    }

    public boolean isRemain() {
        return remain;
    }

    public List<Bill> getBills() {
        return bills;
    }

    public static class Bill implements Serializable {
        private static final long serialVersionUID = 1L;

        private String desc;
        private long amount;
        private long time;

        public String getDesc() {
            return desc;
        }

        public long getAmount() {
            return amount;
        }

        public long getTime() {
            return time;
        }
    }
}
