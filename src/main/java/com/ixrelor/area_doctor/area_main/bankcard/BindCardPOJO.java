package com.ixrelor.area_doctor.area_main.bankcard;

import com.welletix.model.ActionBase;

public class BindCardPOJO extends ActionBase {

	/**
	 * Fixed id keeps serialized instances readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

}
