package com.peldebex.mobile.upgrade.config;

import kotlin.h_2;

@h_2
public enum ENV {
    /**
     * Environments the upgrade module can be configured against.
     */
    QA,
    PRE,
    PROD
}
