package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body of a medication guide card: the guide's id and the drugs it shows.
 */
public class DrugGuideBody extends BaseBody {

    @Expose
    private long medId;
    @Expose
    private List<DrugDetail> items;

    public long getMedId() {
        return medId;
    }

    public void setMedId(long medId) {
        this.medId = medId;
    }

    public List<DrugDetail> getItems() {
        return items;
    }

    public void setItems(List<DrugDetail> items) {
        this.items = items;
    }
}
