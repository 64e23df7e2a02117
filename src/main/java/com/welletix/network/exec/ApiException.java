package com.welletix.network.exec;

/** A request that could not be made or answered (no network, a bad answer), with a code and a message. */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
