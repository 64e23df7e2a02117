/*
 * Measures the byte size of a path and renders it either as text with an automatically chosen unit
 * or as a double in a unit the caller picks. Both public entry points build a File, send
 * directories to a recursive sum and anything else to a single-file lookup, then pass the byte
 * count to the matching formatter. Errors while measuring are logged and turn into a size of 0.
 */
package cn.daltevik.wentangdoctor.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {
    /**
     * 获取指定文件的大小，文件不存在时创建该文件并返回0
     */
    private static long getFileSize(File file) throws Exception {
        // The size comes from File.length(), and the stream opened around it is closed in finally.
        // A missing path is created as an empty file, logged and reported as 0; an IOException
        // from that creation propagates to the caller.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = file.length();
            } finally {
                fis.close();
            }
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 自动模块单位换算
     */
    private static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // The bands are powers of 1024: 1536 gives 1536/1024 = 1.5, printed "1.50KB". Zero is
        // handled first because the "#.00" pattern would print ".00". The default locale may make
        // the separator a comma.
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取文件指定文件的大小
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {

            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }


    //转换文件大小,指定转换的类型

    public static double FormetFileSize(long fileS, int sizeType) {
        // Locale.US fixes the separator to a dot so Double.valueOf can parse the text back, which
        // rounds to two decimals: 1572864 as SIZETYPE_MB gives "1.50" and then 1.5, and 512 as
        // SIZETYPE_KB gives ".50", parsed as 0.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            // An unknown size type leaves the result at 0.
            default:
                break;
        }
        return fileSizeLong;
    }

    /*********************指定模块单位换算**********************/
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * 获取文件指定文件的大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 获取指定文件夹的大小
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles gives null when the path cannot be listed, which counts as 0. An exception
        // from any entry aborts the whole sum, and the caller's catch then reports 0.
        File flist[] = f.listFiles();
        if (flist == null) {
            return size;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }
}
