package com.ixrelor.area_doctor.area_main.bankcard;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

/** What the server knows of a card number ("number-bank"): the issuing bank and the card type. */
@JsonTypeName("number-bank")
public class BankNumberPOJO extends BasePOJO {
    private static final long serialVersionUID = 1L;

    private String issuer;
    private String type;

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
