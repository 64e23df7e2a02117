/*
 * Empty payload type that Jackson can identify by the name "cancel-certification"; all of its
 * fields come from BasePOJO.
 */
package com.ixrelor.area_doctor.area_main;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

@JsonTypeName("cancel-certification")
public class CancelCertificationPOJO extends BasePOJO {
    private static final long serialVersionUID = 1L;
}
