/*
 * Callback that receives the permission result as a primitive boolean.
 */
package com.peldebex.avchat.manager.permission;

public interface SuccessCallback {
    /**
    * @Description: 请求权限成功回调
    */
    void onSuccess(boolean permissionGranted);
}
