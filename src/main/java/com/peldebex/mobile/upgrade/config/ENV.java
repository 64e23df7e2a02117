/*
 * Three environments; their ordinals follow the order QA, PRE, PROD.
 */
package com.peldebex.mobile.upgrade.config;


public enum ENV {
    QA,
    PRE,
    PROD
}
