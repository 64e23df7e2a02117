/*
 * Serializable holder for an advisory price: a long price, its effective range as text, and two
 * flags that say whether the price is user-defined and whether it is verified.
 */
package com.welletix.bean;

import java.io.Serializable;

public class AdvisoryPriceResult implements Serializable {
    private String effectiveRange;

    private long price;

    private boolean userDefined;
    public void setUserDefined(boolean isUserDefined) {
        this.userDefined = isUserDefined;
    }
    private boolean verified = false;
    public boolean isVerified() {
        return verified;
    }
    public void setVerified(boolean verified) {
        this.verified = verified;
    }
    public long getPrice() {
        return price;
    }
    public void setPrice(long price) {
        this.price = price;
    }
    public String getEffectiveRange() {
        return effectiveRange;
    }
    public void setEffectiveRange(String effectiveRange) {
        this.effectiveRange = effectiveRange;
    }
    public boolean isUserDefined() {
        return userDefined;
    }
    /**
     * Writes the same userDefined field as setUserDefined, so either setter decides what
     * isUserDefined returns.
     */
    public void setUserDifined(boolean isUserDefined) {
        this.userDefined = isUserDefined;
    }
}
