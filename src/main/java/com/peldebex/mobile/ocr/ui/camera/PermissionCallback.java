/*
 * Lets the camera code ask its owner to request a permission and get back a boolean result.
 */
package com.peldebex.mobile.ocr.ui.camera;


/**
 * @Description: 权限请求回调
 */
public interface PermissionCallback {

    boolean onRequestPermission();
}
