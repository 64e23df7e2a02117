/*
 * Returns an IMClient backed by an IMClientImpl built around the given Activity.
 */
package com.welletix.doctor.im.sdk.client

import android.app.Activity
import com.welletix.doctor.im.sdk.core.IMClientImpl

object IMClientFactory {

  fun createIMClient(activity: Activity) : IMClient {
    return IMClientImpl(activity)
  }
}
