package cn.daltevik.wentangdoctor.home.systemmsg.bean;

import com.welletix.model.ActionBase;

import java.util.List;

/**
 * 消息中心--系统 消息Bean
 */
public class DTMsgListPOJO extends ActionBase {

    private static final long serialVersionUID = 1L;
    /**
     * Returned as stored, so callers must handle a null list.
     */
    private List<InformMsg> informMsgList;

    public DTMsgListPOJO() {
        super();
    }

    public List<InformMsg> getInformMsgList() {
        return informMsgList;
    }

    public void setInformMsgList(List<InformMsg> informMsgList) {
        this.informMsgList = informMsgList;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
