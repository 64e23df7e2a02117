/*
 * Delivers a BranchEvent down a fragment tree to the first ViewModel that consumes it. Each post
 * enters a recursive postHandled, which reads the ViewModels of each fragment through
 * getViewModels. It descends into a fragment's childFragmentManager only when none of that
 * fragment's ViewModels took the event. A true result ends the whole walk, so at most one handler
 * consumes an event.
 */
package com.welvedex.doctor.uiframework.brachevent

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

/**
 * Description:
 *  沿Fragment树传递的事件总线
 */

object BranchEventBus {
    /**
     * Reads the ViewModelStore's private field named map by reflection and returns its values,
     * which is where the Throws declarations on every post come from.
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun getViewModels(store: ViewModelStore): Collection<ViewModel> {
        val mMapField = ViewModelStore::class.java.getDeclaredField("map")
        mMapField.isAccessible = true
        val mMap = mMapField[store] as HashMap<String, ViewModel>
        return mMap.values
    }

    /**
     *  发送事件，从顶到底一直传递，直到被消耗
     */

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun post(fragmentManager: FragmentManager, branchEvent: BranchEvent<*>) {
        // The handled result is dropped, so the caller cannot tell whether any handler consumed
        // the event.
        postHandled(fragmentManager, branchEvent)
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun postHandled(fragmentManager: FragmentManager, branchEvent: BranchEvent<*>): Boolean {
        // Depth-first: a fragment's ViewModels, then its whole child subtree, are tried before the
        // next sibling; if fragment A's child handles the event, A's later sibling B is never
        // visited.
        for (parentFragment in fragmentManager.fragments) {
            var handled = false
            for (viewModel in getViewModels(parentFragment.viewModelStore)) {
                if (viewModel is IBranchEventHandler) {
                    // An event counts as consumed only when its type is listed and
                    // handleBranchEvent returns true; a false return moves on to the next
                    // ViewModel.
                    if (viewModel.getHandleEventTypes().contains(branchEvent.eventType)
                        && viewModel.handleBranchEvent(branchEvent.eventType, branchEvent)
                    ) {
                        handled = true
                        break
                    }
                }
            }
            if (!handled) {
                if (postHandled(parentFragment.childFragmentManager, branchEvent)) return true
            } else {
                return true
            }
        }
        return false
    }

    /**
     *  发送事件, 定向传递事件。 【FragmentManager: 传递事件的起点 | viewModelClass 处理事件的终点】
     */

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun post(
        fragmentManager: FragmentManager,
        viewModelClass: Class<out IBranchEventHandler?>,
        branchEvent: BranchEvent<*>
    ) {
        postHandled(fragmentManager, viewModelClass, branchEvent)
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun postHandled(
        fragmentManager: FragmentManager,
        viewModelClass: Class<out IBranchEventHandler?>,
        branchEvent: BranchEvent<*>
    ): Boolean {
        for (parentFragment in fragmentManager.fragments) {
            var handled = false
            for (viewModel in getViewModels(parentFragment.viewModelStore)) {

                // ViewModels that are not instances of viewModelClass are skipped even if they
                // list the event type; the descent into child managers is unchanged.
                if (viewModelClass.isInstance(viewModel)) {
                    if ((viewModel as IBranchEventHandler).getHandleEventTypes()
                            .contains(branchEvent.eventType)
                    ) {
                        if (viewModel.handleBranchEvent(branchEvent.eventType, branchEvent)) {
                            handled = true
                            break
                        }
                    }
                }
            }
            if (!handled) {
                if (postHandled(parentFragment.childFragmentManager, viewModelClass, branchEvent)) return true
            } else {
                return true
            }
        }
        return false
    }


}
