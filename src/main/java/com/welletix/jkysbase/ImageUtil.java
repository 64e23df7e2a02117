/*
 * Helpers for photos and image links: they add an image-resize query to a URL only in release
 * build types, derive a .jpg file name from a URL, fit an image's size inside a frame, and read
 * EXIF rotation and then rotate a Bitmap to match. takePhoto starts the camera so that it writes
 * into a new file under the app's files directory, and returns that file's path for the caller to
 * read once the camera finishes. startCameraTime is shared static state, set on each launch.
 */
package com.welletix.jkysbase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class ImageUtil {
    public static final int CROP_CODE = 259;
    public static final int IMAG_CODE = 257;
    public static final int PHOTO_CODE = 258;
    public static final long TAKE_PHONE_PERMISSION_DENY_RESP_MS = 800;
    /**
     * Wall-clock milliseconds of the latest camera launch. takePhoto writes it only after
     * startActivityForResult returns, and it stays 0 until the first launch.
     */
    public static long startCameraTime;

    public static String getDestImageUrl(String url, int width, int height) {
        try {
            // Only the two release build types get the resize query; any other type returns url
            // unchanged, and any exception, such as a null buildType, returns null. Example: url
            // "a/b.png" with 200 and 100 in a release build gives
            // "a/b.png?x-oss-process=image/resize,w_200,h_100".
            if (BaseCommonUtil.buildType.equals("release") || BaseCommonUtil.buildType.equals("mcpRelease")) {
                return url + "?x-oss-process=image/resize,w_" + width + ",h_" + height;
            } else {
                return url;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDestImageUrl(String url, int width) {
        try {
            // Same build-type rule as the two-size form, but only w_ goes into the query.
            if (BaseCommonUtil.buildType.equals("release") || BaseCommonUtil.buildType.equals("mcpRelease")) {
                return url + "?x-oss-process=image/resize,w_" + width;
            } else {
                return url;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImageFileName(String url) {
        int urlSplitIndex = url.lastIndexOf("/");
        int urlExtIndex = url.lastIndexOf(".");
        // Falls back to a timestamp name when there is no slash, there is no dot, or the last dot
        // comes before the last slash, as in "h/v1.2/file". The extension is always replaced:
        // "h/p/pic.png" gives "pic.jpg". A null url throws.
        if (urlSplitIndex == -1 || urlExtIndex == -1 || urlExtIndex < urlSplitIndex) {
            return System.currentTimeMillis() + ".jpg";
        }
        return url.substring(urlSplitIndex + 1, urlExtIndex) + ".jpg";
    }

    //获取指定框内的图片大小
    //imgW   原图片宽度
    //imgH   原图片高度
    //frameW 指定框宽度
    //frameH 指定框高度
    public static ImageParam getRatioImageParam(int imgW, int imgH, int frameW, int frameH) {
        // Starts from the full frame size, then divides the other side by the larger of the two
        // ratios, so the image keeps its aspect and fits inside the frame. Example: a 400x200
        // image in a 100x100 frame gives ratios 4 and 2, so height = 200/4 = 50 and the result is
        // 100x50. The int cast truncates.
        int imageW = frameW;
        int imageH = frameH;
        float imgWRatio = (float) imgW / frameW;
        float imgHRatio = (float) imgH / frameH;
        if (imgWRatio > imgHRatio)
            imageH = (int) (imgH / imgWRatio);
        else
            imageW = (int) (imgW / imgHRatio);
        return new ImageParam(imageW, imageH);
    }

    /**
     * Plain width/height pair in pixels returned by getRatioImageParam; its constructor is
     * package-private, so only this package creates it.
     */
    public static class ImageParam {
        public int width;
        public int height;

        ImageParam(int w, int h) {
            width = w;
            height = h;
        }
    }

    public static String getSmallImageUrl(String url) {
        try {
            if (BaseCommonUtil.buildType.equals("release") || BaseCommonUtil.buildType.equals("mcpRelease")) {
                // Fixed 300x300 resize, under the same build-type rule as getDestImageUrl.
                return url + "?x-oss-process=image/resize,w_300,h_300";
            } else {
                return url;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path 照片路径
     * @return角度
     */
    public static int readPictureDegree(String path) {
        if (path == null) {
            return 0;
        }
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations map to degrees; flips, transposes, a missing tag and
            // any read failure all leave 0, so the caller rotates nothing.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转照片
     *
     * @param bitmap 原始图片
     * @param degrees 旋转角度
     * @return 新图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // 根据旋转角度，生成旋转矩阵
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Rotates about the centre with filtering; createBitmap sizes its output to the rotated
        // bounds, so a 90 or 270 turn swaps width and height.
        matrix.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled, so callers must use only the returned Bitmap afterwards; the
        // early return above hands back the input unchanged when degrees is 0 or it is null.
        bitmap.recycle();
        return newBmp;
    }

    /**
     * 调用相机
     * 文件权限需要checkPermission()
     * @return 照片绝对路径，可能为null
     */
    public static String takePhoto(Activity context, int requestCode) {
        String tempPhotoPath;
        try {
            // 创建Intent，准备调用相机拍照
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File takePictureDir = FileUtil.getFilesDir(context.getApplicationContext());
            // 照片临时文件夹
            File tempFile = new File(takePictureDir, "take");
            // Returns null when the "take" folder or the new file cannot be created; each shot
            // gets a timestamp file name.
            if (!tempFile.exists() && !tempFile.mkdirs()) {
                return null;
            }

            tempPhotoPath = System.currentTimeMillis() + ".jpg";
            File takePictureFile = new File(tempFile, tempPhotoPath);
            if (!takePictureFile.exists() && !takePictureFile.createNewFile()) {
                return null;
            }
            Uri photoUri;
            // Before Android N a file Uri is passed directly; from N on, a content Uri from the
            // FileProvider authority is used, with a read grant for the camera app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(takePictureFile);
            } else {
                photoUri = FileProvider.getUriForFile(context, BaseCommonUtil.getFileAuthority(), takePictureFile);
                takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // EXTRA_OUTPUT makes the camera write the full image into this file, which is why the
            // method returns the absolute path and not image data.
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            takeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivityForResult(takeIntent, requestCode);
            startCameraTime = System.currentTimeMillis();
            return takePictureFile.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
