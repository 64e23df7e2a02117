package com.welletix.common.model;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of the old network layer (BaseRequest, BaseVolleyRequest): its code, message and success test are
 * those of the gateway's ActionBase.
 */
public class BaseResult extends ActionBase {
    private static final long serialVersionUID = 1L;
}
