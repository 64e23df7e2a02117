// Stand-in for the Flutter embedding's FlutterActivity (io.flutter.embedding.android), which is not served.
// It shows an empty page: no Dart runs. It takes the cached engine named in the intent (or a new one),
// attaches the engine's plugins to itself and hands them the activity results.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity implements SplashScreenProvider {

    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";

    private FlutterEngine flutterEngine;
    private boolean engineIsCached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        String cachedId = getCachedEngineId();
        // Unlike the library, provideFlutterEngine wins over the cached id, and an id missing from
        // the cache gives a new engine instead of an IllegalStateException.
        if (flutterEngine == null && cachedId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedId);
            engineIsCached = flutterEngine != null;
        }
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(this);
        setContentView(new FrameLayout(this));
    }

    public String getCachedEngineId() {
        return getIntent() != null ? getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID) : null;
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public SplashScreen provideSplashScreen() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.getPlugins().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.getPlugins().detachFromActivity();
            // An engine from provideFlutterEngine is destroyed too, unlike in the library.
            if (!engineIsCached) {
                flutterEngine.destroy();
            }
        }
        super.onDestroy();
    }
}
