/*
 * Resolves theme attributes into concrete values. getResource resolves an attribute into a pooled
 * TypedValue and passes it to a converter lambda. A null result from the converter becomes a
 * Resources.NotFoundException, and the TypedValue goes back to the pool in every case. The public
 * getters supply converters for dimensions, colors, resource ids and drawables.
 */
package com.welvedex.databinding.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public class ThemeHelper {

    public static float getDimensions(Context context, int attrRes) {
        return getResource(context, attrRes, (typedValue) -> {
            // Plain floats are returned as they are, dimensions are converted to pixels, and any
            // other type yields null, which getResource turns into an exception.
            if (typedValue.type == TypedValue.TYPE_FLOAT) {
                return typedValue.getFloat();
            } else if (typedValue.type == TypedValue.TYPE_DIMENSION) {
                return typedValue.getDimension(context.getResources().getDisplayMetrics());
            }
            return null;
        });
    }

    public static int getColor(Context context, int attrRes) {
        return getResource(context, attrRes, (typedValue) -> {
            // Inline color literals carry the ARGB value in data; anything else is treated as a
            // reference and looked up by resourceId.
            if (isColorType(typedValue)) {
                return typedValue.data;
            }
            return ResourcesCompat.getColor(context.getResources(), typedValue.resourceId, context.getTheme());
        });
    }

    public static int getResourceId(Context context, int attrRes) {
        // Never null after boxing, so this getter never throws from getResource; an attribute that
        // holds an inline value gives resourceId 0.
        return getResource(context, attrRes, (typedValue) -> typedValue.resourceId);
    }

    public static Drawable getDrawable(Context context, int attrRes) {
        return getResource(context, attrRes, (typedValue -> {
            // Inline colors become a ColorDrawable, references are loaded as drawables, and other
            // types are rejected.
            if (isColorType(typedValue)) {
                return new ColorDrawable(typedValue.data);
            } else if (typedValue.type == TypedValue.TYPE_REFERENCE) {
                return ResourcesCompat.getDrawable(context.getResources(), typedValue.resourceId, context.getTheme());
            }
            return null;
        }));
    }

    public static TypedValue getThemeResource(Context context, int attrRes) {
        TypedValue typedValue = TypedValueRecycler.obtainTempTypedValue();
        // resolveRefs true follows reference chains to the final value. The returned TypedValue
        // may be the pooled one, so callers of this public method should hand it to recycle when
        // done.
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return typedValue;
    }

    public static <T> T getResource(Context context, int attrRes, ITypedValueConsumer<T> consumer) {
        TypedValue typedValue = getThemeResource(context, attrRes);
        try {
            T t = consumer.apply(typedValue);
            if (t == null) {
                // The message gives the attribute id and the resolved type, both in hex.
                throw new Resources.NotFoundException("Resource ID #0x" + Integer.toHexString(attrRes)
                        + " type #0x" + Integer.toHexString(typedValue.type) + " is not valid");
            }
            return t;
        } finally {
            // Recycling in finally returns the pooled instance even when the converter or the
            // not-found check throws.
            recycle(typedValue);
        }
    }

    public static boolean isColorType(TypedValue typedValue) {
        // True for any of the inline color encodings in the TypedValue color type range.
        return typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    public static void recycle(TypedValue typedValue) {
        TypedValueRecycler.releaseTempTypedValue(typedValue);
    }

    public interface ITypedValueConsumer<T> {
        T apply(TypedValue typedValue);
    }

    // Keeps one cached TypedValue under a lock; hands out a new one while the cached one is in use
    private static class TypedValueRecycler {

        private static final Object mTmpValueLock = new Object();
        private static TypedValue mTmpValue = new TypedValue();

        /**
         * Takes the cached instance and leaves the slot empty, so a concurrent caller gets a fresh
         * TypedValue rather than sharing one.
         */
        private static TypedValue obtainTempTypedValue() {
            TypedValue tmp = null;
            synchronized (mTmpValueLock) {
                if (mTmpValue != null) {
                    tmp = mTmpValue;
                    mTmpValue = null;
                }
            }
            if (tmp == null) {
                return new TypedValue();
            }

            return tmp;
        }

        private static void releaseTempTypedValue(TypedValue value) {
            synchronized (mTmpValueLock) {
                // Only refills an empty slot; extra instances are simply dropped.
                if (mTmpValue == null) {
                    mTmpValue = value;
                }
            }
        }
    }
}
