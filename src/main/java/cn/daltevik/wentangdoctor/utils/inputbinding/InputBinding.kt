/*
 * Factory that returns a new InputBinder on every call, wrapping the given owner's lifecycle.
 */
package cn.daltevik.wentangdoctor.utils.inputbinding

import androidx.lifecycle.LifecycleOwner

class InputBinding {
    companion object {
        fun getBinder(lifecycleOwner: LifecycleOwner) : InputBinder{
            return InputBinder(lifecycleOwner.lifecycle)
        }
    }
}
