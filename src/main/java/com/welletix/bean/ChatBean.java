/*
 * Bundles a patient flag, a chat group and a result object into one Serializable value.
 */
package com.welletix.bean;

import cn.daltevik.wentangdoctor.common.data.ResultBean;
import com.welletix.im.aidl.ChatGroup;

import java.io.Serializable;

public class ChatBean implements Serializable{

    /**
     * The fields are package-private, so code in this package can bypass the accessors. Java
     * serialization also needs the held ChatGroup and ResultBean to be serializable.
     */
    String patientFlag;


    ChatGroup mChatGroup;


    ResultBean resultBean;


    public String getPatientFlag() {
        return patientFlag;
    }

    public void setPatientFlag(String patientFlag) {
        this.patientFlag = patientFlag;
    }



    public ChatGroup getChatGroup() {
        return mChatGroup;
    }

    public void setChatGroup(ChatGroup mChatGroup) {
        this.mChatGroup = mChatGroup;
    }



    public ResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ResultBean resultBean) {
        this.resultBean = resultBean;
    }


}
