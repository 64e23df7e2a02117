/*
 * Base for activities that use a layout resource, ButterKnife binding, an optional EventBus
 * subscription and one shared loading dialog. onCreate drops saved fragment state and sets the
 * layout when the id is positive. It then binds the views, calls the subclass's initView, and
 * registers on the bus if setNeedOnBus(true) has been called by then. onDestroy dismisses the
 * dialog, unregisters from the bus and unbinds. showLoadDialog and hideLoadDialog may be called
 * from any thread, because both post their work to the UI thread and share a dialog that is
 * created lazily.
 */
package com.welletix.jkyswidgetactivity.base;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welletix.activity.CommonTopActivity;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidget.CustomProgressDialog;
import com.welletix.jkyswidgetactivity.R;
import com.welletix.jkyswidgetactivity.util.BaseHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class XBaseTopActivity extends CommonTopActivity {
    /**
     * Holds the application context, not the activity, and getContext returns it, so it is not
     * tied to this screen's lifecycle.
     */
    protected Context context;
    private CustomProgressDialog mdialog;
    Unbinder unbinder;
    protected boolean isMIUI = true;
    protected abstract
    @LayoutRes
    int getLayoutResID();

    /**
     * Read in onCreate to register and in onDestroy to unregister. It must be set before the
     * onCreate check and left unchanged afterwards, so that the two calls stay paired.
     */
    private boolean mNeedOnBus;

    protected void setNeedOnBus(boolean needOnBus) {
        mNeedOnBus = needOnBus;
    }

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removing the saved fragment state before super.onCreate means the fragment manager
            // restores no old fragments, so any fragments must be created anew.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        int id = getLayoutResID();
        // A subclass that returns 0 or less skips setContentView and must set its own content
        // before binding finds its views.
        if(id > 0){
            setContentView(id);
        }
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);

        // Registration comes after initView, so a subclass can still call setNeedOnBus there.
        if (mNeedOnBus) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getWindow() != null) {
            // Hands the whole decor view to BaseHelper once onCreate has set the content.
            BaseHelper.initSwipeRefreshLayoutColor(getWindow().getDecorView());
        }
    }

    @Override
    protected void onDestroy() {
        clearDispose();
        // Dismissed here, before the window goes away, so a showing dialog does not outlive the
        // activity.
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dismiss();
        }
        if (mNeedOnBus) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void defOnError(Throwable e) {
        ZernToast.showToast(this, e.getMessage());
    }

    public void hideSoftInput() {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void showLoadDialog() {
        XBaseTopActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog is created once and then reused. An existing one is cancelled
                    // before show is called again. Any exception is only printed, so a failed show
                    // leaves the screen running without the dialog.
                    if (mdialog == null) {
                        mdialog = CustomProgressDialog.creatDialog(XBaseTopActivity.this, R.style.ImageloadingDialogStyle);
                    } else {
                        mdialog.cancel();
                    }
                    mdialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void hideLoadDialog() {
        // The dismissal is posted to the UI thread, and isShowing is checked there, after any
        // earlier posted show has run.
        XBaseTopActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mdialog != null && mdialog.isShowing()) {
                        mdialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
