/*
 * Hands out one ActivityDialogManager per live activity; each is created on first request and kept
 * in a map keyed by the activity. Creation registers an observer on the activity's lifecycle that
 * drops the map entry on ON_DESTROY, and a destroyed activity always gets the single shared
 * EmptyActivityDialogManager instead of a new entry. Creating and removing the entry for one
 * activity both synchronize on that activity. The simple dialog factory is built once, during
 * construction.
 */
package com.welvedex.doctor.uiframework.dialogmanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.welvedex.doctor.uiframework.dialogmanager.api.IActivityDialogManager;
import com.welvedex.doctor.uiframework.dialogmanager.api.ISimpleDialogFactory;
import com.welvedex.doctor.uiframework.dialogmanager.manager.ActivityDialogManager;
import com.welvedex.doctor.uiframework.dialogmanager.style.SimpleDialogFactoryImpl;
import com.welvedex.doctor.uiframework.dialogmanager.util.EmptyActivityDialogManager;

import java.util.HashMap;

/**
 * App全局的dialog管理器
 */
public class AppDialogManagerService implements IAppDialogManagerService {

    /**
     * activity与其{@link IActivityDialogManager}的映射
     */
    private HashMap<Activity, IActivityDialogManager> activityDialogManagerHashMap = new HashMap<>();
    /**
     * The initializer runs while simpleDialogFactory is still null, so initSimpleDialogFactory
     * creates a SimpleDialogFactoryImpl here.
     */
    private ISimpleDialogFactory simpleDialogFactory = initSimpleDialogFactory();
    private static final EmptyActivityDialogManager EMPTY_DIALOG_MANAGER = new EmptyActivityDialogManager();

    /**
     * Follows getBaseContext through nested ContextWrappers until an Activity is found, and
     * returns null when the chain ends without one.
     */
    private Activity findActivityContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return findActivityContext(contextWrapper.getBaseContext());
        }
        return null;
    }

    private ISimpleDialogFactory initSimpleDialogFactory() {
        if (simpleDialogFactory == null) {
            simpleDialogFactory = new SimpleDialogFactoryImpl();
        }
        return simpleDialogFactory;
    }

    @Override
    public IActivityDialogManager getActivityDialogManager(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) activity;
            // Checked first so that a destroyed activity never gets an entry whose cleanup event
            // has already passed.
            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return EMPTY_DIALOG_MANAGER;
            }

            IActivityDialogManager activityDialogManager = activityDialogManagerHashMap.get(activity);
            if (activityDialogManager == null) {
                // Second check under the activity's lock: another caller may have created the
                // manager, or the activity may have been destroyed, since the unlocked read.
                synchronized (lifecycleOwner) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return EMPTY_DIALOG_MANAGER;
                    }

                    activityDialogManager = activityDialogManagerHashMap.get(activity);
                    if (activityDialogManager == null) {
                        activityDialogManager = new ActivityDialogManager(activity);
                        activityDialogManagerHashMap.put(activity, activityDialogManager);
                        // Added only together with a new entry, so each activity has at most one
                        // such observer.
                        lifecycleOwner.getLifecycle().addObserver(new OnActivityDestroyObserver());
                    }
                }
            }

            return activityDialogManager;
        } else {
            // Rejected because removing the map entry depends on lifecycle events.
            throw new IllegalArgumentException("Activity实例需要实现LifecycleOwner接口 (推荐使用FragmentActivity/AppCompatActivity)");
        }
    }

    @Override
    public ISimpleDialogFactory getSimpleDialogFactory() {
        return simpleDialogFactory;
    }

    private class OnActivityDestroyObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void onEvent(LifecycleOwner source, Lifecycle.Event event) {
            // ON_ANY delivers every event; only ON_DESTROY removes the entry, under the same lock
            // used for creation, and then detaches this observer.
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (activityDialogManagerHashMap.containsKey(source)) {
                    synchronized (source) {
                        activityDialogManagerHashMap.remove(source);
                    }
                }
                source.getLifecycle().removeObserver(this);
            }
        }
    }
}
