package com.welletix.common.model;

import com.welletix.jkysbase.model.ActionBase;

/** An answer of the older server read by its Volley requests (BaseRequest): action, code, message. */
public class BaseResult extends ActionBase {
    private static final long serialVersionUID = 1L;
}
