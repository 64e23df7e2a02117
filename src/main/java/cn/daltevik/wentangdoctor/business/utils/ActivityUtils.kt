/*
 * Static helpers that put fragments into a container view through a FragmentManager. Adding and
 * replacing commit at once with no back stack entry. Advancing detaches the current fragment
 * behind a back stack entry, which backLastFragment pops to undo.
 */
package cn.daltevik.wentangdoctor.business.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class ActivityUtils {
    companion object {
        /**
         * 将 fragment 添加到 fragmentManager
         */
        fun addFragmentWithTagToActivity(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            containerViewId: Int,
            tag: String
        ) {
            // Because of this guard, a repeat call with the same instance does nothing instead of
            // adding an already added fragment.
            if (!fragment.isAdded) {    // 先判断是否被add过
                fragmentManager.beginTransaction().add(
                    containerViewId,
                    fragment,
                    tag
                ).commitNow()
            }
        }

        fun switchFragmentWithTagToActivity(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            containerViewId: Int,
            tag: String
        ) {
            // The swap is applied before returning, and nothing goes on the back stack, so popping
            // cannot bring back the old fragment.
            fragmentManager.beginTransaction().replace(containerViewId, fragment, tag).commitNow()
        }

        fun backLastFragment(fragmentManager: FragmentManager) {
            fragmentManager.popBackStack()
        }

        fun advanceToFragment(
            fragmentManager: FragmentManager,
            lastFragmentTag: String,
            newFragment: Fragment,
            containerViewId: Int,
            newTag: String
        ) {
            // The tag must match a fragment already in the manager, otherwise the !! below throws
            // NullPointerException.
            val lastFragment = fragmentManager.findFragmentByTag(lastFragmentTag)
            // commit() is used instead of commitNow() because a transaction added to the back
            // stack cannot be committed synchronously; popping it removes newFragment and
            // reattaches the detached one.
            fragmentManager.beginTransaction().addToBackStack(null).detach(lastFragment!!).add(
                containerViewId,
                newFragment,
                newTag
            ).commit()
        }
    }

}
