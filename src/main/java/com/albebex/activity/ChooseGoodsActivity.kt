/*
 * Offers goods for selection in four tabbed GoodsFragment pages shown in a ViewPager with
 * SlidingTabLayout titles. The caller passes the IDs of goods already chosen in the "lists" extra,
 * and they are loaded into choosedGoods. A tap on the header opens
 * SearchHealthPrecriptionGoodsActivity and forwards that set. Each page's fragment is created the
 * first time the pager asks for it and is then cached in fragment1 to fragment4.
 */
package com.albebex.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import com.flyco.tablayout.SlidingTabLayout

import cn.daltevik.wentangdoctor.R

import com.welletix.activity.SearchHealthPrecriptionGoodsActivity
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.albebex.fragment.GoodsFragment

class ChooseGoodsActivity : BaseSetMainContentViewActivity() {
    var fragment1: GoodsFragment? = null
    var fragment2: GoodsFragment? = null
    var fragment3: GoodsFragment? = null
    var fragment4: GoodsFragment? = null
    /**
     * Nothing here adds to this set after onCreate, so it holds only the IDs received at launch.
     */
    var choosedGoods:HashSet<Long> =HashSet()
    private val rlhead by lazy { findViewById<View>(R.id.rlhead) }
    private val vp_items by lazy { findViewById<ViewPager>(R.id.vp_items) }
    private val catgory_tab by lazy { findViewById<SlidingTabLayout>(R.id.catgory_tab) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "添加商品"
        setMainContentView(R.layout.activity_add_goods)

         // The caller must supply an Array<Long> under "lists"; any other type or a missing extra
         // makes this cast throw.
         val hashSet : Array<Long> = intent.getSerializableExtra("lists") as Array<Long>

        choosedGoods.addAll(hashSet)
        rlhead.setOnClickListener {
            val intent = Intent(this, SearchHealthPrecriptionGoodsActivity::class.java)
            // The set is passed as a Serializable extra under the same "lists" key that this
            // screen reads.
            intent.putExtra("lists",choosedGoods)
            startActivity(intent)
        }
        // Positions 0 to 3 map to the device, drugs, healthkeep and FOOD categories, in the same
        // order as the tab titles set below.
        vp_items.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                when (position) {
                    0 -> {
                        fragment1 = if (fragment1 == null) {
                            GoodsFragment.getFragement(GoodsFragment.device)
                        } else {
                            fragment1!!
                        }
                        return fragment1!!
                    }
                    1 -> {
                        fragment2 = if (fragment2 == null) {
                            GoodsFragment.getFragement(GoodsFragment.drugs)
                        } else {
                            fragment2!!
                        }
                        return fragment2!!
                    }
                    2 -> {
                        fragment3 = if (fragment3 == null) {
                            GoodsFragment.getFragement(GoodsFragment.healthkeep)

                        } else {
                            fragment3!!
                        }
                        return fragment3!!
                    }
                    3 -> {
                        fragment4 = if (fragment4 == null) {
                            GoodsFragment.getFragement(GoodsFragment.FOOD)

                        } else {
                            fragment4!!
                        }
                        return fragment4!!
                    }


                }
                // Any position outside 0 to 3 falls back to the device fragment. With getCount
                // fixed at 4, the pager never requests such a position.
                return if (fragment1 == null) {
                    fragment1 = GoodsFragment.getFragement(GoodsFragment.device)
                    fragment1!!
                } else {
                    fragment1!!
                }
            }

            // This count is kept equal to the four tab titles passed to catgory_tab.
            override fun getCount(): Int = 4
        }

        // Titles are matched to pages by index, so reordering them requires reordering the cases
        // in getItem.
        catgory_tab.setViewPager(vp_items, arrayOf("医疗器械", "中西药品", "养生保健", "食品/百货"))

    }
}
