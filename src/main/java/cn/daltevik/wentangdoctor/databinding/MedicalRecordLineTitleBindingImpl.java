/*
 * Binds a title row to a LineTitleModel. It shows the title text, a marker when the model is
 * required, an optional bottom line, and a right-hand button whose text and visibility come from
 * two LiveData values. Model changes and LiveData changes set bits in mDirtyFlags, and
 * executeBindings refreshes only the views those bits touch. Clicks on the right button go through
 * mCallback1 to _internalCallbackOnClick, which forwards them to the model's onRightButtonClick.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class MedicalRecordLineTitleBindingImpl extends MedicalRecordLineTitleBinding implements cn.daltevik.wentangdoctor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shown or hidden according to the model's required flag.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * The right button: its text, visibility and click listener are all bound here.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Bottom line, shown according to showBottomLine.
     */
    @NonNull
    private final android.view.View mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MedicalRecordLineTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects five tagged views; index 2 is the title TextView passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MedicalRecordLineTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for button visibility and 1 for button text.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            );
                    // Throws at construction if the ViewBindingAdapter used for setExist is
                    // unavailable.
                    ensureBindingComponentIsNotNull(com.welvedex.databinding.bindingadapter.ViewBindingAdapter.class);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.tvTitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.daltevik.wentangdoctor.generated.callback.OnClickListener(this, 1);
        // The listener is created before this call, so the 0x8 pass that attaches it finds it set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 belongs to every mask, so the first pass applies everything and also
                // sets the click listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 lies in masks 0xc, 0xd and 0xe. A new model therefore rereads the title,
            // required flag, bottom line and both LiveData values, but does not reset the click
            // listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match those given to updateLiveDataRegistration: 0 is visibility and 1 is
        // button text.
        switch (localFieldId) {
            case 0 :
                return onChangeModelRightButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelRightButtonTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelRightButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelRightButtonVisible, int fieldId) {
        // Only field id 0 marks the slot dirty and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRightButtonTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelRightButtonTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets changes that arrive during this pass
        // queue the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        boolean modelIsRequired = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelRightButtonVisible = null;
        boolean rightButtonVisible = false;
        androidx.lifecycle.LiveData<java.lang.String> modelRightButtonTextLiveData = null;
        java.lang.String modelRightButtonTextLiveDataGetValue = null;
        java.lang.Boolean modelRightButtonVisibleLiveDataGetValue = null;
        cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleModel Model = mModel;
        boolean modelShowBottomLine = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // Example: a button text change sets 0x2. Since 0x2 & 0xc and 0x2 & 0xd are both zero,
            // only the 0xe block reads the new text.
            if ((dirtyFlags & 0xcL) != 0) {
                if (Model != null) {
                    // read Model.title
                    modelTitle = Model.getTitle();
                    // read Model.required
                    modelIsRequired = Model.isRequired();
                    // read Model.showBottomLine
                    modelShowBottomLine = Model.getShowBottomLine();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (Model != null) {
                    // read Model.rightButtonVisible
                    modelRightButtonVisible = Model.getRightButtonVisible();
                }
                // Called with null too, so a replaced or removed model stops observing the old
                // LiveData.
                updateLiveDataRegistration(0, modelRightButtonVisible);

                if (modelRightButtonVisible != null) {
                    // read Model.rightButtonVisible.getValue()
                    modelRightButtonVisibleLiveDataGetValue = modelRightButtonVisible.getValue();
                }
                // A null visibility, from any missing link, unboxes to false.
                rightButtonVisible = androidx.databinding.ViewDataBinding.safeUnbox(modelRightButtonVisibleLiveDataGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (Model != null) {
                    // read Model.rightButtonTextLiveData
                    modelRightButtonTextLiveData = Model.getRightButtonTextLiveData();
                }
                updateLiveDataRegistration(1, modelRightButtonTextLiveData);

                if (modelRightButtonTextLiveData != null) {
                    // read Model.rightButtonTextLiveData.getValue()
                    modelRightButtonTextLiveDataGetValue = modelRightButtonTextLiveData.getValue();
                }
            }
        }
        // Runs for 0x4 or 0x8. Without a model, the marker and bottom line get false and the title
        // gets null.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView1, modelIsRequired);
            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView4, modelShowBottomLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleText, modelTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelRightButtonTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for 0x1, 0x4 or 0x8.
            this.mBindingComponent.getViewBindingAdapter().setExist(this.mboundView3, rightButtonVisible);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on a full invalidation. The callback reads mModel at click time, so it need
            // not change with the model.
            this.mboundView3.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // Model
        cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleModel Model = mModel;
        // Model != null
        boolean ModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1, with id 1, is the one callback this class
        // creates. Without a model the click is ignored.
        ModelJavaLangObjectNull = (Model) != (null);
        if (ModelJavaLangObjectNull) {


            Model.onRightButtonClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model.rightButtonVisible
        flag 1 (0x2L): Model.rightButtonTextLiveData
        flag 2 (0x4L): Model
        flag 3 (0x8L): null
    flag mapping end*/
}
