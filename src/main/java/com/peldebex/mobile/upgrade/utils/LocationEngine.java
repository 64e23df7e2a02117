/*
 * Implementations report a location result through the LocationCallback passed to location.
 */
package com.peldebex.mobile.upgrade.utils;


public interface LocationEngine {
    void location(LocationCallback locationCallback);
}
