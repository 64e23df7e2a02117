/*
 * Holds two public ints, dealState and moduleCode, both set by the sole constructor.
 */
package com.welletix.event;

public class SugarRefreshEvent {
    public int dealState;
    public int moduleCode;

    public SugarRefreshEvent(int dealState, int moduleCode) {
        this.dealState = dealState;
        this.moduleCode = moduleCode;
    }
}
