/*
 * Response type for the logout task, matched by the Jackson name "logout" and holding only what
 * BasePOJO holds.
 */
package com.ixrelor.area_patient.area_login;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

@JsonTypeName("logout")
public class LogoutPOJO extends BasePOJO
{
    private static final long serialVersionUID = 1L;
}
