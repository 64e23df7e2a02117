package com.welletix.im.model;

/**
 * One patient's consultation record (api/ih_patient_info/1.0/detail): the same record that
 * PatientAskBaseInfo lists.
 */
public class IHPatientInfo extends PatientAskBaseInfo.DataBean {
}
