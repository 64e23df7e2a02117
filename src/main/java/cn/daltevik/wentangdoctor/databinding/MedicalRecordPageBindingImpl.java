/*
 * Binds the medical record page layout. A root LinearLayout is located by binding tag, and a
 * CustomToolbar, RecyclerView, CardView, LinearLayout and TextView are located by id; all of them
 * go to the MedicalRecordPageBinding constructor. The model and view variables can be set through
 * setVariable or their setters, but executeBindings only clears the dirty flags, so nothing on
 * screen is driven by them here. Dirty state is a long read and written under synchronized(this).
 * invalidateAll marks it and requests a rebind, and hasPendingBindings reports whether it is
 * non-zero.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyswidget.CustomToolbar;

public class MedicalRecordPageBindingImpl extends MedicalRecordPageBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * five ids fill slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctb_toolbar, 1);
        sViewsWithIds.put(R.id.rlv_components, 2);
        sViewsWithIds.put(R.id.cv_preview, 3);
        sViewsWithIds.put(R.id.ll_goto_preview, 4);
        sViewsWithIds.put(R.id.tv_send_to_patient, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public MedicalRecordPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree into a 6-slot array. For example, the view with
        // id ctb_toolbar lands in slot 1, and the private constructor casts that slot to
        // CustomToolbar, so the casts must follow this table's numbering.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MedicalRecordPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomToolbar) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 holds the root, which is found through its binding tag rather than an id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag leaves no binding marker on the root view after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind once every view reference is in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x4, so any earlier bits are dropped. The value is
                // non-zero, so hasPendingBindings reports true until executeBindings clears it.
                mDirtyFlags = 0x4L;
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
        // Id 3 goes to setModel and id 9 to setView, and each cast fails with ClassCastException
        // on the wrong type. Any other id returns false, meaning this layout declares no such
        // variable.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.MedicalRecordViewModel) variable);
        }
        else if (9 == variableId) {
            setView((cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.MedicalRecordPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.MedicalRecordViewModel Model) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mModel = Model;
    }
    @Override
    public void setView(@Nullable cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.MedicalRecordPage View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a bind just resets the pending state to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
