/*
 * Merges two string-keyed maps into a new HashMap. Defaults are copied first and overrides second,
 * so an override wins on a shared key, and a null map is skipped.
 */
package cn.daltevik.wentangdoctor.business.ext;

import java.util.HashMap;
import java.util.Map;

public final class MapExtKt {
    public static <T> Map<String, T> merge(final Map<String, ? extends T> overrides, final Map<String, ? extends T> defaults) {
        HashMap<String, T> result = new HashMap<String, T>();
        if (defaults != null) {
            result.putAll(defaults);
        }
        if (overrides != null) {
            result.putAll(overrides);
        }
        return result;
    }
}
