/*
 * Base class for dialog builders: subclasses supply buildImpl, and build wraps it so that each
 * non-null result is announced to the registered build listeners before it is returned. Adding,
 * removing and dispatching all lock on the listener set itself. Dispatch iterates over a copy, so
 * a listener may add or remove listeners during its callback. The priority, queue and signing
 * methods forward to DialogBuilderExtensions with this builder.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.content.Context;

import com.welvedex.doctor.uiframework.dialogmanager.api.DialogBuilderExtensions;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseDialogBuilder implements IDialogBuilder {
    /**
     * A HashSet, so adding the same listener twice registers it once, and the notification order
     * is unspecified.
     */
    private Set<OnDialogBuildListener> dialogBuildListeners = new HashSet<>();

    @Override
    public IDialogBuilder addOnBuildListener(OnDialogBuildListener listener) {
        synchronized (dialogBuildListeners) {
            dialogBuildListeners.add(listener);
            return this;
        }
    }

    @Override
    public IDialog build(Context context) {
        IDialog dialog = buildImpl(context);
        // Listeners run on the calling thread before build returns; a null dialog is returned
        // without any notification.
        dispatchOnDialogBuildEvent(dialog);
        return dialog;
    }

    protected abstract IDialog buildImpl(Context context);

    protected void dispatchOnDialogBuildEvent(IDialog dialog) {
        if (dialog != null) {
            Set<OnDialogBuildListener> snapshot;
            synchronized (dialogBuildListeners) {
                // The copy is taken under the lock and then iterated without holding it, so
                // callbacks cannot block other registrations and cannot change the set being
                // iterated.
                snapshot = new HashSet<>(dialogBuildListeners);
            }
            for (OnDialogBuildListener buildListener : snapshot) {
                buildListener.onDialogBuildFinished(dialog);
            }
        }
    }

    /**
     * 删除Builder监听指定Dialog的构建事件
     *
     * @param listener 包含用于监听构建Dialog之后的行为
     * @return IDialogBuilder
     */
    @Override
    public IDialogBuilder removeOnBuildListener(OnDialogBuildListener listener) {
        synchronized (dialogBuildListeners) {
            dialogBuildListeners.remove(listener);
        }
        return this;
    }

    @Override
    public IDialogBuilder setPriorityStrategy(Priority priority) {
        return DialogBuilderExtensions.withPriority(this, priority);
    }

    @Override
    public void showIn(IDialogQueue dialogQueue) {
        DialogBuilderExtensions.showIn(this, dialogQueue);
    }

    @Override
    public void showIn(IDialogQueue dialogQueue, Strategy strategy) {
        DialogBuilderExtensions.showIn(this, dialogQueue, strategy);
    }

    @Override
    public IDialogBuilder sign(Class signClass) {
        return DialogBuilderExtensions.signWithClass(this, signClass);
    }

    @Override
    public IDialogBuilder sign(Class signClass, Strategy strategy) {
        return DialogBuilderExtensions.signWithClassAndStrategy(this, signClass, strategy);
    }

    @Override
    public IDialogBuilder sign(String signName) {
        return DialogBuilderExtensions.signWithName(this, signName);
    }
}
