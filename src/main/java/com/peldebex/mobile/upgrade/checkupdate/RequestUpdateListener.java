/*
 * Serializable listener whose boxed Boolean argument, unlike the other callbacks, may be null.
 */
package com.peldebex.mobile.upgrade.checkupdate;

import java.io.Serializable;


public interface RequestUpdateListener extends Serializable {
    void onRequest(Boolean update);
}
