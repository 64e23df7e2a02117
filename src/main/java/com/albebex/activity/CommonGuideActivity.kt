/*
 * Shows a CommonguideFragment in fragment_container under a fixed title.
 */
package com.albebex.activity

import android.os.Bundle
import androidx.fragment.app.Fragment

import cn.daltevik.wentangdoctor.R

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.albebex.fragment.CommonguideFragment

class CommonGuideActivity : BaseSetMainContentViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title="常用工具"
        setMainContentView(R.layout.activity_more_paper)

       // On recreation the FragmentManager restores the fragment that was already added, so adding
       // it again here would stack a duplicate.
       if (savedInstanceState == null) {
       val fragment = CommonguideFragment.getNewInstance(3,null)
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.fragment_container, fragment as Fragment).show(fragment).commit()
       }
    }
}
