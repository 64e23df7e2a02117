package com.peldebex.mobile.upgrade.utils;

import kotlin.Metadata;

@Metadata
public interface LocationEngine {
    /**
     * The result arrives through the callback, not a return value.
     */
    void location(LocationCallback locationCallback);
}
