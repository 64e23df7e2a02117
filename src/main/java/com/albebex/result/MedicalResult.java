/*
 * A generic envelope: header holds the status code and message, and body holds the payload of type
 * T. Java serialization of an instance works only if the body's runtime type is Serializable too.
 */
package com.albebex.result;

import java.io.Serializable;

/**
 * An answer of the medical endpoints (MedicalBaseRequest): {"header": {"code", "message"}, "body": …}.
 */
public class MedicalResult<T> implements Serializable {
    private Header header;
    private T body;

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }

    public static class Header implements Serializable {
        private int code;
        private String message;

        /**
         * A primitive int, so a header without a code reads as 0.
         */
        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
