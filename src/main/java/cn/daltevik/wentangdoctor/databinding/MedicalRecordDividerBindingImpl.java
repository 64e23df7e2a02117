/*
 * Applies a DividerModel's height in dp to the root view of the divider layout. It has no
 * observable fields. setModel sets bit 0x1 and asks for a rebind, invalidateAll sets 0x2, and
 * executeBindings reads heightDip and hands it to the binding component's ViewBindingAdapter
 * whenever either bit is set.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class MedicalRecordDividerBindingImpl extends MedicalRecordDividerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.view.View mboundView0;

    public MedicalRecordDividerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one tagged view, the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MedicalRecordDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing on the model is observed here.
        super(bindingComponent, root, 0
            );
                    // Throws at construction if the component cannot provide the
                    // ViewBindingAdapter that executeBindings uses.
                    ensureBindingComponentIsNotNull(com.welvedex.databinding.bindingadapter.ViewBindingAdapter.class);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 maps to the model; any other id returns false.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider.DividerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider.DividerModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Example: setModel(m) leaves 0x1 set, so 0x1 & 0x3 is nonzero and the next pass
            // rereads the height.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change marks the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider.DividerModel Model = mModel;
        java.lang.Float modelHeightDip = null;

        // Both checks use the same mask 0x3, so the read and the apply happen together.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Model != null) {
                    // read Model.heightDip
                    modelHeightDip = Model.getHeightDip();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, null is passed as the height.
                this.mBindingComponent.getViewBindingAdapter().setViewHeightByDp(this.mboundView0, modelHeightDip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
