/*
 * Visits a manager's fragments from the most recently added one. For each qualifying fragment it
 * asks that fragment's children before the fragment itself, and the first true ends the walk.
 */
package cn.daltevik.wentangdoctor.utils.backpress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Offers the back key to the visible fragments first (deepest child first); true when one took it.
 */
object FragmentBackHandlerHelper {

    @JvmStatic
    fun handleBackPress(activity: FragmentActivity): Boolean = handleBackPress(activity.supportFragmentManager)

    @JvmStatic
    fun handleBackPress(fragment: Fragment): Boolean = handleBackPress(fragment.childFragmentManager)

    @JvmStatic
    fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        // reversed() lets newer fragments answer before older ones in the same manager.
        for (fragment in fragmentManager.fragments.reversed()) {
            // Fragments that are not added, are hidden, or have userVisibleHint false are skipped
            // together with their children. This includes off-screen pager pages.
            if (fragment.isAdded && fragment.isVisible && fragment.userVisibleHint) {
                if (handleBackPress(fragment)) return true
                if (fragment is FragmentBackHandler && fragment.onBackPressed()) return true
            }
        }
        return false
    }
}
