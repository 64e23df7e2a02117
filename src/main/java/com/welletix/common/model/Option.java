package com.welletix.common.model;

import java.io.Serializable;

/** One reason a patient is not up to standard, as the server lists them: its code and its name. */
public class Option implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
