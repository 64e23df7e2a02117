/*
 * Holds the fields a prescription card shows. The prescription's drugs are `DrugDetail` items,
 * whose amount and use fields this card fills.
 */
package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body of a prescription card: the prescription's id, diagnosis, doctor, checking pharmacist, date and drugs.
 */
public class PrescriptionBody extends BaseBody {

    @Expose
    private long medId;
    @Expose
    private String illness;
    @Expose
    private String doctorName;
    @Expose
    private String auditorName;
    /**
     * A primitive long, so a card without a time reads as 0.
     */
    @Expose
    private long orderTime;
    /**
     * Gson leaves this null, not empty, when the JSON has no list, so readers must check for null
     * before iterating.
     */
    @Expose
    private List<DrugDetail> detailModelList;

    public long getMedId() {
        return medId;
    }

    public void setMedId(long medId) {
        this.medId = medId;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public List<DrugDetail> getDetailModelList() {
        return detailModelList;
    }

    public void setDetailModelList(List<DrugDetail> detailModelList) {
        this.detailModelList = detailModelList;
    }
}
