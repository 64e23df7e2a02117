package com.welvedex.zyrecorder.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 录屏文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /**
     * The paths of the files in the folder whose names end with "." + extension, sorted by name
     * (recording fragments are named in recording order); empty when the folder is missing.
     */
    public static List<String> searchFiles(String dirPath, String extension) {
        List<String> found = new ArrayList<>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return found;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith("." + extension)) {
                found.add(file.getAbsolutePath());
            }
        }
        return found;
    }
}
