// Stand-in for FlutterBoost's ListenerRemover (com.idlefish.flutterboost, not served): undoes addEventListener.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
