/*
 * Pairs a time string with a list of photo entries from ThyroidResultResult, and the getter never
 * returns a null list.
 */
package com.albebex.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThyroidInOrderData implements Serializable {
    private String time;
    private List<ThyroidResultResult.MedicalPhotoEntity.PhotosEntity> picVOs;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Creates and stores an empty list on first access, so later calls return the same list and
     * items added to it are kept; after setPicVOs(null) the next call makes a new empty list.
     */
    public List<ThyroidResultResult.MedicalPhotoEntity.PhotosEntity> getPicVOs() {
        if(picVOs == null){
            picVOs = new ArrayList<>();
        }
        return picVOs;
    }

    public void setPicVOs(List<ThyroidResultResult.MedicalPhotoEntity.PhotosEntity> picVOs) {
        this.picVOs = picVOs;
    }
}
