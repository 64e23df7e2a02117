// Stand-in for FlutterBoost (com.idlefish.flutterboost.FlutterBoost, not served), the Flutter page router.
// No Dart runs: setup caches one engine and hands it to the app's callback; open() asks the app's
// delegate to show the page (as the real router does); events from Flutter pages arrive on the
// engine's messenger under EVENT_CHANNEL as a map {"key": ..., "arguments": ...} and reach the
// listeners added for that key; events to Flutter go out on the same channel.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";
    public static final String EVENT_CHANNEL = "flutter_boost_event";

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private Activity topActivity;
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final FlutterBoostPlugin channel = new FlutterBoostPlugin();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback, FlutterBoostSetupOptions options) {
        this.delegate = delegate;
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (engine == null) {
            // The setup options are ignored and no Dart entrypoint is run on this engine, so no
            // Flutter page code starts, unlike FlutterBoost, which passes the options' shell
            // arguments to the engine and runs the Dart entrypoint.
            engine = new FlutterEngine(application);
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        engine.getDartExecutor().setMessageHandler(EVENT_CHANNEL, (message, reply) -> {
            if (message instanceof Map) {
                Map<?, ?> event = (Map<?, ?>) message;
                sendEventToNative((String) event.get("key"), (Map<String, Object>) event.get("arguments"));
            }
            reply.reply(null);
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    /** FlutterBoost 1's name for the event channel. */
    public FlutterBoostPlugin channel() {
        return channel;
    }

    public Activity currentActivity() {
        return topActivity;
    }

    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    public ListenerRemover addEventListener(String key, EventListener listener) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(key, list);
            }
            list.add(listener);
        }
        return () -> {
            synchronized (listeners) {
                List<EventListener> list = listeners.get(key);
                if (list != null) {
                    list.remove(listener);
                }
            }
        };
    }

    /** An event from a Flutter page: every listener of its key gets it. */
    public void sendEventToNative(String key, Map<String, Object> args) {
        List<EventListener> copy;
        synchronized (listeners) {
            List<EventListener> list = listeners.get(key);
            copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (EventListener listener : copy) {
            listener.onEvent(key, args);
        }
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
        FlutterEngine engine = getEngine();
        if (engine == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("key", key);
        event.put("arguments", args);
        engine.getDartExecutor().send(EVENT_CHANNEL, event, null);
    }
}
