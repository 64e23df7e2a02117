/*
 * Static entry point for the dialog framework: it lazily creates one AppDialogManagerService and
 * one theme holder, and hands every other request to that service. The builder methods go through
 * the service's simple dialog factory. The Activity-based lookups ask the service for a
 * per-Activity manager, first unwrapping a Context to its Activity when needed.
 * getCommonDialogQueue chains these, asking the Activity's manager for its DEFAULT priority queue
 * with the Activity as lifecycle owner.
 */
package com.welvedex.doctor.uiframework.dialogmanager.util;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import com.welvedex.doctor.uiframework.dialogmanager.AppDialogManagerService;
import com.welvedex.doctor.uiframework.dialogmanager.IAppDialogManagerService;
import com.welvedex.doctor.uiframework.dialogmanager.api.IActivityDialogManager;
import com.welvedex.doctor.uiframework.dialogmanager.api.ICustomDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogThemeHolder;
import com.welvedex.doctor.uiframework.dialogmanager.api.ISimpleDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.ISimpleDialogFactory;
import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority;
import com.welvedex.doctor.uiframework.dialogmanager.style.DefaultDialogThemeHolder;

/**
 * description: Dialog功能的Helper类，将频繁使用的简单Dialog功能封装进来，从而简化调用
 *
 */
public class ZyDialogHelper {
    /**
     * Both singletons are volatile so that the double-checked locking below publishes fully
     * constructed objects to other threads.
     */
    private static volatile IDialogThemeHolder dialogThemeHolder;
    private static volatile IAppDialogManagerService serviceInstance;

    public static IDialogThemeHolder getDialogThemeHolder(){
        if(dialogThemeHolder == null){
            synchronized (ZyDialogHelper.class){
                if(dialogThemeHolder == null){
                    // Only the default theme holder is ever assigned, because this class has no
                    // setter for it.
                    dialogThemeHolder = DefaultDialogThemeHolder.getInstance();
                }
            }
        }
        return dialogThemeHolder;
    }

    /**
     * 获取管理弹窗服务的接口实例
     * @return 管理弹窗服务的接口实例
     */
    public static IAppDialogManagerService getDialogManagerService(){
        if(serviceInstance == null) {
            synchronized (ZyDialogHelper.class){
                if(serviceInstance == null) {
                    serviceInstance = new AppDialogManagerService();
                }
            }
        }
        return serviceInstance;
    }

    /**
     * 创建一个SimpleDialog
     * @return SimpleDialog构建器
     */
    public static ISimpleDialogBuilder createSimpleDialogBuilder() {
        return getSimpleDialogFactory().createSimpleDialogBuilder();
    }

    /**
     * 创建一个自定义View弹窗
     * @return 自定义View弹窗构建器
     */
    public static ICustomDialogBuilder createCustomDialogBuilder(){
        return getSimpleDialogFactory().createCustomDialogBuilder();
    }

    /**
     * 获取基础Dialog工厂对象
     * @return 基础Dialog工厂对象
     */
    public static ISimpleDialogFactory getSimpleDialogFactory(){
        // Each call fetches the factory from the service again, so no factory is cached here.
        return ZyDialogHelper.getDialogManagerService().getSimpleDialogFactory();
    }

    /**
     * 获得Activity管理器对象
     * @param activity activity对象
     * @return Activity管理器对象
     */
    public static IActivityDialogManager getActivityDialogManager(Activity activity) {
        return getDialogManagerService().getActivityDialogManager(activity);
    }

    /**
     * 获得Activity管理器对象
     * @param activity activity对象
     * @return Activity管理器对象
     */
    public static IActivityDialogManager getActivityDialogManager(Context activity) {
        // A Context that resolves to no Activity, including null, throws IllegalArgumentException
        // naming its class or "null".
        Activity atyInstance = Utils.findActivity(activity);
        if (atyInstance == null) {
            throw new IllegalArgumentException(
                    "Unexpected context type: " + ((activity == null) ? "null" : activity.getClass()));
        }
        return getActivityDialogManager(atyInstance);
    }

    /**
     * 获得默认Dialog队列对象
     * @param activity Activity对象
     * @return 默认Dialog队列对象
     */
    public static IDialogQueue getCommonDialogQueue(FragmentActivity activity){
        // The same FragmentActivity serves as the Activity for the manager lookup and as the
        // LifecycleOwner for the queue.
        return getActivityDialogManager(activity).getDialogQueue(activity, QueuePriority.DEFAULT);
    }

    private static class Utils {
        public static Activity findActivity(Context context) {
            if (context == null) {
                return null;
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Walks down the base contexts of wrappers, e.g. a ContextThemeWrapper around an
            // Activity returns that Activity. Application and Service are ContextWrappers as well,
            // so they are excluded explicitly and return null.
            if (context instanceof ContextWrapper && !(context instanceof Application) && !(context instanceof Service)) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                return findActivity(contextWrapper.getBaseContext());
            }
            return null;
        }
    }

}
