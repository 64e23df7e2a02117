/*
 * Concrete binding that drives the drug-list page from PharmacyDrugListViewModel. It puts the
 * model's drug adapter on the RecyclerView and mirrors the model's initLoading LiveData into the
 * SwipeRefreshLayout's refreshing state. A long of dirty bits links the parts: setModel,
 * invalidateAll and LiveData callbacks set bits and request a rebind. executeBindings then takes
 * and clears the bits and reruns only the adapter calls those bits cover. Bit 0x1 means
 * initLoading changed, 0x2 the model changed, 0x4 a full refresh.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.PharmacyDrugListViewModel;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.adapter.PharmacyDrugListAdapter;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.SwipeRefreshLayoutBindingAdapter;

public class PharmacyPageDrugListBindingImpl extends PharmacyPageDrugListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no binding expression; mapBindings puts ll_add_common_drugs in slot
        // 3 of the bindings array.
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.ll_add_common_drugs, 3);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;
    public PharmacyPageDrugListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: indices 0 to 2 are views tagged for binding, 3 is the id-only view above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PharmacyPageDrugListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root SwipeRefreshLayout; the 1 reserves one observer slot, used for the
        // initLoading LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // executeBindings reaches its adapters through mBindingComponent, so a component must be
        // present; this check fails at creation otherwise.
        ensureBindingComponentIsNotNull(SwipeRefreshLayoutBindingAdapter.class);
        // Clears the binding tags left on these views once mapBindings has located them.
        this.flDefaultPage.setTag(null);
        this.rlvDrugList.setTag(null);
        this.srlRefresh.setTag(null);
        setRootTag(root);
        // Sets 0x4, which passes both the 0x6 and 0x7 tests, so the first pass sets the adapter
        // and the refreshing state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed; after executeBindings clears the bits
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than the model's returns false and changes nothing, telling the caller this
     * layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((PharmacyDrugListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable PharmacyDrugListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marks the model bit, then notifies property 3 and schedules a pass; the new model's
            // LiveData is registered during that pass, not here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is whichever LiveData executeBindings last registered in slot 0.
                return onChangeModelInitLoading((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelInitLoading(MutableLiveData<java.lang.Boolean> ModelInitLoading, int fieldId) {
        // 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change arriving during this pass sets new
        // bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelInitLoadingGetValue = null;
        PharmacyDrugListAdapter modelDrugAdapter = null;
        LiveData<java.lang.Boolean> modelInitLoading = null;
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.PharmacyDrugListViewModel model = mModel;

        // All three bits need a fresh initLoading read: 0x1 means its value changed, while 0x2 or
        // 0x4 may mean a different LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



                    modelInitLoading = null;
                if (model != null) {
                    // read model.initLoading
                    modelInitLoading = model.getInitLoading();
                }
                // Re-registering slot 0 moves the observer to the current LiveData, or drops it
                // when that is null, so callbacks from a previous model stop.
                updateLiveDataRegistration(0, modelInitLoading);


                if (modelInitLoading != null) {
                    // read model.initLoading.getValue()
                    modelInitLoadingGetValue = modelInitLoading.getValue();
                }


                modelDrugAdapter = null;
                // The adapter is read only on a model change or full refresh; for example,
                // initLoading changing alone gives flags 0x1, 0x1 & 0x6 is 0, and the RecyclerView
                // keeps its adapter.
                if ((dirtyFlags & 0x6L) != 0) {

                    if (model != null) {
                        // read model.drugAdapter
                        modelDrugAdapter = model.getDrugAdapter();
                    }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // mBindingComponent is cast to BaseComponent, so the component given at creation must
            // be one; modelDrugAdapter is null when there is no model.
            this.mBindingComponent.getRecyclerViewBindingAdapter().setVerticalLinearAdapter((BaseComponent) this.mBindingComponent, this.rlvDrugList, modelDrugAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The Boolean is null when there is no model, no LiveData or no value yet, and is
            // passed on as is.
            this.mBindingComponent.getSwipeRefreshLayoutBindingAdapter().setIsRefreshing((BaseComponent) this.mBindingComponent, this.srlRefresh, modelInitLoadingGetValue);
        }
    }
}
