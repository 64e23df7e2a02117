/*
 * Implements IPageLauncher as an object whose cstService passes the context straight to
 * IntentUtil.cstService and returns its result.
 */
package cn.daltevik.wentangdoctor.mvvm.di

import android.content.Context
import cn.daltevik.wentangdoctor.business.utils.IPageLauncher
import cn.daltevik.wentangdoctor.utils.IntentUtil

object PageLauncherImpl : IPageLauncher {
    override fun cstService(context: Context) =
            IntentUtil.cstService(context)
}
