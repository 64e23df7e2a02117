/*
 * Callback interface with a deny branch and an ok branch.
 */
package cn.daltevik.wentangdoctor.mvvm.utils;

public abstract interface PermissionWarnCallBack {
    void onDeny();

    void onOk();
}
