/*
 * Builds one shared mapper preloaded with five common binders: thin divider, divider, key-value
 * input, line title and simple input. Each binder reports its own view type through getViewType.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewTypeMapper
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divdiersmall.DividerSmallViewBinder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.divider.DividerViewBinder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.keyvalueinput.KeyValueInputViewBinder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleViewBinder
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.simpleInput.SimpleInputViewBinder

class CommonViewBinderMapper: ViewTypeMapper() {
    init {
        addViewBinder(DividerSmallViewBinder())
        addViewBinder(DividerViewBinder())
        addViewBinder(KeyValueInputViewBinder())
        addViewBinder(LineTitleViewBinder())
        addViewBinder(SimpleInputViewBinder())
    }

    companion object {
        /**
         * Created once when the companion is initialised, so every caller shares the same set of
         * binders instead of building a new mapper.
         */
        val instance = CommonViewBinderMapper()
    }
}
