/*
 * Binds a TwoLevelTypeModel to a list item: the root's background, the name text with its bold
 * style and color, and a second view shown only while selected. Changes arrive through setModel or
 * through the model's own property callbacks, which onChangeModel turns into bits of mDirtyFlags.
 * executeBindings then reads only the properties whose masks those bits hit and applies them
 * through the binding component's adapters. Bits 0x2, 0x4 and 0x8 track single fields, 0x1 the
 * whole model and 0x10 a full invalidation, so each mask is 0x11 plus the bit of its field.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.mvvm.bean.DrugType;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.model.TwoLevelTypeModel;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.ViewBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PharmacyRecycleItemDrugTypeTwoLevelBindingImpl extends PharmacyRecycleItemDrugTypeTwoLevelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private final TextView mboundView1;
    private final View mboundView2;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public PharmacyRecycleItemDrugTypeTwoLevelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views come from the layout: the root at index 0, the text at 1 and the plain view
        // at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PharmacyRecycleItemDrugTypeTwoLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.ensureBindingComponentIsNotNull(ViewBindingAdapter.class);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first bind; before a model is set the views get background 0, null text,
        // not-selected and color 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask used in executeBindings, so the next pass
                // rewrites every view.
                mDirtyFlags = 0x10L;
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
            setModel((TwoLevelTypeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(TwoLevelTypeModel Model) {
        // Observes the model in slot 0 so its later property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((TwoLevelTypeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(TwoLevelTypeModel Model, int fieldId) {
        // fieldId 0 reports that all properties changed, so the whole model is marked dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets changes flagged during this pass
            // schedule a new one instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TwoLevelTypeModel Model = mModel;
        int modelBackgroundResId = 0;
        boolean modelSelected = false;
        int modelTextColorResId = 0;
        String modelDataName = null;
        DrugType modelData = null;

        // 0x1f covers all five bits, so any dirty bit leads into the reading step.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                if (Model != null) {
                    // read Model.textColorResId
                    modelTextColorResId = Model.getTextColorResId();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (Model != null) {
                    // read Model.selected
                    modelSelected = Model.isSelected();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (Model != null) {
                    // read Model.data
                    modelData = Model.getData();
                }

                // A null model or null data leaves the name null, which clears the text instead of
                // failing.
                if (modelData != null) {
                    // read Model.data.name
                    modelDataName = modelData.getName();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (Model != null) {
                    // read Model.backgroundResId
                    modelBackgroundResId = Model.getBackgroundResId();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Background resource id from the model, or 0 when the model is null.
            this.mBindingComponent.getViewBindingAdapter().setBackground(this.mboundView0, modelBackgroundResId);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, modelDataName);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // One selected value drives both the bold style and whether mboundView2 is shown.
            this.mBindingComponent.getTextViewBindingAdapter().setTextBold((BaseComponent) this.mBindingComponent, this.mboundView1, modelSelected);
            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView2, modelSelected);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs whenever the whole model, a full invalidation or the color field is dirty.
            this.mBindingComponent.getTextViewBindingAdapter().setTextColor((BaseComponent) this.mBindingComponent, this.mboundView1, modelTextColorResId);
        }
    }
}
