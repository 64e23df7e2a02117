package cn.daltevik.wentangdoctor.utils;

import com.welletix.jkysbase.ToolUtils;

/**
 * Checks of the doctor's own data.
 */
public final class DoctorUtils {
    private DoctorUtils() {
    }

    public static boolean isCellphone(String cellphone) {
        return ToolUtils.isCellphone(cellphone);
    }
}
