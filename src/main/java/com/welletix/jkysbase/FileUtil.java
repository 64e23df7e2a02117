/*
 * Resolves the app's folders, with internal storage standing in when external storage is missing.
 * It stores JSON as files named by the caller in a "json" subfolder of the internal files and
 * reads them back, and it copies, zips and recursively deletes files. It also checks whether a
 * path holds a decodable picture. saveJson creates the json folder before writing, but
 * getJsonString never creates it. readAll is shared by the JSON reader and the zipper, so both
 * hold a whole file in memory. Most methods log and swallow I/O errors; zipFolder alone throws
 * them.
 */
package com.welletix.jkysbase;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's folders, JSON kept as files under a name (the cache of server answers), copies, zips and deletes.
 */
public class FileUtil {

    private static final String JSON_DIR = "json";

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is unavailable, so the internal
        // cache is returned and callers always get a folder.
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getExternalStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** The path of the folder dirName in the app's external storage, made if missing; "" when it can't be made. */
    public static String getExternalStorageDir(Context context, String dirName) {
        File dir = new File(getExternalStorageDir(context), dirName);
        // Failure is signalled by "" rather than null, so check the result before building paths
        // on it.
        return isCreateFileSuccess(dir.getAbsolutePath()) ? dir.getAbsolutePath() : "";
    }

    /** The path of the folder dirName in the app's internal files, made if missing. */
    public static String getInternalFilesDir(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        // The result is ignored, so the path comes back even when the folder could not be made; a
        // later write there fails with an IOException.
        isCreateFileSuccess(dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }

    /** Whether the folder exists or could be made, and can be written. */
    public static boolean isCreateFileSuccess(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        // exists() is checked first because mkdirs() returns false for a folder that is already
        // there, which would otherwise count as a failure.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return dir.canWrite();
    }

    public static void saveJson(Context context, String json, String name) {
        // Going through getInternalFilesDir creates the json folder first; FileOutputStream cannot
        // open a file whose parent is missing. Any earlier file of that name is overwritten.
        File file = new File(getInternalFilesDir(context, JSON_DIR), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // A null json is written as an empty file, so a later getJsonString returns "" and not
            // null.
            out.write((json == null ? "" : json).getBytes("UTF-8"));
        } catch (IOException e) {
            JkysLog.e("FileUtil", "saveJson " + name + ": " + e.getMessage());
        }
    }

    /** The JSON kept under name, or null when there is none. */
    public static String getJsonString(Context context, String name) {
        // The path is built directly, so reading never creates the json folder; a missing folder
        // simply means no file and null.
        File file = new File(new File(context.getFilesDir(), JSON_DIR), name);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyFile(String fromPath, String toPath) {
        File to = new File(toPath);
        // Parents are created so the target can be opened; mkdirs() is not checked, and a failure
        // surfaces as an IOException caught below.
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            JkysLog.e("FileUtil", "copyFile: " + e.getMessage());
            return false;
        }
    }

    /** Zips the folder (or single file) at srcPath into zipFile. */
    public static void zipFolder(String srcPath, File zipFile) throws IOException {
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        File src = new File(srcPath);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // The root entry is named after the source itself, so zipping /x/logs gives entries
            // such as logs/a.txt.
            addToZip(zip, src, src.getName());
        }
    }

    private static void addToZip(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // An empty folder, or one whose listing fails, is kept as an entry ending in "/",
            // which zip readers treat as a directory.
            if (children == null || children.length == 0) {
                zip.putNextEntry(new ZipEntry(name + "/"));
                zip.closeEntry();
                return;
            }
            for (File child : children) {
                // Entry names are joined with "/" whatever the platform separator, as the zip
                // format expects.
                addToZip(zip, child, name + "/" + child.getName());
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            zip.write(readAll(in));
        }
        zip.closeEntry();
    }

    /** Deletes the folder dirName of the app's files with everything in it. */
    public static void deleteSubDir(Context context, String dirName) {
        deleteRecursively(new File(context.getFilesDir(), dirName));
    }

    private static void deleteRecursively(File file) {
        // listFiles() gives null for a plain file, so one method handles files and folders;
        // children go first because File.delete() fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** True when there is no readable picture at the path. */
    public static boolean isEmptyImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded and no bitmap is allocated; outWidth and outHeight stay at -1
        // when the file is not a decodable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth <= 0 || options.outHeight <= 0;
    }

    /**
     * Reads to end of stream; read() returns -1 there, which ends the loop.
     */
    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
