package com.welletix.bean;

import com.welletix.model.BaseModel;

/**
 * The server's answer to setting the service price (MedicalApiManager.modifyAdvicePrice): the message shown to the doctor.
 */
public class ModifyPriceResult extends BaseModel {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
