/*
 * Binds a history list item to its record and adapter. setModel sets dirty bit 0x1, setAdapter
 * sets bit 0x2 and invalidateAll sets bit 0x4, and each one requests a rebind. executeBindings
 * takes and clears the flags under the lock. Model changes refresh three TextViews from the
 * record's description, merged advisory and date text. Adapter changes pass the adapter's
 * select-for-result state to the component's setExist for one TextView, and only a full rebind
 * attaches that view's click listener. A click reads the current model and adapter and, when the
 * adapter is non-null, hands the clicked view and model to the adapter.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MedicalRecordRecycleItemHistoryBindingImpl extends MedicalRecordRecycleItemHistoryBinding implements cn.daltevik.wentangdoctor.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill slots 5 to 7. Slots 0 to 4 are views reached by binding tag: the CardView root,
        // two unnamed TextViews, tvDate and a fourth TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_current_illness, 5);
        sViewsWithIds.put(R.id.tv_advisory, 6);
        sViewsWithIds.put(R.id.v_split_line, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final TextView mboundView4;
    // listeners
    private final View.OnClickListener mCallback2;

    public MedicalRecordRecycleItemHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 8 slots. For example, the view with id tv_advisory lands in slot 6, and
        // the private constructor passes it as tvAdvisory.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MedicalRecordRecycleItemHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // executeBindings calls mBindingComponent.getViewBindingAdapter(), so a component that
        // provides that adapter is required from the start.
        ensureBindingComponentIsNotNull(com.welvedex.databinding.bindingadapter.ViewBindingAdapter.class);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // tvDate is reached by tag rather than id, so its tag is cleared along with the other
        // tagged views.
        this.tvDate.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cn.daltevik.wentangdoctor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside both masks, 0x5 and 0x6, and is the only one that passes
                // the 0x4 check, so a full rebind refreshes every view and attaches the listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 goes to the model and id 1 to the adapter. A value of the wrong type throws
        // ClassCastException at the cast, and other ids return false.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean) variable);
        }
        else if (1 == variableId) {
            setAdapter((cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is ORed in, so a pending adapter or full-rebind bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 marks the adapter as changed, and ORing keeps the other pending bits.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a setter call during binding leaves a new
        // bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean model = mModel;
        java.lang.String modelAdvisoryMergedString = null;
        java.lang.String modelMedicalDesc = null;
        cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter adapter = mAdapter;
        java.lang.String modelDateText = null;
        boolean adapterIsSelectForResult = false;

        // 0x5 means the model changed or a full rebind is due. With a null model, all three
        // strings stay null and are still passed to setText below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.advisoryMergedString
                    modelAdvisoryMergedString = model.getAdvisoryMergedString();
                    // read model.medicalDesc
                    modelMedicalDesc = model.getMedicalDesc();
                    // read model.dateText
                    modelDateText = model.getDateText();
                }
        }
        // 0x6 means the adapter changed or a full rebind is due. A null adapter leaves the flag
        // false.
        if ((dirtyFlags & 0x6L) != 0) {



                if (adapter != null) {
                    // read adapter.isSelectForResult
                    adapterIsSelectForResult = adapter.isSelectForResult();
                }
        }
        // For example, after only setAdapter the flags are 0x2, and 0x2 & 0x5 = 0, so the three
        // texts are not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, modelMedicalDesc);
            TextViewBindingAdapter.setText(this.mboundView2, modelAdvisoryMergedString);
            TextViewBindingAdapter.setText(this.tvDate, modelDateText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Same example: 0x2 & 0x6 = 0x2, so only this call runs again with the adapter's
            // current flag.
            mBindingComponent.getViewBindingAdapter().setExist(this.mboundView4, adapterIsSelectForResult);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The same listener instance is set again on each full rebind; model and adapter
            // changes alone never reach this branch.
            this.mboundView4.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean model = mModel;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // adapter
        cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter adapter = mAdapter;



        // A click reads mModel and mAdapter at click time, so it uses the latest values, not those
        // from the last bind. A null model is still passed on.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {




            adapter.onBindingItemSelected(callbackArg_0, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
