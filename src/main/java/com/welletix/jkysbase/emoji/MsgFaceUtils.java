/*
 * Static emoji tables: faceImgNames holds bracketed codes, faceImgs the drawable for each code at
 * the same index, and faceImgUnicodes the form ParseEmojiMsgUtil.convertUnicode gives each name,
 * filled once when the class loads. The tables have 64 entries each in the same order, so one
 * index identifies an emoji in every table.
 */
package com.welletix.jkysbase.emoji;

import com.welletix.jkysbase.R;

import java.util.ArrayList;
import java.util.List;

public class MsgFaceUtils {

    /**
     * Text codes in square brackets; position i here matches position i in faceImgs and
     * faceImgUnicodes, so any reordering or insertion must be made in all three.
     */
    public static String[] faceImgNames = {"[1f604]", "[1f60a]", "[1f603]", "[263a]", "[1f609]", "[1f60d]", "[1f618]", "[1f61a]", "[1f633]", "[1f60c]", "[1f61c]", "[1f61d]",
            "[1f612]", "[1f60f]", "[1f613]", "[1f61e]", "[1f616]", "[1f622]", "[1f630]", "[1f628]", "[1f623]", "[1f62d]", "[1f602]", "[1f632]", "[1f631]", "[1f620]", "[1f621]", "[1f62a]",
            "[1f637]", "[1f47f]", "[1f494]", "[2728]", "[1f4a2]", "[1f4a4]", "[1f4a8]", "[1f4a6]", "[1f525]", "[1f4a9]", "[1f44d]", "[1f44e]", "[1f44c]", "[270a]", "[270c]", "[1f64f]",
            "[1f446]", "[1f447]", "[1f449]", "[1f448]", "[261d]", "[1f44f]", "[1f4aa]", "[1f444]", "[1f442]", "[1f440]", "[1f443]", "[1f47b]", "[1f384]", "[2663]", "[1f459]", "[1f380]",
            "[2615]", "[1f34e]", "[1f349]", "[1f436]"};

    /**
     * Drawable resource ids, one per name above and in the same order; for example, index 3 pairs
     * "[263a]" with emoji_263a.
     */
    public static int faceImgs[] = {
            R.drawable.emoji_1f604, R.drawable.emoji_1f60a, R.drawable.emoji_1f603, R.drawable.emoji_263a,
            R.drawable.emoji_1f609, R.drawable.emoji_1f60d, R.drawable.emoji_1f618, R.drawable.emoji_1f61a,
            R.drawable.emoji_1f633, R.drawable.emoji_1f60c, R.drawable.emoji_1f61c, R.drawable.emoji_1f61d,
            R.drawable.emoji_1f612, R.drawable.emoji_1f60f, R.drawable.emoji_1f613, R.drawable.emoji_1f61e,
            R.drawable.emoji_1f616, R.drawable.emoji_1f622, R.drawable.emoji_1f630, R.drawable.emoji_1f628,
            R.drawable.emoji_1f623, R.drawable.emoji_1f62d, R.drawable.emoji_1f602, R.drawable.emoji_1f632,
            R.drawable.emoji_1f631, R.drawable.emoji_1f620, R.drawable.emoji_1f621, R.drawable.emoji_1f62a,
            R.drawable.emoji_1f637, R.drawable.emoji_1f47f, R.drawable.emoji_1f494, R.drawable.emoji_2728,
            R.drawable.emoji_1f4a2, R.drawable.emoji_1f4a4, R.drawable.emoji_1f4a8,
            R.drawable.emoji_1f4a6, R.drawable.emoji_1f525, R.drawable.emoji_1f4a9,
            R.drawable.emoji_1f44d, R.drawable.emoji_1f44e,
            R.drawable.emoji_1f44c, R.drawable.emoji_270a,
            R.drawable.emoji_270c, R.drawable.emoji_1f64f,
            R.drawable.emoji_1f446, R.drawable.emoji_1f447,
            R.drawable.emoji_1f449, R.drawable.emoji_1f448,
            R.drawable.emoji_261d, R.drawable.emoji_1f44f, R.drawable.emoji_1f4aa,
            R.drawable.emoji_1f444, R.drawable.emoji_1f442, R.drawable.emoji_1f440,
            R.drawable.emoji_1f443, R.drawable.emoji_1f47b, R.drawable.emoji_1f384,
            R.drawable.emoji_2663, R.drawable.emoji_1f459, R.drawable.emoji_1f380,
            R.drawable.emoji_2615, R.drawable.emoji_1f34e, R.drawable.emoji_1f349,
            R.drawable.emoji_1f436};

    /**
     * Filled by the static block below during class initialisation, before other code can read it.
     */
    public static List<String> faceImgUnicodes = new ArrayList<>();

    static {
        // Walks the names in array order, so each converted entry keeps the same index as its name
        // in faceImgNames.
        for (String name : faceImgNames) {
            faceImgUnicodes.add(ParseEmojiMsgUtil.convertUnicode(name));
        }
    }

}
