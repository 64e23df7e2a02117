package com.albebex.model;

import com.welletix.model.BaseModel;

/**
 * The answer to saving a prescription or a medication guide (api/prescription/1.0/add, .../replace,
 * api/medication_guide/1.0/add): value is the id the server gave the saved record.
 */
public class GuideResult extends BaseModel {

    private Long value;

    public Long getValue() {
        return value;
    }
}
