// Stand-in for the macore module router (com.spinytech.ma:macore, not served): a named group of actions.
package com.spinytech.macore;

import java.util.HashMap;
import java.util.Map;

public abstract class MaProvider {

    private final Map<String, MaAction> actions = new HashMap<>();

    protected abstract String getName();

    public void registerAction(String name, MaAction action) {
        actions.put(name, action);
    }

    public MaAction findAction(String name) {
        return actions.get(name);
    }

    public String providerName() {
        return getName();
    }
}
