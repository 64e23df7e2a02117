/*
 * Two drug category constants, each holding a string equal to its own constant name, which getType
 * returns.
 */
package com.albebex.model;

import java.io.Serializable;

public enum DrugCategoryType implements Serializable{

    WESTERN_MEDICINE("WESTERN_MEDICINE"),
    CHINESE_PATENT_MEDICINE("CHINESE_PATENT_MEDICINE");

    private String type;

    DrugCategoryType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
