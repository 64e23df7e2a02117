package com.welletix.jkyslog.model;

import java.util.List;

/** An upload of logs: the header they share and the events. */
public class UploadLogInfo extends LogHeader {

    private List<LogInfo> events;

    public List<LogInfo> getEvents() { return events; }
    public void setEvents(List<LogInfo> events) { this.events = events; }
}
