/*
 * Keeps a grid item's text, bold state, second view and text color in step with a
 * OneLevelTypeModel. Setting the model, or a change reported by the model, ORs bits into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and re-reads only the model properties whose masks they hit. It pushes the new values
 * through the binding component's text and view adapters. Bit 0x1 stands for the whole model, 0x2
 * and 0x4 for two of its observable fields, and 0x8 for a full invalidation.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.mvvm.bean.DrugType;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.TextViewBindingAdapter;


public class PharmacyRecycleItemDrugTypeOneLevelGridBindingImpl extends PharmacyRecycleItemDrugTypeOneLevelGridBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private final TextView mboundView1;
    private final View mboundView2;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-invalidation bit 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public PharmacyRecycleItemDrugTypeOneLevelGridBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the three bound views into an array indexed 0 to 2, with no included
        // layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PharmacyRecycleItemDrugTypeOneLevelGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, slot 0, which setModel uses for the model.
        super(bindingComponent, root, 1
            );
        this.ensureBindingComponentIsNotNull(TextViewBindingAdapter.class);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags drops the layout markers once the views have been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first bind; with no model set the views get null text, not-selected and color
        // 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask tested in executeBindings (0x9, 0xb and 0xd), so all
                // three groups of views are refreshed.
                mDirtyFlags = 0x8L;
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
            setModel((OneLevelTypeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(OneLevelTypeModel Model) {
        // Observes the model in slot 0 so its later property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers that variable id 3 changed, the same id setVariable accepts for the
        // model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((OneLevelTypeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(OneLevelTypeModel Model, int fieldId) {
        // fieldId 0 reports that every property changed, so it is treated like a new model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 8) {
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
            // Reading and zeroing the flags in one synchronized block means a change flagged after
            // this point schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OneLevelTypeModel Model = mModel;
        DrugType modelData = null;
        boolean modelSelected = false;
        int modelTextColorResId = 0;
        String modelDataName = null;

        // 0xf covers all four bits; when none is set nothing is read from the model.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                if (Model != null) {
                    // read Model.textColorResId
                    modelTextColorResId = Model.getTextColorResId();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (Model != null) {
                    // read Model.data
                    modelData = Model.getData();
                }

                // A null model leaves modelData null, so the name stays null instead of throwing.
                if (modelData != null) {
                    // read Model.data.name
                    modelDataName = modelData.getName();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (Model != null) {
                    // read Model.selected
                    modelSelected = Model.isSelected();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelDataName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The same selected value drives both the bold style of the text and whether
            // mboundView2 is shown.
            this.mBindingComponent.getTextViewBindingAdapter().setTextBold((BaseComponent) this.mBindingComponent, this.mboundView1, modelSelected);
            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView2, modelSelected);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no model the color resource id passed on is 0.
            this.mBindingComponent.getTextViewBindingAdapter().setTextColor((BaseComponent) this.mBindingComponent, this.mboundView1, modelTextColorResId);
        }
    }
}
