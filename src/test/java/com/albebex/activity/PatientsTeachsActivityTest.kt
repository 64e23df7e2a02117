package com.albebex.activity

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.albebex.fragment.CommonguideFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The patient teaching articles: the articles land on the pages the pager shows, also once it is recreated. */
@RunWith(RobolectricTestRunner::class)
class PatientsTeachsActivityTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    @Test
    fun articlesArrivingAfterARecreationShowOnTheRestoredPage() {
        var asked = 0
        // the first ask goes unanswered (the page is recreated meanwhile, as on rotation), the next gets the articles
        gateway.answerByPath { if (it.endsWith("md_list_garden") && ++asked > 1) """[{"title":"控糖饮食","sort":1}]""" else null }
        val controller = Robolectric.buildActivity(PatientsTeachsActivity::class.java).setup()
        gateway.idleUntil { asked == 1 }
        controller.recreate()
        val shown = controller.get().supportFragmentManager
            .findFragmentByTag("android:switcher:${R.id.vp_articleList}:0") as CommonguideFragment
        gateway.idleUntil { shown.commonGuideDatas.size == 1 }
    }
}
