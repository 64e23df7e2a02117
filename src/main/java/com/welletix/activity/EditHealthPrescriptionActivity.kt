package com.welletix.activity

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity

/**
 * 编辑处方
 */
class EditHealthPrescriptionActivity : BaseSetMainContentViewActivity()
