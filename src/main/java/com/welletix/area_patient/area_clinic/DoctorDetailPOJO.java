package com.welletix.area_patient.area_clinic;

import com.welletix.jkysbase.model.ActionBase;
import com.welletix.model.Consultant;

/**
 * A doctor's details (api/consultant/1.0/show_consultant): whether the doctor still takes patients
 * and may prescribe.
 */
public class DoctorDetailPOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    private Consultant consultant;

    public Consultant getConsultant() {
        return consultant;
    }
}
