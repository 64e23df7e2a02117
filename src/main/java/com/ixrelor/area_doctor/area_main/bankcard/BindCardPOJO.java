/*
 * Empty serializable payload type, tagged for Jackson type handling as bind-bankcard.
 */
package com.ixrelor.area_doctor.area_main.bankcard;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

@JsonTypeName("bind-bankcard")
public class BindCardPOJO extends BasePOJO {

	private static final long serialVersionUID = 1L;

}
