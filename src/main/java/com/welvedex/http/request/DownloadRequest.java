/*
 * Downloads the URL with the query parameters, and in a map step that runs when the response
 * arrives, streams the body to a file and passes on, in its place, a text body with no media type
 * that holds just that file's path.
 */
package com.welvedex.http.request;

import com.welvedex.http.ZyHttp;
import com.welvedex.http.api.ApiService;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载: saves the body to rootName/dirName/fileName (rootName defaults to the app's files
 * folder) and emits that file's path from toObservable.
 */
public class DownloadRequest extends BaseHttpRequest<DownloadRequest> {

    private String rootName;
    /**
     * Empty by default, so the file goes straight into the root folder.
     */
    private String dirName = "";
    private String fileName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest setRootName(String rootName) {
        this.rootName = rootName;
        return this;
    }

    public DownloadRequest setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public DownloadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    @Override
    protected Observable<ResponseBody> call(ApiService service) {
        return service.downFile(url, queryParams()).map(body -> {
            String root = rootName != null ? rootName : ZyHttp.getContext().getFilesDir().getPath();
            File dir = new File(root, dirName);
            // The result is ignored: if the folder can't be made, opening the output stream below
            // throws, and the map step hands that error to the observer.
            dir.mkdirs();
            // With no name set, the text after the last slash is used: for .../files/a.mp4 that is
            // a.mp4; with no slash, lastIndexOf gives -1 and the whole URL becomes the name.
            String name = fileName != null ? fileName : url.substring(url.lastIndexOf('/') + 1);
            File file = new File(dir, name);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                body.close();
            }
            return ResponseBody.create(null, file.getPath());
        });
    }
}
