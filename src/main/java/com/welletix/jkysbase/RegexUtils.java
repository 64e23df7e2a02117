/*
 * Checks whether a string is an email address or an 11-digit mobile number starting with 1, using
 * regular expressions that must match the whole input. isEmail and isMobile are static;
 * isCellPhone applies the same mobile rule but must be called on the singleton from getInstance.
 */
package com.welletix.jkysbase;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    private RegexUtils() {

    }

    private static class SingletonHoler {
        private static final RegexUtils INSTANCE = new RegexUtils();
    }

    public static final RegexUtils getInstance() {
        return SingletonHoler.INSTANCE;
    }

    /**
     * 验证邮箱
     *
     * @param email 邮箱地址
     * @return 是否匹配
     */
    public static boolean isEmail(String email) {
        if (email == null || "".equals(email)) return false;
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"; //复杂匹配
        return email.matches(regex);
    }

    /**
     * 验证手机号码（1开头的11位数字）
     *
     * @param mobile 手机号码
     * @return 是否匹配
     */
    public static boolean isMobile(String mobile) {
        if (mobile == null || "".equals(mobile)) return false;
        String regex = "^[1]\\d{10}$"; //简单匹配
        return mobile.matches(regex);
    }

    /**
     * 验证手机号
     * @param phoneNumber  要验证的手机号
     * @return 是否匹配
     */
    public  boolean isCellPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // matches() tests the whole string, so "138000000001" (12 digits) fails here just as it
        // does in isMobile.
        Pattern p = Pattern.compile("[1][0-9]{10}");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }


}
