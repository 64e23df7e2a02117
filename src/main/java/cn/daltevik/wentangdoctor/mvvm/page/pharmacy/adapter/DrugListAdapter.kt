/*
 * Paged drug list adapter that hands row display and behaviour to a presenter and an item view
 * supplied after construction. The presenter gives the load-more URL, turns each DrugListResponse
 * into item models, and handles row and operation-button clicks. The item view binds each row and
 * is set as a binding variable on every holder. Both must be set through setMVPPresenter and
 * setMVPView before the adapter loads, binds or receives clicks.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.base.AutoLoadMoreDataBindingAdapter
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.IDrugModelPresenter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welletix.utils.TrackerController

open class DrugListAdapter<T : BaseDrugInfoItemModel>(layoutResId: Int) :
    AutoLoadMoreDataBindingAdapter<T, DrugListResponse>(layoutResId) {


    constructor() : this(R.layout.pharmacy_recycle_item_drug)

    var itemAddEventId: String? = null

    /**
     * Reading either of these before its setter runs throws UninitializedPropertyAccessException.
     */
    private lateinit var mvpPresenter: IDrugModelPresenter<T>
    private lateinit var mvpView: BaseDrugItemView<T>

    /**
     * ItemView的代理点击方法
     */
    private val onItemClickListenerProxy = OnItemClickListener { _, view, position ->
        if (MultiClickHandler.globalInstance.handle()) return@OnItemClickListener
        // Clicks for which MultiClickHandler's handle() returns true are dropped above. Off-market
        // and out-of-stock items then stop here, so the presenter only sees clicks on orderable
        // items.
        val model = data[position]
        // 下架时不可下单
        if (model.drugInfo.status == DrugInfo.STATUS_WIPED_OFF_MARKET) return@OnItemClickListener
        // 缺货时不可下单
        if (model.drugInfo.status == DrugInfo.STATUS_STOCK_OUT) return@OnItemClickListener
        mvpPresenter.onItemClick(this, view, model)

    }

    /**
     * ItemView的子控件点击回掉
     */
    private val onItemChildClickListenerProxy = OnItemChildClickListener { _, view, position ->
        if (MultiClickHandler.globalInstance.handle()) return@OnItemChildClickListener
        // Only tv_operation is registered for child clicks in init. The tracking id is pushed only
        // when it is set and not empty.
        if (view.id == R.id.tv_operation) {
            //点击加号按钮
            if (itemAddEventId.isNullOrEmpty().not()) {
                TrackerController.pushEvent(itemAddEventId ?: "")
            }
            mvpPresenter.doModelOperation(this, view, getItem(position))
        }
    }


    init {
        loadMoreModule.loadMoreView = DrugLoadMoreView()
        setOnItemClickListener(onItemClickListenerProxy)
        addChildClickViewIds(R.id.tv_operation)
        setOnItemChildClickListener(onItemChildClickListenerProxy)
    }

    override fun getLoadMoreRequestUrl(): String {
        return mvpPresenter.getLoadMoreRequestUrl()
    }

    /**
     * 把当前DrugListResponse类型变成参数值就可以实现
     */
    override fun getTypeReference(): ParameterizedTypeReference<BaseHttpResult<DrugListResponse>> {
        // An anonymous subclass is returned so that the full BaseHttpResult<DrugListResponse> type
        // argument stays recorded in its superclass signature, which erasure would otherwise drop.
        return object : ParameterizedTypeReference<BaseHttpResult<DrugListResponse>>() {}
    }

    override fun injectViewLifecycle(lifecycle: Lifecycle) {
        super.injectViewLifecycle(lifecycle)
        // The presenter is attached after the base adapter has taken the lifecycle.
        mvpPresenter.onAttachAdapterLifecycle(this, lifecycle)
    }


    /**
     * Returns this so the presenter and view setters can be chained.
     */
    fun setMVPPresenter(operationPresenter: IDrugModelPresenter<T>): DrugListAdapter<T> {
        this.mvpPresenter = operationPresenter
        return this
    }

    fun setMVPView(itemView: BaseDrugItemView<T>): DrugListAdapter<T> {
        this.mvpView = itemView
        return this
    }

    override fun formatResponse(response: DrugListResponse?): List<T>? {
        // A null response gives null rather than an empty list. A non-null one is converted
        // entirely by the presenter.
        return response?.run {
            mvpPresenter.formatModelList(this)
        }
    }

    override fun onBindView(binding: ViewDataBinding, data: T) {
        val root = binding.root
        mvpView.onBindItemView(this, root, data)
    }

    override fun onItemViewHolderCreated(viewHolder: BaseDataBindingHolder<ViewDataBinding>, i: Int) {
        super.onItemViewHolderCreated(viewHolder, i)
        // 9: data binding variable id that receives the item view
        viewHolder.dataBinding!!.setVariable(9, mvpView)
    }
}
