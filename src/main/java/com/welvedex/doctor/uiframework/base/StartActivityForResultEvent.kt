/*
 * Holds the intent, request code and optional options Bundle for start-for-result requests.
 */
package com.welvedex.doctor.uiframework.base

import android.content.Intent
import android.os.Bundle

class StartActivityForResultEvent(
    val intent: Intent,
    val requestCode: Int, val data: Bundle?
) {

}
