/*
 * Binds a simple text input row to a BaseSimpleInputModel. The EditText shows and edits the
 * model's input text, and a TextView shows an error tip whose text and visibility come from two
 * more LiveData values. setModel and the three LiveData observers only set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock and refreshes
 * just the views whose bits are set. Typed edits travel back through
 * etSimpleInputandroidTextAttrChanged into the model's input LiveData, and the binding component
 * must be a BaseComponent that supplies the EditText and View binding adapters.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.welvedex.databinding.BaseComponent;

public class MedicalRecordDataModelSimpleInputBindingImpl extends MedicalRecordDataModelSimpleInputBinding  {

    /**
     * There are no included layouts and no id-only views, so mapBindings collects just the tagged
     * views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This is the error tip view. Its text comes from the error text LiveData, and it is shown or
     * hidden through setExist.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public MedicalRecordDataModelSimpleInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects three tagged views: index 1 is the EditText passed up as etSimpleInput, 0 is
        // the root LinearLayout and 2 is the error tip TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MedicalRecordDataModelSimpleInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the LiveData registration ids 0 to 2
        // used in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[1]
            );
                    // Fails at construction, rather than on the first bind, if the component
                    // cannot supply the EditText adapter that executeBindings calls.
                    ensureBindingComponentIsNotNull(com.welvedex.databinding.bindingadapter.EditTextBindingAdapter.class);
        this.etSimpleInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The field initializer already set every bit, but this call narrows it to 0x10. Every
        // mask in executeBindings includes 0x10, so the first pass still reads and applies
        // everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone is enough for a full pass. It is also the only bit that
                // reinstalls the text watcher.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a LiveData change or a new model, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the same id that setModel reports. Any other id returns false so the caller
        // knows this layout has no such variable, and a value of the wrong type fails the cast
        // with ClassCastException.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 falls in every mask except 0x10. A new model therefore rereads the hint, the
            // filters and all three LiveData values and reattaches the model-based listeners; a
            // null model clears them to null and false.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration: 0 is input text, 1
        // is error text and 2 is error visibility. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelInputTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelErrorTipsTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelErrorTipsVisibleLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelInputTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelInputTextLiveData, int fieldId) {
        // Only field id 0, the whole LiveData value changing, marks the slot dirty. Returning true
        // asks the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorTipsTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelErrorTipsTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorTipsVisibleLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelErrorTipsVisibleLiveData, int fieldId) {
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
            // Copying and clearing the bits inside the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> modelInputTextLiveData = null;
        java.lang.String modelHintText = null;
        android.text.InputFilter[] modelInputFilters = null;
        androidx.lifecycle.LiveData<java.lang.String> modelErrorTipsTextLiveData = null;
        cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel Model = mModel;
        java.lang.String modelErrorTipsTextLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelErrorTipsVisibleLiveData = null;
        java.lang.String modelInputTextLiveDataGetValue = null;
        java.lang.Boolean modelErrorTipsVisibleLiveDataGetValue = null;
        boolean modelErrorTipsVisible = false;

        // 0x1f is the union of all five bits, so with no bit set nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: a change to the error text LiveData sets 0x2 only. Since 0x2 & 0x18 is
            // zero, the hint and filters are not reread, while 0x2 & 0x1a is nonzero, so that
            // block runs.
            if ((dirtyFlags & 0x18L) != 0) {
                if (Model != null) {
                    // read Model.inputFilters
                    modelInputFilters = Model.getInputFilters();
                    // read Model.hintText
                    modelHintText = Model.getHintText();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (Model != null) {
                    // read Model.inputTextLiveData
                    modelInputTextLiveData = Model.getInputTextLiveData();
                }
                // Called even with null, so replacing or clearing the model drops the observer on
                // the old LiveData and slot 0 follows the new one.
                updateLiveDataRegistration(0, modelInputTextLiveData);

                if (modelInputTextLiveData != null) {
                    // read Model.inputTextLiveData.getValue()
                    modelInputTextLiveDataGetValue = modelInputTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (Model != null) {
                    // read Model.errorTipsTextLiveData
                    modelErrorTipsTextLiveData = Model.getErrorTipsTextLiveData();
                }
                updateLiveDataRegistration(1, modelErrorTipsTextLiveData);

                if (modelErrorTipsTextLiveData != null) {
                    // read Model.errorTipsTextLiveData.getValue()
                    modelErrorTipsTextLiveDataGetValue = modelErrorTipsTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (Model != null) {
                    // read Model.errorTipsVisibleLiveData
                    modelErrorTipsVisibleLiveData = Model.getErrorTipsVisibleLiveData();
                }
                updateLiveDataRegistration(2, modelErrorTipsVisibleLiveData);

                if (modelErrorTipsVisibleLiveData != null) {
                    // read Model.errorTipsVisibleLiveData.getValue()
                    modelErrorTipsVisibleLiveDataGetValue = modelErrorTipsVisibleLiveData.getValue();
                }
                // A null value, whether from a missing model, LiveData or value, unboxes to false.
                modelErrorTipsVisible = ViewDataBinding.safeUnbox(modelErrorTipsVisibleLiveDataGetValue);
            }
        }
        // The casts of mBindingComponent require the component to be a BaseComponent. These four
        // adapter calls run only when the model is replaced or everything is invalidated, not on
        // LiveData changes.
        if ((dirtyFlags & 0x18L) != 0) {

                this.mBindingComponent.getEditTextBindingAdapter().setTextWatcher((BaseComponent) this.mBindingComponent, this.etSimpleInput, Model);
                this.mBindingComponent.getEditTextBindingAdapter().setHintText((BaseComponent) this.mBindingComponent, this.etSimpleInput, modelHintText);
                this.mBindingComponent.getEditTextBindingAdapter().setEditTextFilter((BaseComponent) this.mBindingComponent, this.etSimpleInput, modelInputFilters);
                this.mBindingComponent.getEditTextBindingAdapter().setOnFocusChangeListener((BaseComponent) this.mBindingComponent, this.etSimpleInput, Model);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs for 0x1, 0x8 or 0x10. A user edit written back by the inverse listener sets 0x1
            // and leads here again; TextViewBindingAdapter.setText leaves the EditText alone when
            // the text is unchanged, so the round trip stops.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSimpleInput, modelInputTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed only on a full invalidation. The listener reads mModel when it fires, so
            // it need not change with the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSimpleInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSimpleInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs on 0x4, 0x8 or 0x10 with the unboxed flag, which is false when no value is
            // present.
            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView2, modelErrorTipsVisible);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs on 0x2, 0x8 or 0x10. A null text from a missing model or value is passed
            // through as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelErrorTipsTextLiveDataGetValue);
        }
    }
    /**
     * Inverse side of the two-way text binding, called by the text watcher after each edit of
     * etSimpleInput.
     */
    private InverseBindingListener etSimpleInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to Model.inputTextLiveData
            java.lang.String etSimpleInputAndroidTextAttrChanged = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSimpleInput);
            // localize variables for thread safety
            // Model
            cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.BaseSimpleInputModel Model = mModel;
            // Model != null
            boolean ModelJavaLangObjectNull = false;
            // Model.inputTextLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> modelInputTextLiveData = null;
            // Model.inputTextLiveData != null
            boolean modelInputTextLiveDataJavaLangObjectNull = false;



            // With no model, or a model with no input LiveData, the edit is dropped and the
            // EditText keeps the typed text.
            ModelJavaLangObjectNull = (Model) != (null);
            if (ModelJavaLangObjectNull) {


                modelInputTextLiveData = Model.getInputTextLiveData();

                modelInputTextLiveDataJavaLangObjectNull = (modelInputTextLiveData) != (null);
                if (modelInputTextLiveDataJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread. The new value sets bit 0x1
                    // through onChangeModelInputTextLiveData and schedules a rebind.
                    modelInputTextLiveData.setValue(((java.lang.String) (etSimpleInputAndroidTextAttrChanged)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model.inputTextLiveData
        flag 1 (0x2L): Model.errorTipsTextLiveData
        flag 2 (0x4L): Model.errorTipsVisibleLiveData
        flag 3 (0x8L): Model
        flag 4 (0x10L): null
    flag mapping end*/
}
