/*
 * Application subclass that owns one ViewModelStore for as long as the application object lives,
 * exposes it through ViewModelStoreOwner, and passes itself to AppViewModelProvider once created.
 */
package com.welvedex.doctor.uiframework.app;

import android.app.Application;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * 持有ViewModelStore的Application，启动时初始化{@link AppViewModelProvider}
 */
public final class LiveApplication extends Application implements ViewModelStoreOwner {

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate; the store already exists here because field initializers run
        // at construction.
        AppViewModelProvider.Companion.initInstance(this);
    }
}
