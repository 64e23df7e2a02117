/*
 * Maps a server code string to an ErrorCode int; anything unmatched, null included, gives 5000.
 */
package com.welletix.jkysnetwork.model;

public class ErrorFactory {
    public static int errorfactory(String code){
        if ("PRESCRIPTION_FINISH".equals(code)){
            return ErrorCode.ERROR_CODE_PRESCRIPTION_FINISH;
        }
        return ErrorCode.ERROR_CODE_DEFAULT;
    }
}
