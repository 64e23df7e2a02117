/*
 * Shows a sex-selection row from a SexKeyValueSelectionModel: a header TextView, a selection
 * TextView whose text and colour come from LiveData, and an error TextView whose text and presence
 * come from two more LiveData fields. setModel and LiveData notifications only set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits, reads what they
 * select from the model, then updates only the matching views. Data flows one way, from model to
 * views, with no click or text listeners. The LinearLayout with id llv_input_row goes to the
 * superclass, while the other four views stay private.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.BR;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.sex.SexKeyValueSelectionModel;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.TextViewBindingAdapter;

public class MedicalRecordDataModelSexSelectionBindingImpl extends MedicalRecordDataModelSexSelectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the row layout is found by id. Index 4 places it after the four tagged views (0 to 3)
     * in the array from mapBindings, and the constructor passes it to the superclass as
     * llvInputRow.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llv_input_row, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Header TextView, set only when the model is replaced or on a full refresh.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Selection TextView: its text comes from selectionTextLiveData and its colour from the
     * resource id in textColorResIdLiveData.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Error TextView: its text and its presence are driven by separate LiveData fields.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.textColorResIdLiveData
        flag 1 (0x2L): model.selectionTextLiveData
        flag 2 (0x4L): model.errorTipsTextLiveData
        flag 3 (0x8L): model.errorTipsVisibleLiveData
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/

    public MedicalRecordDataModelSexSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views: four by tag and the row by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MedicalRecordDataModelSexSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of watched LiveData slots, matching cases 0 to 3 of onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[4]
            );
        // Throws at construction when the binding component is null, because executeBindings calls
        // its setTextColor and setExist adapters and casts it to BaseComponent.
        ensureBindingComponentIsNotNull(TextViewBindingAdapter.class);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets only 0x20, which every mask includes, so the first pass binds every view. With no
        // model yet, the views get null text, colour id 0 and an absent error.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags, because 0x20 alone already selects every block.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3, the id setModel announces, is accepted; any other id returns false without a
        // change.
        if (3 == variableId) {
            setModel((SexKeyValueSelectionModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable SexKeyValueSelectionModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x10 rereads every model field and re-registers all four LiveData slots on the
            // new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a LiveData slot to its dirty bit: slot 0 (Integer colour id) to 0x1, 1 to 0x2, 2 to
        // 0x4, 3 to 0x8. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTextColorResIdLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelSelectionTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelErrorTipsTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelErrorTipsVisibleLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTextColorResIdLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelTextColorResIdLiveData, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSelectionTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelSelectionTextLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorTipsTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelErrorTipsTextLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorTipsVisibleLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelErrorTipsVisibleLiveData, int fieldId) {
        if (fieldId == BR._all) {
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
            // Taking and clearing the flags under the lock keeps a change made during the pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model
        SexKeyValueSelectionModel mModel = this.mModel;
        // model.getTextColorResIdLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelTextColorResIdLiveData = null;
        // model.getSelectionTextLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.String> modelSelectionTextLiveData = null;
        // model.getHeaderText()
        java.lang.String modelHeaderText = null;
        // model.getErrorTipsTextLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.String> modelErrorTipsTextLiveData = null;
        // model.getErrorTipsVisibleLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelErrorTipsVisibleLiveData = null;
        // model.getErrorTipsTextLiveData().getValue()
        java.lang.String modelErrorTipsTextLiveDataGetValue = null;
        // safeUnbox(model.getErrorTipsVisibleLiveData().getValue())
        boolean safeUnboxModelErrorTipsVisibleLiveDataGetValue = false;
        // model.getErrorTipsTextLiveData().getValue()
        java.lang.String modelErrorTipsTextLiveDataGetValue_1 = null;
        // model.getErrorTipsVisibleLiveData().getValue()
        java.lang.Boolean modelErrorTipsVisibleLiveDataGetValue = null;
        // model.getSelectionTextLiveData().getValue()
        java.lang.String modelSelectionTextLiveDataGetValue_1 = null;
        // model.getTextColorResIdLiveData().getValue()
        java.lang.Integer modelTextColorResIdLiveDataGetValue_1 = null;
        // safeUnbox(model.getTextColorResIdLiveData().getValue())
        int safeUnboxModelTextColorResIdLiveDataGetValue_1 = 0;

        // 0x3f covers all six flags, so the reads are skipped only when the snapshot is zero.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {



                    if (mModel != null) {
                        // read model.getTextColorResIdLiveData()
                        modelTextColorResIdLiveData = mModel.getTextColorResIdLiveData();
                    }
                    // Registers slot 0 on the current LiveData, or unregisters it when the model
                    // or field is null, so a replaced model's LiveData stops causing rebinds.
                    updateLiveDataRegistration(0, modelTextColorResIdLiveData);


                    // A null LiveData or a null value both unbox to 0, which is then passed to
                    // setTextColor.
                    if (modelTextColorResIdLiveData != null) {
                        // read model.getTextColorResIdLiveData().getValue()
                        modelTextColorResIdLiveDataGetValue_1 = modelTextColorResIdLiveData.getValue();
                    }


                    // read safeUnbox(model.getTextColorResIdLiveData().getValue())
                    safeUnboxModelTextColorResIdLiveDataGetValue_1 = androidx.databinding.ViewDataBinding.safeUnbox(modelTextColorResIdLiveDataGetValue_1);
            }
            // The selection text is not unboxed, so null passes straight to setText.
            if ((dirtyFlags & 0x32L) != 0) {



                    if (mModel != null) {
                        // read model.getSelectionTextLiveData()
                        modelSelectionTextLiveData = mModel.getSelectionTextLiveData();
                    }
                    updateLiveDataRegistration(1, modelSelectionTextLiveData);


                    if (modelSelectionTextLiveData != null) {
                        // read model.getSelectionTextLiveData().getValue()
                        modelSelectionTextLiveDataGetValue_1 = modelSelectionTextLiveData.getValue();
                    }
            }
            // The header is a plain getter, read only on a new model or a full refresh.
            if ((dirtyFlags & 0x30L) != 0) {



                    if (mModel != null) {
                        // read model.getHeaderText()
                        modelHeaderText = mModel.getHeaderText();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (mModel != null) {
                        // read model.getErrorTipsTextLiveData()
                        modelErrorTipsTextLiveData = mModel.getErrorTipsTextLiveData();
                    }
                    // Slot 2 follows the error text LiveData, setting bit 0x4 on change.
                    updateLiveDataRegistration(2, modelErrorTipsTextLiveData);


                    if (modelErrorTipsTextLiveData != null) {
                        // read model.getErrorTipsTextLiveData().getValue()
                        modelErrorTipsTextLiveDataGetValue_1 = modelErrorTipsTextLiveData.getValue();
                    }


                    // read model.getErrorTipsTextLiveData().getValue()
                    modelErrorTipsTextLiveDataGetValue = modelErrorTipsTextLiveDataGetValue_1;
            }
            if ((dirtyFlags & 0x38L) != 0) {



                    if (mModel != null) {
                        // read model.getErrorTipsVisibleLiveData()
                        modelErrorTipsVisibleLiveData = mModel.getErrorTipsVisibleLiveData();
                    }
                    // Slot 3 follows the error visibility LiveData, setting bit 0x8 on change.
                    updateLiveDataRegistration(3, modelErrorTipsVisibleLiveData);


                    // A null LiveData or null value unboxes to false, so the error view is
                    // reported absent.
                    if (modelErrorTipsVisibleLiveData != null) {
                        // read model.getErrorTipsVisibleLiveData().getValue()
                        modelErrorTipsVisibleLiveDataGetValue = modelErrorTipsVisibleLiveData.getValue();
                    }


                    // read safeUnbox(model.getErrorTipsVisibleLiveData().getValue())
                    safeUnboxModelErrorTipsVisibleLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelErrorTipsVisibleLiveDataGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // The header text is set through the androidx TextViewBindingAdapter, not through the
            // component's adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelHeaderText);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs on 0x2 and on full or model refresh, so each selection change updates the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelSelectionTextLiveDataGetValue_1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The unboxed colour resource id, 0 when absent, goes to the component's setTextColor
            // adapter, and the component is cast to BaseComponent here.
            this.mBindingComponent.getTextViewBindingAdapter().setTextColor((BaseComponent) this.mBindingComponent, this.mboundView2, safeUnboxModelTextColorResIdLiveDataGetValue_1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The error view's presence follows the unboxed visibility flag.
            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView3, safeUnboxModelErrorTipsVisibleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The error text updates on its own bit 0x4, apart from its presence, which follows
            // 0x8.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelErrorTipsTextLiveDataGetValue);
        }
    }
}
