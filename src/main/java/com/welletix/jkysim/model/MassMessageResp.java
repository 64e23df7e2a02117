/*
 * Serializable response to a mass send, holding only the returned send key string, null until set.
 */
package com.welletix.jkysim.model;

import java.io.Serializable;

/**
 * Description 群发返回体
 */
public class MassMessageResp implements Serializable{

    private String sendKey;  //群发成功后生成的sendKey

    public String getSendKey() {
        return sendKey;
    }

    public void setSendKey(String sendKey) {
        this.sendKey = sendKey;
    }
}
