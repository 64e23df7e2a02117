package com.peldebex.mobile.upgrade.utils;

import kotlin.Metadata;

@Metadata
public interface ToastEngine {
    /**
     * Implementations decide how the given text is shown to the user.
     */
    void toast(String data);
}
