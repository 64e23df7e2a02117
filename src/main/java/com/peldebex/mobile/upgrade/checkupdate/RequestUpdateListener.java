package com.peldebex.mobile.upgrade.checkupdate;

import java.io.Serializable;

import kotlin.h_2;

@h_2
public interface RequestUpdateListener extends Serializable {
    /**
     * The Boolean may be null as well as true or false.
     */
    void onRequest(Boolean update);
}
