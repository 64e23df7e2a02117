package com.welletix.sailerxwalkview.event;

/** A page asks to call the drug store at this number. */
public class CallDrugStoreEvent {

    private final String phoneNumber;

    public CallDrugStoreEvent(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
