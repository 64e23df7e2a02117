package com.welletix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The customer-service accounts of api/feedback/1.0/dt_list_cstService and the welcome text the
 * chat with one of them opens with.
 */
public class CstServicePOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    private String welcome;
    private List<CstService> cstServices;

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public List<CstService> getCstServices() {
        return cstServices;
    }

    public void setCstServices(List<CstService> cstServices) {
        this.cstServices = cstServices;
    }

    public static class CstService implements Serializable {
        private static final long serialVersionUID = 1L;

        /** The service account's user id, a number in text form. */
        private String uid;
        private String name;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /** The service account's name, handed to the chat as its "serviceName". */
        public String getName() {
            return name;
        }
    }
}
