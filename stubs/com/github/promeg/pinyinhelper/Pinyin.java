// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.Pinyin (not served by a registry);
// the conversion is handed on to jpinyin, which Maven Central serves.
package com.github.promeg.pinyinhelper;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public final class Pinyin {
    private Pinyin() {
    }

    /** Each Chinese character becomes its upper-case pinyin, other characters stay; parts are joined by separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            char c = str.charAt(i);
            String[] pinyin = ChineseHelper.isChinese(c) ? PinyinHelper.convertToPinyinArray(c, PinyinFormat.WITHOUT_TONE) : null;
            builder.append(pinyin != null && pinyin.length > 0 ? pinyin[0].toUpperCase() : String.valueOf(c));
        }
        return builder.toString();
    }
}
