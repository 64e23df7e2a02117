/*
 * Extension shortcuts that load colors and drawables through ResourceHelper. The View versions use
 * the view's own context, and the Context versions pass themselves.
 */
package cn.daltevik.wentangdoctor.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.welvedex.databinding.utils.ResourceHelper

fun View.getCompatColor(resourceId: Int): Int {
  return ResourceHelper.getColor(this.context, resourceId)
}

fun View.getCompatDrawable(resId: Int): Drawable {
  return ResourceHelper.getDrawable(this.context, resId)
}

fun Context.getCompatColor(resourceId: Int): Int {
  return ResourceHelper.getColor(this, resourceId)
}

fun Context.getCompatDrawable(resId: Int): Drawable {
  return ResourceHelper.getDrawable(this, resId)
}
