/*
 * Holds the code and message of a failed response. Setters can put null back into either field.
 * toString prints the raw fields, so a missing value shows as null there even though the getters
 * give an empty string.
 */
package com.welletix.sailerxwalkview.model;

/**
 * Error part of LanvavioBaseResponse. The fields may hold null, but the getters never return null.
 */
public class LanvavioBaseErrorBean {
    private String code;
    private String message;

    public LanvavioBaseErrorBean(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code != null ? code : "";
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so unset values print as
        // null.
        return "BaseErrorBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
