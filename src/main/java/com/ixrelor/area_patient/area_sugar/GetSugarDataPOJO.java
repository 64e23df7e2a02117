/*
 * Carries a list of SugarData entries on top of ActionBase.
 */
package com.ixrelor.area_patient.area_sugar;

import com.welletix.jkysbase.model.ActionBase;
import com.ixrelor.area_patient.entity.SugarData;

import java.util.List;

public class GetSugarDataPOJO extends ActionBase {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setCbsl runs, and the setter stores the given list reference without
     * copying it.
     */
    private List<SugarData> cbsl;

    public List<SugarData> getCbsl() {
        return cbsl;
    }

    public void setCbsl(List<SugarData> cbsl) {
        this.cbsl = cbsl;
    }
}
