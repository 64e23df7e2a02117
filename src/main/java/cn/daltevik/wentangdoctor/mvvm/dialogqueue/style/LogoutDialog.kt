/*
 * Wraps an IDialog so the dialog manager handles it with a single-task strategy at LOGOUT
 * priority.
 */
package cn.daltevik.wentangdoctor.mvvm.dialogqueue.style

import cn.daltevik.wentangdoctor.mvvm.dialogqueue.priority.DialogPriorities
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper

class LogoutDialog(delegate: IDialog) : DialogWrapper(delegate, strategy){
    companion object{
        /**
         * Shared by all instances; LOGOUT's number is 20, below the home dialogs' 98 to 100 and
         * above DOCTOR_ACTIVATE's -999.
         */
        val strategy:Strategy =  Strategy.Builder().priority(DialogPriorities.LOGOUT).isSingleTask(true).singleTaskReplaceOld(false).build();
    }
}
