/*
 * Drives a drug-category page from a PharmacyDrugCategoryViewModel and a PharmacyDrugCategoryPage:
 * three Boolean LiveData on the model decide whether the search row, a horizontal one-level
 * category list and a search icon exist, and the page supplies that list's adapter. Each LiveData
 * has its own observable slot (0, 1, 2) and dirty bit (0x1, 0x2, 0x4); setModel sets 0x8, setView
 * 0x10 and invalidateAll 0x20. executeBindings snapshots the bits and runs each read-and-apply
 * block only when its mask meets them, so one LiveData change updates just its own view. Every
 * flag access holds this binding's monitor.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;

import com.welvedex.databinding.bindingadapter.ViewBindingAdapter;

public class PharmacyPageDrugCategoryBindingImpl extends PharmacyPageDrugCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views known only by id get fixed slots 4 to 8 after the bound views at 0 to 3, giving
        // the 9 entries passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_top_line, 4);
        // The toolbar id is taken from a library module's R class, not this app's R.
        sViewsWithIds.put(com.welletix.doctor.im.sdk.R.id.toolbar, 5);
        sViewsWithIds.put(R.id.v_second_line, 6);
        sViewsWithIds.put(R.id.v_third_line, 7);
        sViewsWithIds.put(R.id.vp_fragment_category, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This RecyclerView has no field in the base class; it is kept here because executeBindings
     * sets both its existence and its adapter.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public PharmacyPageDrugCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PharmacyPageDrugCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local slots are reserved, one per observed LiveData.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (com.welletix.jkyswidget.CustomToolbar) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Construction fails here if the binding component cannot supply ViewBindingAdapter, which
        // every setExist call goes through.
        ensureBindingComponentIsNotNull(ViewBindingAdapter.class);
        this.llSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.vSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask used in executeBindings (0x29, 0x2a, 0x2c, 0x30 and
                // 0x2f), so all views are rebound.
                mDirtyFlags = 0x20L;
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
        // Id 3 goes to setModel and id 9 to setView, matching their notifyPropertyChanged ids; any
        // other id returns false.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryViewModel) variable);
        }
        else if (9 == variableId) {
            setView((cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @MainThread
    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x8 falls in the three LiveData masks but not in 0x30, so a new model rereads
            // visibility without touching the list adapter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @MainThread
    @Override
    public void setView(@Nullable cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryPage View) {
        this.mView = View;
        synchronized(this) {
            // 0x10 falls only in 0x30, so a new page reassigns the adapter and rereads no
            // LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is searchSingleRowVisible, 1 oneLevelTypeListVisible and 2
        // oneLevelTypeListRightSearchVisible, the same slots executeBindings registers them in.
        switch (localFieldId) {
            case 0 :
                return onChangeModelSearchSingleRowVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelOneLevelTypeListVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelOneLevelTypeListRightSearchVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelSearchSingleRowVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelSearchSingleRowVisible, int fieldId) {
        // Only fieldId 0 marks the search row dirty; returning true asks the base class for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOneLevelTypeListVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelOneLevelTypeListVisible, int fieldId) {
        // Only fieldId 0 marks the category list dirty; returning true asks the base class for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOneLevelTypeListRightSearchVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelOneLevelTypeListRightSearchVisible, int fieldId) {
        // Only fieldId 0 marks the search icon dirty; returning true asks the base class for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock, so changes during this pass set fresh bits and
            // lead to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryViewModel model = mModel;
        java.lang.Boolean modelSearchSingleRowVisibleGetValue = null;
        boolean modelSearchSingleRowVisibleUnboxed = false;
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryPage view = mView;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelOneLevelTypeListVisible = null;
        java.lang.Boolean modelOneLevelTypeListVisibleGetValue = null;
        boolean modelOneLevelTypeListVisibleUnboxed = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelOneLevelTypeListRightSearchVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelSearchSingleRowVisible = null;
        java.lang.Boolean modelOneLevelTypeListRightSearchVisibleGetValue = null;
        boolean modelOneLevelTypeListRightSearchVisibleUnboxed = false;
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.CategoryOneLevelTabAdapter viewDrugTypeOnLevelAdapter = null;

        // 0x2f is 0x1, 0x2, 0x4, 0x8 and 0x20 together, so a page-only change (0x10) skips all
        // model reads.
        if ((dirtyFlags & 0x2fL) != 0) {
            // 0x29 is the search-row bit, the model bit and full rebind; with dirtyFlags 0x2, 0x2
            // & 0x29 = 0 skips this block while 0x2 & 0x2a = 0x2 runs the next.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (model != null) {
                        // read model.searchSingleRowVisible
                        modelSearchSingleRowVisible = model.getSearchSingleRowVisible();
                    }
                    updateLiveDataRegistration(0, modelSearchSingleRowVisible);
                    if (modelSearchSingleRowVisible != null) {
                        // read model.searchSingleRowVisible.getValue()
                        modelSearchSingleRowVisibleGetValue = modelSearchSingleRowVisible.getValue();
                    }
                    // safeUnbox turns a null value, as from a missing model or unset LiveData,
                    // into false before it reaches setExist.
                    modelSearchSingleRowVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(modelSearchSingleRowVisibleGetValue);
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (model != null) {
                        // read model.oneLevelTypeListVisible
                        modelOneLevelTypeListVisible = model.getOneLevelTypeListVisible();
                    }
                    // Slot 1 is pointed at the current model's LiveData, so a model swap moves
                    // observation with it.
                    updateLiveDataRegistration(1, modelOneLevelTypeListVisible);

                    if (modelOneLevelTypeListVisible != null) {
                        // read model.oneLevelTypeListVisible.getValue()
                        modelOneLevelTypeListVisibleGetValue = modelOneLevelTypeListVisible.getValue();
                    }
                    modelOneLevelTypeListVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(modelOneLevelTypeListVisibleGetValue);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (model != null) {
                        // read model.oneLevelTypeListRightSearchVisible
                        modelOneLevelTypeListRightSearchVisible = model.getOneLevelTypeListRightSearchVisible();
                    }
                    // Slot 2 is pointed at the current model's LiveData, so a model swap moves
                    // observation with it.
                    updateLiveDataRegistration(2, modelOneLevelTypeListRightSearchVisible);

                    if (modelOneLevelTypeListRightSearchVisible != null) {
                        // read model.oneLevelTypeListRightSearchVisible.getValue()
                        modelOneLevelTypeListRightSearchVisibleGetValue = modelOneLevelTypeListRightSearchVisible.getValue();
                    }
                    modelOneLevelTypeListRightSearchVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(modelOneLevelTypeListRightSearchVisibleGetValue);
            }
        }
        // Depends only on the page object, read under the page and full-rebind bits.
        if ((dirtyFlags & 0x30L) != 0) {

                if (view != null) {
                    // read view.drugTypeOnLevelAdapter
                    viewDrugTypeOnLevelAdapter = view.getDrugTypeOnLevelAdapter();
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Applied under the same 0x29 mask as the read above, so the value used was computed
            // in this pass.
            this.mBindingComponent.getViewBindingAdapter().setExist(this.llSearch, modelSearchSingleRowVisibleUnboxed);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView1, modelOneLevelTypeListVisibleUnboxed);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Targets the same RecyclerView whose existence is set under 0x2a; with no page the
            // adapter passed is null.
            this.mBindingComponent.getRecyclerViewBindingAdapter().setHorizontalLinearAdapter((com.welvedex.databinding.BaseComponent) mBindingComponent, this.mboundView1, viewDrugTypeOnLevelAdapter);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Applied under the same 0x2c mask as the read, so the search icon follows only its
            // own LiveData, the model or a full rebind.
            this.mBindingComponent.getViewBindingAdapter().setExist(this.vSearch, modelOneLevelTypeListRightSearchVisibleUnboxed);
        }
    }
    // bits: 0x1 model.searchSingleRowVisible, 0x2 model.oneLevelTypeListVisible,
    // 0x4 model.oneLevelTypeListRightSearchVisible, 0x8 model, 0x10 view, 0x20 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
