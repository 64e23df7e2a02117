/*
 * Serializable holder of three Long fields, an Int id and nullable value and remark strings,
 * defaulting to zero or null.
 */
package com.albebex.model

import java.io.Serializable

class Hba1cDynamicAllItem : Serializable {
    var record_at: Long = 0
    var upd_time: Long = 0
    var id: Int = 0
    var add_time: Long = 0
    var value: String? = null
    var remark: String? = null
}
