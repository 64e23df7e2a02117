package com.welletix.im.model.event;

/**
 * Asks the main screen to open the web page at this path of the internet-hospital site.
 */
public class H5JumpEvent {

    public String urlSuffix;

    public H5JumpEvent(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }
}
