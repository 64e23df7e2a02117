package cn.daltevik.wentangdoctor.business.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the timestamp with the given pattern; null yields an empty string.
 */
fun Long?.formatToDate(formatPattern: String): String {
    // A new SimpleDateFormat is made per call, so no formatter is shared between threads.
    return if (this == null) ""
    else SimpleDateFormat(formatPattern, Locale.CHINA).format(Date(this)) ?: ""
}
