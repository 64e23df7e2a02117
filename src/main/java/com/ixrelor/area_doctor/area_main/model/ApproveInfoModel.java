package com.ixrelor.area_doctor.area_main.model;

import com.welletix.model.ActionBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The doctor's approval state (DoctorAPI.getApproveInfo): the uploaded certificate pictures by kind (IDCARD,
 * PRACTICE, PROFESSION, JOBTITLE, SIGN), why the certification failed, whether online prescribing is open
 * (0 not open, 1 open, 2 checking, 3 rejected, 4 filed) and why it was rejected.
 */
public class ApproveInfoModel extends ActionBase {
    private static final long serialVersionUID = 1L;

    private HashMap<String, ArrayList<String>> approveMap;
    private String authFailReason;
    private int canPrescribe;
    private String prescribeFailReason;

    public HashMap<String, ArrayList<String>> getApproveMap() {
        return approveMap;
    }

    public String getAuthFailReason() {
        return authFailReason;
    }

    public int getCanPrescribe() {
        return canPrescribe;
    }

    public String getPrescribeFailReason() {
        return prescribeFailReason;
    }
}
