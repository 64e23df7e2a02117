// Stand-in for FlutterBoost 1's BoostFlutterActivity (com.idlefish.flutterboost.containers, not served): a Flutter
// page's container on FlutterBoost's shared engine (when set up). No Dart runs: it shows an empty page that names its
// URL (intent extra "url"); the page's parameters come as a SerializableMap in the extra "params".
package com.idlefish.flutterboost.containers;

import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends FlutterActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterBoostActivity.showEmptyPage(this, getContainerUrl());
    }

    @Override
    public String getCachedEngineId() {
        String given = super.getCachedEngineId();
        return given != null || FlutterBoost.instance().getEngine() == null ? given : FlutterBoost.ENGINE_ID;
    }

    public String getContainerUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        return url != null ? url : "";
    }

    public Map<String, Object> getContainerUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        return params instanceof SerializableMap ? ((SerializableMap) params).getMap() : new HashMap<>();
    }

    public static class SerializableMap implements Serializable {
        private Map<String, Object> map = new HashMap<>();

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }
}
