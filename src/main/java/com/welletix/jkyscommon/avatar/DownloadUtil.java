/*
 * Downloads a URL into the app cache directory and returns the saved file's absolute path, or null
 * on a malformed URL or an I/O failure. The constructor resolves and creates the cache directory.
 * downloadFile names the target after the MD5 of the URL and streams the response body into it. It
 * gets the file from getFile, which refuses a name already taken by a folder.
 */
package com.welletix.jkyscommon.avatar;

import android.content.Context;

import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.MD5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadUtil {

    private File mCacheDir;
    private Context mContext;

    /**
     * 根据url下载文件到缓存目录，返回本地文件的绝对路径，失败时返回null
     */
    public String downloadFile(String urlStr) {
        // Each URL string maps to one fixed file name, so downloading the same URL again writes to
        // the same file.
        String fileName = MD5.getMD5Str(urlStr);
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();//已经HttpURLConnection连接上

            File f = getFile(fileName);
            if (!f.exists()) {
                f.createNewFile();
            }

            InputStream in = null;
            FileOutputStream fileOutputStream = null;
            try {
                in = connection.getInputStream();//根据HttpURLConnection得到InputStream，根据这个InputStream去读到网络当中的内容
                // The stream opens without append, so the new body fully replaces any earlier
                // content of a cached file.
                fileOutputStream = new FileOutputStream(f);//这是本地内存当中的一个文件；
                byte[] buffer = new byte[1024];
                int len = 0;

                // The body is copied in 1 KB chunks until read returns -1 at end of stream.
                while ((len = in.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                connection.getContentLength();//实际能通信的数据内容的大小；

                fileOutputStream.flush();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                connection.disconnect();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }

            return f.getAbsolutePath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private File getFile(String fileName) throws FileNotFoundException {
        File f = new File(mCacheDir, fileName);

        if (f.isDirectory()) {
            // FileNotFoundException is an IOException, so downloadFile catches it and returns
            // null.
            throw new FileNotFoundException("有同名文件夹");
        }

        return f;
    }

    public DownloadUtil(Context context) {
        // The application context is kept rather than the one passed in.
        mContext = context.getApplicationContext();
        mCacheDir = FileUtil.getCacheDir(context);//得到当前mContext的缓存路径；
        mCacheDir.mkdirs();//如果不存在就要创建
    }
}
