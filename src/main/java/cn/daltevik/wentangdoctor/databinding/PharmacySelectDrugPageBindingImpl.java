/*
 * Wires the select-drug page layout to its view model. The constructor maps the layout's views
 * into the fields of PharmacySelectDrugPageBinding and creates one click callback, which the first
 * executeBindings attaches to the search row. A tap reaches _internalCallbackOnClick, which reads
 * the current model at click time and opens the drug search page through it. No observable fields
 * are watched, so mDirtyFlags changes only through setModel and invalidateAll.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.generated.callback.OnClickListener;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionPage;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionViewModel;

import com.welletix.jkyswidget.CustomToolbar;

public class PharmacySelectDrugPageBindingImpl extends PharmacySelectDrugPageBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback4;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; slots 0 and 1, the root and the search
        // row, are not in this table.
        sViewsWithIds.put(2131296658, 2);
        sViewsWithIds.put(R.id.rlv_one_level, 3);
        sViewsWithIds.put(R.id.v_line, 4);
        sViewsWithIds.put(R.id.vp_fragment, 5);
    }
    public PharmacySelectDrugPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six views are mapped, at indexes 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PharmacySelectDrugPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed field slots, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (CustomToolbar) bindings[2]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (View) bindings[4]
            , (ViewPager2) bindings[5]
            );
        // Clears the tags of the two views that are not listed in sViewsWithIds.
        this.llSearch.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the one bit executeBindings checks before attaching the listener.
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
        if (3 == variableId) {
            setModel((SelectDrugForPrescriptionViewModel) variable);
        }
        else if (9 == variableId) {
            setView((SelectDrugForPrescriptionPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(SelectDrugForPrescriptionViewModel Model) {
        // Sets bit 0x1, which executeBindings never tests, so a new model reattaches nothing; the
        // click callback still sees it because it reads mModel at click time.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers that the model variable, id 3, changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setView(SelectDrugForPrescriptionPage View) {
        // Stores the page without marking anything dirty or requesting a rebind.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation attaches the listener; setting the model alone does not.
        if ((dirtyFlags & 0x4L) != 0) {

            this.llSearch.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean viewJavaLangObjectNull = false;
        // model
        SelectDrugForPrescriptionViewModel Model = mModel;



        // A tap before any model is set does nothing.
        viewJavaLangObjectNull = (Model) != (null);
        if (viewJavaLangObjectNull) {



            // The tapped view is passed on as the argument.
            Model.gotoDrugSearchPage(callbackArg_0);
        }
    }
}
