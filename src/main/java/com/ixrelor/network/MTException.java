package com.ixrelor.network;

/** A server answer of the older network layer that could not be read. */
public class MTException extends RuntimeException {

    public MTException(String message, Throwable cause) {
        super(message, cause);
    }
}
