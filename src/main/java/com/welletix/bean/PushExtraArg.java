/*
 * Serializable holder for a single PerfectHealthInfoRemind payload; data stays null until setData
 * is called.
 */
package com.welletix.bean;

import cn.daltevik.wentangdoctor.patient.bean.PerfectHealthInfoRemind;

import java.io.Serializable;

public class PushExtraArg implements Serializable {

    private PerfectHealthInfoRemind data;

    public PerfectHealthInfoRemind getData() {
        return data;
    }

    public void setData(PerfectHealthInfoRemind data) {
        this.data = data;
    }
}
