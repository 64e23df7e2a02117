package com.peldebex.avchat.manager.permission;

/**
 * The parameter granted is a boxed Boolean, so it may be null.
 */
public interface RequestPermissionListener {
    /**
     * @Description: 请求权限前提示框回调
     */
    void onRequest(Boolean granted);
}
