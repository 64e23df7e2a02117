package com.peldebex.mobile.ocr.ui.camera;

import kotlin.h_2;

/**
 * @Description: 权限请求回调
 */
@h_2
public interface PermissionCallback {

    /**
     * Registered through ICameraControl.setPermissionCallback. Implementations return a boolean to
     * the invoker.
     */
    boolean onRequestPermission();
}
