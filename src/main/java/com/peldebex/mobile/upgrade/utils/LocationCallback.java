/*
 * Callback given to LocationEngine.location, receiving boxed coordinates and a formatted address.
 */
package com.peldebex.mobile.upgrade.utils;


public interface LocationCallback {
    void onLocationResult(Double latitude,Double longitude,String formattedAddress);
}
