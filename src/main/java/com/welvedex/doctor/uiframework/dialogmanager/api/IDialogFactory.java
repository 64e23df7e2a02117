/*
 * Empty marker interface extended by factory types such as ISimpleDialogFactory.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

public interface IDialogFactory {
}
