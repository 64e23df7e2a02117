package com.welletix.event;

/**
 * Posted after the doctor's signature was uploaded and saved; holds the signature picture's URL.
 */
public class SignatureEvent {

    private String url;

    public SignatureEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
