/*
 * Queue contract accepting ready dialogs, builders, or an Observable of dialogs, each paired with
 * a Strategy. It also exposes the current dialog, clearing, and a displayable check.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import io.reactivex.Observable;

public interface IDialogQueue {

    void show(IDialog dialog, Strategy strategy);

    void show(IDialogBuilder dialogBuilder, Strategy strategy);

    <T extends IDialog> void show(Observable<T> dialogObservable, Strategy strategy);

    IDialog getCurrentDialog();

    void clear();

    boolean isDisplayable();
}
