/*
 * Keeps a SwipeRefreshLayout and two vertical RecyclerViews in step with a
 * CategoryDrugGroupViewModel. setModel sets bit 0x2 and requests a rebind; executeBindings then
 * reads the model's two adapters and its initLoadingLiveData, observes that LiveData in local slot
 * 0, and hands adapters and the refreshing state to the binding component's adapters. A later
 * LiveData change reaches onFieldChange, sets bit 0x1 and leads to a pass that updates only the
 * refreshing indicator. Every read or write of mDirtyFlags is done while holding this binding's
 * monitor.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvedex.databinding.bindingadapter.SwipeRefreshLayoutBindingAdapter;

public class PharmacyListviewDrugCategoryGroupBindingImpl extends PharmacyListviewDrugCategoryGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PharmacyListviewDrugCategoryGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped; by the casts below, 0 is the swipe layout, 1 the category list, 2
        // the default page and 3 the drug list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PharmacyListviewDrugCategoryGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot is reserved, used by executeBindings for initLoadingLiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Construction fails here if the binding component cannot supply
        // SwipeRefreshLayoutBindingAdapter, since executeBindings calls through mBindingComponent.
        ensureBindingComponentIsNotNull(SwipeRefreshLayoutBindingAdapter.class);
        this.flDefaultPage.setTag(null);
        this.rlvCategories.setTag(null);
        this.rlvDrugList.setTag(null);
        this.srlRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside both the 0x6 and 0x7 masks in executeBindings, so this
                // forces every view to be rebound.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is routed to setModel, the same id setModel passes to notifyPropertyChanged; any
        // other id returns false.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.CategoryDrugGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @MainThread
    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.CategoryDrugGroupViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending LiveData bit so a model change does not drop it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelInitLoadingLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelInitLoadingLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelInitLoadingLiveData, int fieldId) {
        // Only fieldId 0 marks the refreshing state dirty; returning true tells the base class a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so changes that arrive during this pass
            // set fresh bits and schedule another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.CategoryDrugGroupViewModel model = mModel;
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter.CategoryTwoLevelTabAdapter modelTwoLevelTypeTabAdapter = null;
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter.CategoryDrugAdapter modelDrugListAdapter = null;
        java.lang.Boolean modelInitLoadingLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelInitLoadingLiveData = null;

        // 0x7 covers a LiveData change, a new model or a full rebind; each needs the LiveData
        // value read again.
        if ((dirtyFlags & 0x7L) != 0) {

                // The adapters depend only on the model object, so a LiveData-only change skips
                // them: dirtyFlags 0x1 gives 0x1 & 0x6 = 0.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (model != null) {
                        // read model.twoLevelTypeTabAdapter
                        modelTwoLevelTypeTabAdapter = model.getTwoLevelTypeTabAdapter();
                        // read model.drugListAdapter
                        modelDrugListAdapter = model.getDrugListAdapter();
                    }
                }


                if (model != null) {
                    // read model.initLoadingLiveData
                    modelInitLoadingLiveData = model.getInitLoadingLiveData();
                }
                // Slot 0 is pointed at the current model's LiveData, so swapping models moves
                // observation to the new one's LiveData.
                updateLiveDataRegistration(0, modelInitLoadingLiveData);


                // With no model or no LiveData the value stays null and is passed on to
                // setIsRefreshing as null.
                if (modelInitLoadingLiveData != null) {
                    // read model.initLoadingLiveData.getValue()
                    modelInitLoadingLiveDataGetValue = modelInitLoadingLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model both adapters are null and are still passed to the binding
            // adapter.
            this.mBindingComponent.getRecyclerViewBindingAdapter().setVerticalLinearAdapter((com.welvedex.databinding.BaseComponent) mBindingComponent, rlvCategories, modelTwoLevelTypeTabAdapter);
            this.mBindingComponent.getRecyclerViewBindingAdapter().setVerticalLinearAdapter((com.welvedex.databinding.BaseComponent) mBindingComponent, rlvDrugList, modelDrugListAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any bit in 0x7, so the refreshing state is reapplied on model changes as
            // well as on LiveData changes.
            this.mBindingComponent.getSwipeRefreshLayoutBindingAdapter().setIsRefreshing((com.welvedex.databinding.BaseComponent) mBindingComponent, this.srlRefresh, modelInitLoadingLiveDataGetValue);
        }
    }
    // bit 0 (0x1L): model.initLoadingLiveData, bit 1 (0x2L): model, bit 2 (0x4L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
