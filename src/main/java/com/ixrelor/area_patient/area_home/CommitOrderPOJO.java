package com.ixrelor.area_patient.area_home;

import com.welletix.jkysbase.model.ActionBase;

public class CommitOrderPOJO extends ActionBase{

	private static final long serialVersionUID = 1L;
	
}
