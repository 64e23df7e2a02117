/*
 * Shows patient education articles in three tabs, diabetes, thyroid and other, with each page a
 * CommonguideFragment inside a ViewPager. The tab bar and the pager drive each other: tapping a
 * tab moves the pager, and each page change updates the tab and logs a click event. A single
 * request with modules set to 2 loads all articles. These are split by their sort value into the
 * fragments held in fragment1 to fragment3, so those fields must point at the fragments the pager
 * actually shows.
 */
package com.albebex.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.daltevik.wentangdoctor.R

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welletix.bean.ArticleBean
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkyslog.LogController
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.albebex.fragment.CommonguideFragment
import com.albebex.manager.MedicalApiManager

import java.io.Serializable

/**
 * 患者教学文章
 */
class PatientsTeachsActivity : BaseSetMainContentViewActivity() {
    var fragment1: CommonguideFragment? = null
    var fragment2: CommonguideFragment? = null
    var fragment3: CommonguideFragment? = null
    private val tab_columuns by lazy { findViewById<SegmentTabLayout>(R.id.tab_columuns) }
    private val vp_articleList by lazy { findViewById<ViewPager>(R.id.vp_articleList) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMainContentView(R.layout.activity_patient_teach)
        setTitle("患教文章")
        tab_columuns.setTabData(arrayOf("糖尿病", "甲状腺", "其他"))
        tab_columuns.currentTab = 0
        // Logs the first tab's event for the initial page; it is the same event onPageSelected
        // sends for position 0.
        LogController.insertLog("event-click-teaching-diabetes")
        vp_articleList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Also runs after a tab tap, because onTabSelect sets currentItem; setting the tab to
            // the same position again keeps both in step.
            override fun onPageSelected(position: Int) {
                tab_columuns.currentTab = position
                when (position) {
                    0 -> LogController.insertLog("event-click-teaching-diabetes")
                    1 -> LogController.insertLog("event-click-teaching-thyroid")
                    2 -> LogController.insertLog("event-click-teaching-other")
                }
            }

        })
        tab_columuns.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp_articleList.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }

        })
        // After a recreation the pager shows the pages the fragment manager restored, under the
        // pager adapter's tags, so those are the ones the lists are bound to.
        val restored = { position: Int -> supportFragmentManager.findFragmentByTag("android:switcher:${R.id.vp_articleList}:$position") as CommonguideFragment? }
        // A new fragment is created only when none was restored, so after these lines all three
        // fields are non-null and getItem returns them.
        fragment1 = restored(0) ?: CommonguideFragment.getNewInstance()
        fragment2 = restored(1) ?: CommonguideFragment.getNewInstance()
        fragment3 = restored(2) ?: CommonguideFragment.getNewInstance()
        // With three pages, any limit of 2 or more keeps every page alive, so the lists bound to
        // off-screen fragments are kept while swiping.
        vp_articleList.offscreenPageLimit = 3
        vp_articleList.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                when (position) {
                    0 -> {
                        if (fragment1 == null) {
                            fragment1 = CommonguideFragment.getNewInstance(2, 1)
                        }
                        return fragment1!!
                    }
                    1 -> {
                        if (fragment2 == null) {
                            fragment2 = CommonguideFragment.getNewInstance(2, 2)
                        }
                        return fragment2!!
                    }
                    2 -> {
                        if (fragment3 == null) {
                            fragment3 = CommonguideFragment.getNewInstance(2, 3)
                        }
                        return fragment3!!
                    }
                }
                return CommonguideFragment.getNewInstance(2, 1)
            }

            override fun getCount(): Int {
                return 3
            }


        }
        // Only the modules parameter is sent; the response is expected to hold the articles for
        // all three tabs at once.
        val hashMap = HashMap<String, Int>()
        hashMap.put("modules", 2)
        addRequestDispose(MedicalApiManager.getInstance().getDoctorGardenDatas(object : GWResponseListener {
            override fun successResult(response: Serializable?, api: String?, requestId: Int, sessionId: Int) {
                val dataList: ArrayList<ArticleBean> = response as ArrayList<ArticleBean>
                val result1 = ArrayList<ArticleBean>()
                val result2 = ArrayList<ArticleBean>()
                val result3 = ArrayList<ArticleBean>()
                // Articles are split by sort: 1 goes to the first tab, 2 to the second and 3 to
                // the third, and any other value is dropped. For example, sorts 1, 3, 3 and 5 give
                // one, zero and two articles.
                for (bean in dataList) {
                    if (bean.sort == 1) {
                        result1.add(bean)
                    } else if (bean.sort == 2) {
                        result2.add(bean)
                    } else if (bean.sort == 3) {
                        result3.add(bean)
                    }
                }
                // Each fragment is passed its list even when the list is empty.
                fragment1?.bindList(result1)
                fragment2?.bindList(result2)
                fragment3?.bindList(result3)

            }

            // Errors are ignored and bindList is not called, so the pages keep whatever they
            // showed before.
            override fun errorResult(response: Serializable?, api: String?, requestId: Int, sessionId: Int) {

            }

        }, hashMap))
    }
}
