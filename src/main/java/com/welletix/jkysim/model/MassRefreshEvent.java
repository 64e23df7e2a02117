/*
 * Event carrying one MassMessage to refresh a mass-message screen; the constructor sets the
 * message and the setter can replace it.
 */
package com.welletix.jkysim.model;

import com.welletix.im.aidl.MassMessage;

/**
 * Description 群发界面消息刷新事件
 */
public class MassRefreshEvent {

    public MassRefreshEvent(MassMessage massMessage){
       this.massMessage=massMessage;
    }


    private MassMessage massMessage;

    public MassMessage getMassMessage() {
        return massMessage;
    }

    public void setMassMessage(MassMessage massMessage) {
        this.massMessage = massMessage;
    }
}
