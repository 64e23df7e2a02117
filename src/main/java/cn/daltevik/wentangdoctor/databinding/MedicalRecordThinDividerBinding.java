/*
 * Provides the inflate and bind entry points for the thin divider layout, which has no exposed
 * views and no variables. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads. Those pass
 * R.layout.medical_record_thin_divider to ViewDataBinding.inflateInternal, or to
 * ViewDataBinding.bind for an existing view.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;

/**
 * Abstract base with no fields of its own; a subclass performs the view mapping.
 */
public abstract class MedicalRecordThinDividerBinding extends ViewDataBinding {

    /**
     * Only the component, the root and the local field count are passed up.
     */
    protected MedicalRecordThinDividerBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    @Deprecated
    public static MedicalRecordThinDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate path ends here with the divider layout id, and attachToRoot decides
        // whether the root becomes the parent.
        return ViewDataBinding.<MedicalRecordThinDividerBinding>inflateInternal(inflater, R.layout.medical_record_thin_divider, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MedicalRecordThinDividerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MedicalRecordThinDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and passes the parent and the attach choice through
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MedicalRecordThinDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false return a view that is not attached to any parent.
        return ViewDataBinding.<MedicalRecordThinDividerBinding>inflateInternal(inflater, R.layout.medical_record_thin_divider, null, false, bindingComponent);
    }

    public static MedicalRecordThinDividerBinding bind(@NonNull View view) {
        // Wraps an already inflated divider root with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MedicalRecordThinDividerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when the view is the root of medical_record_thin_divider.
        return (MedicalRecordThinDividerBinding)bind(bindingComponent, view, R.layout.medical_record_thin_divider);
    }

}
