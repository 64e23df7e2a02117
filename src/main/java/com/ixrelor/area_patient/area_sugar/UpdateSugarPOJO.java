/*
 * Holds a match value and a list of pairs that link a local record id to a server id, as an
 * ActionBase subclass.
 */
package com.ixrelor.area_patient.area_sugar;

import com.welletix.model.ActionBase;

import java.io.Serializable;
import java.util.List;

public class UpdateSugarPOJO extends ActionBase {

    private static final long serialVersionUID = 1L;

    private String match;
    private List<SvrCbsl> svrCbsl;

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public List<SvrCbsl> getSvrCbsl() {
        return svrCbsl;
    }

    public void setSvrCbsl(List<SvrCbsl> svrCbsl) {
        this.svrCbsl = svrCbsl;
    }

    /**
     * Each entry pairs lclId with svrId; both stay 0 until set.
     */
    public static class SvrCbsl implements Serializable {

        private static final long serialVersionUID = 1L;

        private int lclId;
        private int svrId;

        public int getLclId() {
            return lclId;
        }

        public void setLclId(int lclId) {
            this.lclId = lclId;
        }

        public int getSvrId() {
            return svrId;
        }

        public void setSvrId(int svrId) {
            this.svrId = svrId;
        }

    }

}
