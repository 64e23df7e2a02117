/*
 * The four HTTP methods that request and upload models can name.
 */
package com.welletix.jkysnetwork.model;

public enum HttpMethodType {

    GET,
    POST,
    PUT,
    DELETE
}
