/*
 * Supplies the theme resource id that dialogs use, as an int.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

public interface IDialogThemeHolder {
    int getDialogTheme();
}
