/*
 * Shows one drug's main image. executeBindings reads getMainImg from the OrderDrugItem model and
 * passes the string to the component's ImageViewBindingAdapter.loadImageUrl for the inner
 * ImageView. Both views are located by tag in a two-slot bindings array, since there is no id map.
 * setModel raises bit 0x1 and invalidateAll raises bit 0x2; either one triggers the image load,
 * and the flag word is swapped out under synchronized(this) before use.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.mvvm.bean.OrderDrugItem;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.ImageViewBindingAdapter;

public class DrugusedhistoryRecycleItemDrugPictureBindingImpl extends DrugusedhistoryRecycleItemDrugPictureBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final FrameLayout mboundView0;
    /**
     * The one view that receives data, held in slot 1.
     */
    private final ImageView mboundView1;

    public DrugusedhistoryRecycleItemDrugPictureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DrugusedhistoryRecycleItemDrugPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Fails during construction when no binding component is present, because executeBindings
        // reaches the image adapter through it.
        ensureBindingComponentIsNotNull(ImageViewBindingAdapter.class);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: construction leaves 0x2, and 0x2 & 0x3 is non-zero, so the first pass
                // calls loadImageUrl even with no model, passing null.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted; other ids return false and change nothing.
        if (3 == variableId) {
            setModel((OrderDrugItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(OrderDrugItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are declared, so there are no observed fields to react to; model
        // changes arrive only through setModel.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelGetMainImg = null;
        OrderDrugItem model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the URL null, and that null is still passed to loadImageUrl
                // below.
                if (model != null) {
                    // read model.mainImg
                    modelGetMainImg = model.getMainImg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The cast requires the binding component to also implement BaseComponent.
            mBindingComponent.getImageViewBindingAdapter().loadImageUrl((BaseComponent) mBindingComponent, this.mboundView1, modelGetMainImg);
        }
    }
    /**
     * Overwritten by the constructor's invalidateAll, which runs after this initializer.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
