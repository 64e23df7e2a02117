/*
 * Response model that adds one integer business code to the fields of MedicalBase.
 */
package com.cyrera.data;

import com.welletix.jkysbase.model.MedicalBase;

public class SubmitAskResult extends MedicalBase {

    int bizCode;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }
}
