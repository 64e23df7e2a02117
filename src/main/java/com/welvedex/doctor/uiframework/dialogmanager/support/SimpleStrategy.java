/*
 * Builds a Strategy carrying the given priority that also asks for the dialog to be shown
 * immediately.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;

public class SimpleStrategy {
    public static Strategy create(Priority priority) {
        return new Strategy.Builder().priority(priority).needShowImmediately(true)
                .build();
    }
}
