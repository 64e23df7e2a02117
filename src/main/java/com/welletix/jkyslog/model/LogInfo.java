package com.welletix.jkyslog.model;

import org.litepal.annotation.Column;

import java.util.HashMap;

/**
 * One log event, kept in the database until it is uploaded: its header, name, time, network and the event's
 * own values (feature; stored as JSON in featureStr).
 */
public class LogInfo extends LogHeader {

    private int id;
    private String eventName;
    private long logtime;
    private int connectionState;
    private String location;
    private String featureStr;
    @Column(ignore = true)
    private HashMap<String, Object> feature;

    public int getId() { return id; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public void setLogtime(long logtime) { this.logtime = logtime; }
    public void setConnectionState(int connectionState) { this.connectionState = connectionState; }
    public void setLocation(String location) { this.location = location; }
    public String getFeatureStr() { return featureStr; }
    public void setFeatureStr(String featureStr) { this.featureStr = featureStr; }
    public HashMap<String, Object> getFeature() { return feature; }
    public void setFeature(HashMap<String, Object> feature) { this.feature = feature; }
}
