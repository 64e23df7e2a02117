/*
 * Concrete binding for the medical record history page. It fills a 5-slot bindings array from the
 * root view and passes the toolbar, default-page frame, list and refresh layout to
 * MedicalRecordPageHistoryBinding's constructor. The layout has no bindable variables.
 * executeBindings only clears the synchronized dirty flag that invalidateAll set, so a rebind
 * changes no view content.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welletix.doctor.im.sdk.R;
import com.welletix.jkyswidget.CustomToolbar;

public class MedicalRecordPageHistoryBindingImpl extends MedicalRecordPageHistoryBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root LinearLayout and slot 1 the FrameLayout, both found by binding tag. Ids
     * fill slots 2 to 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // ctb_toolbar and srl_refresh resolve through the imported com.welletix.doctor.im.sdk R class.
        // Only the list id is qualified with the app's R.
        sViewsWithIds.put(R.id.ctb_toolbar, 2);
        sViewsWithIds.put(R.id.srl_refresh, 3);
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.rlv_medical_records, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public MedicalRecordPageHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots. For example, the view with id srl_refresh lands in slot 3 and is
        // cast to SwipeRefreshLayout in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MedicalRecordPageHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomToolbar) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // The FrameLayout and root were reached by tag, so their tags are cleared once they are
        // captured.
        this.flDefaultPage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag word is set to 0x1, which keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is the whole bind, since no view reads a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
