package cn.daltevik.wentangdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Android's part in a run of the app that Robolectric leaves out: the manifest's content providers at process start,
 * the services the app starts, a device that is online. Used by the start command and the tests that go from the start.
 */
public final class AndroidProcess {

    private AndroidProcess() {
    }

    /**
     * Creates the manifest's content providers before Application.onCreate, as Android does at process start (androidx
     * .startup's InitializationProvider initialises WorkManager there). Robolectric can do so
     * (AndroidTestEnvironment.setInstallContentProviders) but leaves it off for its test runner, as a test starts a new
     * application for every test: the libraries' initializers (androidx.startup's AppInitializer, WorkManager) keep
     * theirs for the whole JVM, so they run once, with the first application that a run starts this way.
     */
    public static class Runner extends RobolectricTestRunner {

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            Method install = environment.getClass().getMethod("setInstallContentProviders", boolean.class);
            install.invoke(environment, true);
            try {
                super.beforeTest(sandbox, method, bootstrappedMethod); // sets up the application that the test starts
            } finally {
                install.invoke(environment, false); // the sandbox serves the other test classes too
            }
            // Android's package manager names the application's process after its package when the manifest names
            // none; Robolectric leaves ApplicationInfo.processName null while its ActivityThread gives the package
            // name, so WorkManager took this process for another one and ran no work in it.
            Object app = sandbox.getRobolectricClassLoader().loadClass(RuntimeEnvironment.class.getName())
                    .getMethod("getApplication").invoke(null);
            Object info = app.getClass().getMethod("getApplicationInfo").invoke(app);
            info.getClass().getField("processName").set(info, app.getClass().getMethod("getPackageName").invoke(app));
        }
    }

    private static Application application;
    private static final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static final Map<ComponentName, IBinder> binders = new LinkedHashMap<>();
    /** The intents each service was started or bound with: a new instance of the service answers them all. */
    private static final Map<ComponentName, Set<Intent.FilterComparison>> bindIntents = new LinkedHashMap<>();
    private static int startId;

    /**
     * Runs the services that the app started, as Android does: a service that the manifest names is created once and
     * gets each start in turn; a bind by its component, or with an intent it was started or bound with, gets the binder
     * it gives. Robolectric picks the binder when the bind is made and lists binds among the started services, so a
     * bind reaches the service as a start too, and a bind with an intent that the service has not met yet (a screen
     * that binds to the service that opened it) gets the binder of the service created last. A service that the
     * manifest puts in a process of its own is reached as across processes: see {@link #fromOtherProcess}. A service
     * that has stopped itself (its clients unbound first) is destroyed, and the next start creates it anew.
     */
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (app != application) {
            application = app;
            services.clear();
            binders.clear();
            bindIntents.clear();
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
            if (resolved == null) {
                continue; // not the app's
            }
            String process = resolved.serviceInfo.processName; // null: the application's
            boolean ownProcess = process != null && !process.equals(app.getPackageName());
            ComponentName component = new ComponentName(app, resolved.serviceInfo.name);
            Set<Intent.FilterComparison> binds = bindIntents.computeIfAbsent(component, c -> new LinkedHashSet<>());
            ServiceController<? extends Service> service = services.get(component);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent).create();
                services.put(component, service);
                Intent bind = new Intent().setComponent(component);
                IBinder binder = service.get().onBind(bind);
                binders.put(component, ownProcess ? fromOtherProcess(binder) : binder);
                binds.add(new Intent.FilterComparison(bind));
                shadowOf(app).setComponentNameAndServiceForBindService(component, binders.get(component));
            }
            binds.add(new Intent.FilterComparison(intent));
            for (Intent.FilterComparison bind : binds) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind.getIntent(), component, binders.get(component));
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        services.values().removeIf(service -> {
            if (!shadowOf(service.get()).isStoppedBySelf()) {
                return false;
            }
            service.destroy();
            return true;
        });
    }

    /** The binder threads of the app's other processes. */
    private static final ExecutorService binderThreads = Executors.newCachedThreadPool(call -> {
        Thread thread = new Thread(call, "binder");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The app's side of the binder that a service of another process gives: it has no local interface, so AIDL's
     * asInterface wraps it in its Proxy, whose calls go through the parcels; each call is carried out on one of the
     * other process's binder threads while the caller waits for the reply, which brings back a result or an exception.
     */
    private static IBinder fromOtherProcess(IBinder binder) {
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class}, (proxy, method, args) -> {
            if (method.getName().equals("queryLocalInterface")) {
                return null;
            }
            Callable<Object> call = () -> method.invoke(binder, args);
            try {
                return method.getName().equals("transact") ? binderThreads.submit(call).get() : call.call();
            } catch (ExecutionException e) {
                throw e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    /** Stops the services that {@link #runStartedServices()} runs, as Android does when the process ends. */
    public static void destroyServices() {
        services.values().forEach(ServiceController::destroy);
        services.clear();
        binders.clear();
        bindIntents.clear();
    }

    /** The device's network is up and validated, which WorkManager's network constraint waits for. */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
