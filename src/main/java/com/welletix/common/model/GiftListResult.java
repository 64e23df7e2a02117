package com.welletix.common.model;

import com.welletix.model.ActionBase;

import java.util.List;

/**
 * One page of the doctor's gifts (api/user/1.0/dt_gift_list); code 2000 means the page is valid.
 */
public class GiftListResult extends ActionBase {

    private List<Gift> giftList;

    public List<Gift> getGiftList() {
        return giftList;
    }
}
