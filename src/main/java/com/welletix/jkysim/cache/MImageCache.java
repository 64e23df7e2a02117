/*
 * Keeps decoded bitmaps in a single, byte-bounded in-memory LRU cache backed by image and voice
 * files in an app cache directory. Lookups check memory first and then decode from a file path,
 * and every successful decode or thumbnail write is put into memory, keyed by the url or path it
 * came from. Downloads, compressed originals and thumbnails are written under names derived from
 * the cache directory, an MD5 of the url, or a "thumbnail_" prefix. Memory access is synchronized
 * on the LRU itself, while disk decodes go through a separate lock.
 */
package com.welletix.jkysim.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.collection.LruCache;

import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 内存Cache，二级缓存
 */
public class MImageCache {
    /**
     * Keys are whatever string the caller used, either a remote url or a local path, so the same
     * image can sit here twice under different keys.
     */
    private final LruCache<String, Bitmap> mLruCacheBitmapCache;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. A 259x259 ARGB_8888 bitmap has 1036 row bytes * 259
     * rows = 268,324 bytes, so about 39 of them fit.
     */
    private final int hardCachedSize = 1024 * 1024 * 10;//硬引用缓存容量,10M
    private File mCacheDir;
    /**
     * Lock used only by getBitmapFromDisk, so two file decodes never run at once; it does not
     * guard the LRU.
     */
    private Object mFileCache = new Object();

    private Context mContext;
    private static MImageCache sMImageCache;

    private static final int THUMBNAIL_MAX_ERROR = 10;

    /**
     * Target width handed to BitmapUtil sampling. Changing it affects only bitmaps decoded
     * afterwards.
     */
    private int thumbnailW = 259;

    public int getThumbnailW() {
        return thumbnailW;
    }

    public void setThumbnailW(int thumbnailW) {
        this.thumbnailW = thumbnailW;
    }

    /**
     * The first caller's context builds the instance, and later contexts are ignored.
     */
    public static MImageCache getInstance(Context context) {
        if (sMImageCache == null) {
            sMImageCache = new MImageCache(context);
        }
        return sMImageCache;
    }


    private MImageCache(Context context) {
        // sizeOf must count in the same unit as hardCachedSize (bytes), or the 10 MB limit means
        // something else.
        mLruCacheBitmapCache = new LruCache<String, Bitmap>(hardCachedSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                //计量单位为bytes
                return value.getRowBytes() * value.getHeight();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Only logs. An evicted bitmap is not kept anywhere else in this class.
                if (evicted) {
                    JkysLog.e("IMTAG2", "hard cache is full , push to soft cache");
                }
            }
        };

