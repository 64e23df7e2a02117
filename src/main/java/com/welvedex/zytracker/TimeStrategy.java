package com.welvedex.zytracker;

import kotlin.h_2;

/**
 * Supplies the interval between reports. The unit is set by the implementer.
 */
@h_2
public interface TimeStrategy {

    /**
     * get report space time
     * @return long
     */
    long getReportSpace();
}
