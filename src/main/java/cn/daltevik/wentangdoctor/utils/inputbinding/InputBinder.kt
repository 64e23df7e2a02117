/*
 * Binds TextViews to string LiveData under one lifecycle, keeping a single InputBindingImpl per
 * view in the view's zy_input_binding tag.
 */
package cn.daltevik.wentangdoctor.utils.inputbinding

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.inputbinding.InputBindingImpl

class InputBinder(override val lifecycle: Lifecycle) : LifecycleOwner{

    fun bind(textView: TextView, inputTextLiveData: MutableLiveData<String>){
        var inputBindingImpl = textView.getTag(R.id.zy_input_binding) as InputBindingImpl?
        if(inputBindingImpl != null)
            return
        inputBindingImpl = InputBindingImpl(this, textView, inputTextLiveData)
        textView.setTag(R.id.zy_input_binding, inputBindingImpl)
    }


}
