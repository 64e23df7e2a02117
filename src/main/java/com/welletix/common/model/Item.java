package com.welletix.common.model;

import java.io.Serializable;

/**
 * A service a report can recommend to the patient: its id, name and description.
 */
public class Item implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String desc;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
