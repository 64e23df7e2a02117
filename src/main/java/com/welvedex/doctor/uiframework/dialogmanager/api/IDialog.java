/*
 * Contract for a showable dialog. It covers show, cancel and dismiss control, cancelable and
 * gravity settings, a tag, and add and remove listener lists for cancel, show, dismiss and hide
 * events, each add having an overload that also takes a LifecycleOwner. It also offers the
 * priority, signing and showIn operations that DialogExtensions provides as static helpers.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

public interface IDialog {

    void show();

    void cancel();

    void dismiss();

    boolean isShowing();

    /**
     * Returns IDialog so tag setting can be chained.
     */
    IDialog setTag(Object tag);

    Object getTag();

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    void setGravity(int gravity);

    Context getContext();

    View getView();

    void addOnCancelListener(OnCancelListener onCancelListener);

    void addOnCancelListener(LifecycleOwner lifecycleOwner, OnCancelListener onCancelListener);

    void removeOnCancelListener(OnCancelListener onCancelListener);

    void addOnShowListener(OnShowListener onShowListener);

    void addOnShowListener(LifecycleOwner lifecycleOwner, OnShowListener onShowListener);

    void removeOnShowListener(OnShowListener onShowListener);

    void addOnDismissListener(OnDismissListener onDismissListener);

    void addOnDismissListener(LifecycleOwner lifecycleOwner, OnDismissListener onDismissListener);

    void removeOnDismissListener(OnDismissListener onDismissListener);

    void addOnHideListener(OnHideListener onHideListener);

    void addOnHideListener(LifecycleOwner lifecycleOwner, OnHideListener onHideListener);

    void removeOnHideListener(OnHideListener onHideListener);

    /**
     * Callers should keep the returned IDialog. The static counterparts in DialogExtensions can
     * return a new DialogWrapper rather than the same object.
     */
    IDialog setPriorityStrategy(Priority priority);

    IDialog sign(Class<? extends DialogWrapper> dialogSwitcherClass);

    IDialog sign(Class<? extends DialogWrapper> dialogSwitcherClass, Strategy defaultShowStrategy);

    IDialog sign(String name);

    void showIn(IDialogQueue dialogQueue);

    void showIn(IDialogQueue dialogQueue, Strategy showStrategy);

    /**
     * Marked Nullable, so callers must handle a null Observable as well as the Boolean it emits.
     */
    @Nullable
    Observable<Boolean> postHide();

    interface OnCancelListener {
        void onCancel(IDialog dialog);
    }

    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }

    interface OnHideListener {
        void onHide(IDialog dialog);
    }

    /**
     * Only show callbacks receive the content view. Cancel, dismiss and hide callbacks get just
     * the dialog.
     */
    interface OnShowListener {
        void onShow(IDialog dialog, View contentView);
    }
}
