/*
 * Named Priority values for the dialog manager, each a number paired with a label. The style
 * wrappers pass them to Strategy builders.
 */
package cn.daltevik.wentangdoctor.mvvm.dialogqueue.priority

import com.welvedex.doctor.uiframework.dialogmanager.api.Priority

/**
 * desc : 弹窗优先级
 */
object DialogPriorities {

    val DEFAULT: Priority = Priority.DEFAULT;

    /**
     * 退出登录的Dialog
     */
    val LOGOUT = Priority.create(20, "LOGOUT");

    /**
     * 医生被激活的Dialog
     */
    val DOCTOR_ACTIVATE = Priority.create(-999, "DOCTOR_ACTIVATE");

    /**
     * Home dialogs use 100, 99 and 98, while DEFAULT is the library's own value.
     */
    val HOME_PERMISSION = Priority.create(100, "HOME_PERMISSION");

    val HOME_BACKGROUND_DIALOG_PERMISSION = Priority.create(99, "HOME_BACKGROUND_DIALOG_PERMISSION");

    val HOME_SETTING_PRICE = Priority.create(98, "HOME_SETTING_PRICE");
}
