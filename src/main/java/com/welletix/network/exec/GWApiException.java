/*
 * Runtime exception carrying a gateway error code and message from a ResponseError. A null error
 * yields code 0 and a fixed network-error message, and getMessage returns the stored message
 * rather than the text given to the superclass.
 */
package com.welletix.network.exec;

import com.welletix.jkysnetwork.model.ResponseError;

public class GWApiException extends RuntimeException {

    private int errorCode;
    private String errorMsg;

    public GWApiException(ResponseError responseError) {
        super(responseError != null ? responseError.getMessage() + "" :"网络异常");
        if (responseError != null) {
            this.errorCode = responseError.getCode();
            this.errorMsg = responseError.getMessage();
        } else {
            this.errorCode = 0;
            this.errorMsg = "网络异常";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String getMessage() {
        return errorMsg;
    }
}
