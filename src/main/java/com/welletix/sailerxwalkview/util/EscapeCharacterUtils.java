/*
 * Doubles every backslash in a string so it survives another round of escaping.
 */
package com.welletix.sailerxwalkview.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description：转义字符处理
 */

public class EscapeCharacterUtils {

    /**
     * @param str 需要转换的字符串
     * @Description: 将字符串中的每个'\'字符替换为两个'\'
     */
    public static String changeCharacter(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The Java literal is the regex \\, which matches one backslash.
            Pattern pattern = Pattern.compile("\\\\");
            Matcher matcher = pattern.matcher(str);
            // In replacement syntax, \\\\ writes two backslashes, so a\b becomes a\\b. Null or
            // empty input is returned unchanged.
            str = matcher.replaceAll("\\\\\\\\");
        }
        return str;
    }
}
