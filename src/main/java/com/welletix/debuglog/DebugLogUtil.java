/*
 * Formats timestamps and uploads a zipped log folder to the gateway API from a worker thread.
 * uploadDB zips the given folder into one fixed cache path and attaches device and user details as
 * form fields. It sends both through FileService. When the server answers with a result, a second
 * worker task deletes the zip and the "srclog" cache subfolder.
 */
package com.welletix.debuglog;

import android.content.Context;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.Const;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysnetwork.FileService;
import com.welletix.network.proxy.GwAppProxy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.observers.DisposableObserver;

public class DebugLogUtil {

    public static void writeLog(Context ctx, String text) {
    }

    /**
     * A new SimpleDateFormat is built on each call, so threads never share one instance of this
     * non-thread-safe class. The pattern ends in milliseconds after a colon rather than a dot.
     */
    public static String getCurTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return sdf.format(System.currentTimeMillis());
    }

    public static void upload(final Context ctx) {
    }

    /**
     * Zips the given folder and uploads it; on success the zip and the local log folder are deleted.
     */
    public static void uploadDB(final Context ctx, final String srcFilePath){

        // Zipping and building the request touch the file system, so all of it runs on a pool
        // worker and not on the caller's thread.
        ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
            @Override
            public void run() {
                FileService fileService = new FileService(ctx, GwAppProxy.getiGwProxy().getGwApiBaseUrl());
                Map<String, String> extrasMap = new HashMap<>();

                extrasMap.put("appVersion", Const.getAppVer(ctx));
                extrasMap.put("deviceId", Const.getDeviceUUID(ctx));
                // groupName gets the device UUID, the same value as deviceId.
                extrasMap.put("groupName", Const.getDeviceUUID(ctx));
                extrasMap.put("chr", "clt");
                extrasMap.put("action", "upload_file_IOS");
                extrasMap.put("serial", "0");
                extrasMap.put("mobileType",  Const.getDeviceName());
                extrasMap.put("osName", Const.getOsVer());

                // Millisecond epoch time, turned into a decimal string by concatenation.
                extrasMap.put("timestamp", System.currentTimeMillis() + "");
                extrasMap.put("uid", BaseCommonUtil.getUid() + "");

                Map<String, File> fileMap = new HashMap<>();
                // Every call writes to the same cache/ziplog/im.zip.
                final File zipFile = new File(new File(FileUtil.getCacheDir(ctx), "ziplog"), "im.zip");
                try {
                    // If zipping throws, the catch below prints the trace and no upload request is
                    // made.
                    FileUtil.zipFolder(srcFilePath, zipFile);
                    fileMap.put("serverFinderName", zipFile);
                    // The zip goes as one file part named serverFinderName, with extrasMap as form
                    // fields, to api/other/1.0/upload_file_IOS on the gateway base URL.
                    fileService.postPTUploadMultiFile(ActionBase.class, new DisposableObserver<ActionBase>() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ActionBase actionBase) {

                            // Cleanup runs only from onNext, so an error leaves the zip and the
                            // log folder on disk. It is posted to a worker because deleting
                            // touches the file system.
                            ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                                @Override
                                public void run() {
                                    zipFile.delete();
                                    // Deletes the cache subfolder named srclog; srcFilePath itself
                                    // is not used for the deletion.
                                    FileUtil.deleteSubDir(ctx, "srclog");
                                }
                            });
                        }
                    }, "api/other/1.0/upload_file_IOS", extrasMap, fileMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
