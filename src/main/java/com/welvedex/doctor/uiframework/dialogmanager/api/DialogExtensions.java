/*
 * Static helpers that decorate an IDialog with a priority, a wrapper class or a name, and push it
 * into an IDialogQueue. Class-based signing builds the wrapper by reflection. The class therefore
 * needs a public constructor taking exactly (IDialog) or (IDialog, Strategy), and any failure
 * surfaces as an unchecked RuntimeException. Each decorator returns a new or updated dialog, and
 * callers must keep that result.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import com.welvedex.doctor.uiframework.dialogmanager.support.CustomSignerDialogWrapper;
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;
import com.welvedex.doctor.uiframework.dialogmanager.support.SimpleStrategy;

public final class DialogExtensions {

    public static IDialog withPriority(IDialog target, Priority strategy) {
        // An existing DialogWrapper has its default strategy replaced instead of receiving a
        // second wrapper layer.
        if (target instanceof DialogWrapper) {
            return ((DialogWrapper) target).setDefaultStrategy(SimpleStrategy.create(strategy));
        }
        return new DialogWrapper(target, SimpleStrategy.create(strategy));
    }

    public static void showIn(IDialog target, IDialogQueue dialogQueue) {
        dialogQueue.show(target, Strategy.DEFAULT);
    }

    public static void showIn(IDialog target, IDialogQueue dialogQueue, Strategy showStrategy) {
        dialogQueue.show(target, showStrategy);
    }

    public static IDialog signWithClass(IDialog target, Class dialogSwitcherClass) {
        try {
            // A missing constructor, an abstract class, an exception thrown inside the
            // constructor, or a class that is not an IDialog all end up in the catch below. The
            // cast sits inside the try.
            return (IDialog) dialogSwitcherClass.getConstructor(IDialog.class).newInstance(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static IDialog signWithClassAndStrategy(IDialog target, Class dialogSwitcherClass, Strategy defaultShowStrategy) {
        try {
            return (IDialog) dialogSwitcherClass.getConstructor(IDialog.class, Strategy.class).newInstance(target, defaultShowStrategy);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike signWithClass, naming always goes through CustomSignerDialogWrapper and returns
     * whatever its sign(name) returns.
     */
    public static IDialog signWithName(IDialog target, String name) {
        return new CustomSignerDialogWrapper(target).sign(name);
    }
}
