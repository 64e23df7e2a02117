package com.ixrelor.area_doctor.area_main.tag;

import java.io.Serializable;

/**
 * One flag the doctor put on a patient, an item of the api/user/1.0/md_patientFlag answer
 * (PatientFlagPOJOBody); no screen reads its fields, so it keeps none.
 */
public class PatientFlagPOJO implements Serializable {
	private static final long serialVersionUID = 1L;
}
