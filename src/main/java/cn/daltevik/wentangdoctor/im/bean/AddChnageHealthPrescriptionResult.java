package cn.daltevik.wentangdoctor.im.bean;

import com.welletix.model.BaseModel;

/**
 * Answer to adding or changing a health prescription: the id of the saved record.
 */
public class AddChnageHealthPrescriptionResult extends BaseModel {

    private Long data;

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }
}
