/*
 * Forwards image loading, image fetching and a small key-value store to a handler reached through
 * the LocalRouter, so callers never touch the loader or the storage directly. Each public image
 * overload only fixes the caller type (Context, support or platform Fragment, FragmentActivity,
 * Activity) and passes it as an Object to a private loadImageByObj or loadImageRoundedByObj. That
 * private method packs the arguments into a LoadImageModel and routes it to the action
 * "loadImage". Every request carries the domain BaseCommonUtil.demain and the provider PROVIDER,
 * and the action name plus an optional "do" data entry select the operation. All methods print and
 * swallow exceptions, and the methods that return a value fall back to null, or to an empty string
 * for find.
 */
package com.welletix.jkysim.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.open.model.GetImageModel;
import com.welletix.open.model.ImageRequestOptions;
import com.welletix.open.model.LoadImageFromDrawableModel;
import com.welletix.open.model.LoadImageModel;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequestUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Holds only static helpers and keeps no state of its own; the router instance and the shared
 * context come from MaApplication and BaseCommonUtil.
 */
public class IMOpenActionUtil {

    /**
     * Provider name placed on every routed request, so changing it redirects all image and
     * key-value actions at once.
     */
    private static final String PROVIDER = "opensource";

    /**
     * The caller's Context is not used as the routing context; it travels inside the model via
     * setWithParam, while routing uses BaseCommonUtil.context.
     */
    public static void loadImage(Context context, String url, ImageView iv, @DrawableRes int defaultImg) {
        loadImageByObj(context, url, iv, defaultImg);
    }

    public static void loadImage(Fragment fragment, String url, ImageView iv,
            @DrawableRes int defaultImg) {
        loadImageByObj(fragment, url, iv, defaultImg);
    }

    public static void loadImage(android.app.Fragment fragment, String url, ImageView iv,
            @DrawableRes int defaultImg) {
        loadImageByObj(fragment, url, iv, defaultImg);
    }

    /**
     * A FragmentActivity argument matches this overload rather than the Activity one, because
     * FragmentActivity is the more specific subtype.
     */
    public static void loadImage(FragmentActivity fragment, String url, ImageView iv, @DrawableRes int defaultImg) {
        loadImageByObj(fragment, url, iv, defaultImg);
    }

    public static void loadImage(Activity fragment, String url, ImageView iv, @DrawableRes int defaultImg) {
        loadImageByObj(fragment, url, iv, defaultImg);
    }

