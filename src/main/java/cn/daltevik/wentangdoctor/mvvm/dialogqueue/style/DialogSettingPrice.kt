/*
 * Wraps an IDialog so the dialog manager handles it with a fixed single-task strategy at the
 * HOME_SETTING_PRICE priority.
 */
package cn.daltevik.wentangdoctor.mvvm.dialogqueue.style

import cn.daltevik.wentangdoctor.mvvm.dialogqueue.priority.DialogPriorities
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper

class DialogSettingPrice(delegate: IDialog) : DialogWrapper(delegate, strategy) {
    companion object{
        /**
         * Built once in the companion, so every instance shares this Strategy; its priority number
         * is 98 from DialogPriorities.
         */
        val strategy:Strategy =  Strategy.Builder().priority(DialogPriorities.HOME_SETTING_PRICE).isSingleTask(true).singleTaskReplaceOld(false).build();
    }
}
