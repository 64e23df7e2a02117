// Stand-in for FlutterBoost's EventListener (com.idlefish.flutterboost, not served): an event sent from a Flutter page to native code.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
