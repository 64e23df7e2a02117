package com.welletix.model;

import java.io.Serializable;

/**
 * A doctor or consultant as a chat partner: id, name and avatar, whether the account is active
 * and whether it may prescribe (1) or not (0).
 */
public class Consultant implements Serializable {
    private static final long serialVersionUID = 1L;

    private long conId;
    private String name;
    private String avatar;
    private boolean active;
    private int canPrescribe;

    public long getConId() {
        return conId;
    }

    public void setConId(long conId) {
        this.conId = conId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getCanPrescribe() {
        return canPrescribe;
    }

    public void setCanPrescribe(int canPrescribe) {
        this.canPrescribe = canPrescribe;
    }
}
