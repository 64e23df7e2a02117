/*
 * Decorates another IDialogBuilder. build asks the inner builder for a dialog, wraps it in an
 * instance of the given DialogWrapper subclass created through reflection, applies any recorded
 * type string, and then notifies build listeners. Which wrapper constructor is used depends on
 * sDefault: (IDialog) when it is null, and (IDialog, Strategy) otherwise. Queueing, class signing
 * and priority are handed to DialogBuilderExtensions with this builder as the argument.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.content.Context;

import com.welvedex.doctor.uiframework.dialogmanager.api.DialogBuilderExtensions;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;
import com.welvedex.doctor.uiframework.dialogmanager.util.DialogManagerLog;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;

public class DialogWrapperBuilder<T extends IDialogBuilder> implements IDialogBuilder {
    /**
     * Guarded by its own monitor in add, remove and dispatch.
     */
    protected Set<OnDialogBuildListener> dialogBuildListeners;
    protected Strategy sDefault;
    /**
     * When null, build returns the inner builder's dialog without wrapping it.
     */
    protected Class<? extends DialogWrapper> dialogWrapperClazz;
    protected T dialogBuilder ;
    /**
     * Recorded by sign(String) and applied only at build time.
     */
    protected String secondType;
    public DialogWrapperBuilder(Class<? extends DialogWrapper> dialogWrapperClass , T builder){
        dialogBuildListeners = new HashSet<>();
        this.dialogWrapperClazz = dialogWrapperClass;
        this.dialogBuilder = builder ;
        // A null strategy makes buildWrapper pick the single-argument constructor, which for
        // DialogWrapper itself gives Strategy.DEFAULT.
        this.sDefault =null;
    }

    public DialogWrapperBuilder(Class<? extends DialogWrapper> dialogWrapperClass , T builder,Strategy defaultStrategy){
        dialogBuildListeners = new HashSet<>();
        this.dialogWrapperClazz = dialogWrapperClass;
        this.dialogBuilder = builder ;
        this.sDefault =defaultStrategy;
    }

    @Override
    public void showIn(IDialogQueue queue, Strategy strategy) {
        DialogBuilderExtensions.showIn(this,queue,strategy);
    }

    @Override
    public IDialogBuilder addOnBuildListener(OnDialogBuildListener listener) {
        synchronized (this.dialogBuildListeners){
            this.dialogBuildListeners.add(listener);
            return this;
        }
    }
    @Override
    public IDialogBuilder sign(String type){
        // Unlike the class-based sign methods, this only stores the value and returns the same
        // builder.
        secondType = type ;
        return this;
    }
    @Override
    public IDialogBuilder sign(Class dialogWrapperClass) {
        return DialogBuilderExtensions.signWithClass(this,dialogWrapperClass);
    }

    @Override
    public IDialogBuilder sign(Class dialogWrapperClass, Strategy strategy) {
        return DialogBuilderExtensions.signWithClassAndStrategy(this,dialogWrapperClass,strategy);
    }

    @Override
    public IDialogBuilder removeOnBuildListener(OnDialogBuildListener listener) {
        synchronized (this.dialogBuildListeners){
            this.dialogBuildListeners.remove(listener);
            return this;
        }
    }

    @Override
    public IDialog build(Context context) {
        // The inner builder runs first, so its own build listeners fire before wrapping happens.
        IDialog iDialog = buildWrapper(dialogBuilder.build(context));
        // The type is applied when the wrapper is a CustomSignerDialogWrapper, or when nothing was
        // wrapped and the inner dialog handles sign itself. Example: with
        // CustomSignerDialogWrapper and secondType "x", sign stores "x" and getCustomType()
        // returns it.
        if(secondType!=null && (iDialog instanceof CustomSignerDialogWrapper || dialogWrapperClazz==null)){
            // The result of sign replaces the dialog; for CustomSignerDialogWrapper this is the
            // same object.
            iDialog=iDialog.sign(secondType);
        }else{
            DialogManagerLog.e("DialogWrapperBuilder.build","secondType无效，因为你的单例弹框没有继承自CustomSignerDialogWrapper："+iDialog.getClass().toString());
        }
        dispatchOnFinishBuiltEvent(iDialog);
        return iDialog;
    }

    protected IDialog buildWrapper(IDialog iDialog) {
        if(dialogWrapperClazz==null){
            DialogManagerLog.w("DialogWrapperBuilder.buildWrapper","dialogWrapperClazz==null，这可能存在问题。");
            return iDialog;
        }else if(sDefault==null){
            try {
                // getConstructor finds only public constructors, so a wrapper whose (IDialog)
                // constructor is not public ends up in the NoSuchMethodException branch.
                Constructor constructor = dialogWrapperClazz.getConstructor(IDialog.class);
                return (IDialog) constructor.newInstance(iDialog);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("弹框创建失败，请检查代码："+dialogWrapperClazz);
            } catch (Exception e) {
                // Any other reflective failure, such as an exception thrown by the constructor, is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        }else {
            try {
                // Only wrapper classes that declare a public (IDialog, Strategy) constructor can
                // accept a default strategy.
                Constructor constructor = dialogWrapperClazz.getConstructor(IDialog.class, Strategy.class);
                return (IDialog) constructor.newInstance(iDialog,sDefault);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("弹框创建失败，请检查代码："+dialogWrapperClazz+"类型的弹框不允许修改默认弹出策略",e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

    protected void dispatchOnFinishBuiltEvent(IDialog iDialog){
        // A copy is taken under the lock that add and remove take, then iterated outside it.
        Set<OnDialogBuildListener> snapshot;
        synchronized (this.dialogBuildListeners){
            snapshot = new HashSet<>(this.dialogBuildListeners);
        }
        for(OnDialogBuildListener listener:snapshot){
            listener.onDialogBuildFinished(iDialog);
        }
    }

    /**
     * Changes which wrapper constructor later builds use.
     */
    public DialogWrapperBuilder<T> setDefaultStrategy(Strategy strategy){
        this.sDefault=strategy;
        return this;
    }

    @Override
    public void showIn(IDialogQueue queue) {
        DialogBuilderExtensions.showIn(this,queue);
    }

    @Override
    public IDialogBuilder setPriorityStrategy(Priority priorityStrategy) {
        // Returns the extension's builder, which may wrap this one, so the result should be used
        // for further calls.
        return DialogBuilderExtensions.withPriority(this,priorityStrategy);
    }
}
