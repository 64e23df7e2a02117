package cn.daltevik.wentangdoctor;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * The route indexes that ARouter's build plugin (arouter-register) writes into
 * LogisticsCenter.loadRouterMap: every generated root and provider index of the app, its modules
 * and ARouter itself, each handed to LogisticsCenter.register. Without the plugin ARouter looks for
 * them in the installed dex files, which a host without dex files (Robolectric) does not have.
 */
final class ARouterRoutes {

    private static final String[] INDEXES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$jkysbase",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$jkysbase",
    };

    private ARouterRoutes() {
    }

    /** Registers the indexes; runs before ARouter.init, as the plugin's calls do. */
    static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : INDEXES) {
                register.invoke(null, index);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter's LogisticsCenter has no register(String)", e);
        }
    }
}
