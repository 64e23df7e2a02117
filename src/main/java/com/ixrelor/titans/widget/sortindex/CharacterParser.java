package com.ixrelor.titans.widget.sortindex;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/** Turns Chinese text into its pinyin (no tones, no spaces) for sorting and searching names by letter. */
public class CharacterParser {
    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The pinyin of chs; characters with no pinyin stay as they are. */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        try {
            return PinyinHelper.convertToPinyinString(chs, "", PinyinFormat.WITHOUT_TONE);
        } catch (PinyinException e) {
            return chs;
        }
    }
}
