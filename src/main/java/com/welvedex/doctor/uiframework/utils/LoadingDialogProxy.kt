/*
 * Lets the app plug in how loading dialogs are built: init stores a factory, and getController
 * asks it for a new controller for the given context, returning null before init or after
 * init(null).
 */
package com.welvedex.doctor.uiframework.utils

import android.content.Context

/**
 * loadingDialog 代理类，进行 dialog 的创建代理适配
 */
class LoadingDialogProxy {

    companion object {
        private var factory: ILoadingDialogFactory? = null
        fun getController(context: Context):ILoadingDialogController?{
            return factory?.create(context)
        }

        fun init(factory: ILoadingDialogFactory?){
            this.factory = factory
        }
    }




    interface ILoadingDialogController {
        fun show(showDelay: Boolean = true)
        fun hide()
    }


    interface ILoadingDialogFactory{
        fun create(context: Context):ILoadingDialogController
    }

}
