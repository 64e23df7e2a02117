/*
 * Concrete binding for the select-department layout: it keeps the root LinearLayout and the
 * RecyclerView, and feeds the view model's disease adapter into that RecyclerView.
 * setSelectDeptViewModel and invalidateAll each set a dirty bit and ask for a rebind.
 * executeBindings later takes those bits under the lock and, when either bit is set, hands the
 * adapter and rv to setVerticalLinearAdapter on the binding component's
 * RecyclerViewBindingAdapter. For that step to work, a binding component must be present and must
 * be a BaseComponent.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.mvvm.page.selectdept.SelectDeptViewModel;

import com.welvedex.databinding.bindingadapter.RecyclerViewBindingAdapter;
import com.welvedex.databinding.recycleview.DataBindingAdapter;

public class ActivitySelectDeptBindingImpl extends ActivitySelectDeptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySelectDeptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: index 0 holds the root LinearLayout and index 1 holds the
        // RecyclerView. Both are found by their binding tags, because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySelectDeptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Throws at construction when no binding component was supplied, since executeBindings
        // needs the component's RecyclerViewBindingAdapter.
        ensureBindingComponentIsNotNull(RecyclerViewBindingAdapter.class);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing it in. That is enough on its own, because
                // executeBindings tests the mask 0x3.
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
        // 6 is the id this binding also passes to notifyPropertyChanged for selectDeptViewModel.
        // Any other id is rejected with false.
        if (6 == variableId) {
            setSelectDeptViewModel((SelectDeptViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectDeptViewModel(@Nullable SelectDeptViewModel SelectDeptViewModel) {
        this.mSelectDeptViewModel = SelectDeptViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the same lock the setter uses, so a change that
            // arrives during this pass sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.page.selectdept.SelectDeptViewModel selectDeptViewModel = mSelectDeptViewModel;
        DataBindingAdapter<cn.daltevik.wentangdoctor.mvvm.bean.SelectDeptDiseaseBean> selectDeptViewModelDiseaseAdapter = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves the adapter null, and that null is still passed to
                // setVerticalLinearAdapter below.
                if (selectDeptViewModel != null) {
                    // read selectDeptViewModel.diseaseAdapter
                    selectDeptViewModelDiseaseAdapter = selectDeptViewModel.getDiseaseAdapter();
                }
        }
        // Example: right after construction mDirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so this block
        // runs. With no flags set, 0 & 0x3 = 0 and nothing is rebound.
        if ((dirtyFlags & 0x3L) != 0) {

            // The cast throws ClassCastException unless mBindingComponent is a BaseComponent.
            this.mBindingComponent.getRecyclerViewBindingAdapter().setVerticalLinearAdapter((com.welvedex.databinding.BaseComponent) this.mBindingComponent, this.rv, selectDeptViewModelDiseaseAdapter);
        }
    }
    // dirty flag: 0x1L = selectDeptViewModel changed, 0x2L = full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
