/*
 * Routes toast requests to a controller supplied through init; showToast does nothing while no
 * controller is set.
 */
package com.welvedex.doctor.uiframework.utils

import android.content.Context

class ToastProxy {
    companion object{
        private var controller:IToastController?=null

        fun init(controller: IToastController?) {
            ToastProxy.controller = controller
        }

        fun showToast(context: Context,msg: String){
            controller?.show(context,msg)
        }


    }

    interface IToastController{
        fun show(context: Context,msg: String)
    }

}
