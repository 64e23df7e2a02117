/*
 * Response model carrying a list of InformMsg entries through a getter and setter.
 */
package com.welletix.api.gw.model.resp;

import cn.daltevik.wentangdoctor.home.systemmsg.bean.InformMsg;
import com.welletix.jkysbase.model.ActionBase;

import java.util.List;

public class MsgListPOJO extends ActionBase {

    private static final long serialVersionUID = 1L;
    private List<InformMsg> informMsgList;

    public List<InformMsg> getInformMsgList() {
        return informMsgList;
    }

    public void setInformMsgList(List<InformMsg> informMsgList) {
        this.informMsgList = informMsgList;
    }

    /**
     * Static accessor that returns the constant 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
