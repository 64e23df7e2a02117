// Stand-in for FlutterBoost's FlutterBoostDelegate (com.idlefish.flutterboost, not served): the app opens the pages a route names.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    /** Returns true when the app closed the page itself. */
    default boolean popRoute(FlutterBoostRouteOptions options) {
        return false;
    }
}
