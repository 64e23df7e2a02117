package com.peldebex.mobile.ocr.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the camera screens: downscaling a saved picture for upload and reading a JPEG's orientation.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Writes the picture at {@code inputPath} to {@code outputPath} as a JPEG no larger than maxWidth x maxHeight,
     * keeping its proportions.
     *
     * @throws IOException when the input can't be decoded or the output can't be written
     */
    public static void resize(String inputPath, String outputPath, int maxWidth, int maxHeight, int quality)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + inputPath);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                || options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + inputPath);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * How far the JPEG's pixels are turned counter-clockwise from upright, by its EXIF orientation: rotating the
     * decoded picture by minus this many degrees shows it upright. 0 for no data or no orientation.
     */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return 0;
        }
        try {
            int degrees = new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
            return (360 - degrees) % 360;
        } catch (IOException e) {
            return 0;
        }
    }
}
