/*
 * Integer error codes, including 5001 that ErrorFactory returns for "PRESCRIPTION_FINISH", plus a
 * source-only marker annotation.
 */
package com.welletix.jkysnetwork.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorCode {
    public static final int ERROR_CODE_DEFAULT = 5000;//一些返回码未知或者默认的情况，走默认流程
    public static final int ERROR_CODE_PRESCRIPTION_FINISH = 5001;


    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {}
}
