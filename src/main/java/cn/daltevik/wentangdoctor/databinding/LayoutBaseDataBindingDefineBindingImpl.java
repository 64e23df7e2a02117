/*
 * Holds three Object variables for a layout whose root has no binding expressions. setVariable
 * sends id 3 to setModel, id 1 to setAdapter and id 9 to setView, and each setter only stores its
 * value. None of them raises a dirty bit or asks for a rebind. executeBindings only clears the
 * bits, so after the first pass the binding reports no pending work.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class LayoutBaseDataBindingDefineBindingImpl extends LayoutBaseDataBindingDefineBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutBaseDataBindingDefineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot, holding the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutBaseDataBindingDefineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit this class ever sets, so after it is cleared nothing can
                // mark the binding dirty again except another invalidateAll.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; because every target type is Object, no cast here can fail.
        if (3 == variableId) {
            setModel((java.lang.Object) variable);
        }
        else if (1 == variableId) {
            setAdapter((java.lang.Object) variable);
        }
        else if (9 == variableId) {
            setView((java.lang.Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(java.lang.Object Model) {
        // No dirty bit and no rebind: the values are only kept for getModel, getAdapter and
        // getView.
        this.mModel = Model;
    }
    @Override
    public void setAdapter(java.lang.Object Adapter) {
        this.mAdapter = Adapter;
    }
    @Override
    public void setView(java.lang.Object View) {
        this.mView = View;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written; clearing the bits ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
