/*
 * Loads a paged list of hot goods of one type, taken from the fragment arguments, into a list, 20
 * items per page, through the base fragment's refresh and load-more hooks. A refresh resets the
 * page to 1 and the no-more flag, and each successful non-empty page appends its items and
 * advances the page number. Tapping an item's choose button posts that item on the event bus and
 * finishes the host activity. When the host is ChooseGoodsActivity, an item whose id is already
 * chosen is refused with a toast instead. The fragment registers on the bus when its view is
 * created and unregisters when the view is destroyed.
 */
package cn.daltevik.wentangdoctor.im.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.im.activity.ChooseGoodsActivity
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean
import cn.daltevik.wentangdoctor.mvvm.repo.impl.HotGoodsRepository
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.welletix.jkyswidget.RecyclerViewStyleFragment
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.listener.GWResponseListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.io.Serializable
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsFragment : RecyclerViewStyleFragment() {
    companion object {

        fun getFragement(type: Long): GoodsFragment {
            val fragment = GoodsFragment()
            val bundle = Bundle()
            bundle.putLong("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    var typeInt: Long? = null


    var mPresent: RecyclerViewStyleFragment.RecyclerViewStyleFragmentPresent<GoodsFragment>? = null
    /**
     * Starts at 0, but onViewCreated always triggers onRefresh, which sets it to 1 before the
     * first request.
     */
    var pageNo = 0

    var goods = ArrayList<ProductRecommendListBean.ItemsBean.DataBean>()
    private fun hotGoodsList() {
        val observable = HotGoodsRepository.hotGoodsList(typeInt, "", pageNo, 20)
        // Binds the subscription to this fragment's ON_DESTROY, so a response arriving later is
        // dropped instead of touching a dead view.
        val scopeProvider: AndroidLifecycleScopeProvider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
        observable.`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe(io.reactivex.functions.Consumer<NullableData<List<ProductRecommendListBean.ItemsBean.DataBean>>> { nullableData ->
            recycleView.setReFreshComplete()
            recycleView.setloadMoreComplete()
            val list:List<ProductRecommendListBean.ItemsBean.DataBean>? = nullableData.get()
            // Only the first page clears old items, so a refresh replaces the list while load-more
            // appends to it.
            if (pageNo == 1) {
                goods.clear()
                mAdapter.notifyDataSetChanged()
            }
            // A null list counts as size 0; for example, a refresh returning 20 items moves pageNo
            // to 2 and keeps loading open, and a following page of 5 moves it to 3 and sets no
            // more data.
            if (list?.size?:0 < 20) {
                recycleView.setNoMoreData(true)
            }
            if (list != null && list.size > 0) {
                pageNo++
                goods.addAll(list)
                mAdapter.notifyDataSetChanged()
            }
        }, io.reactivex.functions.Consumer { throwable: Throwable ->
            throwable.printStackTrace()
            recycleView.setReFreshComplete()
            recycleView.setloadMoreComplete()
            // pageNo is left unchanged on failure, so the next load-more asks for the same page
            // again.
            ZernToast.showToast(App.context, throwable.message)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMainThread(searchCommodi: ProductRecommendListBean.ItemsBean.DataBean) {
        this.activity?.finish()
    }

    override fun getPresent(): RecyclerViewStyleFragment.RecyclerViewStyleFragmentPresent<*> {
        // Created lazily once and then reused, so every refresh and load-more goes through the
        // same presenter instance.
        if (mPresent == null) {
            mPresent = object : RecyclerViewStyleFragment.RecyclerViewStyleFragmentPresent<GoodsFragment>(this), GWResponseListener {
                override fun successResult(p0: Serializable?, p1: String?, p2: Int, p3: Int) {
                }

                override fun errorResult(p0: Serializable?, p1: String?, p2: Int, p3: Int) {
                }

                override fun getAdapter(): RecyclerView.Adapter<*> {
                    return mAdapter
                }

                override fun onRefresh() {
                    // The no-more flag is reset here because a previous short page set it to true.
                    pageNo = 1
                    fragmentRef.get()?.recycleView?.setNoMoreData(false)
                    hotGoodsList()
                }

                override fun destory() {

                }

                override fun onLoadMore() {
                    hotGoodsList()

                }

            }
        }
        return mPresent!!
    }

    var mAdapter: RecyclerView.Adapter<GoodsViewHolder> = object : RecyclerView.Adapter<GoodsViewHolder>() {
        override fun getItemCount() = goods.size

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            holder.bindData(goods[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val view = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_goods, parent, false)
            return GoodsViewHolder(view)
        }

    }

    var df = DecimalFormat("0.00")
    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so subscription follows the view's
        // lifecycle, not the fragment's.
        EventBus.getDefault().unregister(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getLong yields 0 when the arguments exist but hold no type key.
        typeInt = arguments?.getLong("type")

        getPresent().onRefresh()
        EventBus.getDefault().register(this)
    }

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val containerView: View
            get() = itemView

        fun bindData(data: ProductRecommendListBean.ItemsBean.DataBean) {
            containerView.findViewById<TextView>(R.id.tv_title).text = data.title
            // realPrice is treated as hundredths and formatted to two decimals; for example, 1999
            // becomes 19.99.
            containerView.findViewById<TextView>(R.id.tv_subtitle).text = "¥${df.format(data.realPrice.toLong()/100f)}"
            GlideUtils.loadImage(context,data.img,containerView.findViewById<ImageView>(R.id.iv_avatar),R.drawable.app_defalut_new)
            val textView = containerView.findViewById<TextView>(R.id.tv_choose)
            textView.setOnClickListener {
                val currentActivity = getActivity()
                // The duplicate check runs only inside ChooseGoodsActivity; in any other host the
                // item is posted without it.
                if (currentActivity is ChooseGoodsActivity) {
                    val list = currentActivity.choosedGoods
                    if (list.contains(data.id as Long)) {
                        ZernToast.showToast("您已经选择了该商品，请不要重复选择")
                        return@setOnClickListener
                    }
                }
                // Posting the item also reaches this fragment's own subscriber above, which
                // finishes the activity as well.
                EventBus.getDefault().post(data)
                activity?.finish()
            }
        }

    }
}
