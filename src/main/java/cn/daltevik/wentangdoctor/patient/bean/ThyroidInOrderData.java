/*
 * Pairs a time string with a list of photo entities.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThyroidInOrderData implements Serializable {
    private String time;
    private List<ThyroidResultResult.MedicalPhotoEntity.PhotosEntity> picVOs;

    public List<ThyroidResultResult.MedicalPhotoEntity.PhotosEntity> getPicVOs() {
        // Creates and stores an empty list on first access, so this getter never returns null and
        // items added to the returned list stay in this object.
        if(picVOs==null){
            picVOs = new ArrayList<>();
        }
        return picVOs;
    }

    public String getTime() {
        return time;
    }

    public void setPicVOs(List<ThyroidResultResult.MedicalPhotoEntity.PhotosEntity> picVOs) {
        this.picVOs = picVOs;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
