/*
 * Callback for a parsed result, its action and an outcome code.
 */
package com.welletix.common.network;

import com.welletix.common.model.BaseResult;

public interface VolleyListener<T extends BaseResult> {
    void processResult(T result, String action, int RequestCode);
}
