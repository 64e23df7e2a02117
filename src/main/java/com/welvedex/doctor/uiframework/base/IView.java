package com.welvedex.doctor.uiframework.base;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.lang.ref.WeakReference;

/**
 * A view interface which provides an {@link FragmentManager} for its lifecycle observers.
 */
public interface IView<T extends BaseViewModel> extends LifecycleOwner {

    /**
     * The attached {@link FragmentActivity} of this View.
     */
    void onAttachFragmentActivity(FragmentActivity activity);

    /**
     * The attached {@link FragmentManager} of this View.
     */
    void onAttachFragmentManager(WeakReference<FragmentManager> fragmentManager);

    /**
     * 在OnCreateView内部调用
     */
    View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToViewGroup);

    /**
     * 在OnCreateView执行后调用
     */
    void onViewCreated(View rootView);

    /**
     * t is the ViewModel of the type this view is declared with.
     */
    void onBindView(View rootView, T t);

    void initObservables(View rootView, T t);

    /**
     * 设置ViewModel和生命周期
     *
     * @param lifecycle                owner.lifecycle
     * @param activityViewModelProvider activity viewModel
     * @param selfViewModelProvider    viewModel
     */
    void inject(Lifecycle lifecycle, WeakReference<ViewModelProvider> activityViewModelProvider, WeakReference<ViewModelProvider> selfViewModelProvider);

    /**
     * 返回ViewModel是否共享
     *
     * @return 共享---true
     */
    boolean isViewModelShared();

    /**
     * Counterpart of the self provider given to inject, which arrives only as a weak reference.
     */
    ViewModelProvider getSelfViewModelProvider();

    ViewModelProvider getActivityViewModelProvider();

    /**
     * Counterpart of onAttachFragmentManager, which also hands the manager over only weakly.
     */
    FragmentManager getFragmentManager();

    /**
     * Follows the Android key-handling convention, where true means the event was consumed.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
