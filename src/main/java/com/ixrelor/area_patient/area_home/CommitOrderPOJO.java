/*
 * Empty BasePOJO subclass that adds only the Jackson type name store_ordersSubmit and a serial
 * version.
 */
package com.ixrelor.area_patient.area_home;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

@JsonTypeName("store_ordersSubmit")
public class CommitOrderPOJO extends BasePOJO {

	private static final long serialVersionUID = 1L;
	
}
