/*
 * Binds simple input models to their layout and, following the model's needDealSlidingConflict
 * flag, adds or removes a touch listener that keeps drag gestures inside the text box instead of
 * the scrolling parent.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput

import android.annotation.SuppressLint
import android.view.MotionEvent

import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelSimpleInputBinding
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.CustomViewHolder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewBinder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType

class SimpleInputViewBinder: ViewBinder<MedicalRecordDataModelSimpleInputBinding, BaseSimpleInputModel>() {
    override fun getViewType(): Int = CommonViewType.TYPE_SIMPLE_INPUT

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindView(
        viewHolder: CustomViewHolder<MedicalRecordDataModelSimpleInputBinding>,
        data: BaseSimpleInputModel,
        lifecycleOwner: LifecycleOwner
    ) {
        super.onBindView(viewHolder, data, lifecycleOwner)
        // Drops observers left from an earlier bind with this owner, so a recycled holder doesn't
        // stack one observer per bind.
        data.needDealSlidingConflict.removeObservers(lifecycleOwner)
        data.needDealSlidingConflict.observe(lifecycleOwner){
            val needConflictD = it == true
            val editText = viewHolder.binding.etSimpleInput
            if(needConflictD){
                editText.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // While a finger is down, the parent may not intercept, so drags scroll
                        // the text box and not the parent; on up, that hold is released.
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    } else if (MotionEvent.ACTION_UP == event.action) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    // Returning false still lets the EditText handle the touch itself.
                    false
                }
            }else{
                editText.setOnTouchListener(null)
            }
        }

    }
}
