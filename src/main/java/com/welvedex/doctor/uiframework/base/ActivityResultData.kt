/*
 * Carries an activity's result code together with its optional returned Intent.
 */
package com.welvedex.doctor.uiframework.base

import android.content.Intent

data class ActivityResultData(val resultCode:Int, val data:Intent?)
