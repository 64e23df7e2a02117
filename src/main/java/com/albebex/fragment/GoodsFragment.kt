/*
 * Shows a paged list of commodities from one category, 20 per request, and lets the user pick one.
 * The fragment's "type" argument becomes the category id for each request. The inner presenter
 * restarts at page 1 on refresh and reuses pageNo on load-more, and successResult adds the results
 * to the shared goods list that mAdapter renders. Choosing an item posts it on EventBus and
 * finishes the host activity. The fragment registers with EventBus in onViewCreated and
 * unregisters in onDestroyView.
 */
package com.albebex.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.welletix.action.OpenActionUtil
import com.welletix.bean.SearchCommodityData
import com.welletix.bean.SearchCommodityListData
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkyswidget.RecyclerViewStyleFragment
import com.albebex.activity.ChooseGoodsActivity
import com.albebex.manager.MedicalApiManager

import java.io.Serializable
import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsFragment : RecyclerViewStyleFragment() {

  var mPresent: RecyclerViewStyleFragmentPresent<GoodsFragment>? = null

  /**
   * Next page to request; refresh sets it to 1 and it advances only when a response holds items,
   * so an empty load-more asks for the same page again.
   */
  var pageNo: Int = 0

  var typeInt: Int? = null

  companion object {

    val FOOD = 1

    val healthkeep = 2

    val device = 3

    val drugs = 4

    /**
     * The type is stored under "type", and onViewCreated reads it back with bundle!!, so the
     * fragment needs arguments set this way.
     */
    public fun getFragement(type: Int): GoodsFragment {
      val goodsFragment = GoodsFragment()
      val bundle = Bundle()
      bundle.putInt("type", type)
      goodsFragment.arguments = bundle
      return goodsFragment
    }
  }

  var goods = ArrayList<SearchCommodityData>()

  override fun getPresent(): RecyclerViewStyleFragmentPresent<*> {
    // Created on first use and reused afterwards.
    if (null == mPresent) {
      mPresent = GoodsPresent(this)
    }
    return mPresent!!
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val bundle = arguments
    typeInt = bundle!!.getInt("type")
    // The first page is requested before the fragment registers with EventBus.
    getPresent().onRefresh()
    EventBus.getDefault().register(this)
  }


  private inner class GoodsPresent(fragment: GoodsFragment) : RecyclerViewStyleFragmentPresent<GoodsFragment>(fragment), GWResponseListener {
    override fun successResult(response: Serializable?, tag: String?, type: Int, callbackType: Int) {
      fragmentRef.get()?.recycleView?.setReFreshComplete()
      fragmentRef.get()?.recycleView?.setloadMoreComplete()
      val data: SearchCommodityListData? = response as SearchCommodityListData?
      if (pageNo == 1) {
        goods.clear()
        getAdapter().notifyDataSetChanged()
      }
      val size = data?.itemList?.size ?: 0
      // A page shorter than the requested 20 is taken as the last one; for example, 13 items ends
      // paging, and a null response counts as 0.
      if (size < 20) {
        fragmentRef.get()?.recycleView?.setNoMoreData(true)
      }
      // Elvis binds tighter than >, so this reads (size ?: 0) > 0.
      val lsitExist = data?.itemList?.size ?: 0 > 0
      if (lsitExist) {
        pageNo += 1
        goods.addAll(data?.itemList!!)
        getAdapter().notifyDataSetChanged()
      }
    }

    /**
     * Only the loading indicators stop; pageNo and goods stay as they were.
     */
    override fun errorResult(response: Serializable?, tag: String?, type: Int, callbackType: Int) {
      fragmentRef.get()?.recycleView?.setReFreshComplete()
      fragmentRef.get()?.recycleView?.setloadMoreComplete()
    }


    override fun getAdapter(): RecyclerView.Adapter<*> {
      return mAdapter
    }

    override fun onRefresh() {
      pageNo = 1
      fragmentRef.get()?.recycleView?.setNoMoreData(false)
      // The page size 20 here must match the short-page check in successResult.
      this@GoodsFragment.addRequestDispose(MedicalApiManager.getInstance().searchCommodityForHealthPrescription(this, typeInt?.toLong(), null, pageNo, 20))
    }

    override fun onLoadMore() {
      this@GoodsFragment.addRequestDispose(MedicalApiManager.getInstance().searchCommodityForHealthPrescription(this, typeInt?.toLong(), null, pageNo, 20))
    }

    override fun destory() {
    }
  }

  var mAdapter: RecyclerView.Adapter<GoodsViewHolder> = object : RecyclerView.Adapter<GoodsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
      return GoodsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_select_goods, parent, false))
    }

    override fun getItemCount(): Int {
      return goods.size
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
      holder.bindData(goods[position])
    }

  }

  inner class GoodsViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    fun bindData(searchCommodityData: SearchCommodityData) {
      containerView.findViewById<TextView>(R.id.tv_title).text = searchCommodityData.showName
      // realPrice is divided by 100 and shown with two decimals, e.g. 1999 gives "¥19.99".
      containerView.findViewById<TextView>(R.id.tv_subtitle).text = "¥${df.format(searchCommodityData.realPrice / 100F)}"
      OpenActionUtil.loadImage(this@GoodsFragment, searchCommodityData.mainImg, containerView.findViewById<ImageView>(R.id.iv_avatar), com.welletix.action.R.drawable.app_defalut_new)
      containerView.findViewById<TextView>(R.id.tv_choose).setOnClickListener {

        if (activity is ChooseGoodsActivity) {
          // Duplicates are rejected only when the host is ChooseGoodsActivity and its choosedGoods
          // already holds this item id; a 1500 ms toast says the item is already chosen.
          if ((activity as ChooseGoodsActivity).choosedGoods.contains(searchCommodityData.getItemId())) {
            ZernToast.showToastForTime(activity!!.applicationContext, "您已经选择了该商品，请不要重复选择", Gravity.CENTER, 0, 0, 1500)
            return@setOnClickListener
          }
        }

        // This fragment's own eventMainThread also receives this post.
        EventBus.getDefault().post(searchCommodityData)  //完成后退出当前界面
        activity!!.finish()
      }
    }
  }

  /**
   * One formatter is shared by every view holder.
   */
  var df: DecimalFormat = DecimalFormat("0.00")

  /**
   * Receives every SearchCommodityData posted on the default bus and delivers it on the main
   * thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun eventMainThread(data: SearchCommodityData) {
    activity!!.finish()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    EventBus.getDefault().unregister(this)
  }
}