    /**
     * Unlike the other URL variants, this one tolerates a null or empty url, because
     * TextUtils.isEmpty is checked before endsWith is called.
     */
    private static void loadImageByObj(Object fragment, String url, ImageView iv, @DrawableRes int defaultImg) {
        try {
            // A value like "avatar/null" is non-empty but ends with "null", so the placeholder is
            // shown and the method returns without routing anything.
            if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                if (url.endsWith("null")) {
                    iv.setImageResource(defaultImg);
                    return;
                }
            } else {
                // For a null, empty or literal "null" url the placeholder is set here, and control
                // then continues into the routing block below with that same url.
                iv.setImageResource(defaultImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try block, so an exception in the url checks above does not stop the request
        // from being built and routed.
        try {
            // Routing uses the shared application-level context, while the caller's own object
            // only travels inside the model.
            Context ac = BaseCommonUtil.context;
            LoadImageModel model = new LoadImageModel();
            // The caller object is kept untyped, so one model type serves all five caller types.
            model.setWithParam(fragment);
            model.setUrl(url);
            model.setDefaultImg(defaultImg);
            model.setIv(iv);
            // route is called synchronously and its result is ignored, so this method gives the
            // caller no signal of success or failure.
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(ac, RouterRequestUtil.obtain(ac)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("loadImage")
                            .reqeustObject(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any Object as the caller and a local File instead of a URL; the file gets no null or
     * "null" check before routing.
     */
    public static void loadImage(Object fragment, File file, ImageView iv, @DrawableRes int defaultImg) {
        loadImageByObj(fragment, file, iv, defaultImg);
    }

    /**
     * Builds the same request as the URL path but sets the file instead of a url, so the action
     * "loadImage" receives models that carry either field.
     */
    private static void loadImageByObj(Object fragment, File file, ImageView iv, @DrawableRes int defaultImg) {
        try {
            Context ac = BaseCommonUtil.context;
            LoadImageModel model = new LoadImageModel();
            model.setWithParam(fragment);
            model.setFile(file);
            model.setDefaultImg(defaultImg);
            model.setIv(iv);
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(ac, RouterRequestUtil.obtain(ac)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("loadImage")
                            .reqeustObject(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Target variant: the image goes to a Glide Target instead of an ImageView, and
     * ImageRequestOptions take the place of a placeholder id.
     */
    public static void loadImage(Context context, String url, Target target, ImageRequestOptions options) {
        loadImageByObj(context, url, target, options);
    }

    public static void loadImage(Fragment fragment, String url, Target target, ImageRequestOptions options) {
        loadImageByObj(fragment, url, target, options);
    }

    public static void loadImage(android.app.Fragment fragment, String url, Target target, ImageRequestOptions options) {
        loadImageByObj(fragment, url, target, options);
    }

    public static void loadImage(FragmentActivity fragment, String url, Target target, ImageRequestOptions options) {
        loadImageByObj(fragment, url, target, options);
    }

    public static void loadImage(Activity fragment, String url, Target target, ImageRequestOptions options) {
        loadImageByObj(fragment, url, target, options);
    }

    private static void loadImageByObj(Object fragment, String url, Target target, ImageRequestOptions options) {
        try {
            // A null url throws a NullPointerException here, which the catch below prints, so
            // nothing is routed; a url ending in "null" returns silently, and no placeholder is
            // applied on this path.
            if (url.endsWith("null")) {
                return;
            }
            Context ac = BaseCommonUtil.context;
            LoadImageModel model = new LoadImageModel();
            model.setWithParam(fragment);
            model.setUrl(url);
            model.setOptions(options);
            model.setTarget(target);
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(ac, RouterRequestUtil.obtain(ac)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("loadImage")
                            .reqeustObject(model)
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadImage(Context context, String url, Target target, int defaultImg) {
        loadImageByObj(context, url, target, defaultImg);
    }

    public static void loadImage(Fragment fragment, String url, Target target, int defaultImg) {
        loadImageByObj(fragment, url, target, defaultImg);
    }

    public static void loadImage(android.app.Fragment fragment, String url, Target target, int defaultImg) {
        loadImageByObj(fragment, url, target, defaultImg);
    }

    public static void loadImage(FragmentActivity fragment, String url, Target target, int defaultImg) {
        loadImageByObj(fragment, url, target, defaultImg);
    }

    public static void loadImage(Activity fragment, String url, Target target, int defaultImg) {
        loadImageByObj(fragment, url, target, defaultImg);
    }

    private static void loadImageByObj(Object fragment, String url, Target target, int defaultImg) {
        try {
            // Unlike the ImageView placeholder variant, a url ending in "null" simply returns, so
            // nothing is routed and the placeholder id is not used.
            if (url.endsWith("null")) {
                return;
            }
            Context ac = BaseCommonUtil.context;
            LoadImageModel model = new LoadImageModel();
            model.setWithParam(fragment);
            model.setUrl(url);
            model.setDefaultImg(defaultImg);
            model.setTarget(target);
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(ac, RouterRequestUtil.obtain(ac)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("loadImage")
                            .reqeustObject(model)
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ImageView variant that takes ImageRequestOptions instead of a placeholder id; it has none of
     * the empty or "null" handling that sets a default image.
     */
    public static void loadImage(Context context, String url, ImageView iv, ImageRequestOptions options) {
        loadImageByObj(context, url, iv, options);
    }

    public static void loadImage(Fragment fragment, String url, ImageView iv, ImageRequestOptions options) {
        loadImageByObj(fragment, url, iv, options);
    }

    public static void loadImage(android.app.Fragment fragment, String url, ImageView iv, ImageRequestOptions options) {
        loadImageByObj(fragment, url, iv, options);
    }

    public static void loadImage(FragmentActivity fragment, String url, ImageView iv, ImageRequestOptions options) {
        loadImageByObj(fragment, url, iv, options);
    }

    public static void loadImage(Activity fragment, String url, ImageView iv, ImageRequestOptions options) {
        loadImageByObj(fragment, url, iv, options);
    }

    private static void loadImageByObj(Object fragment, String url, ImageView iv, ImageRequestOptions options) {
        try {
            // A null url fails at endsWith and lands in the catch; a url ending in "null" leaves
            // the ImageView unchanged.
            if (url.endsWith("null")) {
                return;
            }
            Context ac = BaseCommonUtil.context;
            LoadImageModel model = new LoadImageModel();
            model.setWithParam(fragment);
            model.setUrl(url);
            model.setOptions(options);
            model.setIv(iv);
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(ac, RouterRequestUtil.obtain(ac)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("loadImage")
                            .reqeustObject(model)
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The public rounded overloads take roundingRadius before defaultImg, but they forward them to
     * loadImageRoundedByObj in the reverse order (defaultImg, radius); keep that swap when adding
     * overloads.
     */
    public static void loadImageRounded(Context context, String url, ImageView iv, int roundingRadius, @DrawableRes int defaultImg) {
        loadImageRoundedByObj(context, url, iv, defaultImg, roundingRadius);
    }

    public static void loadImageRounded(Fragment fragment, String url, ImageView iv, int roundingRadius, @DrawableRes int defaultImg) {
        loadImageRoundedByObj(fragment, url, iv, defaultImg, roundingRadius);
    }

    public static void loadImageRounded(android.app.Fragment fragment, String url, ImageView iv, int roundingRadius, @DrawableRes int defaultImg) {
        loadImageRoundedByObj(fragment, url, iv, defaultImg, roundingRadius);
    }

    public static void loadImageRounded(FragmentActivity fragment, String url, ImageView iv, int roundingRadius, @DrawableRes int defaultImg) {
        loadImageRoundedByObj(fragment, url, iv, defaultImg, roundingRadius);
    }

    public static void loadImageRounded(Activity fragment, String url, ImageView iv, int roundingRadius, @DrawableRes int defaultImg) {
        loadImageRoundedByObj(fragment, url, iv, defaultImg, roundingRadius);
    }

    private static void loadImageRoundedByObj(Object fragment, String url, ImageView iv, @DrawableRes int defaultImg, int rroundingRadius) {
        try {
            if (url.endsWith("null")) {
                return;
            }
            Context ac = BaseCommonUtil.context;
            LoadImageModel model = new LoadImageModel();
            model.setWithParam(fragment);
            model.setUrl(url);
            model.setDefaultImg(defaultImg);
            model.setIv(iv);
            // The radius is passed through unchanged with no range check, so zero or negative
            // values reach the action exactly as given.
            model.setRoundingRadius(rroundingRadius);
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(ac, RouterRequestUtil.obtain(ac)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("loadImage")
                            .reqeustObject(model)
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Options variant of the rounded load; here the radius comes last in both the public and the
     * private signatures, so no reordering takes place.
     */
    public static void loadImageRounded(Context context, String url, ImageView iv, ImageRequestOptions options, int roundingRadius) {
        loadImageRoundedByObj(context, url, iv, options, roundingRadius);
    }

    public static void loadImageRounded(Fragment fragment, String url, ImageView iv, ImageRequestOptions options, int roundingRadius) {
        loadImageRoundedByObj(fragment, url, iv, options, roundingRadius);
    }

    public static void loadImageRounded(android.app.Fragment fragment, String url, ImageView iv, ImageRequestOptions options, int roundingRadius) {
        loadImageRoundedByObj(fragment, url, iv, options, roundingRadius);
    }

    public static void loadImageRounded(FragmentActivity fragment, String url, ImageView iv, ImageRequestOptions options, int roundingRadius) {
        loadImageRoundedByObj(fragment, url, iv, options, roundingRadius);
    }

    public static void loadImageRounded(Activity fragment, String url, ImageView iv, ImageRequestOptions options, int roundingRadius) {
        loadImageRoundedByObj(fragment, url, iv, options, roundingRadius);
    }

    private static void loadImageRoundedByObj(Object fragment, String url, ImageView iv, ImageRequestOptions options, int rroundingRadius) {
        try {
            if (url.endsWith("null")) {
                return;
            }
            Context ac = BaseCommonUtil.context;
            LoadImageModel model = new LoadImageModel();
            model.setWithParam(fragment);
            model.setUrl(url);
            model.setOptions(options);
            model.setIv(iv);
            // The rounding radius is set alongside the options on the same model, so the action
            // receives both together.
            model.setRoundingRadius(rroundingRadius);
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(ac, RouterRequestUtil.obtain(ac)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("loadImage")
                            .reqeustObject(model)
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronous fetch: unlike the load methods, it routes with the passed Context and returns
     * the router result cast to Bitmap.
     */
    public static Bitmap getBitmap(Context context, String url, int width, int height) {
        try {
            // Returns null for a url ending in "null"; a null url, or a result of another type
            // that fails the cast, throws, is printed and also yields null.
            if (url.endsWith("null")) {
                return null;
            }
            GetImageModel model = new GetImageModel();
            model.setContext(context);
            model.setUrl(url);
            model.setWidth(width);
            model.setHeight(height);
            // The action "getImage" is shared with getImageFile; the data entry "do" = "getBitmap"
            // selects the Bitmap form of the result.
            return (Bitmap) LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(context, RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("getImage")
                            .data("do", "getBitmap")
                            .reqeustObject(model))
                    .getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getImageFile(Context context, String url) {
        // Delegates to the sized overload with Integer.MIN_VALUE for width and height, so both
        // paths build the same GetImageModel.
        return getImageFile(context, url, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static File getImageFile(Context context, String url, int width, int height) {
        try {
            if (url.endsWith("null")) {
                return null;
            }
            GetImageModel model = new GetImageModel();
            model.setContext(context);
            model.setUrl(url);
            model.setWidth(width);
            model.setHeight(height);
            // Same request as getBitmap except that "do" is "getImageFile" and the result is cast
            // to File.
            return (File) LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(context, RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("getImage")
                            .data("do", "getImageFile")
                            .reqeustObject(model))
                    .getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a drawable resource id through the router using the passed context; there is no url
     * here, so no "null" check is made.
     */
    public static void loadImageFromDrawable(Context context, int imageId, ImageView iv) {
        try {
            LoadImageFromDrawableModel model = new LoadImageFromDrawableModel();
            model.setContext(context);
            model.setImageId(imageId);
            model.setIv(iv);
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(context, RouterRequestUtil.obtain(context)
                            .domain(BaseCommonUtil.demain)
                            .provider(PROVIDER)
                            .action("loadImageFromDrawable")
                            .reqeustObject(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Stores one key-value pair by routing a one-entry map with "do" = "insert" to the action
     * "KeyValueDBAction"; the router result is ignored.
     */
    public static void put(final String key, final String value) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(BaseCommonUtil.context, RouterRequestUtil.obtain(BaseCommonUtil.context)
                            .domain(BaseCommonUtil.demain)
                            .data("do", "insert")
                            .reqeustObject(new HashMap<String, String>() {{
                                // Inside this instance initializer of the anonymous HashMap, put
                                // resolves to HashMap.put, not to the static put above, so it
                                // fills the map instead of recursing; key and value are final so
                                // the anonymous class can capture them.
                                put(key, value);
                            }})
                            .action("KeyValueDBAction")
                            .provider(PROVIDER));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike put, the key is sent as a data entry with "do" = "query" instead of as the request
     * object.
     */
    public static String find(final String key) {
        try {
            return (String) LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(BaseCommonUtil.context, RouterRequestUtil.obtain(BaseCommonUtil.context)
                            .domain(BaseCommonUtil.demain)
                            .data("do", "query")
                            .data("key", key)
                            .action("KeyValueDBAction")
                            .provider(PROVIDER))
                    .getResult();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a non-String result that fails the cast, yields an empty
            // string; a null result is returned as null.
            return "";
        }
    }

    /**
     * Sends "do" = "delete" with no key, whereas delete(String) adds the key as a data entry.
     */
    public static void delete() {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(BaseCommonUtil.context, RouterRequestUtil.obtain(BaseCommonUtil.context)
                            .domain(BaseCommonUtil.demain)
                            .data("do", "delete")
                            .action("KeyValueDBAction")
                            .provider(PROVIDER));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(final String key) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(BaseCommonUtil.context, RouterRequestUtil.obtain(BaseCommonUtil.context)
                            .domain(BaseCommonUtil.demain)
                            .data("do", "delete")
                            .data("key", key)
                            .action("KeyValueDBAction")
                            .provider(PROVIDER));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
