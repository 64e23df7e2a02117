package com.welvedex.zytracker;

import kotlin.h_2;

/**
 * Supplies the largest number of events sent in one report.
 */
@h_2
public interface EventStrategy {

    /**
     * get report maxSize
     * @return maxSize
     */
    int getMaxReport();
}
