package com.welletix.jkysbase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding pictures at a reduced size, turning photos upright, and saving them compressed for upload.
 */
public class BitmapUtil {

    /** Longest side, in pixels, of a picture prepared for upload. */
    private static final int MAX_SIDE = 1280;
    /** Upload pictures are compressed until they are no larger than this. */
    private static final int MAX_BYTES = 300 * 1024;

    /** The power-of-two sample size that brings a picture's longer side down to MAX_SIDE or below. */
    public static int getInSampleSize(int width, int height) {
        int size = 1;
        while (Math.max(width, height) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    /** The power-of-two sample size that brings the picture's width down to reqWidth or below. */
    public static int getInSampleSize(String path, int reqWidth) {
        BitmapFactory.Options options = bounds(path);
        int size = 1;
        while (reqWidth > 0 && options.outWidth / size > reqWidth) {
            size *= 2;
        }
        return size;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmapByRGB(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmapFromPathinSampleSize(String path) {
        BitmapFactory.Options b = bounds(path);
        return decode(path, getInSampleSize(b.outWidth, b.outHeight));
    }

    public static Bitmap getBitmapFromPathinSampleSize(String path, int reqWidth) {
        return decode(path, getInSampleSize(path, reqWidth));
    }

    public static Bitmap decodeSampledBitmapFromPath(String path) {
        return getBitmapFromPathinSampleSize(path);
    }

    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth) {
        return getBitmapFromPathinSampleSize(path, reqWidth);
    }

    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options b = bounds(path);
        int size = 1;
        while (b.outWidth / size > reqWidth || b.outHeight / size > reqHeight) {
            size *= 2;
        }
        return decode(path, size);
    }

    private static Bitmap decode(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Turns the bitmap by the rotation the photo file's EXIF data names. */
    public static Bitmap adjustPhotoRotationIfNeed(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degree = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degree = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degree = 270;
        } catch (IOException e) {
            return bitmap;
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** Writes the bitmap into file as JPEG, lowering the quality until it fits MAX_BYTES. */
    public static void compressQuality(File file, Bitmap bitmap) throws IOException {
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (OutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
    }

    /**
     * Saves a reduced, upright, compressed copy of the picture at path in the app's cache, for upload;
     * gives its path, or "" when the picture can't be read or written.
     */
    public static String saveBigPic(Context context, String path) {
        try {
            Bitmap bitmap = adjustPhotoRotationIfNeed(getBitmapFromPathinSampleSize(path), path);
            if (bitmap == null) {
                return "";
            }
            File dir = new File(context.getCacheDir(), "upload");
            dir.mkdirs();
            File file = new File(dir, MD5.getMD5Str(path + System.currentTimeMillis()) + ".jpg");
            compressQuality(file, bitmap);
            return file.getAbsolutePath();
        } catch (Exception e) {
            JkysLog.e("BitmapUtil", "saveBigPic: " + e.getMessage());
            return "";
        }
    }

    public static String saveBitmapAsJpeg(Bitmap bitmap, Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "upload");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        compressQuality(file, bitmap);
        return file.getAbsolutePath();
    }

    /** Saves the bitmap as PNG at dirPath + fileName and gives that path. */
    public static String saveBitmapPng(Bitmap bitmap, String dirPath, String fileName) throws IOException {
        File file = new File(dirPath + fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
