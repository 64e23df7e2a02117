/*
 * Supplies the DataBindingComponent that data binding passes into the adapter methods, which all
 * take a BaseComponent as their first argument. Each component owns one object of each
 * binding-adapter class and returns it from the matching getter. getDefault gives a single shared
 * component that is created lazily through a nested holder class. Binding code that uses the
 * default component therefore reaches the same adapter objects on every call.
 */
package com.welvedex.databinding;

import androidx.databinding.DataBindingComponent;

import com.welvedex.databinding.bindingadapter.EditTextBindingAdapter;
import com.welvedex.databinding.bindingadapter.ImageViewBindingAdapter;
import com.welvedex.databinding.bindingadapter.RecyclerViewBindingAdapter;
import com.welvedex.databinding.bindingadapter.SwipeRefreshLayoutBindingAdapter;
import com.welvedex.databinding.bindingadapter.TextViewBindingAdapter;
import com.welvedex.databinding.bindingadapter.ViewBindingAdapter;
import com.welvedex.databinding.bindingadapter.ViewPager2BindingAdapter;

public class BaseComponent implements DataBindingComponent {
    /**
     * These fields are per instance, so a BaseComponent created directly gets its own adapter
     * objects and does not share them with the default component.
     */
    private ViewBindingAdapter viewBindingAdapter = new ViewBindingAdapter();
    private RecyclerViewBindingAdapter recyclerViewBindingAdapter = new RecyclerViewBindingAdapter();
    private EditTextBindingAdapter editTextBindingAdapter = new EditTextBindingAdapter();
    private TextViewBindingAdapter textViewBindingAdapter = new TextViewBindingAdapter();
    private ImageViewBindingAdapter imageViewBindingAdapter = new ImageViewBindingAdapter();
    private ViewPager2BindingAdapter viewPager2BindingAdapter = new ViewPager2BindingAdapter();
    private SwipeRefreshLayoutBindingAdapter swipeRefreshLayoutBindingAdapter = new SwipeRefreshLayoutBindingAdapter();

    /**
     * Returns the same object on every call; it is built when Singleton is first loaded, which the
     * JVM performs exactly once even if several threads call this at the same time.
     */
    public static DataBindingComponent getDefault() {
        return Singleton.defaultInstance;
    }

    private static class Singleton {
        private static DataBindingComponent defaultInstance = new BaseComponent();
    }

    @Override
    public EditTextBindingAdapter getEditTextBindingAdapter() {
        return editTextBindingAdapter;
    }

    @Override
    public ImageViewBindingAdapter getImageViewBindingAdapter() {
        return imageViewBindingAdapter;
    }

    @Override
    public RecyclerViewBindingAdapter getRecyclerViewBindingAdapter() {
        return recyclerViewBindingAdapter;
    }

    @Override
    public SwipeRefreshLayoutBindingAdapter getSwipeRefreshLayoutBindingAdapter() {
        return swipeRefreshLayoutBindingAdapter;
    }

    @Override
    public TextViewBindingAdapter getTextViewBindingAdapter() {
        return textViewBindingAdapter;
    }

    @Override
    public ViewBindingAdapter getViewBindingAdapter() {
        return viewBindingAdapter;
    }

    /**
     * Hands out this component's own ViewPager2 adapter, created together with the other adapters
     * when the component was constructed.
     */
    public ViewPager2BindingAdapter getViewPager2BindingAdapter() {
        return viewPager2BindingAdapter;
    }
}
