/*
 * Binds one first-level drug type row. The type's name goes into a text view, the selected state
 * makes that text bold and shows a second view, and a color resource from the model colors the
 * text. Unlike a LiveData binding, the model itself is registered as an observable in slot 0, so
 * its property notifications set specific bits in mDirtyFlags. executeBindings then snapshots and
 * clears those bits under the lock and refreshes only the views tied to the bits that were set.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.TextViewBindingAdapter;


public class PharmacyRecycleItemDrugTypeOneLevelBindingImpl extends PharmacyRecycleItemDrugTypeOneLevelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no included layouts and no id-only views, mapBindings collects only the three
        // tagged views at indices 0 to 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public PharmacyRecycleItemDrugTypeOneLevelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PharmacyRecycleItemDrugTypeOneLevelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local observable slot, which setModel uses for the model itself.
        super(bindingComponent, root, 1);
        // The bold, visibility and color adapters are reached through mBindingComponent, so a
        // component is required.
        ensureBindingComponentIsNotNull(TextViewBindingAdapter.class);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-rebind bit; the outer 0xf mask and every inner mask include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel Model) {
        // Registering first moves the observer from the previous model to the new one; a null
        // model drops the observer.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new model refreshes the name,
            // the bold state, the second view's visibility and the color.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel Model, int fieldId) {
        // Field id 0 means the whole model changed, while ids 7 and 8 are the two properties this
        // layout tracks on their own; any other id is ignored and causes no rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab.OneLevelTypeModel model = mModel;
        cn.daltevik.wentangdoctor.mvvm.bean.DrugType dataModelGetData = null;
        int modelTextColorResId = 0;
        java.lang.String dataModelName = null;
        boolean modelIsSelected = false;

        // 0xf is the union of every bit, so this outer check skips work only when nothing is
        // dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.getTextColorResId()
                    modelTextColorResId = model.getTextColorResId();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (model != null) {
                    // read model.getData()
                    dataModelGetData = model.getData();
                }


                // A model whose data is null leaves the name null, the same as a null model does.
                if (dataModelGetData != null) {
                    // read model.getData().getName()
                    dataModelName = dataModelGetData.getName();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (model != null) {
                    // read model.isSelected()
                    modelIsSelected = model.isSelected();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataModelName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Bold text and the second view's visibility both follow the selected flag; a null
            // model gives false for both.
            mBindingComponent.getTextViewBindingAdapter().setTextBold((BaseComponent) mBindingComponent, this.mboundView1, modelIsSelected);
            mBindingComponent.getViewBindingAdapter().setExist(this.mboundView2, modelIsSelected);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null model the color resource passed to the adapter is 0.
            mBindingComponent.getTextViewBindingAdapter().setTextColor((BaseComponent) mBindingComponent, this.mboundView1, modelTextColorResId);
        }
    }
    // dirty flag bits: 0 model, 1 model.selected, 2 model.textColorResId, 3 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
