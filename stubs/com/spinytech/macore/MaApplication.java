// Stand-in for the macore module router (com.spinytech.ma:macore, not served): the router's application, set
// when an application of this type starts (this app's does not extend it, so the router runs without it).
package com.spinytech.macore;

import android.app.Application;

public abstract class MaApplication extends Application {

    private static MaApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MaApplication getMaApplication() {
        return instance;
    }
}
