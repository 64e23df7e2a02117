/*
 * Response model extending ActionBase that carries one latestVer string through a getter and a
 * setter.
 */
package com.welletix.jkyswidget.model;

import com.welletix.jkysbase.model.ActionBase;

public class ValidationAppverPOJO extends ActionBase {

	private static final long serialVersionUID = 1L;
	private String latestVer;

    public String getLatestVer() {
        return latestVer;
    }
    public void setLatestVer(String latestVer) {
        this.latestVer = latestVer;
    }
}
