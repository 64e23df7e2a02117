/*
 * Callback taking no arguments, invoked when a permission request fails.
 */
package com.peldebex.avchat.manager.permission;

public interface FailCallback {
    /**
     * @Description: 请求权限失败回调
     */
    void onFailed();
}
