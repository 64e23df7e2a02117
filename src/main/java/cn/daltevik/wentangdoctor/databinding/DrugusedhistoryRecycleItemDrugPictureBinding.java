/*
 * Binding for one drug picture item in the drug-use history, holding an OrderDrugItem as its
 * model. The layout exposes no named views, so this class holds only the model and the static
 * inflate and bind helpers for the drugusedhistory_recycle_item_drug_picture layout. The subclass
 * decides how setModel updates the views.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.bean.OrderDrugItem;

public abstract class DrugusedhistoryRecycleItemDrugPictureBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setModel; null until then.
     */
    protected OrderDrugItem mModel;

    protected DrugusedhistoryRecycleItemDrugPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // No view fields are passed in: the views this layout binds are kept private in the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(OrderDrugItem Model);

    public OrderDrugItem getModel() {
        return mModel;
    }

    public static DrugusedhistoryRecycleItemDrugPictureBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugusedhistoryRecycleItemDrugPictureBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<DrugusedhistoryRecycleItemDrugPictureBinding>inflateInternal(inflater, R.layout.drugusedhistory_recycle_item_drug_picture, root, attachToRoot, component);
    }
    public static DrugusedhistoryRecycleItemDrugPictureBinding inflate(LayoutInflater inflater) {
        // Passes on to an overload with a null parent, so the root element's layout params are not
        // resolved against a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugusedhistoryRecycleItemDrugPictureBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<DrugusedhistoryRecycleItemDrugPictureBinding>inflateInternal(inflater, R.layout.drugusedhistory_recycle_item_drug_picture, null, false, component);
    }
    public static DrugusedhistoryRecycleItemDrugPictureBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrugusedhistoryRecycleItemDrugPictureBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from drugusedhistory_recycle_item_drug_picture.
        return (DrugusedhistoryRecycleItemDrugPictureBinding)bind(component, view, R.layout.drugusedhistory_recycle_item_drug_picture);
    }
}
