/*
 * Shows a screen for picking goods, with one tab and page per product category loaded from
 * HotGoodsRepository. The ids already chosen come in through the "lists" extra and are kept in
 * choosedGoods. Tapping the header opens the search screen and passes that set along. When loading
 * succeeds, the categories become titled tabs over a ViewPager. When it fails, the error message
 * is shown as a toast.
 */
package cn.daltevik.wentangdoctor.im.activity

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendCategoryBean
import cn.daltevik.wentangdoctor.im.fragment.GoodsFragment
import cn.daltevik.wentangdoctor.mvvm.repo.impl.HotGoodsRepository
import com.flyco.tablayout.SlidingTabLayout
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class ChooseGoodsActivity : BaseSetMainContentViewActivity() {
    /**
     * A HashSet, so the same id passed twice is stored once. It is sent whole to the search screen
     * as a Serializable extra.
     */
    var choosedGoods: HashSet<Long> = HashSet()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "添加商品"
        TrackerController.pushEvent("page-health-prescription-commodity")
        setMainContentView(R.layout.activity_add_goods)


        // With no "lists" extra the screen finishes and onCreate returns, so no click listener or
        // category request is set up.
        val array = intent.getSerializableExtra("lists") as Array<Long>? ?: run { finish();return }
        choosedGoods.addAll(array)
        findViewById<ConstraintLayout>(R.id.rlhead).setOnClickListener {
            val intent = Intent(this, SearchHealthPrecriptionGoodsActivity::class.java)
            intent.putExtra("lists", choosedGoods)
            startActivity(intent)
        }
        // The subscription is disposed at ON_DESTROY, so a late result never touches a destroyed
        // screen.
        HotGoodsRepository.hotGoodsCategory()
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({
                // An empty wrapper or an empty list leaves the pager without an adapter.
                if (it.isEmpty().not()) {
                    if ((it.get() as List<Any>?)?.isEmpty() == false) {
                        val categories = (it.get() as List<ProductRecommendCategoryBean.CategoriesBean>)
                        // Titles and ids share indexes, so three categories give three tabs, and
                        // tab i opens category i.
                        val titles = Array<String?>(categories.size) {
                            null
                        }
                        val tids = Array<Long?>(categories.size) {
                            null
                        }
                        categories.forEachIndexed { index, categoriesBean ->
                            titles[index] = categoriesBean.name
                            tids[index] = categoriesBean.id
                        }
                        findViewById<ViewPager>(R.id.vp_items).let { vp_items ->
                            vp_items.adapter = object : FragmentPagerAdapter(supportFragmentManager, 1) {
                                override fun getCount(): Int {
                                    return tids.size
                                }

                                override fun getItem(position: Int): Fragment {
                                    // Expects every id slot filled with a non-null value by the
                                    // loop above.
                                    return GoodsFragment.getFragement(tids[position]!!)
                                }
                            }
                            findViewById<SlidingTabLayout>(R.id.catgory_tab).setViewPager(vp_items, titles)
                        }
                    }
                }
            }, {
                // On failure the pager keeps no adapter, and only the exception message is shown.
                it.printStackTrace()
                ZernToast.showToast(App.context, it.message)
            })
    }
}
