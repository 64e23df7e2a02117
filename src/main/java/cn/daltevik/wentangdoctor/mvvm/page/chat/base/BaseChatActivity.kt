/*
 * Hides the soft keyboard when a touch is released outside the focused EditText, for every chat
 * screen built on this activity. It also records whether the activity is in front, meaning between
 * onResume and onPause. The page tag comes from the view model's group id.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base

import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.welletix.common.IChatPage
import com.welletix.jkysbase.DeviceUtil
import com.lzf.easyfloat.utils.DisplayUtils
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

abstract class BaseChatActivity<V : ChatPage<VM>, VM : ChatViewModel> : BaseMVVMActivity<V, VM>(), IChatPage {

  /**
   * Falls back to -1 when the view model or its groupId is null.
   */
  override fun getPageTag(): Long = viewModel?.groupId ?: -1

  private var isFront = false
  override fun isFrontPage(): Boolean = isFront

  /**
   * Only ACTION_UP is checked, and every event still goes to super, so hiding the keyboard never
   * consumes the touch.
   */
  override fun dispatchTouchEvent(me: MotionEvent): Boolean {
    if (me.action == MotionEvent.ACTION_UP) {

      val v = currentFocus
      if (v == null) {
        return super.dispatchTouchEvent(me)
      } else {
        if (isShouldHideKeyboard(v, me)) {
          hideKeyboard(v.windowToken)
        }
      }
    }
    return super.dispatchTouchEvent(me)
  }

  /**
   * 隐藏软键盘
   */
  fun hideKeyboard(token: IBinder?) {
    if (token != null) {
      val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }
  }

  /**
   * 是否需要隐藏关闭软键盘
   */
  fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
    if (v != null && v is EditText) {
      val l = intArrayOf(0, 0)
      v.getLocationInWindow(l)
      // The kept zone runs from 8dp above the field to 8dp below it, across the full screen width.
      // For example, with a field at y=400px, height 100px and 8dp=24px, the zone is 376..524, so
      // a release at y=600 hides the keyboard. Focus that is not an EditText never hides it.
      var top = l[1] - DeviceUtil.dp2px(8.0)
      var bottom = top + v.height + DeviceUtil.dp2px(8.0)
      var screenWidth = DisplayUtils.getScreenWidth(this)
      return if (event.x > 0 && event.x < screenWidth && event.y > top && event.y < bottom) {
        false
      } else {
        true
      }
    }
    return false
  }

  override fun onResume() {
    super.onResume()
    isFront = true
  }

  override fun onPause() {
    super.onPause()
    isFront = false
  }
}
