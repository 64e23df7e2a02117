package com.ixrelor.area_patient.area_home;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;
import com.welletix.common.model.Gift;

import java.util.List;

/**
 * The gift shop's list of gifts ("store_giftList"). A gift whose buyway starts with "0" is bought with coins, "01"
 * is the sign-in page's show gift and "1" the sign-in activity gift.
 */
@JsonTypeName("store_giftList")
public class GiftListPOJO extends BasePOJO {
	private static final long serialVersionUID = 1L;

	private List<giftJson> giftJsonList;

	public List<giftJson> getGiftJsonList() {
		return giftJsonList;
	}

	public void setGiftJsonList(List<giftJson> giftJsonList) {
		this.giftJsonList = giftJsonList;
	}

	/** One gift of the list: the shop's Gift (id, name, description, picture path, coin price, market price, way of buying). */
	public static final class giftJson extends Gift {
		private static final long serialVersionUID = 1L;
	}
}
