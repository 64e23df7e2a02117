/*
 * Binds a DrugOrderBean to a card-shaped list item. It writes the order status, patient name,
 * amount, item count and the first drug's title, spec and manufacturer into text views, and passes
 * hasOnlyOneItem to setExist on a LinearLayout. The constructor locates every view once through
 * mapBindings. setModel raises dirty bit 0x1 and requests a rebind. executeBindings later takes
 * and clears the dirty bits under the lock, then reads the model and writes all eight views
 * whenever bit 0x1 or 0x4 is set. The adapter is only stored and never schedules a rebind.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;

import com.welvedex.databinding.bindingadapter.ViewBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DrugusedhistoryRecycleItemOrderBindingImpl extends DrugusedhistoryRecycleItemOrderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of views that have an id but no binding expression to their slots 9 to
     * 13, so mapBindings can place them after the tagged views in slots 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_icon, 9);
        sViewsWithIds.put(R.id.v_first_line, 10);
        sViewsWithIds.put(R.id.rlv_pictures, 11);
        sViewsWithIds.put(R.id.v_second_line, 12);
        sViewsWithIds.put(R.id.v_click_mask, 13);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;

    public DrugusedhistoryRecycleItemOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 14 covers bound slots 0 to 8 plus the id-only slots 9 to 13; the private
        // constructor then reads views out of this array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DrugusedhistoryRecycleItemOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered; the RecyclerView,
        // the three named text views and the four plain views are handed up in the order the base
        // type declares them.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            );
        // Throws at construction if no binding component was supplied, because executeBindings
        // calls mBindingComponent.getViewBindingAdapter(); the class argument only names the
        // missing adapter in the error.
        ensureBindingComponentIsNotNull(ViewBindingAdapter.class);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The tags were what mapBindings used to find each view; clearing them leaves the views
        // untagged once lookup is done.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvDrugNum.setTag(null);
        this.tvOrderAmount.setTag(null);
        this.tvPersonName.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root finds this
        // instance instead of mapping again.
        setRootTag(root);
        // Runs the first pass even if no model is ever set, so the views start out filled with
        // null text and false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the invalidate-all bit; it is assigned, not OR-ed, because it already
                // triggers every write.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value the field starts with before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 goes to setModel and id 1 to setAdapter; any other id returns false to tell the
        // caller this layout has no such variable, and a value of the wrong type for 3 or 1 throws
        // ClassCastException.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.bean.DrugOrderBean) variable);
        }
        else if (1 == variableId) {
            setAdapter((cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.DrugOrderAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(cn.daltevik.wentangdoctor.mvvm.bean.DrugOrderBean Model) {
        // The model is not registered for change notifications, so later changes inside the same
        // bean show only after another setModel or invalidateAll.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setAdapter(cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.DrugOrderAdapter Adapter) {
        // No dirty bit is raised here, so replacing only the adapter never causes a rebind.
        this.mAdapter = Adapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step means a setModel that races this pass
        // re-marks its bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        cn.daltevik.wentangdoctor.mvvm.bean.DrugOrderBean model = mModel;
        java.lang.String modelFirstDrugSpec = null;
        java.lang.String modelFirstDrugManufacturer = null;
        java.lang.String modelFirstDrugTitle = null;
        java.lang.String modelItemCountText = null;
        java.lang.String modelAmountText = null;
        java.lang.String modelOrderStatusDesc = null;
        boolean modelHasOnlyOneItem = false;
        java.lang.String patientName = null;

        // 0x5 is the model bit 0x1 plus the invalidate-all bit 0x4. With a null model every string
        // stays null and hasOnlyOneItem stays false, so the views are cleared rather than left
        // showing a previous order.
        if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.patientName
                    patientName = model.getPatientName();
                    // read model.firstDrugSpec
                    modelFirstDrugSpec = model.getFirstDrugSpec();
                    // read model.firstDrugManufacturer
                    modelFirstDrugManufacturer = model.getFirstDrugManufacturer();
                    // read model.firstDrugTitle
                    modelFirstDrugTitle = model.getFirstDrugTitle();
                    // read model.itemCountText
                    modelItemCountText = model.getItemCountText();
                    // read model.hasOnlyOneItem
                    modelHasOnlyOneItem = model.hasOnlyOneItem();
                    // read model.amountText
                    modelAmountText = model.getAmountText();
                    // read model.orderStatusDesc
                    modelOrderStatusDesc = model.getOrderStatusDesc();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, modelOrderStatusDesc);
            // The boolean is handed to the component's ViewBindingAdapter.setExist; what that does
            // to mboundView3 is decided there.
            mBindingComponent.getViewBindingAdapter().setExist(this.mboundView3, modelHasOnlyOneItem);
            TextViewBindingAdapter.setText(this.mboundView4, modelFirstDrugTitle);
            TextViewBindingAdapter.setText(this.mboundView5, modelFirstDrugSpec);
            TextViewBindingAdapter.setText(this.mboundView6, modelFirstDrugManufacturer);
            TextViewBindingAdapter.setText(this.tvDrugNum, modelItemCountText);
            TextViewBindingAdapter.setText(this.tvOrderAmount, modelAmountText);
            TextViewBindingAdapter.setText(this.tvPersonName, patientName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
