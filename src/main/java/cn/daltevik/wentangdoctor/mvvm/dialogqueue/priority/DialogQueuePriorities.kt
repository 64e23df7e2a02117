/*
 * Named QueuePriority values with the same labels as DialogPriorities, each built from a number
 * and a label string. How the numbers order queues is left to the dialog manager.
 */
package cn.daltevik.wentangdoctor.mvvm.dialogqueue.priority

import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority

/**
 * desc : 队列优先级
 */
object DialogQueuePriorities {

    val DEFAULT: QueuePriority = QueuePriority.DEFAULT;

    /**
     * 退出登录的Dialog
     */
    val LOGOUT = QueuePriority.create(20, "LOGOUT");

    /**
     * 医生被激活的Dialog
     */
    val DOCTOR_ACTIVATE = QueuePriority.create(-999, "DOCTOR_ACTIVATE");

    /**
     * 主页码申请权限的Dialog
     */
    val HOME_PERMISSION = QueuePriority.create(100, "HOME_PERMISSION");

    /**
     * 是否打开后台权限的Dialog
     */
    val HOME_BACKGROUND_DIALOG_PERMISSION = QueuePriority.create(99, "HOME_BACKGROUND_DIALOG_PERMISSION");

    /**
     * 主页弹出更改价格的Dialog
     */
    val HOME_SETTING_PRICE = QueuePriority.create(97, "HOME_SETTING_PRICE");

    /**
     * Here 98 belongs to this entry, so HOME_SETTING_PRICE in this object is 97, while
     * DialogPriorities gives HOME_SETTING_PRICE 98.
     */
    val HOME_OPEN_NOTIFYCAITON = QueuePriority.create(98, "HOME_OPEN_NOTIFYCAITON");
}
