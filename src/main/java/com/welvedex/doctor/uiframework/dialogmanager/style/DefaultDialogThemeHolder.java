/*
 * Supplies one shared holder whose getDialogTheme returns the library's dialog style resource, the
 * theme used when no other theme id is available.
 */
package com.welvedex.doctor.uiframework.dialogmanager.style;

import com.welvedex.doctor.uiframework.R;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogThemeHolder;

public class DefaultDialogThemeHolder implements IDialogThemeHolder {

    private static DefaultDialogThemeHolder instance = new DefaultDialogThemeHolder();

    public static DefaultDialogThemeHolder getInstance() {
        return instance;
    }

    @Override
    public int getDialogTheme() {
        return R.style.ZyDialogStyle_DialogTheme;
    }
}
