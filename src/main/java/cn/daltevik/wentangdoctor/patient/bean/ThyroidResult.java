/*
 * Wraps one ThyroidResultResult in a data field, which stays null until set.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

public class ThyroidResult extends BaseModel {

    private ThyroidResultResult data;

    public ThyroidResultResult getData() {
        return data;
    }

    public void setData(ThyroidResultResult data) {
        this.data = data;
    }
}
