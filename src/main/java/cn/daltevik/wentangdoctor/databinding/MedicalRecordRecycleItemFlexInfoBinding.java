/*
 * Declares the entry points and the String model for a list item layout that shows one line of
 * text. The inflate overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated overloads. Those call ViewDataBinding.inflateInternal with
 * R.layout.medical_record_recycle_item_flex_info, and bind goes through ViewDataBinding.bind with
 * the same layout. setModel is left abstract, so the subclass decides how a new string reaches the
 * view.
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

public abstract class MedicalRecordRecycleItemFlexInfoBinding extends ViewDataBinding {

    /**
     * Current text for the item. It may be null, and it is read back by getModel and by the
     * subclass's bind step.
     */
    protected String mModel;

    /**
     * The layout exposes no public view fields, so the constructor only passes on the component,
     * root and local field count.
     */
    protected MedicalRecordRecycleItemFlexInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    @Deprecated
    public static MedicalRecordRecycleItemFlexInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The root decides layout parameters and, if attachToRoot is true, becomes the parent.
        return ViewDataBinding.<MedicalRecordRecycleItemFlexInfoBinding>inflateInternal(inflater, R.layout.medical_record_recycle_item_flex_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MedicalRecordRecycleItemFlexInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MedicalRecordRecycleItemFlexInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MedicalRecordRecycleItemFlexInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The null parent and false attachToRoot leave the view detached.
        return ViewDataBinding.<MedicalRecordRecycleItemFlexInfoBinding>inflateInternal(inflater, R.layout.medical_record_recycle_item_flex_info, null, false, bindingComponent);
    }

    public static MedicalRecordRecycleItemFlexInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MedicalRecordRecycleItemFlexInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of medical_record_recycle_item_flex_info for the cast to hold.
        return (MedicalRecordRecycleItemFlexInfoBinding)bind(bindingComponent, view, R.layout.medical_record_recycle_item_flex_info);
    }

    @Nullable
    public String getModel() {
        // Returns whatever setModel last stored, or null before any call.
        return mModel;
    }
    /**
     * Implementations must store the value and schedule a rebind so that the text follows it.
     */
    public abstract void setModel(@Nullable String Model);
}
