/*
 * Response type for feedback submissions; its code comes from ActionBase.
 */
package com.welletix.activity.about;

import com.welletix.model.ActionBase;

public class TicklingPOJO extends ActionBase {
	private static final long serialVersionUID = 1L;
}
