package com.cyrera.data;

import java.io.Serializable;

/**
 * A community topic ("话题") that posts are filed under.
 */
public class Topic implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
