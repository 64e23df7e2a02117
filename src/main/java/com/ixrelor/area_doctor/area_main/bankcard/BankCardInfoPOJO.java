package com.ixrelor.area_doctor.area_main.bankcard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

import java.io.Serializable;
import java.util.List;

/** The doctor's bound bank cards ("list-bankcard"). */
@JsonTypeName("list-bankcard")
public class BankCardInfoPOJO extends BasePOJO {
    private static final long serialVersionUID = 1L;

    private List<BankCard> bankcards;

    public List<BankCard> getBankcards() {
        return bankcards;
    }

    public void setBankcards(List<BankCard> bankcards) {
        this.bankcards = bankcards;
    }

    /**
     * One card: its holder, number, issuing bank, card type and the mobile number it is bound with. The add-card
     * screens fill it step by step and send it whole to "bind-bankcard".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BankCard implements Serializable {
        private static final long serialVersionUID = 1L;
        private String holder;
        private String number;
        private String issuer;
        private String type;
        private String mobile;

        public String getHolder() {
            return holder;
        }

        public void setHolder(String holder) {
            this.holder = holder;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
