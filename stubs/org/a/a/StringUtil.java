// Stand-in for an obfuscated string utility (package org.a.a, origin unknown, not served): its callers only ask
// whether a text is empty; android.text.TextUtils answers that.
package org.a.a;

import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
