/*
 * Keeps decoded bitmaps in a byte-bounded LRU memory cache and loads images for views off the
 * calling thread. displayBmp picks the thumbnail path when one is given, else the source path, and
 * uses that path as the cache key. On a hit it hands over the cached bitmap at once; on a miss it
 * decodes on a worker thread, stores the result and posts the callback back through the Handler.
 * revitionImageSize is the source-file decoder used when no thumbnail decodes.
 */
package com.welletix.jkysim.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import androidx.collection.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.ThreadPoolTools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapCache {
    /**
     * Bound to the Looper of the thread that builds the cache, so posted callbacks run there;
     * building it on a thread without a Looper throws.
     */
    public Handler h = new Handler();
    public final String TAG = getClass().getSimpleName();

    private final int hardCachedSize = 10 * 1024 * 1024;
    private final LruCache<String, Bitmap> mLruCacheBitmapCache;

    public BitmapCache() {
        /**
          * @memorycache 一级缓存
          */
        mLruCacheBitmapCache = new LruCache<String, Bitmap>(hardCachedSize) {

            @Override
            public int sizeOf(String key, Bitmap value) {
                // Weighs each entry by its pixel buffer in bytes, matching the byte limit above.
                // For example, a 1000x1000 ARGB_8888 bitmap counts about 4,000,000, so only two
                // such bitmaps fit in 10 MiB before the oldest is evicted.
                return value.getRowBytes() * value.getHeight();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Only removals made to free room are logged; replacement through put under the
                // same key arrives with evicted false and is ignored.
                if (evicted) {

                    JkysLog.e("IMTAG2", "hard cache is full , push to soft cache");

                }
            }
        };

    }


    /**
     * 存入硬引缓存
     *
     * @param key
     * @param bmp
     */
    public void put(String key, Bitmap bmp) {
        // Empty keys and null bitmaps are skipped. An existing key's bitmap is replaced and
        // becomes the most recently used.
        if (!TextUtils.isEmpty(key) && bmp != null) {
            mLruCacheBitmapCache.put(key, bmp);
        }
    }

    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {

        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            JkysLog.e(TAG, "no paths pass in");
            return;
        }
        //优先使用缩略图
        String path = null;
        boolean loadThumb;
        if (!TextUtils.isEmpty(thumbPath)) {
            path = thumbPath;
            loadThumb = true;
        } else if (!TextUtils.isEmpty(sourcePath)) {
            path = sourcePath;
            loadThumb = false;
        } else {
            return;
        }

        // The key is the chosen path, so a source decode made after a failed thumbnail is stored
        // under the thumbnail path.
        final Bitmap cachedBmp = mLruCacheBitmapCache.get(path);
        if (cachedBmp == null || cachedBmp == null) {

            // Clears any earlier image while the decode runs; on a miss the view is filled only if
            // the callback does it.
            iv.setImageBitmap(null);
            final String key = path;
            final boolean isThumb = loadThumb;
            ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                // A field rather than a local, so the posted runnable below can read the final
                // result.
                Bitmap thumb = null;

                @Override
                public void run() {
                    try {
                        if (isThumb) {
                            thumb = BitmapUtil.decodeSampledBitmapFromPath(thumbPath);
                            if (thumb != null) {
                                thumb = BitmapUtil.adjustPhotoRotationIfNeed(thumb, thumbPath);
                            }
                            // Falls back to the source file when the thumbnail cannot be decoded.
                            if (thumb == null) {
                                thumb = revitionImageSize(sourcePath);
                                if (thumb != null) {
                                    thumb = BitmapUtil.adjustPhotoRotationIfNeed(thumb, sourcePath);
                                }
                            }
                        } else {
                            thumb = revitionImageSize(sourcePath);
                            if (thumb != null) {
                                thumb = BitmapUtil.adjustPhotoRotationIfNeed(thumb, sourcePath);
                            }
                        }

                    } catch (Exception e) {
                        // A failure, such as a missing file, leaves thumb at its last value, so
                        // the callback may receive null.
                        e.printStackTrace();
                    }
                    if (thumb != null) {
                        JkysLog.e(TAG, "-------thumb------" + thumb);
                        put(key, thumb);
                    }

                    // Runs on the Handler's thread even when decoding failed, and passes
                    // sourcePath whichever file was decoded.
                    if (callback != null) {
                        // 事实上，展示和回调的是缩略图
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoad(iv, thumb, sourcePath);
                            }
                        });
                    }
                }

            });

        } else {

            // On a hit the callback runs synchronously on the caller's thread, before the view is
            // set.
            if (callback != null) {

                callback.imageLoad(iv, cachedBmp, sourcePath);
            }
            iv.setImageBitmap(cachedBmp);

            JkysLog.d(TAG, "hit cache");


        }


    }

    /**
     * 图片正确比例
     *
     * @param path
     * @throws IOException
     */
    public Bitmap revitionImageSize(String path) throws IOException {
        // The first pass reads bounds only; a missing file throws here before anything is decoded.
        BufferedInputStream in1 = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in1, null, options);
        in1.close();
        int i = 0;

        while (true) {
            // Finds the smallest shift that brings both sides to 256 or less. For example,
            // 1000x800 gives i=2 (250x200) and inSampleSize 4. Unreadable images report sizes of
            // -1 and stop at i=0.
            if ((options.outWidth >> i <= 256) && (options.outHeight >> i <= 256)) {
                break;
            }

            i += 1;
        }

        // Reopened because the bounds pass consumed the first stream.
        BufferedInputStream in2 = new BufferedInputStream(new FileInputStream(new File(path)));

        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in2, null, options);
        in2.close();
        return bitmap;
    }


    public static interface ImageCallback {
        /**
         * Gets the view, the bitmap (null when loading failed) and extra params; displayBmp passes
         * the source path as the only param.
         */
        void imageLoad(ImageView iv, Bitmap bitmap, Object... params);
    }


}
