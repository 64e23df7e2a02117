package com.ixrelor.area_doctor.entity;

import java.io.Serializable;

/** A hospital of a district, as the hospital list answers it: its id and its name. */
public class Hospital implements Serializable {
    private static final long serialVersionUID = 1L;

    private int hospitalId;
    private String hospital;

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
