/*
 * Queue operations the dialog manager needs beyond IDialogQueue: reading the queue priority,
 * checking for pending dialogs, putting the shown task back, switching whether dialogs may be
 * displayed, and showing the next one.
 */
package com.welvedex.doctor.uiframework.dialogmanager.dialogqueue;

import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority;

public interface IBaseDialogQueue extends IDialogQueue {

    /**
     * 获得优先级
     */
    QueuePriority getPriority();

    /**
     * 是否有下一个弹框
     */
    boolean hasNext();

    /**
     * 重加入正在展示的Task到队列中
     */
    boolean pushBackCurrentDialog(boolean isHead);

    void setDisplayable(boolean displayable);

    /**
     * 显示下一个Dialog
     *
     * @return Dialog是否显示成功
     */
    boolean showNext();
}
