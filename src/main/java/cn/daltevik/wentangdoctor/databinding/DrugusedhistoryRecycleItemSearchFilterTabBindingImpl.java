/*
 * Binds a FilterTabModel to a filter tab item: the model drives the tab name text, text color
 * resource, bold style and the indicator view's setExist state, and a click on the root calls the
 * adapter's onTabClick with the current model. setModel registers the model as observed field 0.
 * Property notifications then reach onFieldChange and raise finer dirty bits: 0x1 for the whole
 * model, 0x4 for textColorResId and 0x8 for selected. executeBindings reads and writes only the
 * properties whose masks meet a raised bit. The click listener is built once in the constructor
 * and attached only on an invalidate-all pass.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.TextViewBindingAdapter;


public class DrugusedhistoryRecycleItemSearchFilterTabBindingImpl extends DrugusedhistoryRecycleItemSearchFilterTabBinding implements cn.daltevik.wentangdoctor.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view this class touches is found by its tag, with no id-only views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback7;

    public DrugusedhistoryRecycleItemSearchFilterTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout, the tab name text and the indicator view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DrugusedhistoryRecycleItemSearchFilterTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, reserved for the observed model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        // Throws if no binding component is supplied, since executeBindings asks it for both its
        // ViewBindingAdapter and its TextViewBindingAdapter.
        ensureBindingComponentIsNotNull(TextViewBindingAdapter.class);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.tvFilterTabName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new cn.daltevik.wentangdoctor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so this pass writes all
                // properties; it is also the only bit that attaches the click listener.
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
            setModel((cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.DrugOrderFilterTabAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel Model) {
        // Drops the listener on any previous model and subscribes to this one, so its later
        // property notifications reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setAdapter(cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.DrugOrderFilterTabAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The adapter is read only when a click happens, so bit 0x2 is in none of the masks in
            // executeBindings; a rebind caused by this alone writes no views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel Model, int fieldId) {
        // Field id 0 raises the whole-model bit. Per the flag mapping, id 8 raises the
        // textColorResId bit and id 7 the selected bit. Returning true asks for a rebind, while
        // any other field id, such as one for tabName alone, returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel model = mModel;
        int textColorModelTextColorResId = 0;
        boolean modelSelected = false;
        java.lang.String modelTabName = null;

        // 0x1d is 0x1, 0x4, 0x8 and 0x10 together: any bit that leads to a model read. A pass
        // caused only by bit 0x2 skips every read.
        if ((dirtyFlags & 0x1dL) != 0) {


            // For example, a textColorResId notification leaves the flags at 0x4. 0x4 & 0x15 is
            // nonzero, so only the color is read again, while 0x11 and 0x19 test zero and the name
            // and selection are left as they were.
            if ((dirtyFlags & 0x15L) != 0) {

                if (model != null) {
                    // read model.textColorResId
                    textColorModelTextColorResId = model.getTextColorResId();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {

                if (model != null) {
                    // read model.tabName
                    modelTabName = model.getTabName();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (model != null) {
                    // read model.selected
                    modelSelected = model.isSelected();
                }
            }
        }
        // Runs only after invalidateAll, that is on the first pass or an explicit full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback7);
        }
        // Selection drives both the indicator's setExist state and the bold style, so both share
        // the mask 0x19; a null model passes false to both.
        if ((dirtyFlags & 0x19L) != 0) {

            mBindingComponent.getViewBindingAdapter().setExist(this.mboundView2, modelSelected);
            mBindingComponent.getTextViewBindingAdapter().setTextBold((BaseComponent) mBindingComponent, this.tvFilterTabName, modelSelected);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilterTabName, modelTabName);
        }
        // A null model passes resource id 0 to the component's setTextColor.
        if ((dirtyFlags & 0x15L) != 0) {

            mBindingComponent.getTextViewBindingAdapter().setTextColor((BaseComponent) mBindingComponent, this.tvFilterTabName, textColorModelTextColorResId);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel model = mModel;
        // adapter
        cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.DrugOrderFilterTabAdapter adapter = mAdapter;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;



        // With no adapter the click is dropped. The model is passed as it is and may be null.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {


            adapter.onTabClick(callbackArg_0, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): adapter
        flag 2 (0x4L): model.textColorResId
        flag 3 (0x8L): model.selected
        flag 4 (0x10L): null
    flag mapping end*/
}
