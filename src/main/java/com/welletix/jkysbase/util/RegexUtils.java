/*
 * Singleton created through a holder class, offering a check that a string is exactly 11 digits
 * starting with 1.
 */
package com.welletix.jkysbase.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {


    private RegexUtils() {
    }

    /**
     * The holder class loads on the first getInstance call, so INSTANCE is built once, with no
     * explicit locking.
     */
    private static class SingletonHoler {
        private static final RegexUtils INSTANCE = new RegexUtils();
    }

    public static final RegexUtils getInstance() {
        return SingletonHoler.INSTANCE;
    }

    public boolean isCellPhone(String nuber) {
        if (TextUtils.isEmpty(nuber)) {
            return false;
        }
        // matches() requires the whole input to fit, so "10000000000" passes while "+10000000000"
        // or a 12-digit string fails; the pattern is recompiled on every call.
        String phoneRegex = "[1][0-9]{10}";//判断手机号的正则
        Pattern pattern = Pattern.compile(phoneRegex);
        Matcher matcher = pattern.matcher(nuber);
        return matcher.matches();
    }
}
