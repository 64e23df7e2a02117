/*
 * Static helpers that give any IDialogBuilder a priority, a wrapper class or a queue to show in.
 * They either wrap the builder in a DialogWrapperBuilder or hand it to an IDialogQueue. The
 * priority and class helpers return a new or updated builder, so callers must keep the returned
 * value rather than the argument. Showing passes the builder itself to the queue, not a built
 * dialog.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;
import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapperBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.support.SimpleStrategy;

public final class DialogBuilderExtensions {

    /**
     * Reuses an existing DialogWrapperBuilder by replacing its default strategy, so applying a
     * priority twice does not nest wrappers. Any other builder gets a new DialogWrapperBuilder
     * tied to DialogWrapper.class.
     */
    public static IDialogBuilder withPriority(IDialogBuilder target, Priority strategy) {
        if (target instanceof DialogWrapperBuilder) {
            return ((DialogWrapperBuilder) target).setDefaultStrategy(SimpleStrategy.create(strategy));
        }
        return new DialogWrapperBuilder<IDialogBuilder>(DialogWrapper.class, target, SimpleStrategy.create(strategy));
    }

    public static void showIn(IDialogBuilder target, IDialogQueue dialogQueue) {
        // Passes null as the strategy. DialogExtensions.showIn for dialogs passes Strategy.DEFAULT
        // instead.
        dialogQueue.show(target, null);
    }

    public static void showIn(IDialogBuilder target, IDialogQueue dialogQueue, Strategy showStrategy) {
        dialogQueue.show(target, showStrategy);
    }

    public static IDialogBuilder signWithClass(IDialogBuilder baseBuilder, Class dialogSwitcherClass) {
        return new DialogWrapperBuilder(dialogSwitcherClass, baseBuilder);
    }

    public static IDialogBuilder signWithClassAndStrategy(IDialogBuilder baseBuilder, Class dialogSwitcherClass, Strategy defaultShowStrategy) {
        return new DialogWrapperBuilder(dialogSwitcherClass, baseBuilder, defaultShowStrategy);
    }

    public static IDialogBuilder signWithName(IDialogBuilder baseBuilder, String signerName) {
        // Always throws. The message says a wrapper class (Class<? extends DialogWrapper>) has to
        // be defined before a second, name-based one, so naming is not supported on builders here.
        throw new UnsupportedOperationException("未支持的用法。定义第二类型前 请先定义第一类型（即Class<? extends DialogWrapper>）。");
    }

}
