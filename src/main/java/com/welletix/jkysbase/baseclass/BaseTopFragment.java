/*
 * Base fragment that keeps the hosting activity once it is attached and collects RxJava
 * Disposables added by subclasses, clearing them in onDestroy. It also forwards page start and end
 * calls to the base proxy whenever one is registered.
 */
package com.welletix.jkysbase.baseclass;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.welletix.jkysbase.proxy.BaseProxyImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseTopFragment extends Fragment {
    public Activity mActivity;
    /**
     * The fragment's requests, disposed when the fragment is destroyed (as BaseTopActivity does).
     */
    protected CompositeDisposable compositeDisposable;

    /**
     * Creates the composite on the first call and ignores null disposables; synchronized so that
     * adds and clears running at the same time share one composite.
     */
    protected synchronized void addRequestDispose(Disposable disposable) {
        if (null == compositeDisposable) {
            compositeDisposable = new CompositeDisposable();
        }
        if (null != disposable)
            compositeDisposable.add(disposable);
    }

    protected synchronized void clearDispose() {
        if (null != compositeDisposable) {
            // clear disposes the held items but keeps the composite usable, so later adds still
            // take effect.
            compositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        clearDispose();
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Subclasses must call this and pageStopTime themselves, because onResume and onPause here
     * only call super; with no proxy registered, both do nothing.
     */
    public void pageStartTime() {
        if (BaseProxyImpl.getBaseProxy() != null)
            BaseProxyImpl.getBaseProxy().onPageStart(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void pageStopTime() {
        if (BaseProxyImpl.getBaseProxy() != null)
            BaseProxyImpl.getBaseProxy().onPageEnd(getActivity(), this);

    }

}
