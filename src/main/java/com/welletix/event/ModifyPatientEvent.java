package com.welletix.event;

/**
 * Posted after a patient's details were changed, so patient lists reload.
 */
public class ModifyPatientEvent {

    public long cid;

    public ModifyPatientEvent(long cid) {
        this.cid = cid;
    }
}
