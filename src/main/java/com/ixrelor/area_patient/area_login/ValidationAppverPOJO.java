/*
 * Response type for the app version check, matched by the Jackson name "validation-appver"; it
 * adds the one string latestVer, read and written through a plain getter and setter.
 */
package com.ixrelor.area_patient.area_login;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

@JsonTypeName("validation-appver")
public class ValidationAppverPOJO extends BasePOJO
{
    private static final long serialVersionUID = 1L;

    private String latestVer;

    public String getLatestVer() {
        return latestVer;
    }

    public void setLatestVer(String latestVer) {
        this.latestVer = latestVer;
    }
}
