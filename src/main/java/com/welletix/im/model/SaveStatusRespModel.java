package com.welletix.im.model;

import com.welletix.model.BaseModel;

/**
 * The answer to saving a doctor-patient dialog's status: a value above 0 when it was saved.
 */
public class SaveStatusRespModel extends BaseModel {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
