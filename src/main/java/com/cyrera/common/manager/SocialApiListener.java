/*
 * Callback delivering social API results, tagged by command id and status code.
 */
package com.cyrera.common.manager;

public interface SocialApiListener<T> {

    final static int RESULT_SUCCESS_CODE = 0;
    final static int RESULT_ERROR_CODE = 1;

    void processResult(int commandId, int resultCode, T data);

}
