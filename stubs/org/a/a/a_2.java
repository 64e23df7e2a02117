// Stand-in for an obfuscated string utility (org.a.a.a_2, origin unknown, not served): a(text) tells whether
// the text is empty, as its callers use it; android.text.TextUtils answers that.
package org.a.a;

import android.text.TextUtils;

public class a_2 {

    public static boolean a(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
