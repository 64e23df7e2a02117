package com.peldebex.mobile.upgrade.utils;

import kotlin.Metadata;

/**
 * Values passed to observerWithState; reordering the constants changes their ordinal values.
 */
@Metadata
public enum LifeState {
    ON_CREATE,
    ON_CANCEL,
    ON_OK,
    ON_DESTROY;
}
