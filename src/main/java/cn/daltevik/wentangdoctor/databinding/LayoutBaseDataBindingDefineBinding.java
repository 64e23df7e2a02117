/*
 * Binding type for the layout_base_data_binding_define layout. It declares three untyped
 * variables, adapter, model and view, held as Object fields. The setters are abstract and the
 * getters return the stored field. The static inflate and bind factories resolve the layout's
 * binding through ViewDataBinding.inflateInternal or bind, with the shorter overloads passing
 * DataBindingUtil's default component.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBaseDataBindingDefineBinding extends ViewDataBinding {
    /**
     * Typed as Object, so any value is accepted and callers must cast what they read back.
     */
    protected Object mAdapter;
    protected Object mModel;
    protected Object mView;
    protected LayoutBaseDataBindingDefineBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The implementation decides whether setting this requests a rebind.
     */
    public abstract void setAdapter(Object Adapter);

    public Object getAdapter() {
        return mAdapter;
    }

    public abstract void setModel(Object Model);

    public Object getModel() {
        return mModel;
    }

    /**
     * The parameter name View hides the android.view.View type inside this declaration only.
     */
    public abstract void setView(Object View);

    public Object getView() {
        return mView;
    }

    /**
     * With attachToRoot true the result is added to root; otherwise root only shapes the layout
     * parameters.
     */
    public static LayoutBaseDataBindingDefineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBaseDataBindingDefineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (LayoutBaseDataBindingDefineBinding)ViewDataBinding.inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.layout_base_data_binding_define, root, attachToRoot, component);
    }

    public static LayoutBaseDataBindingDefineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBaseDataBindingDefineBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent; the caller attaches the returned root.
        return (LayoutBaseDataBindingDefineBinding)ViewDataBinding.inflateInternal(inflater, cn.daltevik.wentangdoctor.R.layout.layout_base_data_binding_define, null, false, component);
    }

    /**
     * The view must be the root of this layout, because the binding is looked up from its tag.
     */
    public static LayoutBaseDataBindingDefineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBaseDataBindingDefineBinding bind(View view, Object component) {
        return (LayoutBaseDataBindingDefineBinding)bind(component, view, cn.daltevik.wentangdoctor.R.layout.layout_base_data_binding_define);
    }
}
