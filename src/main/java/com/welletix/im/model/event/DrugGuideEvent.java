package com.welletix.im.model.event;

import com.welletix.im.model.DrugModel;

import java.util.List;

/**
 * A medication guide saved for a patient (id given by the server), posted so that the open chat
 * sends it as a drug-guide card.
 */
public class DrugGuideEvent {

    private long id;
    private long patientId;
    private List<DrugModel> drugList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public List<DrugModel> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugModel> drugList) {
        this.drugList = drugList;
    }
}
