/*
 * Process-wide singleton that holds the base URLs for static images, the API gateway and static H5
 * pages, plus an environment type. setup replaces the defaults after normalizing each URL. The
 * get*Url methods join a relative path onto the matching base, and an absolute URL passes through
 * unchanged.
 */
package com.welletix.jkysbase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppConfig {
    private static AppConfig instance = new AppConfig();
    private String staticImageUrl = "http://static.health-app.example/";
    private String apiGwUrl = "https://apigw.health-app.example/";
    private String staticUrl = "https://static.health-app.example/";
    private int envType = 0;
    private String appName = "";

    private static String cleanUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "https://" + url;

        if (!url.endsWith("/"))
            url += "/";
        return url;
    }

    private static String pathJoin(String root, String path) {
        if (path == null || path.length() == 0)
            return root;
        if (path.startsWith("https://") || path.startsWith("http://"))
            return path;

        if (path.startsWith("/")) {
            return root + path.substring(1);
        }
        return root + path;
    }

    /**
     * Until this runs, the getters use the default fields. Each URL passes through cleanUrl, so
     * none may be null.
     */
    public static void setup(String staticImageUrl, String apiGwUrl, String staticUrl, int envType) {
        instance.staticImageUrl = cleanUrl(staticImageUrl);
        instance.apiGwUrl = cleanUrl(apiGwUrl);
        instance.staticUrl = cleanUrl(staticUrl);
        instance.envType = envType;
    }

    public static int getEnvType() {
        return instance.envType;
    }

    public static String getStaticImageUrl(String path) {
        return pathJoin(instance.staticImageUrl, path);
    }

    public static String getApiGwUrl(String path) {
        return pathJoin(instance.apiGwUrl, path);
    }

    public static String getH5Url(String path) {
        return pathJoin(instance.staticUrl, path);
    }

    /**
     * Returns "" when the package lookup fails; the exception is printed, not rethrown.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

}
