package com.albebex.result;

import com.welletix.model.BaseModel;

/**
 * The answer to saving a patient's disease remark (api/medication/1.0/md_disease_remark).
 */
public class DiseaseRemarkResult extends BaseModel {

    private boolean success;

    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
