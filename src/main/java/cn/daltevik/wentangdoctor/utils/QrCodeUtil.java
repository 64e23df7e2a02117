/*
 * Encodes the text with ZXing's QRCodeWriter into a size-by-size BitMatrix, then copies it pixel
 * by pixel into an ARGB_8888 bitmap, with set modules black and the rest white.
 */
package cn.daltevik.wentangdoctor.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Square QR code pictures.
 */
public final class QrCodeUtil {
    private QrCodeUtil() {
    }

    /** The QR code of the text, size pixels a side, or null when it cannot be encoded. */
    public static Bitmap createQRCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Encoding as UTF-8 keeps non-ASCII text, such as Chinese, intact. The margin is one
        // module wide, so the quiet zone stays narrow.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The array is row-major: column x of row y is at y * size + x. For size 200, the
            // point (3, 1) is index 203.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
