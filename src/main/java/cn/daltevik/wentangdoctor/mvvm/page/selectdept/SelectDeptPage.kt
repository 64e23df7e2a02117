/*
 * Binds the select-department layout to SelectDeptViewModel and copies each disease list the view
 * model emits into its adapter.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selectdept

import androidx.lifecycle.Observer

import cn.daltevik.wentangdoctor.databinding.ActivitySelectDeptBinding

import com.welvedex.doctor.uiframework.base.BaseDataBindingView

/**
 * 选择科室视图层
 */
class SelectDeptPage : BaseDataBindingView<ActivitySelectDeptBinding, SelectDeptViewModel>() {

    private val viewModelVariableId = 6

    override fun getViewModelVariableId(): Int = viewModelVariableId

    override fun bindingObservables(binding: ActivitySelectDeptBinding, viewModel: SelectDeptViewModel) {
        // The page is the lifecycle owner here, so updates stop once the page is destroyed.
        viewModel.getDiseaseList().observe(this, Observer {
            viewModel.diseaseAdapter.setData(it)
        })
    }

}
