/*
 * Pushes a BodyCheckFlexModel into the body-check section's views and routes taps on one of them
 * back to the model. setModel and changes to the model's isDataEmpty LiveData set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under the
 * lock, reads the model, and passes opposite setExist flags to the text view and the list. The
 * constructor's invalidateAll marks a full refresh, so the first pass also installs the click
 * listener that leads to _internalCallbackOnClick.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.BR;
import cn.daltevik.wentangdoctor.R;

public class MedicalRecordDataModelBodyCheckBindingImpl extends MedicalRecordDataModelBodyCheckBinding implements cn.daltevik.wentangdoctor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 is filled by looking the arrow up by id; the constructor reads slots 0 to 3 of
        // the five-slot array as the layout's bound views.
        sViewsWithIds.put(R.id.v_right_arrow, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    public MedicalRecordDataModelBodyCheckBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MedicalRecordDataModelBodyCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because one LiveData, model.isDataEmpty, is observed at
        // index 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // Fails at construction if no binding component was supplied, since every rebind calls
        // getViewBindingAdapter on it.
        this.ensureBindingComponentIsNotNull(com.welvedex.databinding.bindingadapter.ViewBindingAdapter.class);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.rlvBodyCheckInfo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new cn.daltevik.wentangdoctor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x1 means isDataEmpty changed, 0x2 means the model was replaced, and 0x4 means a full
     * refresh; the constructor's invalidateAll overwrites the starting all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x4 alone selects every branch of executeBindings
                // because each mask there includes it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id accepted; any other id returns false so callers can tell the
        // value was ignored.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck.BodyCheckFlexModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck.BodyCheckFlexModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id 3 that setVariable accepts, so observers of this binding learn the
        // model changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsDataEmpty((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsDataEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsDataEmpty, int fieldId) {
        // Only a whole-value change marks the bit; returning true tells the base class a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear inside the lock so changes arriving during this pass set fresh bits
            // for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck.BodyCheckFlexModel model = mModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsDataEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsDataEmpty = null;
        java.lang.Boolean booleanModelIsDataEmptyGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsDataEmptyViewPARAMSgoneinvisible = false;

        // Any of the three bits rereads the model, so even a plain isDataEmpty change repeats the
        // getter and the re-registration.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.isDataEmpty
                    modelIsDataEmpty = model.isDataEmpty();
                }
                // Points local field 0 at the current LiveData and drops the observer on one from
                // a previous model; with a null model it only unregisters.
                updateLiveDataRegistration(0, modelIsDataEmpty);


                if (modelIsDataEmpty != null) {
                    // read model.isDataEmpty.getValue()
                    booleanModelIsDataEmptyGetValue = modelIsDataEmpty.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.isDataEmpty.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelIsDataEmpty = androidx.databinding.ViewDataBinding.safeUnbox(booleanModelIsDataEmptyGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(model.isDataEmpty.getValue()))
                androidxDatabindingViewDataBindingSafeUnboxModelIsDataEmptyViewPARAMSgoneinvisible = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxModelIsDataEmpty);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxModelIsDataEmpty);
            this.mBindingComponent.getViewBindingAdapter().setExist(this.rlvBodyCheckInfo, androidxDatabindingViewDataBindingSafeUnboxModelIsDataEmptyViewPARAMSgoneinvisible);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only passes triggered by invalidateAll set the listener; model swaps and data
            // changes leave it as it is.
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck.BodyCheckFlexModel model = mModel;



        // The model is read once into a local before the null check, so a tap with no model does
        // nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            model.gotoBodyCheckPage(callbackArg_0);
        }
    }
}
