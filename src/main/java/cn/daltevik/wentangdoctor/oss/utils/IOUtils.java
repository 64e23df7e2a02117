/*
 * Writes an input stream out to a file at a given path.
 */
package cn.daltevik.wentangdoctor.oss.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    /**
     * Copies the stream to savedFilePath in 4 KB chunks and replaces any existing file. IO errors
     * while copying are rethrown as unchecked exceptions.
     */
    public static void inputStreamToFile(InputStream inputStream, String savedFilePath) {

        File file = null;
        OutputStream outputStream = null;
        try {
            int read = 0;
            byte[] bytes = new byte[1024 * 4];
            file = new File(savedFilePath);
            // If the parent directory is missing, opening the file fails with an IOException,
            // which surfaces as the RuntimeException below.
            outputStream = new FileOutputStream(file);
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            outputStream.flush();
        } catch (IOException e) {
            // Wrapping keeps the signature free of checked exceptions, and the finally block still
            // runs its closing steps before the exception propagates.
            throw new RuntimeException(e);
        } finally {
            try {
                // The input stream is closed here even on success, so callers must not reuse it. A
                // failure while closing is only printed, never thrown.
                inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }
}
