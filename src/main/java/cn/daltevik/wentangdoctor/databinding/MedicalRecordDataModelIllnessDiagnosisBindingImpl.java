/*
 * Pushes an IllnessDiagnosisFlexModel into the diagnosis section's views and sends taps on one
 * view to the model's gotoIllnessDiagnosisPage. Three observed LiveData values (needShowHint,
 * errorTipsTextLiveData and errorTipsVisibleLiveData), a model swap and a full refresh each own
 * one bit of mDirtyFlags. setModel, onFieldChange and invalidateAll set bits and request a rebind,
 * and executeBindings takes and clears them under the lock. Each view update is guarded by a mask
 * combining its own data bit with the model and refresh bits, so a change to one LiveData touches
 * only the views that depend on it.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.BR;
import cn.daltevik.wentangdoctor.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MedicalRecordDataModelIllnessDiagnosisBindingImpl extends MedicalRecordDataModelIllnessDiagnosisBinding implements cn.daltevik.wentangdoctor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_arrow_right, 5);
        // Slots 5 and 6 are filled by id lookup; the constructor reads slots 0 to 4 as the
        // layout's bound views, seven slots in all.
        sViewsWithIds.put(R.id.v_bottom_line, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback8;

    public MedicalRecordDataModelIllnessDiagnosisBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MedicalRecordDataModelIllnessDiagnosisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observed LiveData, at the indices onFieldChange switches on.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Fails at construction if no binding component was supplied, since executeBindings calls
        // getViewBindingAdapter on it.
        this.ensureBindingComponentIsNotNull(com.welvedex.databinding.bindingadapter.ViewBindingAdapter.class);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.rlvBodyCheckInfo.setTag(null);
        this.tvErrorInfo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new cn.daltevik.wentangdoctor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bits: 0x1 needShowHint, 0x2 error text, 0x4 error visibility, 0x8 model replaced, 0x10 full
     * refresh; invalidateAll in the constructor replaces the starting all-ones value with 0x10.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so this one bit refreshes every
                // view and installs the click listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted and routed to setModel; other ids return false to signal
        // they were ignored.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis.IllnessDiagnosisFlexModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis.IllnessDiagnosisFlexModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x8 is in every data mask, so a new model rereads all three LiveData values and the
            // hint text, but the listener is not reinstalled.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Indices match the updateLiveDataRegistration calls in executeBindings: 0 is the hint
        // flag, 1 the error text, 2 the error visibility; any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModelNeedShowHint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelErrorTipsTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelErrorTipsVisibleLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelNeedShowHint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelNeedShowHint, int fieldId) {
        // Only whole-value changes mark the bit; returning true tells the base class to schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorTipsTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelErrorTipsTextLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorTipsVisibleLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelErrorTipsVisibleLiveData, int fieldId) {
        if (fieldId == BR._all) {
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
            // Snapshot and clear under the lock so bits set by changes during this pass survive
            // for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String modelHintText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelErrorTipsVisibleLiveData = false;
        cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis.IllnessDiagnosisFlexModel model = mModel;
        java.lang.Boolean booleanModelErrorTipsVisibleLiveYGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelNeedShowHint = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelNeedShowHintViewPARAMSgoneinvisible = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelErrorTipsVisibleLiveData = null;
        java.lang.String modelErrorTipsText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelErrorTipsTextLiveData = null;
        java.lang.Boolean booleanModelNeedShowHintGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelNeedShowHint = null;

        // 0x1f is the union of all bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is the hint-flag bit plus the model and refresh bits; an error-text change
            // (0x2) alone skips this block and leaves both flags false, which is harmless because
            // the matching view update below uses the same mask.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.needShowHint
                        modelNeedShowHint = model.getNeedShowHint();
                    }
                    // Moves observation of local field 0 to the current LiveData and drops any
                    // from a previous model; a null model leaves the field unobserved.
                    updateLiveDataRegistration(0, modelNeedShowHint);


                    if (modelNeedShowHint != null) {
                        // read model.needShowHint.getValue()
                        booleanModelNeedShowHintGetValue = modelNeedShowHint.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.needShowHint.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelNeedShowHint = androidx.databinding.ViewDataBinding.safeUnbox(booleanModelNeedShowHintGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(model.needShowHint.getValue()))
                    androidxDatabindingViewDataBindingSafeUnboxModelNeedShowHintViewPARAMSgoneinvisible = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxModelNeedShowHint);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.errorTipsTextLiveData
                        modelErrorTipsTextLiveData = model.getErrorTipsTextLiveData();
                    }
                    updateLiveDataRegistration(1, modelErrorTipsTextLiveData);


                    if (modelErrorTipsTextLiveData != null) {
                        // read model.errorTipsTextLiveData.getValue()
                        modelErrorTipsText = modelErrorTipsTextLiveData.getValue();
                    }
            }
            // hintText is read as a plain value and is not observed, so it refreshes only on a
            // model swap or full refresh (mask 0x18).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (model != null) {
                        // read model.hintText
                        modelHintText = model.getHintText();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.errorTipsVisibleLiveData
                        modelErrorTipsVisibleLiveData = model.getErrorTipsVisibleLiveData();
                    }
                    updateLiveDataRegistration(2, modelErrorTipsVisibleLiveData);


                    if (modelErrorTipsVisibleLiveData != null) {
                        // read model.errorTipsVisibleLiveData.getValue()
                        booleanModelErrorTipsVisibleLiveYGetValue = modelErrorTipsVisibleLiveData.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.errorTipsVisibleLiveData.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelErrorTipsVisibleLiveData = androidx.databinding.ViewDataBinding.safeUnbox(booleanModelErrorTipsVisibleLiveYGetValue);
            }
        }
        // Uses the same mask as the read block above, so these setExist calls never receive the
        // default false values left by a skipped read.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxModelNeedShowHint);
            this.mBindingComponent.getViewBindingAdapter().setExist(this.rlvBodyCheckInfo, androidxDatabindingViewDataBindingSafeUnboxModelNeedShowHintViewPARAMSgoneinvisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, modelHintText);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only the full-refresh bit reaches here, so model changes do not reattach the
            // listener.
            this.mboundView3.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mBindingComponent.getViewBindingAdapter().setExist(this.tvErrorInfo, androidxDatabindingViewDataBindingSafeUnboxModelErrorTipsVisibleLiveData);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // For example, errorTipsTextLiveData gets a new string: flags become 0x2, only masks
            // 0x1f and 0x1a match, so this setText runs while the hint, list and visibility
            // bindings are skipped.
            TextViewBindingAdapter.setText(this.tvErrorInfo, modelErrorTipsText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis.IllnessDiagnosisFlexModel model = mModel;



        // The model is read once into a local before the null check; a tap with no model is
        // ignored.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            model.gotoIllnessDiagnosisPage(callbackArg_0);
        }
    }
}
