/*
 * Decorator that forwards every IDialog call to the wrapped dialog, except queueing, class signing
 * and priority. Those go through DialogExtensions with the wrapper itself as the argument, so
 * queues and listeners see the wrapper rather than the inner dialog. It also holds a default
 * Strategy, which showIn(queue) uses when the caller gives none. sign(String) always throws here,
 * so subclasses such as CustomSignerDialogWrapper must override it to support a type string.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.welvedex.doctor.uiframework.dialogmanager.api.DialogExtensions;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;

import io.reactivex.Observable;

/**
 * 使用装饰者模式，将调用委托给被包装的IDialog。
 */
public class DialogWrapper implements IDialog {
    private IDialog dialog;
    /**
     * Strategy used by showIn(queue). It is Strategy.DEFAULT from the one-argument constructor,
     * and whatever the caller passes otherwise.
     */
    private Strategy sDefault;

    public DialogWrapper(IDialog dialog){
        this(dialog, Strategy.DEFAULT);
    }

    public DialogWrapper(IDialog dialog, Strategy strategy){
        this.dialog=dialog;
        this.sDefault=strategy;
    }



    @Override
    public void addOnShowListener(OnShowListener listener) {
        // Listeners are registered on the inner dialog, so events fire from it no matter which
        // wrapper added them.
        this.dialog.addOnShowListener(listener);
    }

    @Override
    public void addOnShowListener(LifecycleOwner lifecycleOwner, OnShowListener listener) {
        this.dialog.addOnShowListener(lifecycleOwner,listener);

    }

    @Override
    public void addOnDismissListener(OnDismissListener listener) {
        this.dialog.addOnDismissListener(listener);
    }

    @Override
    public void addOnDismissListener(LifecycleOwner lifecycleOwner, OnDismissListener listener) {
        this.dialog.addOnDismissListener(lifecycleOwner,listener);
    }

    @Override
    public void addOnCancelListener(OnCancelListener listener) {
        this.dialog.addOnCancelListener(listener);
    }

    @Override
    public void addOnCancelListener(LifecycleOwner lifecycleOwner, OnCancelListener listener) {
        this.dialog.addOnCancelListener(lifecycleOwner,listener);
    }

    @Override
    public void removeOnShowListener(OnShowListener listener) {
        this.dialog.removeOnShowListener(listener);
    }

    @Override
    public void removeOnDismissListener(OnDismissListener listener) {
        this.dialog.removeOnDismissListener(listener);
    }

    @Override
    public void removeOnCancelListener(OnCancelListener listener) {
        this.dialog.removeOnCancelListener(listener);
    }

    @Override
    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    @Override
    public void show() {
        this.dialog.show();
    }

    @Override
    public void dismiss() {
        this.dialog.dismiss();
    }

    @Override
    public void cancel() {
        this.dialog.cancel();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public View getView() {
        return this.dialog.getView();
    }

    @Override
    public Observable<Boolean> postHide() {
        return this.dialog.postHide();
    }

    @Override
    public void addOnHideListener(OnHideListener listener) {
        this.dialog.addOnHideListener(listener);
    }

    @Override
    public void removeOnHideListener(OnHideListener listener) {
        this.dialog.removeOnHideListener(listener);
    }

    @Override
    public void addOnHideListener(LifecycleOwner lifecycleOwner, OnHideListener listener) {
        this.dialog.addOnHideListener(lifecycleOwner,listener);
    }

    @Override
    public void setGravity(int gravity) {
        this.dialog.setGravity(gravity);
    }

    /**
     * Affects only later showIn(queue) calls; it returns this so calls can be chained.
     */
    public DialogWrapper setDefaultStrategy(Strategy s) {
        this.sDefault = s;
        return this;
    }

    public Strategy getDefaultStrategy(){
        return this.sDefault;
    }

    @Override
    public void showIn(IDialogQueue queue) {
        // Falls back to the stored default strategy, e.g. Strategy.DEFAULT for a wrapper built
        // with the one-argument constructor.
        this.showIn(queue,sDefault);
    }

    @Override
    public Context getContext() {
        return this.dialog.getContext();
    }

    @Override
    public void showIn(IDialogQueue queue, Strategy strategy) {
        // Passes this wrapper, not the inner dialog, so the queue holds and shows the decorated
        // object.
        DialogExtensions.showIn(this,queue,strategy);
    }
    @Override
    public IDialog sign(String type) {
        // A second type string is supported only by CustomSignerDialogWrapper, which overrides
        // this method.
        throw new UnsupportedOperationException("标记第二类型 需要继承CustomSignerDialogWrapper，而不是DialogWrapper.");
    }
    @Override
    public IDialog sign(Class dialogWrapperClass) {
        // Returns whatever the extension produces, which callers should use in place of this
        // wrapper.
        return DialogExtensions.signWithClass(this,dialogWrapperClass);
    }

    @Override
    public IDialog sign(Class dialogWrapperClass, Strategy strategy) {
        return DialogExtensions.signWithClassAndStrategy(this,dialogWrapperClass,strategy);
    }

    @Override
    public IDialog setPriorityStrategy(Priority priorityStrategy) {
        return DialogExtensions.withPriority(this,priorityStrategy);
    }

    @Override
    public DialogWrapper setTag(Object o) {
        // The tag is stored on the inner dialog, so the wrapper and the inner dialog report the
        // same tag. Returning the wrapper keeps chained calls on the decorated object.
        this.dialog.setTag(o);
        return this;
    }

    @Override
    public Object getTag() {
        return this.dialog.getTag();
    }


}
