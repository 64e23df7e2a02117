package com.welletix.sailerxwalkview.util;

import android.content.Context;

import java.io.File;

/** Where the app keeps the page packages it copies or downloads. */
public class LanvavioFileUtils {

    private static final LanvavioFileUtils INSTANCE = new LanvavioFileUtils();

    public static LanvavioFileUtils getInstance() {
        return INSTANCE;
    }

    public String getH5FileDirPath(Context context) {
        return new File(context.getFilesDir(), "h5").getAbsolutePath();
    }
}
