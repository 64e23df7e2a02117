/*
 * Adds nothing to ActionBase but its own serialVersionUID.
 */
package com.ixrelor.area_doctor.model;

import com.welletix.model.ActionBase;

public class ReportEntityPOJO extends ActionBase {

    private static final long serialVersionUID = 1L;

}
