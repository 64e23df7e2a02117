/*
 * Decodes Base64 text to bytes, and unCompress inflates gzip bytes into a UTF-8 string. A caller
 * typically passes the output of decodeBase64String to unCompress.
 */
package com.welletix.jkysbase;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipBase64StringUtil {
  public static byte[] decodeBase64String(String base64String) {
    return Base64.decode(base64String, Base64.DEFAULT);
  }

  public static String unCompress(byte[] compressed) throws IOException {
    // Null or empty input returns "" without touching the gzip stream.
    if (null == compressed || compressed.length <= 0) {
      return "";
    }

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayInputStream in = new ByteArrayInputStream(compressed);

    // The constructor reads the gzip header, so bytes that are not gzip throw IOException here.
    GZIPInputStream ginzip = new GZIPInputStream(in);
    try {
      byte[] buffer = new byte[256];
      int offset = -1;
      // read returns -1 at end of stream; each chunk of up to 256 bytes is appended as read.
      while ((offset = ginzip.read(buffer)) >= 0) {
        out.write(buffer, 0, offset);
      }
    } finally {
      ginzip.close();
    }

    return out.toString("UTF-8");
  }
}
