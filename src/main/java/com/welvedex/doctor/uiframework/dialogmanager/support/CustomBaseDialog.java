/*
 * Adapts a platform Dialog to IDialog and fans the platform's show, dismiss and cancel callbacks
 * out to sets of IDialog listeners. This object installs itself as a platform listener lazily,
 * when the first listener of a kind is added. On top of that it adds a hide state: postHide
 * schedules a dismiss on the main thread and returns a subject that reports the outcome. A dismiss
 * flagged as a hide goes to hide listeners instead of dismiss listeners. show, dismiss and cancel
 * first withdraw a pending hide, completing its subject with false for show and true for dismiss
 * or cancel.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.collection.ArraySet;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.welvedex.doctor.uiframework.dialogmanager.api.DialogExtensions;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.Subject;

import java.util.Set;

public class CustomBaseDialog implements IDialog, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    /**
     * Bound to the main looper and shared by all instances, so hideCallback runs on the main
     * thread whichever thread called postHide.
     */
    private static Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private Dialog dialog;
    private View rootView;
    private Object tag;
    private Set<OnCancelListener> onCancelListeners;
    private Set<OnDismissListener> onDismissListeners;
    private Set<OnShowListener> onShowListeners;
    private Set<OnHideListener> onHideListeners;

    /**
     * Set just before hideCallback dismisses the dialog; onDismiss reads it and clears it to tell
     * a hide from a real dismiss.
     */
    private boolean isHide = false;
    /**
     * Non-null only while a hide posted by postHide is pending; notifyHideResult completes it and
     * clears it.
     */
    private Subject<Boolean> hideEventSubject;
    private Runnable hideCallback;

    public CustomBaseDialog(Context context) {
        // The theme comes from the context when it is an androidx ContextThemeWrapper; otherwise
        // the configured dialog theme is used.
        this(context, ContextThemeScopeHelper.getValidDialogThemeId(context));
    }

    public CustomBaseDialog(Context context, int themeResId) {
        this(new Dialog(context, themeResId));
    }

    protected CustomBaseDialog(Dialog dialog) {
        this.dialog = dialog;

        // Created once, so removeHideEvent can withdraw this exact Runnable from the handler. If
        // the dialog has stopped showing by the time it runs, the subject still completes with
        // false and nothing is dismissed.
        hideCallback = () -> {
            if (dialog.isShowing()) {
                isHide = true;
                dialog.dismiss();
            }
            notifyHideResult(false);
        };
    }

    public static CustomBaseDialog wrap(Dialog dialog) {
        return new CustomBaseDialog(dialog);
    }

    @Override
    public void addOnCancelListener(OnCancelListener onCancelListener) {
        // The platform dialog holds one listener of each kind, so this object registers once and
        // fans the event out to its own set.
        if (onCancelListeners == null) {
            dialog.setOnCancelListener(this);
            onCancelListeners = new ArraySet<>();
        }

        onCancelListeners.add(onCancelListener);
    }

    @Override
    public void addOnCancelListener(LifecycleOwner lifecycleOwner, OnCancelListener onCancelListener) {
        if (lifecycleOwner != null) {
            addOnCancelListener(onCancelListener);
            // A null owner is ignored entirely and the listener is not added; otherwise the
            // listener is removed again when the owner is destroyed.
            addAutoRemoveListener(lifecycleOwner, onCancelListeners, onCancelListener);
        }
    }

    @Override
    public void addOnDismissListener(OnDismissListener onDismissListener) {
        if (onDismissListeners == null) {
            dialog.setOnDismissListener(this);
            onDismissListeners = new ArraySet<>();
        }

        onDismissListeners.add(onDismissListener);
    }

    @Override
    public void addOnDismissListener(LifecycleOwner lifecycleOwner, OnDismissListener onDismissListener) {
        if (lifecycleOwner != null) {
            addOnDismissListener(onDismissListener);
            addAutoRemoveListener(lifecycleOwner, onDismissListeners, onDismissListener);
        }
    }

    @Override
    public void addOnHideListener(OnHideListener onHideListener) {
        if (onHideListeners == null) {
            // Hide events arrive through onDismiss, so a hide listener also hooks the dismiss
            // callback; for that reason onDismiss null-checks both sets.
            dialog.setOnDismissListener(this);
            onHideListeners = new ArraySet<>();
        }

        onHideListeners.add(onHideListener);
    }

    @Override
    public void addOnHideListener(LifecycleOwner lifecycleOwner, OnHideListener listener) {
        if (lifecycleOwner != null) {
            addOnHideListener(listener);
            addAutoRemoveListener(lifecycleOwner, this.onHideListeners, listener);
        }
    }

    @Override
    public void addOnShowListener(OnShowListener onShowListener) {
        if (onShowListeners == null) {
            dialog.setOnShowListener(this);
            onShowListeners = new ArraySet<>();
        }

        onShowListeners.add(onShowListener);
    }

    @Override
    public void addOnShowListener(LifecycleOwner lifecycleOwner, OnShowListener onShowListener) {
        if (lifecycleOwner != null) {
            addOnShowListener(onShowListener);
            addAutoRemoveListener(lifecycleOwner, onShowListeners, onShowListener);
        }
    }

    /**
     * On ON_DESTROY the observer unregisters itself and removes the listener from the set instance
     * that was passed in.
     */
    private static <T> void addAutoRemoveListener(LifecycleOwner owner, Set<T> listenerContainer, T listener) {
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @SuppressWarnings("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                owner.getLifecycle().removeObserver(this);
                listenerContainer.remove(listener);
            }
        });
    }

    @Override
    public void cancel() {
        // A pending hide is completed with true, and isHide is cleared so that the dismiss caused
        // by canceling reaches dismiss listeners.
        removeHideEvent(true);
        isHide = false;
        dialog.cancel();
    }

    @Override
    public void dismiss() {
        removeHideEvent(true);
        isHide = false;
        dialog.dismiss();
    }

    @Override
    public Context getContext() {
        return dialog.getContext();
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public View getView() {
        // The decor view is looked up once and cached; setView refreshes the cache.
        if (rootView == null && dialog != null) {
            rootView = dialog.getWindow().getDecorView();
        }

        return rootView;
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // This callback is installed only by addOnCancelListener, which creates the set first, so
        // the set is non-null here.
        for (OnCancelListener onCancelListener : onCancelListeners) {
            onCancelListener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Example: postHide posts hideCallback, which sets isHide and dismisses; this callback
        // then sees true, clears it and notifies only the hide listeners, so dismiss listeners
        // never hear about a hide.
        if (isHide) {
            isHide = false;
            if (onHideListeners != null) {
                for (OnHideListener onHideListener : onHideListeners) {
                    onHideListener.onHide(this);
                }
            }
        } else if (onDismissListeners != null) {
            for (OnDismissListener onDismissListener : onDismissListeners) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Installed only by addOnShowListener after it creates the set; each listener gets the
        // decor view along with this dialog.
        for (OnShowListener onShowListener : onShowListeners) {
            onShowListener.onShow(this, getView());
        }
    }

    @Override
    public Observable<Boolean> postHide() {
        // Returns null when the dialog is not showing, so callers must check. A second call while
        // a hide is pending completes the earlier subject with false before replacing it.
        if (dialog.isShowing()) {
            removeHideEvent(false);

            // An AsyncSubject emits only its last value once it completes, so a late subscriber
            // still receives the single result.
            hideEventSubject = AsyncSubject.create();
            mainThreadHandler.post(hideCallback);
            return hideEventSubject;
        }

        return null;
    }

    @Override
    public void removeOnCancelListener(OnCancelListener onCancelListener) {
        if (onCancelListeners != null) {
            onCancelListeners.remove(onCancelListener);
        }
    }

    @Override
    public void removeOnDismissListener(OnDismissListener onDismissListener) {
        if (onDismissListeners != null) {
            onDismissListeners.remove(onDismissListener);
        }
    }

    @Override
    public void removeOnHideListener(OnHideListener onHideListener) {
        if (onHideListeners != null) {
            onHideListeners.remove(onHideListener);
        }
    }

    @Override
    public void removeOnShowListener(OnShowListener onShowListener) {
        if (onShowListeners != null) {
            onShowListeners.remove(onShowListener);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    @Override
    public IDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void setView(int layoutResId) {
        dialog.setContentView(layoutResId);
        rootView = dialog.getWindow().getDecorView();
    }

    @Override
    public void show() {
        // A pending hide is withdrawn with false, and isHide is reset so that a later dismiss
        // counts as a real one.
        removeHideEvent(false);
        isHide = false;
        dialog.show();
    }

    @Override
    public IDialog setPriorityStrategy(Priority priority) {
        // This method and the queue and sign methods below forward to DialogExtensions with this
        // dialog.
        return DialogExtensions.withPriority(this, priority);
    }

    @Override
    public void showIn(IDialogQueue dialogQueue) {
        DialogExtensions.showIn(this, dialogQueue);
    }

    @Override
    public void showIn(IDialogQueue dialogQueue, Strategy strategy) {
        DialogExtensions.showIn(this, dialogQueue, strategy);
    }

    @Override
    public IDialog sign(Class signClass) {
        return DialogExtensions.signWithClass(this, signClass);
    }

    @Override
    public IDialog sign(Class signClass, Strategy strategy) {
        return DialogExtensions.signWithClassAndStrategy(this, signClass, strategy);
    }

    @Override
    public IDialog sign(String signName) {
        return DialogExtensions.signWithName(this, signName);
    }

    private void notifyHideResult(boolean isCancel) {
        if (hideEventSubject != null) {
            // Each subject emits exactly once and is then dropped, so later calls do nothing until
            // postHide creates a new one.
            hideEventSubject.onNext(isCancel);
            hideEventSubject.onComplete();
            hideEventSubject = null;
        }
    }

    private void removeHideEvent(boolean isCancel) {
        // The callback is withdrawn before its subject completes, so a hide cannot run after its
        // result has already been reported.
        mainThreadHandler.removeCallbacks(hideCallback);
        notifyHideResult(isCancel);
    }
}
