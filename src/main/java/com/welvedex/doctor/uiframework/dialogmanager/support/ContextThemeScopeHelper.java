/*
 * Resolves contexts for dialogs. getValidContextScope unwraps ContextWrapper layers until it
 * reaches an Activity, themes that activity with the configured dialog theme, and throws for null
 * or for a chain without an Activity. getValidDialogThemeId reuses the theme id of an androidx
 * ContextThemeWrapper, otherwise the configured theme.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.view.ContextThemeWrapper;

import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper;

class ContextThemeScopeHelper {

    public static ContextThemeWrapper getValidContextScope(Context context) {
        if (context instanceof Activity) {
            return new ContextThemeWrapper(context, ZyDialogHelper.getDialogThemeHolder().getDialogTheme());
        }

        // The Activity check has to come first, because an Activity is itself a ContextWrapper.
        if (context instanceof ContextWrapper) {
            return getValidContextScope(((ContextWrapper) context).getBaseContext());
        }

        throw new IllegalArgumentException("Unexpected context type: " + (context == null ? "null" : context.getClass()));
    }

    public static int getValidDialogThemeId(Context context) {
        if (context instanceof ContextThemeWrapper) {
            return ((ContextThemeWrapper) context).getThemeResId();
        }

        return ZyDialogHelper.getDialogThemeHolder().getDialogTheme();
    }
}
