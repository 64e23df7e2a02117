package cn.daltevik.wentangdoctor.home.systemmsg.bean;

import cn.daltevik.wentangdoctor.patient.bean.PerfectHealthInfoRemind;

import java.io.Serializable;

/**
 * Only payload is data. It is null until set and returned as stored.
 */
public class PushExtraArg implements Serializable{

    private PerfectHealthInfoRemind data;

    public PerfectHealthInfoRemind getData() {
        return data;
    }

    public void setData(PerfectHealthInfoRemind data) {
        this.data = data;
    }
}
