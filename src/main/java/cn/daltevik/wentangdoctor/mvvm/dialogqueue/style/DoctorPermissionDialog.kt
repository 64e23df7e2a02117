/*
 * Wraps an IDialog so the dialog manager handles it with a single-task strategy at HOME_PERMISSION
 * priority.
 */
package cn.daltevik.wentangdoctor.mvvm.dialogqueue.style

import cn.daltevik.wentangdoctor.mvvm.dialogqueue.priority.DialogPriorities
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper

class DoctorPermissionDialog(delegate: IDialog) : DialogWrapper(delegate, strategy) {
    companion object{
        /**
         * Shared by all instances; its priority number is 100, the highest of the values created
         * in DialogPriorities.
         */
        val strategy:Strategy =  Strategy.Builder().priority(DialogPriorities.HOME_PERMISSION).isSingleTask(true).singleTaskReplaceOld(false).build();
    }
}
