// Stand-in for FlutterBoost 1's FlutterBoostPlugin (com.idlefish.flutterboost, not served): the channel that carries
// events from Flutter pages to native listeners. It hands on to FlutterBoost's event listeners of the same name.
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {

    public interface EventListener {
        void onEvent(String name, Map args);
    }

    private final Map<EventListener, List<ListenerRemover>> removers = new HashMap<>();

    public void addEventListener(String name, EventListener listener) {
        ListenerRemover remover = FlutterBoost.instance().addEventListener(name, listener::onEvent);
        synchronized (removers) {
            removers.computeIfAbsent(listener, key -> new ArrayList<>()).add(remover);
        }
    }

    public void removeEventListener(EventListener listener) {
        List<ListenerRemover> list;
        synchronized (removers) {
            list = removers.remove(listener);
        }
        if (list != null) {
            for (ListenerRemover remover : list) {
                remover.remove();
            }
        }
    }
}
