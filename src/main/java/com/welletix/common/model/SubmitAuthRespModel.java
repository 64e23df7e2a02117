package com.welletix.common.model;

import com.welletix.model.ActionBase;

/**
 * The answer to a certification submitted with its pictures (api/user/1.0/dt_approve_submit); its
 * callers only take the success.
 */
public class SubmitAuthRespModel extends ActionBase {
}
