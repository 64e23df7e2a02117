// Stand-in for the Flutter embedding's FlutterFragment (io.flutter.embedding.android), which is not served.
// It shows an empty view: no Dart runs. It takes the cached engine named in its arguments (or a new one).
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {

    public static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";

    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String cachedId = getCachedEngineId();
        if (cachedId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedId);
        }
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
        }
    }

    public String getCachedEngineId() {
        return getArguments() != null ? getArguments().getString(ARG_CACHED_ENGINE_ID) : null;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
