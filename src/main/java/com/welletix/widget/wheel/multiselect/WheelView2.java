/*
 * Adapts the base WheelView to this package's own adapter and listener types. setViewAdapter keeps
 * the package adapter and gives the base wheel an anonymous base adapter that forwards each call
 * to it. Each add…Listener method wraps a package listener in a base listener that reports this
 * WheelView2 rather than the wheel it is handed. Item taps reported through onItemClicked go to
 * every click listener registered here.
 */
package com.welletix.widget.wheel.multiselect;

import android.content.Context;
import android.util.AttributeSet;

import com.welletix.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of the multi-select pickers: a WheelView over this package's adapter, which also tells
 * its listeners which item was tapped.
 */
public class WheelView2 extends WheelView {

    /**
     * Kept so that getViewAdapter returns the package adapter; the base wheel only ever sees the
     * forwarding wrapper made in setViewAdapter.
     */
    private WheelAdapter viewAdapter;
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public WheelView2(Context context) {
        super(context);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(final WheelAdapter adapter) {
        viewAdapter = adapter;
        // Null is passed through unwrapped, because the wrapper would dereference a null adapter
        // on first use; the wrapper reads the adapter on every call, so it reflects later changes
        // in its items.
        setAdapter(adapter == null ? null : new com.welletix.widget.wheel.WheelAdapter() {
            @Override
            public int getMaximumLength() {
                return adapter.getMaximumLength();
            }

            @Override
            public String getItem(int index) {
                return adapter.getItem(index);
            }

            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }
        });
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        // The wrapper passes WheelView2.this in place of the base wheel argument, so listeners
        // written against WheelView2 receive this view.
        addChangingListener(new com.welletix.widget.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelView2.this, oldValue, newValue);
            }
        });
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        addScrollingListener(new com.welletix.widget.wheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                listener.onScrollingStarted(WheelView2.this);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                listener.onScrollingFinished(WheelView2.this);
            }
        });
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    @Override
    protected void onItemClicked(int index) {
        // Loops over a copy, so a listener may add or remove click listeners during its callback
        // without a ConcurrentModificationException.
        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
            listener.onItemClicked(this, index);
        }
    }
}
