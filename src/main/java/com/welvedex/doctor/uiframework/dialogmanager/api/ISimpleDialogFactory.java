/*
 * Factory handing out simple and custom dialog builders.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

public interface ISimpleDialogFactory extends IDialogFactory {

    ISimpleDialogBuilder createSimpleDialogBuilder();

    ICustomDialogBuilder createCustomDialogBuilder();

}
