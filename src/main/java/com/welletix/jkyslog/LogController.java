/*
 * Records app usage events as LogInfo entries that are stored in a local database for batched
 * upload. Page timing works in pairs: onPageStart keeps a pending pageDelay log in a shared static
 * field, and onPageEnd with the same tag stamps the end time and duration, then inserts it;
 * onResume and onPause do the same for startUp logs. Every public entry point returns at once when
 * LogGlobal.isWork() is false. insertLog stamps the time and synchronous headers on the caller
 * thread, then one background thread adds async headers, stores the log and may start an upload.
 */
package com.welletix.jkyslog;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkyslog.db.LogDBService;
import com.welletix.jkyslog.model.LogInfo;
import com.welletix.jkyslog.network.LogUpload;
import com.welletix.jkyslog.network.LogUploadCallback;
import com.welletix.jkyslog.util.HeaderUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**日志管理类
 *
 */
public class LogController {
    private static final String TAG = "LogController";

    /**
     * One worker thread, so stores and upload checks run one at a time, in the order they were
     * submitted.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    public static LogUploadCallback logUploadCallback;
    /**
     * The device-location source of the logs. This build has none (every log's header carries the location
     * "0.0, 0.0"): it stays null, and startLocation, which the old screens call once the location permission is
     * granted, has nothing to start.
     */
    public static Object locationUtil;

    public static void startLocation() {
    }

    private static LogInfo startUpLog; //onpause/onresume
    private static LogInfo pageLog;//page log

    /**
     * True when the calling thread is the main thread, found by comparing its Looper with the main
     * Looper.
     */
    public static boolean isMainThread(){
        return Looper.getMainLooper()==Looper.myLooper();
    }

    /**页面开始路由（activity）
     * @param activity
     */
    public static void onPageStart(Activity activity){
        if (!LogGlobal.isWork()) {
            return;
        }
        onPageStart(LogController.getPageTag(activity));
    }

    /**页面开始路由（activity）
     * @param activity
     * @param fragment
     */
    public static void onPageStart(Activity activity, Fragment fragment){
        if (!LogGlobal.isWork()) {
            return;
        }
        onPageStart(LogController.getPageTag(activity,fragment));
    }

    /**某页面开始路由
     *
     * @param pageTag 页面标志
     */
    public static void onPageStart(String pageTag){
        if (!LogGlobal.isWork()) {
            return;
        }
        // Overwrites any pending page log, so a start without a matching end is dropped and never
        // recorded.
        pageLog = new LogInfo();
        pageLog.setEventName("pageDelay");
        HashMap map  = new HashMap();
        // startTime is boxed as a Long, which onPageEnd later casts back to long to compute the
        // duration.
        map.put("startTime",System.currentTimeMillis());
        map.put("tag",pageTag);
        pageLog.setFeature(map);
    }

    /**页面结束路由（activity）
     * @param activity
     */
    public static void onPageEnd(Activity activity){
        if (!LogGlobal.isWork()) {
            return;
        }
        onPageEnd(LogController.getPageTag(activity));
    }

    /**页面结束路由（activity）
     * @param activity
     * @param fragment
     */
    public static void onPageEnd(Activity activity, Fragment fragment){
        if (!LogGlobal.isWork()) {
            return;
        }
        onPageEnd(LogController.getPageTag(activity, fragment));
    }

    /**页面结束路由（activity）
     *
     * @param activity
     * @param params
     */
    public static void onPageEnd(Activity activity, HashMap<String, Object> params){
        if (!LogGlobal.isWork()) {
            return;
        }
        onPageEnd(LogController.getPageTag(activity), params);
    }

    /**页面结束路由（activity）
     *
     * @param activity
     * @param fragment
     * @param params
     */
    public static void onPageEnd(Activity activity,Fragment fragment, HashMap<String, Object> params){
        if (!LogGlobal.isWork()) {
            return;
        }
        onPageEnd(LogController.getPageTag(activity, fragment), params);
    }

    /**某页面结束路由
     *
     * @param pageTag 页面标志
     */
    public static void onPageEnd(String pageTag){
        if (!LogGlobal.isWork()) {
            return;
        }
        onPageEnd(pageTag,null);
    }

    /**某页面结束路由
     *
     * @param pageTag 页面标志
     * @param params
     */
    public static void onPageEnd(String pageTag, HashMap<String,Object> params){
        if (!LogGlobal.isWork()) {
            return;
        }
        if(pageLog != null){
            HashMap featureMap = pageLog.getFeature();
            // Records only when the pending tag matches; for example, starting "page:MainActivity"
            // and ending "page:LoginActivity" stores nothing, but pageLog is still cleared below.
            if(featureMap != null && featureMap.get("tag").equals(pageTag)){
                if(params != null){
                    // Caller params are merged before the timing keys are written, so a param
                    // named startTime replaces the start value used for pageTime, while endTime
                    // and pageTime are always set by this method.
                    featureMap.putAll(params);
                }
                long endTime = System.currentTimeMillis();
                long startTime = (long) featureMap.get("startTime");
                featureMap.put("endTime",endTime);
                // Worked example: a startTime of 1000 and an endTime of 3500 give a pageTime of
                // 2500 ms.
                featureMap.put("pageTime",endTime - startTime);
                // The feature map is turned into a JSON string here, so changes made to the map
                // after this point do not reach the stored text.
                pageLog.setFeatureStr(GsonUtil.getGson().toJson(featureMap));
                insertLog(pageLog);
            }
        }
        // Cleared whether or not a log was written, so each start is ended at most once.
        pageLog = null;
    }

