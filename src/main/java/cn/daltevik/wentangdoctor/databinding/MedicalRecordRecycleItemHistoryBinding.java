/*
 * Declares the views, variables and entry points for a history list item that shows a medical
 * record with an adapter behind it. The inflate overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and reach ViewDataBinding.inflateInternal with
 * R.layout.medical_record_recycle_item_history, and bind does the same through
 * ViewDataBinding.bind. The adapter and the MedicalRecordDataBean model are stored by abstract
 * setters, so the subclass decides how each change reaches the four exposed views.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;

public abstract class MedicalRecordRecycleItemHistoryBinding extends ViewDataBinding {

    /**
     * Adapter for the list this item belongs to. The subclass reads it both when binding and when
     * the item is clicked.
     */
    protected cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter mAdapter;
    /**
     * Record shown by this item. It may be null, and getModel returns it as stored.
     */
    protected cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean mModel;
    // views
    public final TextView tvAdvisory;
    public final TextView tvCurrentIllness;
    public final TextView tvDate;
    /**
     * A plain View used as a separator line.
     */
    public final View vSplitLine;

    /**
     * The order of the view arguments is fixed: advisory, current illness, date, split line.
     */
    protected MedicalRecordRecycleItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView tvAdvisory
    , TextView tvCurrentIllness
    , TextView tvDate
    , View vSplitLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAdvisory = tvAdvisory;
        this.tvCurrentIllness = tvCurrentIllness;
        this.tvDate = tvDate;
        this.vSplitLine = vSplitLine;
    }

    @NonNull
    public static MedicalRecordRecycleItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MedicalRecordRecycleItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null root and attachToRoot false, the item view comes back detached, which is
        // what a list adapter needs before adding it.
        return ViewDataBinding.<MedicalRecordRecycleItemHistoryBinding>inflateInternal(inflater, R.layout.medical_record_recycle_item_history, null, false, bindingComponent);
    }

    @NonNull
    public static MedicalRecordRecycleItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent root supplies layout parameters, and it receives the view only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MedicalRecordRecycleItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All of the inflate paths end here with this item layout's id.
        return ViewDataBinding.<MedicalRecordRecycleItemHistoryBinding>inflateInternal(inflater, R.layout.medical_record_recycle_item_history, root, attachToRoot, bindingComponent);
    }

    public static MedicalRecordRecycleItemHistoryBinding bind(@NonNull View view) {
        // Binds an existing item root with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MedicalRecordRecycleItemHistoryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when the view is the root of medical_record_recycle_item_history.
        return (MedicalRecordRecycleItemHistoryBinding)bind(bindingComponent, view, R.layout.medical_record_recycle_item_history);
    }

    /**
     * Returns the adapter last passed to setAdapter, or null.
     */
    public @Nullable cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter getAdapter() {
        return mAdapter;
    }
    public @Nullable cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean getModel() {
        return mModel;
    }
    /**
     * Implementations must store the value and schedule a rebind, as with setModel.
     */
    public abstract void setAdapter(@Nullable cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.adapter.HistoricalMedicalRecordsAdapter Adapter);
    public abstract void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean Model);
}
