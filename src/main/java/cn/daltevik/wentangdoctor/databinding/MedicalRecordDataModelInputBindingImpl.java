/*
 * Keeps a key-value input row in step with a BaseKeyValueInputModel. A header TextView, an
 * EditText, a clear icon and an error TextView are filled from the model's plain getters and from
 * four MutableLiveData fields. A model change or a LiveData notification only sets bits in
 * mDirtyFlags and requests a rebind; executeBindings later takes and clears those bits and updates
 * just the views whose bits were set. Text typed into the EditText flows back into the model's
 * input LiveData through an inverse listener, and a click on the clear icon calls the model's
 * clearInput. The text watcher and the click listener are attached once, on the pass that
 * invalidateAll starts from the constructor.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.BR;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.EditTextBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements the callback Listener so that the one click callback built in the constructor routes
 * back into _internalCallbackOnClick on this instance.
 */
public class MedicalRecordDataModelInputBindingImpl extends MedicalRecordDataModelInputBinding implements cn.daltevik.wentangdoctor.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no view is looked up by id, so mapBindings finds all five
     * views through their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Header TextView, set from getHeaderText() only when the model is replaced or on a full
     * refresh.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Error TextView: its text comes from the error text LiveData and its presence from the error
     * visibility LiveData.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Clear-icon click listener, created once in the constructor with source id 1 and attached
     * during the first full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers
    private InverseBindingListener etInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each EditText text change once executeBindings has attached the watcher, and
        // copies the current text into the model's input LiveData.
        @Override
        public void onChange() {
            // Inverse of mModel.inputText
            java.lang.String inputTextLiveDatamModelInputTextjavaLangStringEventAttrChanged = TextViewBindingAdapter.getTextString(etInput);
            // localize variables for thread safety
            // mModel.getInputTextLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> inputTextLiveDatamModelInputText = null;
            // mModel != null
            boolean mModelJavaLangObjectNull = false;
            // mModel
            cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.BaseKeyValueInputModel mModel = MedicalRecordDataModelInputBindingImpl.this.mModel;
            // mModel.getInputTextLiveData() != null
            boolean inputTextLiveDatamModelInputTextJavaLangObjectNull = false;
            // inputTextLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> inputTextLiveData = null;


            // If the model or its input LiveData is null, the edit is dropped and nothing is kept
            // for a model set later.
            mModelJavaLangObjectNull = (mModel) != (null);
            if (mModelJavaLangObjectNull) {



                inputTextLiveDatamModelInputText = mModel.getInputTextLiveData();

                inputTextLiveDatamModelInputTextJavaLangObjectNull = (inputTextLiveDatamModelInputText) != (null);
                if (inputTextLiveDatamModelInputTextJavaLangObjectNull) {


                    inputTextLiveData = inputTextLiveDatamModelInputText;
                    // Uses setValue, so this must run on the main thread, as LiveData requires.
                    // The new value notifies slot 1 and sets bit 0x2, which starts a pass that
                    // writes the same text back through TextViewBindingAdapter.setText.
                    inputTextLiveData.setValue(((java.lang.String) (inputTextLiveDatamModelInputTextjavaLangStringEventAttrChanged)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root and collects the five tagged views into an array by tag index,
     * and the private constructor unpacks that array.
     */
    public MedicalRecordDataModelInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MedicalRecordDataModelInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of watched LiveData slots (0 to 3, the cases of onFieldChange);
        // bindings[2] and bindings[3] become the superclass fields etInput and vClearInputName.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Throws at construction when no binding component was given, because executeBindings
        // calls its adapters and casts it to BaseComponent.
        ensureBindingComponentIsNotNull(EditTextBindingAdapter.class);
        // The tags that mapBindings used to find the views are cleared, so each view's tag is free
        // again.
        this.etInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.vClearInputName.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback6 = new cn.daltevik.wentangdoctor.generated.callback.OnClickListener(this, 1);
        // Sets only flag 0x20. Every mask in executeBindings includes 0x20, so the first pass
        // refreshes every view and also runs the block that attaches the listeners, which no other
        // flag reaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing into them, because 0x20 alone already
                // selects every block.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    /**
     * True from any change until the pass that takes its bits.
     */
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
        // Only variable id 3, the id that setModel announces, is accepted. For any other id
        // nothing changes, and false tells the caller the variable is not part of this layout.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.BaseKeyValueInputModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.BaseKeyValueInputModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x10 reruns every model-derived block, which also re-registers all four LiveData
            // slots against the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Maps a LiveData slot to its dirty bit: slot 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8. An
     * unknown slot returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelClearIconVisibleLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelInputTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelErrorTipsTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelErrorTipsVisibleLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelClearIconVisibleLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelClearIconVisibleLiveData, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit. Returning true asks for a rebind;
        // for any other fieldId false leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelInputTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelInputTextLiveData, int fieldId) {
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
        // Taking and clearing the flags under the lock means a change that arrives during the pass
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model
        cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.BaseKeyValueInputModel mModel = this.mModel;
        // model.getClearIconVisibleLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelClearIconVisibleLiveData = null;
        // model.getHintText()
        java.lang.String modelHintText = null;
        // model.getInputFilters()
        android.text.InputFilter[] modelInputFilters = null;
        // model.getInputType()
        int modelInputType = 0;
        // safeUnbox(model.getClearIconVisibleLiveData().getValue())
        boolean safeUnboxModelClearIconVisibleLiveDataGetValue = false;
        // model.getErrorTipsTextLiveData().getValue()
        java.lang.String safeUnboxModelErrorTipsVisibleLiveDataGetValue = null;
        // model.getErrorTipsVisibleLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelErrorTipsVisibleLiveData = null;
        // safeUnbox(model.getErrorTipsVisibleLiveData().getValue())
        boolean modelErrorTipsVisibleLiveDataGetValueSafeUnboxSafeUnboxModelClearIconVisibleLiveDataGetValue = false;
        // model.getHeaderText()
        java.lang.String modelHeaderText = null;
        // model.getErrorTipsVisibleLiveData().getValue()
        java.lang.Boolean modelErrorTipsVisibleLiveDataGetValue = null;
        // model.getErrorTipsTextLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.String> modelErrorTipsTextLiveData_1 = null;
        // model.getInputTextLiveData().getValue()
        java.lang.String modelInputTextGetValue = null;
        // model.getInputTextLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.String> modelInputText = null;
        // safeUnbox(model.getErrorTipsVisibleLiveData().getValue())
        boolean modelErrorTipsVisibleLiveDataGetValueSafeUnboxSafeUnboxModelClearIconVisibleLiveDataGetValue1 = false;
        // model.getInputTextLiveData().getValue()
        java.lang.String modelInputTextGetValue1 = null;
        // model.getClearIconVisibleLiveData().getValue()
        java.lang.Boolean modelClearIconVisibleLiveDataGetValue_1 = null;
        // model.getErrorTipsTextLiveData().getValue()
        java.lang.String modelErrorTipsTextLiveDataGetValue_1 = null;

        // Each mask is 0x30 (full refresh or new model) plus the field's own bit. For example, a
        // new clear-icon value sets only 0x1, so only this read and the clear-icon update at the
        // end run; setModel's 0x10 runs them all.
        if ((dirtyFlags & 0x31L) != 0) {



                if (mModel != null) {
                    // read model.getClearIconVisibleLiveData()
                    modelClearIconVisibleLiveData = mModel.getClearIconVisibleLiveData();
                }
                // Registers slot 0 on the current LiveData, or unregisters it when the model or
                // field is null, so the LiveData of a replaced model no longer triggers rebinds.
                updateLiveDataRegistration(0, modelClearIconVisibleLiveData);


                // A null LiveData and a null value both become false after safeUnbox, so the clear
                // icon is then reported absent.
                if (modelClearIconVisibleLiveData != null) {
                    // read model.getClearIconVisibleLiveData().getValue()
                    modelClearIconVisibleLiveDataGetValue_1 = modelClearIconVisibleLiveData.getValue();
                }


                // read safeUnbox(model.getClearIconVisibleLiveData().getValue())
                safeUnboxModelClearIconVisibleLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelClearIconVisibleLiveDataGetValue_1);
        }
        // These plain getters are read only on a new model or a full refresh, so a change to their
        // values alone does not update the views.
        if ((dirtyFlags & 0x30L) != 0) {



                // With a null model, the header and hint become null, the filters null and the
                // input type 0 before they are applied below.
                if (mModel != null) {
                    // read model.getInputFilters()
                    modelInputFilters = mModel.getInputFilters();
                    // read model.getHeaderText()
                    modelHeaderText = mModel.getHeaderText();
                    // read model.getInputType()
                    modelInputType = mModel.getInputType();
                    // read model.getHintText()
                    modelHintText = mModel.getHintText();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (mModel != null) {
                    // read model.getInputTextLiveData()
                    modelInputText = mModel.getInputTextLiveData();
                }
                // Slot 1 follows the input LiveData, so changes made by the model and by the
                // inverse listener both reach the EditText.
                updateLiveDataRegistration(1, modelInputText);


                if (modelInputText != null) {
                    // read model.getInputTextLiveData().getValue()
                    modelInputTextGetValue = modelInputText.getValue();
                }


                // read model.getInputTextLiveData().getValue()
                modelInputTextGetValue1 = modelInputTextGetValue;
        }
        // The error text is kept in a String variable despite that variable's name, and is set on
        // mboundView4 at the end.
        if ((dirtyFlags & 0x34L) != 0) {



                if (mModel != null) {
                    // read model.getErrorTipsTextLiveData()
                    modelErrorTipsTextLiveData_1 = mModel.getErrorTipsTextLiveData();
                }
                updateLiveDataRegistration(2, modelErrorTipsTextLiveData_1);


                if (modelErrorTipsTextLiveData_1 != null) {
                    // read model.getErrorTipsTextLiveData().getValue()
                    modelErrorTipsTextLiveDataGetValue_1 = modelErrorTipsTextLiveData_1.getValue();
                }


                // read model.getErrorTipsTextLiveData().getValue()
                safeUnboxModelErrorTipsVisibleLiveDataGetValue = modelErrorTipsTextLiveDataGetValue_1;
        }
        // Error visibility is unboxed like the clear-icon flag: null becomes false.
        if ((dirtyFlags & 0x38L) != 0) {



                if (mModel != null) {
                    // read model.getErrorTipsVisibleLiveData()
                    modelErrorTipsVisibleLiveData = mModel.getErrorTipsVisibleLiveData();
                }
                updateLiveDataRegistration(3, modelErrorTipsVisibleLiveData);


                if (modelErrorTipsVisibleLiveData != null) {
                    // read model.getErrorTipsVisibleLiveData().getValue()
                    modelErrorTipsVisibleLiveDataGetValue = modelErrorTipsVisibleLiveData.getValue();
                }


                // read safeUnbox(model.getErrorTipsVisibleLiveData().getValue())
                modelErrorTipsVisibleLiveDataGetValueSafeUnboxSafeUnboxModelClearIconVisibleLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelErrorTipsVisibleLiveDataGetValue);
                // read safeUnbox(model.getErrorTipsVisibleLiveData().getValue())
                modelErrorTipsVisibleLiveDataGetValueSafeUnboxSafeUnboxModelClearIconVisibleLiveDataGetValue1 = modelErrorTipsVisibleLiveDataGetValueSafeUnboxSafeUnboxModelClearIconVisibleLiveDataGetValue;
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // The model instance itself goes to the component's text-watcher and focus adapters,
            // so those are rebound only when the model changes or on a full refresh.
            this.mBindingComponent.getEditTextBindingAdapter().setTextWatcher((BaseComponent) this.mBindingComponent, this.etInput, mModel);
            this.mBindingComponent.getEditTextBindingAdapter().setHintText((BaseComponent) this.mBindingComponent, this.etInput, modelHintText);
            this.mBindingComponent.getEditTextBindingAdapter().setOnFocusChangeListener((BaseComponent) this.mBindingComponent, this.etInput, mModel);
            this.mBindingComponent.getEditTextBindingAdapter().setEditTextFilter((BaseComponent) this.mBindingComponent, this.etInput, modelInputFilters);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelHeaderText);
            // setInputType is applied only when the build SDK reported by ViewDataBinding is 3 or
            // higher.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 3) {
                this.etInput.setInputType(modelInputType);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs on bit 0x2 as well, so each change to the input LiveData is pushed into the
            // EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, modelInputTextGetValue1);
        }
        // Only 0x20 reaches this block, so the inverse text watcher and the click listener are
        // attached after invalidateAll, not on each new model.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, etInputandroidTextAttrChanged);
            this.vClearInputName.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView4, modelErrorTipsVisibleLiveDataGetValueSafeUnboxSafeUnboxModelClearIconVisibleLiveDataGetValue1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, safeUnboxModelErrorTipsVisibleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The clear icon's presence follows the unboxed flag, which is false when the flag is
            // missing.
            this.mBindingComponent.getViewBindingAdapter().setExist(this.vClearInputName, safeUnboxModelClearIconVisibleLiveDataGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.BaseKeyValueInputModel mModel = this.mModel;



        // model != null
        boolean modelJavaLangObjectNull = (mModel) != (null);
        // model.clearInput()
        if (modelJavaLangObjectNull) {





            // The model is read from the field at click time, so a click acts on whichever model
            // is current; with no model the click does nothing.
            mModel.clearInput();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.clearIconVisibleLiveData
        flag 1 (0x2L): model.inputText
        flag 2 (0x4L): model.errorTipsTextLiveData
        flag 3 (0x8L): model.errorTipsVisibleLiveData
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