        // Holding the application context keeps the long-lived singleton from referencing an
        // Activity.
        mContext = context.getApplicationContext();
        mCacheDir = FileUtil.getCacheDir(context);
        mCacheDir.mkdirs();

    }

    /**
     * 清空缓存
     */
    public void clear() {
        // Empties memory only; files in mCacheDir stay.
        mLruCacheBitmapCache.evictAll();
    }


    /**
     * 缓存图片
     *
     * @param url
     * @param bitmap
     */
    private boolean putBitmapToLruCache(String url, Bitmap bitmap) {
        // Null bitmaps are skipped and reported as false, since LruCache.put rejects null values.
        if (bitmap != null) {
            synchronized (mLruCacheBitmapCache) {
                mLruCacheBitmapCache.put(url, bitmap);
                return true;
            }
        }
        return false;
    }

    public Bitmap getBitmapThumbnailFromCache(String url) {
        return getBitmapFromCache(url);
    }

    public Bitmap getBitmapThumbnailFromDisk(String url) {
        // getBitmapFromDisk already put the bitmap into the LRU, so this put just replaces the
        // same entry.
        Bitmap bitmap = getBitmapFromDisk(url);
        if (bitmap != null) {
            putBitmapToLruCache(url, bitmap);
        }
        return bitmap;
    }


    /**
     * 根据路径去缓存中获取图片
     *
     * @param filePath
     * @return
     */
    public Bitmap getBitmap(String filePath) {
        //读取缓存、本地文件
        Bitmap bitmap = getBitmapFromCache(filePath);
        // On a miss, the key is treated as a file path and decoded; a successful decode also fills
        // the memory cache.
        if (bitmap == null) {
            bitmap = getBitmapFromDisk(filePath);
            if (bitmap == null) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * 从本地获取
     * @param url
     * @return
     */
    public Bitmap getBitmapFromDisk(String url) {

        synchronized (mFileCache) {
            //硬盘中找
            Bitmap bitmap = getBitmapFromExtStorage(url);
            if (bitmap != null) {
                JkysLog.i("", "get bitmap from ExtStorage");
                putBitmapToLruCache(url, bitmap);
            }
            return bitmap;
        }
    }

    public Bitmap getBitmapFromCache(String url) {
        synchronized (mLruCacheBitmapCache) {
            // A null url returns null here instead of reaching LruCache.get, which rejects null
            // keys.
            if (url != null) {
                Bitmap bitmap = mLruCacheBitmapCache.get(url);
                if (bitmap != null) {//强引用命中
                    return bitmap;
                }
            }
            return null;
        }
    }

    /**
     * 是否需要压缩
     *
     * @param picPath
     * @return
     */
    private boolean isNeedCompress(String picPath) {
        // A sample size of 1 means the file needs no downsampling for thumbnailW, so no thumbnail
        // is written.
        int inSampleSize = BitmapUtil.getInSampleSize(picPath, thumbnailW);
        if (inSampleSize == 1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 根据url获取本地缓存文件
     *
     * @param urlOrFileName
     * @return
     */
    public File getFileFromUrl(String urlOrFileName) {
        // The same input always hashes to the same name, so repeated downloads of one url reuse
        // one file.
        String fileName = MD5.getMD5Str(urlOrFileName) + ".jpg";
        File file = null;
        try {
            // Returns null only when a directory already has that name.
            file = getFile(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * 需要压缩时，生成缩略图并覆盖保存到该路径
     *
     * @param url
     */
    public void putThumbnailToExtStorageIfNeed(String url) {
        // Here url is a local file path, and the thumbnail overwrites that same file and is cached
        // under that path.
        if (isNeedCompress(url)) {
            Bitmap thumbnailBitmap = BitmapUtil.getBitmapFromPathinSampleSize(url, thumbnailW);
            putThumbnailToExtStorage(url, thumbnailBitmap);
            JkysLog.e("IMTAG", "网络下载,缩略filepath" + url);
        } else {
            JkysLog.e("IMTAG", "不需要压缩filepath:" + url);
        }
    }

    /**
     * Downloads url into the cache directory (a picture under the name getFileFromUrl gives, a voice
     * as .amr) and returns the file's path, or null when nothing came. A picture is also kept in
     * memory under its url, where the older chat's rows and preview look for it (getBitmap).
     */
    public String putStreamToExtStorage(String url, boolean isImage) {
        // Voice files are named by the url's MD5 plus ".amr", directly in mCacheDir.
        File file = isImage ? getFileFromUrl(url) : new File(mCacheDir, MD5.getMD5Str(url) + ".amr");
        if (file == null) {
            return null;
        }
        NetworkActionUtil.downloadFile(mContext, file, url, url);
        // Success is judged from the file, not the download call: a missing or empty file counts
        // as a failure.
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        if (isImage) {
            // The memory key is the url, not the file path. A failed decode yields null, which
            // putBitmapToLruCache ignores.
            putBitmapToLruCache(url, BitmapUtil.getBitmapFromPathinSampleSize(file.getAbsolutePath(), thumbnailW));
        }
        return file.getAbsolutePath();
    }

    public String getPath(String fileName) {
        try {
            return getFile(fileName).getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getThumbnailPath(String fileName) {
        try {
            // The thumbnail lives beside the original in mCacheDir as "thumbnail_" + fileName.
            return getFile("thumbnail_" + fileName).getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将图片从path压缩并存储到SD卡中,同时生成缩略图,返回存储好的bitmap
     *
     * @param bitmapPathToSave
     * @param cacheName
     */
    public Bitmap putOriginalAndThumbnailToExtStorage(String bitmapPathToSave, String cacheName) {
        Bitmap bitmap = BitmapUtil.getBitmapFromPathinSampleSize(bitmapPathToSave);

        //矫正视图
        bitmap = BitmapUtil.adjustPhotoRotationIfNeed(bitmap, bitmapPathToSave);
        try {
            File file = getFile(cacheName);
            // Deleting first makes createNewFile start from an empty file.
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            //================================开始压缩=====================
            BitmapUtil.compressQuality(file, bitmap);
            // Re-decoding from the saved file makes the returned bitmap match the compressed bytes
            // on disk.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Bitmap thumbnail_bm = BitmapUtil.getBitmapFromPathinSampleSize(file.getAbsolutePath(), thumbnailW);
            String fileName = getThumbnailPath(cacheName);
            // The thumbnail is written to the absolute thumbnail path and cached in memory under
            // that path.
            putThumbnailToExtStorage(fileName, thumbnail_bm);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a directory clash or an IO error, returns null.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and returns the bytes; a missing file throws
     * FileNotFoundException.
     */
    public byte[] readFile(String fileName) throws Exception {
        File file = getFile(fileName);
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = fis.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fis.close();

        return outStream.toByteArray();
    }

    /**
     * cacheName is used as a path as given, not resolved against mCacheDir as getFile does.
     */
    public boolean putThumbnailToExtStorage(String cacheName, Bitmap thumbnail_bitmap) {
        if (thumbnail_bitmap == null) {
            return false;
        }
        try {
            File file = new File(cacheName);
            if (file.exists()) {
                file.delete();//删除文件和文件夹
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();//创建父文件夹
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            boolean compress;
            try {
                // Saved as JPEG at quality 100. If compress returns false, the file stays but
                // nothing is cached and the method returns false.
                compress = thumbnail_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            if (compress) {
                putBitmapToLruCache(cacheName, thumbnail_bitmap);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private File getFile(String fileName) throws FileNotFoundException {
        File file = new File(mCacheDir, fileName);

        // Only a directory clash is rejected; a file that does not exist yet is still returned for
        // the caller to create.
        if (file.isDirectory()) {
            throw new FileNotFoundException("有同名文件夹");
        }
        return file;
    }

    private Bitmap getBitmapFromExtStorage(String url) {
        try {
            // Ensures the cache directory exists, even though the decode below reads the given
            // path rather than a file in it.
            makeRootDirectory(mCacheDir.getAbsolutePath());//创建父文件夹
            File file = new File(url);
            if (file != null) {
                return BitmapUtil.getBitmapByRGB(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * mkdir creates only the last path segment, and any exception is swallowed, so the caller gets
     * no failure signal.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {

        }
    }

}
