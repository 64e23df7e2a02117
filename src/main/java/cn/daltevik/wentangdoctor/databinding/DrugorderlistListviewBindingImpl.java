/*
 * Feeds the order list RecyclerView from a DrugOrderListViewModel. executeBindings reads the
 * model's DrugOrderAdapter and passes it to the RecyclerViewBindingAdapter taken from the binding
 * component, which sets it as a vertical linear adapter. setModel raises a dirty bit and requests
 * a rebind, while setView only stores the view reference. The binding component must be present
 * and must also be a BaseComponent, because the adapter is reached through it and receives it cast
 * to that type.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.DrugOrderAdapter;
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.list.DrugOrderListView;
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.list.DrugOrderListViewModel;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.RecyclerViewBindingAdapter;

public class DrugorderlistListviewBindingImpl extends DrugorderlistListviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, the single slot holds the root, and the root is the RecyclerView itself.
        sViewsWithIds = null;
    }

    public DrugorderlistListviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DrugorderlistListviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // Fails at construction when no binding component was given, instead of failing at the
        // first executeBindings.
        ensureBindingComponentIsNotNull(RecyclerViewBindingAdapter.class);
        this.rlvOrderList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; it passes the 0x5 test in executeBindings, so even a
                // null model is bound once.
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
            setModel((DrugOrderListViewModel) variable);
        }
        else if (9 == variableId) {
            setView((DrugOrderListView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DrugOrderListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setView(DrugOrderListView View) {
        // No dirty bit and no rebind here, and nothing in executeBindings reads mView.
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
        DrugOrderAdapter modelDrugOrderAdapter = null;
        DrugOrderListViewModel model = mModel;

        // Example: flags of 0x4 after construction or 0x1 after setModel both pass the 0x5 test;
        // with a null model the adapter stays null, and null is still passed on below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.drugOrderAdapter
                    modelDrugOrderAdapter = model.getDrugOrderAdapter();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The cast needs the component to implement BaseComponent; otherwise it throws
            // ClassCastException.
            mBindingComponent.getRecyclerViewBindingAdapter().setVerticalLinearAdapter((BaseComponent) mBindingComponent, this.rlvOrderList, modelDrugOrderAdapter);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x4; this
     * initializer runs before the constructor body, so that call wins.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
