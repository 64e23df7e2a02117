/*
 * Validates input strings with regular expressions: a password of 6 to 20 ASCII letters or digits,
 * and a cellphone number of "1" followed by ten digits.
 */
package com.welletix.jkysbase;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {

    /**
     * 验证密码
     * @param password
     * @return 6-20数字或字母
     */
    public static boolean isPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        // matches() needs the whole string to fit, so the anchors are redundant but harmless.
        String format = "^[0-9A-Za-z]{6,20}$";
        Pattern p = Pattern.compile(format);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 验证手机号
     *
     * @param cellphone
     * @return
     */
    public static boolean isCellphone(String cellphone) {
        String format = "1[0-9]{10}";
        Pattern p = Pattern.compile(format);
        // A null argument throws NullPointerException here, whereas isPassword returns false for
        // null or empty input.
        Matcher m = p.matcher(cellphone);
        return m.matches();
    }


}
