/*
 * Supplies loading-dialog controllers by wrapping the Activity behind a given Context in
 * LoadingDialogProxyImpl.
 */
package cn.daltevik.wentangdoctor.utils.rx

import android.content.Context

import cn.daltevik.wentangdoctor.utils.LoadingDialogProxyImpl

import com.welletix.utils.asActivity
import com.welvedex.doctor.uiframework.utils.LoadingDialogProxy

class LoadingDialogFactoryImpl:LoadingDialogProxy.ILoadingDialogFactory {
    /**
     * The !! throws if asActivity returns null, so the context must lead to an Activity.
     */
    override fun create(context: Context): LoadingDialogProxy.ILoadingDialogController = LoadingDialogProxyImpl(context.asActivity()!!)
}
