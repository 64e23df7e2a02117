package com.welletix.upgrade.model;

/**
 * The upgrade check's answer (the latest version) under the name the upgrade callers use: the
 * same bean as com.welletix.jkyswidget.model.ValidationAppverPOJO, which ShowDialogReq carries.
 */
public class ValidationAppverPOJO extends com.welletix.jkyswidget.model.ValidationAppverPOJO {
    private static final long serialVersionUID = 1L;
}
