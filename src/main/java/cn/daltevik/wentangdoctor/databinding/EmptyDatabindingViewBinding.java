/*
 * Binding type for the empty_databinding_view layout, which declares no variables and no named
 * views. It offers only static inflate and bind factories. These resolve the layout's binding
 * through ViewDataBinding.inflateInternal or bind, and the shorter overloads pass
 * DataBindingUtil's default component.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyDatabindingViewBinding extends ViewDataBinding {
    /**
     * Only the root is involved; the local field count comes from the implementation.
     */
    protected EmptyDatabindingViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * With attachToRoot true the result is added to root; otherwise root only shapes the layout
     * parameters.
     */
    public static EmptyDatabindingViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EmptyDatabindingViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (EmptyDatabindingViewBinding)ViewDataBinding.inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.empty_databinding_view, root, attachToRoot, component);
    }

    public static EmptyDatabindingViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EmptyDatabindingViewBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return (EmptyDatabindingViewBinding)ViewDataBinding.inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.empty_databinding_view, null, false, component);
    }

    /**
     * The view has to be the root of this layout, since the binding is looked up from its tag.
     */
    public static EmptyDatabindingViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EmptyDatabindingViewBinding bind(View view, Object component) {
        return (EmptyDatabindingViewBinding)bind(component, view, cn.daltevik.wentangdoctor.R.layout.empty_databinding_view);
    }
}
