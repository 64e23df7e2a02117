/*
 * Wraps another RequestBody to report upload progress. writeTo sends the wrapped body through a
 * ForwardingSink that counts the bytes and, after each write, calls the callback with the bytes
 * written so far, the total and their ratio. Content type and length come from the wrapped body.
 */
package com.welvedex.http.mode;

import android.os.RemoteException;

import com.welvedex.http.callback.UploadCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传进度请求体: wraps a body and tells the callback how many bytes have been written.
 */
public class UploadProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final UploadCallback callback;

    public UploadProgressRequestBody(RequestBody delegate, UploadCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per writeTo; when the length is unknown (-1) or 0, every reported fraction is
        // 0.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The count is a running total over the whole body, so the callback receives
                // cumulative bytes rather than the size of each chunk.
                written += byteCount;
                try {
                    // The fraction runs from 0 to 1; for example 512 of 2048 bytes gives 0.25.
                    callback.onProgress(written, total, total > 0 ? written * 1f / total : 0f);
                } catch (RemoteException e) {
                    // A RemoteException from the callback is rethrown as an IOException, so it
                    // fails the write and with it the request.
                    throw new IOException(e);
                }
            }
        });
        delegate.writeTo(counting);
        // Flushes the buffered wrapper, so its remaining bytes reach the real sink and are counted
        // before writeTo returns.
        counting.flush();
    }
}
