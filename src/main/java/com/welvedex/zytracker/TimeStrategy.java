package com.welvedex.zytracker;


/**
 * Supplies the interval between reports. The unit is set by the implementer.
 */
public interface TimeStrategy {

    /**
     * get report space time
     * @return long
     */
    long getReportSpace();
}
