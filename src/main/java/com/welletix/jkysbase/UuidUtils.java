/*
 * Stores the UUID in SpUtil preferences under KEY and in a text file in internal files. Reading
 * tries the preferences first, then the file, and gives "" when neither has a value.
 */
package com.welletix.jkysbase;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps the device's UUID in the preferences and in a file of the app's own storage, so that either copy
 * brings it back.
 */
public class UuidUtils {

    private static final String KEY = "device_uuid";
    private static final String FILE = "device_uuid.txt";

    public static void saveUuidToAllFile(Context context, String uuid) {
        // The preference is written first, so if the file write fails (only logged) the preference
        // copy still holds the UUID.
        SpUtil.putString(context, KEY, uuid);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE))) {
            out.write(uuid.getBytes("UTF-8"));
        } catch (Exception e) {
            JkysLog.e("UuidUtils", "save uuid file: " + e.getMessage());
        }
    }

    static String readUuid(Context context) {
        String uuid = SpUtil.getString(context, KEY, "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        File file = new File(context.getFilesDir(), FILE);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length and filled by a single read; trimming drops
            // surrounding whitespace such as a trailing newline.
            byte[] buf = new byte[(int) file.length()];
            int n = in.read(buf);
            return n > 0 ? new String(buf, 0, n, "UTF-8").trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
