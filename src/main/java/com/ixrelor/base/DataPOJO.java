package com.ixrelor.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.welletix.jkysbase.model.ActionBase;

/** An answer of the older server read only for its action, code and message (MTBeanFactory). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataPOJO extends ActionBase {
    private static final long serialVersionUID = 1L;
}
