package com.welletix.im.model;

import com.welletix.model.BaseModel;

/**
 * The answer type of the current doctor-patient dialog query (api/ih_consultation/1.0/dialog_query);
 * no caller reads a field of it.
 */
public class PatientDoctorDialogState extends BaseModel {
}
