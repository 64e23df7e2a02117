/*
 * Doubles every backslash in a string so that it survives a later round of backslash unescaping.
 */
package com.welletix.jkysbase.util;

import android.text.TextUtils;

/**
 * 转义字符工具类
 */
public class EscapeCharacterUtils {


    /**
     * 将\符号进行转义，使其可以直接使用,返回的字符串中，所有的\符号都被替换为\\
     *
     * @param value 要进行转义的原始字符串
     */
    public static String changeCharacter(String value) {
        String newValue = value;
        if (!TextUtils.isEmpty(value)) {
            // The pattern matches one backslash and the replacement writes two, so a\b becomes
            // a\\b; null or empty input is returned unchanged.
            newValue = value.replaceAll("\\\\", "\\\\\\\\");
        }
        return newValue;
    }

}
