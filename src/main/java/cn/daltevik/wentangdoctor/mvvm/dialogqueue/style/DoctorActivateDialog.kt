/*
 * Wraps an IDialog with a shared single-task strategy. Unlike the other wrappers, it sets no
 * priority and so keeps the builder's default.
 */
package cn.daltevik.wentangdoctor.mvvm.dialogqueue.style

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper

class DoctorActivateDialog(delegate: IDialog) : DialogWrapper(delegate, strategy){
    companion object{
        val strategy:Strategy = Strategy.Builder().isSingleTask(true).singleTaskReplaceOld(false).build();
    }
}
