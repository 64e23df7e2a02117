package com.welletix.jkyslog.model;

/** The log server's answer to an upload. */
public class LogUploadResult {

    private boolean ok;

    public boolean isOk() { return ok; }
}
