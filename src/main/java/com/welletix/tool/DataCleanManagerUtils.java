package com.welletix.tool;

import android.content.Context;

import com.welletix.jkysbase.FileUtil;

import java.io.File;

/**
 * This class provides methods for clearing cache in each level, such as internal data, external data, file, database, shared preferences, and external cache directory.
  该类提供了各个级别的缓存清除方法，例如内部数据，外部数据，文件，数据库，共享首选项以及外部缓存目录。
 */

public class DataCleanManagerUtils {

    /**
     *
     * @param context: The context that this class lies in;
                该类所在的Context； 清除内部缓存 getCacheDir() 方法用于获取/data/data/<application package>/cache目录
     *
     * @param isRoot: true or false. Whether to delete the top folder?
     */
    public static void cleanInternalCache(Context context, boolean isRoot) {
        deleteFilesByDirectory(context.getCacheDir(), isRoot);
    }

    /**
     *
     * @param context: The context that this class lies in;
     * @param isRoot: true or false. Whether to delete the top folder?
     */
    public static void cleanDatabases(Context context, boolean isRoot) {
        // Built from the fixed /data/data/<package> prefix, not from a Context directory getter.
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/databases"),isRoot);
    }

    /**
     * This preference file can be used in the App path: /data/data/包名/shared_prefs/
     * @param context: The context that this class lies in;
     * @param isRoot: true or false. Whether to delete the top folder?
     */
    public static void cleanSharedPreference(Context context, boolean isRoot) {
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/shared_prefs"),isRoot);
    }


    /**
     * Delete a database
     *
     * @param context: The context that this class lies in;
     * @param dbName:  Name of the deleted database;
     */
    public static void cleanDatabaseByName(Context context, String dbName) {

        context.deleteDatabase(dbName);
    }

    /**
     * Delete the contents of the files directory
     *
     * @param context: The context that this class lies in;
     * @param isRoot: true or false. Whether to delete the top folder?
     */
    public static void cleanFiles(Context context, boolean isRoot) {

        deleteFilesByDirectory(context.getFilesDir(), isRoot);
    }

    /**
     * Delete the contents of the external cache directory
     *
     * @param context: The context that this class lies in
     * @param isRoot: true or false. Whether to delete the top folder?
     */
    public static void cleanExternalCache(Context context, boolean isRoot) {
        // When no external cache directory is returned, nothing is deleted.
        File dir = FileUtil.getExternalCacheDir(context);
        if (dir != null) {
            deleteFilesByDirectory(dir, isRoot);
        }

    }



    /**
     * Delete the contents of a custom file
     *
     * @param filePath: The absolute path of the folder;
     * @param isRoot: true or false. Whether to delete the top folder?
     */
    public static void cleanCustomCache(String filePath, boolean isRoot) {
        deleteFilesByDirectory(new File(filePath), isRoot);
    }

    /**
     *  Delete all folder contents of an application: Files, databases, sharedPreference, cache
     * @param context: Called context;
     * @param isRoot: true or false. Whether to delete the top folder?
     * @param filePath: Absolute paths of additional folders to clean; may be empty. 自定义的路径，可空
     */
    public static void cleanApplicationData(Context context, boolean isRoot, String... filePath) {
        cleanInternalCache(context,isRoot);
        cleanExternalCache(context,isRoot);

        cleanDatabases(context,isRoot);
        cleanSharedPreference(context,isRoot);
        cleanFiles(context, isRoot);

        // With no extra paths the varargs array is empty and the loop is skipped. Passing an
        // explicit null array throws NullPointerException.
        for (String filePath1 : filePath) {
            cleanCustomCache(filePath1,isRoot);
        }

    }

    /**
     * Recursively delete all the contents of a folder
     * @param directory
     * @param isRoot
     */
    public static void deleteFilesByDirectory(File directory, boolean isRoot) {
        try {

            // listFiles returns null when the path is not a directory or cannot be read.
            File[] files = directory.listFiles();
            if (files != null && files.length != 0) {
                for (File item : files)
                {
                    if (item.isDirectory()) {
//                    文件夹 递归删除
                        deleteAllFiles2(item);
                    } else {
                        if (item.exists()) {
                            // The delete result is ignored, so a file that cannot be removed stays
                            // without notice.
                            item.delete();
                        }
                    }

                }
            }else if (isRoot) {
                // An empty or unlistable directory is itself deleted only when isRoot is true.
                directory.delete();

            }

            // File.delete only removes empty directories. A child that failed to delete keeps the
            // directory in place.
            if (isRoot && directory.exists()) {
                directory.delete();
            }


        } catch (Exception e) {
            // Any exception ends the rest of this cleanup early and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 递归删除 文件夹下所有 文件
     * @param root
     */
    public static void deleteAllFiles2(File root) {
        // Deletes root and everything below it, depth first. Children go first because File.delete
        // fails on a non-empty directory.
        try {

            File files[] = root.listFiles();
                if (files != null && files.length != 0) {
                    for (File f : files) {
                    if (f.isDirectory()) { // 判断是否为文件夹
                        deleteAllFiles2(f);
                    } else {
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }
            } else {
                root.delete();
            }
            // Root stays in place if any child under it could not be deleted.
            if (root.exists()) {
                root.delete();
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
