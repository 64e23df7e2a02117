package com.welletix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welletix.widget.wheel.OnWheelScrollListener;
import com.welletix.widget.wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The older pickers' wheel of a list's items (each shown by its toString) over the app's
 * {@link com.welletix.widget.wheel.WheelView}. Its listener hears of the item the wheel settles
 * on, with the index counted from the top padding rows ({@link #setOffset}), as the older
 * callers take it.
 */
public class ItemWheelView<T, V extends ItemWheelView<T, V>> extends com.welletix.widget.wheel.WheelView {
    private List<T> items = new ArrayList<>();
    private int offset;
    private Listener<T, V> listener;

    public ItemWheelView(Context context) {
        this(context, null);
    }

    public ItemWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.welletix.widget.wheel.WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(com.welletix.widget.wheel.WheelView wheel) {
                T item = getSelectedItem();
                if (item != null && listener != null) {
                    listener.onSelected(getCurrentItem() + offset, item, self());
                }
            }
        });
    }

    /** Rows of padding above the first item; the listener's index counts them. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<T> list) {
        items = list == null ? new ArrayList<T>() : list;
        setAdapter(new WheelAdapter() {
            @Override
            public int getMaximumLength() {
                int max = 0;
                for (T item : items) {
                    max = Math.max(max, String.valueOf(item).length());
                }
                return max;
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(items.get(index));
            }

            @Override
            public int getItemsCount() {
                return items.size();
            }
        });
    }

    /** Shows the item at index of the list. */
    public void setSeletion(int index) {
        setCurrentItem(index);
    }

    public T getSelectedItem() {
        int index = getCurrentItem();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setOnWheelViewListener(Listener<T, V> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private V self() {
        return (V) this;
    }

    /** Told the item the wheel settled on; selectedIndex counts the padding rows. */
    public interface Listener<T, V> {
        void onSelected(int selectedIndex, T item, V view);
    }
}
