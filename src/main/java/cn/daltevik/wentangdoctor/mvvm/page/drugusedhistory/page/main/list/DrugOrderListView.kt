/*
 * Binds the drug order list layout to its view model.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.list

import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingView
import cn.daltevik.wentangdoctor.databinding.DrugorderlistListviewBinding

class DrugOrderListView : AutoDataBindingView<DrugorderlistListviewBinding, DrugOrderListViewModel>() {

    override fun bindingObservables(binding: DrugorderlistListviewBinding, viewModel: DrugOrderListViewModel) {
        // Gives the adapter held by the view model this view's lifecycle.
        viewModel.drugOrderAdapter.injectViewLifecycle(lifecycle)
    }
}
