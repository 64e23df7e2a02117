package com.welletix.jkysnetwork.model;

import java.io.Serializable;

/** The error part of a gateway answer: a code (text in the answer, read as a number) and a message. */
public class ResponseError implements Serializable {

    private String code;
    private String message;

    /** The code as a number; 0 when there is none or it is not a number. */
    public int getCode() {
        try {
            return code == null ? 0 : Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
