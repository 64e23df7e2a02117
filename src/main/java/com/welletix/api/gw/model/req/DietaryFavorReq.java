/*
 * Request holding three Gson-exposed values: an os code, a dietary id and a favor action code. The
 * id is a long here, while the dietary models keep id as an int.
 */
package com.welletix.api.gw.model.req;

import com.google.gson.annotations.Expose;

public class DietaryFavorReq extends ReqBase {
	
	@Expose
	private int os;

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
		
	}
	
    @Expose
	private long dietaryId;

	public long getDietaryId() {
		return dietaryId;
	}

	public void setDietaryId(long dietaryId) {
		this.dietaryId = dietaryId;
	}
	
	@Expose
	private int favorAction;

	public int getFavorAction() {
		return favorAction;
	}

	public void setFavorAction(int favorAction) {
		this.favorAction = favorAction;
	}
	
}
