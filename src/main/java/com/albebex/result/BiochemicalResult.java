package com.albebex.result;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's biochemical checks (api/patient/1.0/md_patient_biochemical): one row per check item.
 */
public class BiochemicalResult extends BaseModel {

    private List<Checkresult> checkresultList;

    public List<Checkresult> getCheckresultList() {
        return checkresultList;
    }

    /** One check: its name (such as "HbA1c"), the value and its unit. */
    public static class Checkresult implements Serializable {
        private String content;
        private String value;
        private String unit;

        public String getContent() {
            return content;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
