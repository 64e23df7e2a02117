package com.welletix.event;

/**
 * Posted after a patient was deleted, so patient lists drop the patient with this id.
 */
public class DeletePatientEvent {

    public long cid;

    public DeletePatientEvent(long cid) {
        this.cid = cid;
    }
}
