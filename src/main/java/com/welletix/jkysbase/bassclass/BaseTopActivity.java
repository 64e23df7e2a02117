/*
 * Base activity that records each created instance in a list shared with the baseclass package's
 * BaseTopActivity and removes it on destroy, so top-activity lookup and finish-all are delegated
 * to that class. Subclasses hand RxJava disposables to one of two lazily built composites. Both
 * composites are cleared once the activity is finishing, first in onStop and again in onDestroy,
 * so pending work stops with the screen.
 */
package com.welletix.jkysbase.bassclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseTopActivity extends AppCompatActivity {
    protected Context context;// application context
    private Dialog dialogForH5 = null;
    /**
     * destroy or stop, request end.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * destroy or stop, request end.
     */
    protected CompositeDisposable uiCompositeDisposable;
    /** As on jkysbase.baseclass.BaseTopActivity: an old login page turns the MIUI status-bar handling off. */
    protected boolean isMIUI = true;

    /**
     * The live activities, oldest first: the one list that jkysbase.baseclass.BaseTopActivity
     * keeps, so the top activity is the same whichever base class it extends.
     */
    public static List<Activity> sActivities = com.welletix.jkysbase.baseclass.BaseTopActivity.sActivities;

    public static List<Activity> getsActivities() {
        return sActivities;
    }

    public static Activity getTopActivity() {
        return com.welletix.jkysbase.baseclass.BaseTopActivity.getTopActivity();
    }

    public static void finishAll() {
        com.welletix.jkysbase.baseclass.BaseTopActivity.finishAll();
    }

    /**
     * Synchronized on the activity so two threads cannot both see null and build separate
     * composites; a null disposable still creates the composite but is not added.
     */
    protected synchronized void addRequestDispose(Disposable disposable) {
        if (null == compositeDisposable) {
            compositeDisposable = new CompositeDisposable();
        }
        if (null != disposable)
            compositeDisposable.add(disposable);
    }

    /**
     * Same lazy rule as addRequestDispose, but a second composite, so the two groups can be
     * cleared independently.
     */
    protected synchronized void addUIRequestDispose(Disposable disposable) {
        if (null == uiCompositeDisposable) {
            uiCompositeDisposable = new CompositeDisposable();
        }
        if (null != disposable)
            uiCompositeDisposable.add(disposable);
    }

    /**
     * clear() disposes what is held but leaves the composite reusable, so adds after this still
     * work; a composite never used stays null and is skipped.
     */
    protected synchronized void clearDispose() {
        if (null != compositeDisposable) {
            compositeDisposable.clear();
        }
    }

    protected synchronized void clearUIDispose() {
        if (null != uiCompositeDisposable) {
            uiCompositeDisposable.clear();
        }
    }

    protected Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the saved support-fragment state before super.onCreate reads it, so fragments
        // are not restored automatically when the activity is recreated.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // Appended after super.onCreate, which keeps the shared list oldest first.
        sActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing again after onStop did so is harmless, since clearing an empty composite does
        // nothing.
        sActivities.remove(this);
        clearDispose();
        clearUIDispose();
        if (dialogForH5 != null) {
            dialogForH5.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // A stop that is not finishing, such as moving to the background, keeps subscriptions
        // alive; only a finishing activity cancels them here, ahead of onDestroy.
        if (isFinishing()) {
            clearDispose();
            clearUIDispose();
            if (dialogForH5 != null) {
                dialogForH5.dismiss();
            }
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
