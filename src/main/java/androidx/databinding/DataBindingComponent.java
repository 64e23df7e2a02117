package androidx.databinding;

import com.welvedex.databinding.bindingadapter.EditTextBindingAdapter;
import com.welvedex.databinding.bindingadapter.ImageViewBindingAdapter;
import com.welvedex.databinding.bindingadapter.RecyclerViewBindingAdapter;
import com.welvedex.databinding.bindingadapter.SwipeRefreshLayoutBindingAdapter;
import com.welvedex.databinding.bindingadapter.TextViewBindingAdapter;
import com.welvedex.databinding.bindingadapter.ViewBindingAdapter;

/**
 * The component the data binding compiler writes for an app: one getter for each class whose instance
 * binding adapters the generated bindings call. com.welvedex.databinding.BaseComponent implements it.
 */
public interface DataBindingComponent {
    EditTextBindingAdapter getEditTextBindingAdapter();

    ImageViewBindingAdapter getImageViewBindingAdapter();

    RecyclerViewBindingAdapter getRecyclerViewBindingAdapter();

    SwipeRefreshLayoutBindingAdapter getSwipeRefreshLayoutBindingAdapter();

    TextViewBindingAdapter getTextViewBindingAdapter();

    ViewBindingAdapter getViewBindingAdapter();
}
