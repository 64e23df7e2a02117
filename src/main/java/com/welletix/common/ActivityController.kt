/*
 * Tracks open activities in one shared, insertion-ordered map so that they can be finished in bulk
 * or looked up by class. Entries are keyed by the activity's hashCode and hold weak references, so
 * tracking alone does not keep an activity alive. Callers must pair addActivity and
 * removeActivity, because the finish methods skip cleared or already finishing activities but
 * leave their entries in the map. The map is not synchronized, so it should only be used from one
 * thread.
 */
package com.welletix.common

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class ActivityController private constructor(){
    /**
     * Iteration follows first insertion. For example, add A, add B, then add A again: the order
     * stays A, B, because re-putting an existing key keeps its position.
     */
    val mActivities = LinkedHashMap<Int, WeakReference<Activity>>()
    companion object {
        /**
         * Singleton implementation
         */
        @JvmStatic
        val instance: ActivityController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityController()
        }
    }

    /**
     * 当Activity启动时调用
     *
     * @param activity added activity
     */
    fun addActivity(activity: Activity?) {
        if (activity == null) return
        // Two activities with equal hashCode share one key, and the later one replaces the
        // earlier.
        mActivities.put(activity.hashCode(), WeakReference(activity))
    }

    /**
     * 当Activity结束时调用
     *
     * @param activity 移除的activity
     */
    fun removeActivity(activity: Activity?) {
        if (activity == null) return
        // The entry is removed by hash only, so it also drops any activity that replaced this one
        // under the same key.
        mActivities.remove(activity.hashCode())
    }


    /**
     * 结束所有的Activity
     */
    fun finishAllActivities() {
        for (entry in mActivities) {
            val activity = entry.value.get()
            if (activity != null && !activity.isFinishing) {
                // finish() does not touch the map; entries remain until removeActivity is called.
                activity.finish()
            }
        }
    }

    /**
     * 结束其余的activity，只留#excludeName
     *
     * @param excludeName 需要排除的activity的名称
     */
    fun finishOtherActivities(excludeName: String?) {
        for (entry in mActivities) {
            val activity = entry.value.get()
            // Compares fully qualified class names, so a null excludeName finishes every live
            // activity.
            if (activity != null && !activity.isFinishing && activity.javaClass.name != excludeName) {
                activity.finish()
            }
        }
    }

    /**
     * 结束其余的activity，只留#excludeActivity
     *
     * @param excludeActivity 需要排除的activity
     */
    fun finishOtherActivities(excludeActivity: Activity?) {
        for (entry in mActivities) {
            val activity = entry.value.get()
            // A null excludeActivity never matches, so every live activity is finished.
            if (activity != null && !activity.isFinishing && activity != excludeActivity) {
                activity.finish()
            }
        }
    }

    /**
     * 退出前把IM页面finish
     */
    fun clearChatPages() {
        if (mActivities.isEmpty()) return

        // An explicit iterator lets chat pages be removed while looping without a
        // ConcurrentModificationException.
        val itt = mActivities.entries.iterator()
        while (itt.hasNext()) {
            val entry = itt.next() as Map.Entry<*, *>
            val activity = (entry.value as WeakReference<*>).get() as Activity?
            if (activity == null || !(activity is IChatPage)) continue;

            // Unlike the other finish methods, this one removes the entry before finishing, so the
            // map no longer lists the page.
            itt.remove()
            activity.finish()
        }
    }

    /**
     * 获取activity栈中存在的activity的数量
     *
     * @return count
     */
    fun activitySizeinStack() = if (mActivities.size > 0) mActivities.size else 0

    /**
     * 栈是否为空
     *
     * @return true: 空， false: 非空
     */
    fun stackEmpty() = mActivities.size <= 0

    /**
     * 根据activity的类，获取activity
     *
     * @param clazz activity的类
     * @return specified activity
     */
    fun getActivity(clazz: Class<*>): Activity? {
        if (mActivities.size > 0) {
            for (entry in mActivities) {
                val activity = entry.value.get()
                if (activity != null) {
                    // Only an exact class match counts, not a subclass, and the first match in
                    // insertion order wins.
                    if (activity.javaClass == clazz) {
                        return activity
                    }
                }
            }
        }

        return null
    }

    /**
     * 获取堆栈顶部的activity
     *
     * @return top activity
     */
    fun getTopActivity(): Activity? {
        var resultActivity: Activity? = null
        if (mActivities.size > 0) {
            for (entry in mActivities) {
                // Keeps overwriting, so the result is the last live entry. For example, with A, B,
                // C where C has been collected, B is returned.
                if (entry.value.get() != null) {
                    resultActivity = entry.value.get()
                }
            }
        }
        return resultActivity
    }

    /**
     * 退出应用程序，手动调用
     */
    fun exitApp(context: Context) {
        finishAllActivities()
        val mActivityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Kills this package's background processes, then System.exit(0) halts the process; the
        // throw below runs only if exit returns.
        mActivityMgr.killBackgroundProcesses(context.packageName)
        System.exit(0)
        throw RuntimeException(
                "System.exit returned normally, while it was supposed to halt JVM.")
    }

}
