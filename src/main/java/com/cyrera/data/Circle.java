package com.cyrera.data;

import java.io.Serializable;

/**
 * A community circle ("圈子"): its id and the buddy id of its owner.
 */
public class Circle implements Serializable {

    private String id;
    private String ownerId;

    public String getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
