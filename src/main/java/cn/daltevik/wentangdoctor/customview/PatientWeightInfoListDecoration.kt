package cn.daltevik.wentangdoctor.customview

import android.content.Context

/**
 * The weight record list's date headers, drawn like the other health record lists.
 */
class PatientWeightInfoListDecoration(context: Context) : PatientHealthInfoItemDecoration(context)
