/*
 * Abstract data-binding view base that supplies fixed binding variable ids, so subclasses only
 * give the binding and view-model types; both getters return private final constants that a
 * subclass can change only by overriding the getters.
 */
package cn.daltevik.wentangdoctor.common.databinding;

import androidx.databinding.ViewDataBinding;

import com.welvedex.doctor.uiframework.base.BaseDataBindingView;
import com.welvedex.doctor.uiframework.base.BaseViewModel;

public abstract class AutoDataBindingView<Binding extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingView<Binding, VM> {


    /**
     * 数据绑定的 BR变量 id
     */
    private final int viewModelVariableId = 3;

    /**
     * 与数据绑定的 view 变量 id
     */
    private final int viewVariableId = 9;

    @Override
    public int getViewModelVariableId() {
        return viewModelVariableId;
    }

    @Override
    public Integer getViewVariableId() {
        return viewVariableId;
    }
}
