/*
 * Declares the view fields and the inflate and bind entry points for the medical record history
 * page layout. Each inflate overload without a binding component fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the matching deprecated overload. That
 * overload hands the layout id to ViewDataBinding.inflateInternal, and bind works the same way
 * through ViewDataBinding.bind. A concrete subclass does the view lookup and passes the four views
 * up through the protected constructor.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;

/**
 * Abstract base: the concrete subclass supplies the views and the bind logic.
 */
public abstract class MedicalRecordPageHistoryBinding extends ViewDataBinding {

    // views
    public final com.welletix.jkyswidget.CustomToolbar customToolBar;
    /**
     * Container shown in place of the list, going by its field name; its role is set by the
     * layout.
     */
    public final FrameLayout flDefaultPage;
    public final androidx.recyclerview.widget.RecyclerView rlvMedicalRecords;
    /**
     * Wraps the record list for pull-to-refresh.
     */
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlRefresh;

    /**
     * The argument order is fixed: toolbar, default page container, list, refresh layout.
     * Subclasses must pass the views in this order, and the toolbar argument is stored in
     * customToolBar.
     */
    protected MedicalRecordPageHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
    , com.welletix.jkyswidget.CustomToolbar customBarView
    , FrameLayout flDefaultPage
    , androidx.recyclerview.widget.RecyclerView rlvMedicalRecords
    , androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customToolBar = customBarView;
        this.flDefaultPage = flDefaultPage;
        this.rlvMedicalRecords = rlvMedicalRecords;
        this.srlRefresh = srlRefresh;
    }

    @NonNull
    public static MedicalRecordPageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToRoot false, so the inflated view is not added to any
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MedicalRecordPageHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflation always uses R.layout.medical_record_page_history; any other layout would not
        // match this binding's views.
        return ViewDataBinding.<MedicalRecordPageHistoryBinding>inflateInternal(inflater, R.layout.medical_record_page_history, null, false, bindingComponent);
    }

    @NonNull
    public static MedicalRecordPageHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the root also supplies layout parameters and receives the
        // inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MedicalRecordPageHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<MedicalRecordPageHistoryBinding>inflateInternal(inflater, R.layout.medical_record_page_history, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps a view that has already been inflated; it must be the root of
     * medical_record_page_history.
     */
    public static MedicalRecordPageHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MedicalRecordPageHistoryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on ViewDataBinding.bind returning the binding registered for this layout
        // id.
        return (MedicalRecordPageHistoryBinding)bind(bindingComponent, view, R.layout.medical_record_page_history);
    }
}
