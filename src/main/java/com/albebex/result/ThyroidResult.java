/*
 * Wraps a single ThyroidResultResult in a BaseModel; data stays null until setData is called.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

/**
 * 甲功详情
 */
public class ThyroidResult extends BaseModel {

    private ThyroidResultResult data;

    public ThyroidResultResult getData() {
        return data;
    }

    public void setData(ThyroidResultResult data) {
        this.data = data;
    }
}
