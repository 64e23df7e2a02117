package com.albebex.activity

import android.os.Bundle
import cn.daltevik.wentangdoctor.R
import com.welletix.jkyswidget.MyRecycleView.YRecycleView
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity

class HbA1cHistoryActivity:BaseSetMainContentViewActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iniView()
    }

    /**
     * Runs after super.onCreate; sets the content and title and looks up the rv_hba1vdatas list view.
     */
    private fun iniView() {
        setMainContentView(R.layout.activity_patienthba1c_history)
        setTitle("糖化记录")
        val rv = findViewById(R.id.rv_hba1vdatas) as YRecycleView
    }
}
