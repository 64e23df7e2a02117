package com.welvedex.zytracker;


/**
 * Supplies the largest number of events sent in one report.
 */
public interface EventStrategy {

    /**
     * get report maxSize
     * @return maxSize
     */
    int getMaxReport();
}