    /** 页面路由 */
    private static String getPageTag(Activity activity, Fragment fragment){
        // Produces for example "page:MainActivity:HomeFragment", or "page:MainActivity:null" when
        // the fragment is null.
        StringBuffer pageTag = new StringBuffer();
        pageTag.append("page:");
        pageTag.append(LogController.getTag(activity) + ":");
        pageTag.append(LogController.getTag(fragment));
        return pageTag.toString();
    }

    /** 页面路由 */
    private static String getPageTag(Activity activity){
        StringBuffer pageTag = new StringBuffer();
        pageTag.append("page:");
        pageTag.append(LogController.getTag(activity));
        return pageTag.toString();
    }

    private static String getTag(Fragment fragment){
        // Falls back to the literal "null" when there is no fragment or its simple name is empty,
        // as it is for anonymous classes.
        String tag = "null";
        if (fragment != null) {
            String className = fragment.getClass().getSimpleName();
            if(!TextUtils.isEmpty(className)) {
                tag = className;
            }
        }
        return tag;
    }

    private static String getTag(Activity activity){
        String tag = "null";
        if(activity != null) {
            String className = activity.getClass().getSimpleName();
            if(!TextUtils.isEmpty(className)) {
                tag = className;
            }
        }
        return tag;
    }

    /**插入日志（线程安全）
     *
     * @param logInfo
     */
    public static void insertLog(final LogInfo logInfo){
        if (!LogGlobal.isWork()) {
            return;
        }
        insertLog(logInfo,false);
    }

    /**插入日志（线程安全）
     *
     * @param logInfo
     * @param isImmediatelyUpload
     */
    public static void insertLog(final LogInfo logInfo,final boolean isImmediatelyUpload){
        if (!LogGlobal.isWork()) {
            return;
        }
        // Logs without an event name are dropped before any time stamp or header is added.
        if(TextUtils.isEmpty(logInfo.getEventName())){
            return;//非法操作，监控事件名称是否存在
        }
        logInfo.setLogtime(System.currentTimeMillis());//设置以毫秒为单位的时间

        // Synchronous header parts are added here on the caller thread before queuing; the async
        // part is added later on the worker.
        HeaderUtil.appendHeaderBySync(logInfo);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                HeaderUtil.appendHeaderByAsync(logInfo);
                LogDBService.getInstance().insert(logInfo);
                // With no network the log stays stored and waits for a later insert to trigger the
                // upload.
                if(!NetworkUtil.isNetworkAvailable()){
                    return;
                }
                // Upload runs when it is requested immediately or when the stored count reaches
                // LogUpload.TRIGGER_LOG_COUNT, and only in the "pro" build flavor; other flavors
                // only accumulate logs.
                if(isImmediatelyUpload || LogDBService.getInstance().getCount() >= LogUpload.TRIGGER_LOG_COUNT) {
                    if("pro".equals(BaseCommonUtil.buildFlavor)){
                        LogUpload.getInstance().upload();
                    }
                }
            }
        });
    }

    /**插入日志
     *
     * @param eventName
     */
    public static void insertLog(final String eventName){
        if (!LogGlobal.isWork()) {
            return;
        }
        insertLog(eventName,false);
    }

    /**插入日志
     *
     * @param eventName
     * @param isImmediatelyUpload
     */
    public static void insertLog(final String eventName, final boolean isImmediatelyUpload){

        if (!LogGlobal.isWork()) {
            return;
        }
        // The event name is pushed to TelescopeAdapter before the LogInfo is built, even when the
        // name is empty and insertLog later drops it.
        TelescopeAdapter.INSTANCE.pushEvent(eventName);
        LogInfo logInfo = new LogInfo();
        logInfo.setEventName(eventName);
        insertLog(logInfo,isImmediatelyUpload);
    }

    public static void logAppStart() {
        if (!LogGlobal.isWork()) {
            return;
        }
        // Reuses the pageLog field, replacing any pending page timing; the appStart log is
        // inserted at once with only a start time, and unlike the end paths no featureStr is set.
        pageLog = new LogInfo();
        pageLog.setEventName("appStart");
        HashMap featureMap = new HashMap();
        featureMap.put("startTime",System.currentTimeMillis());
        pageLog.setFeature(featureMap);
        insertLog(pageLog);
    }

    /** onResume 时记录 startUp 的开始时间 */
    public static void onResume(Activity activity){
        if (!LogGlobal.isWork()) {
            return;
        }
        // Each resume replaces the pending startUp log, so onPause can match only the most
        // recently resumed activity.
        startUpLog = new LogInfo();
        startUpLog.setEventName("startUp");
        String tag = LogController.getTag(activity);
        HashMap featureMap = new HashMap();
        featureMap.put("tag",tag);
        featureMap.put("startTime",System.currentTimeMillis());
        startUpLog.setFeature(featureMap);
    }

    /** onPause 时计算同一页面的 startUp 时长并记录 */
    public static void onPause(Activity activity){
        if (!LogGlobal.isWork()) {
            return;
        }
        if(startUpLog != null) {
            String tag = LogController.getTag(activity);
            HashMap featureMap = startUpLog.getFeature();
            // Matches by activity simple name only, so two instances of the same activity class
            // share one tag.
            if(featureMap != null && featureMap.get("tag").equals(tag)){
                long endTime = System.currentTimeMillis();
                long startTime = (long) featureMap.get("startTime");
                featureMap.put("endTime",endTime);
                // startUpTime is the span from resume to pause; for example, resuming at 5000 and
                // pausing at 65000 gives 60000 ms.
                featureMap.put("startUpTime",endTime - startTime);
                startUpLog.setFeatureStr(GsonUtil.getGson().toJson(featureMap));
                insertLog(startUpLog);
            }
        }
        // Cleared whether or not a log was written, so a pause never matches an older resume.
        startUpLog = null;
    }
}
