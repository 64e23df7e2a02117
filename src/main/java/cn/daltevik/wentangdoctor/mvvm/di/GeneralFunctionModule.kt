/*
 * Defines a tagged Kodein module that binds IPageLauncher to the PageLauncherImpl object as a
 * singleton, so every lookup gets that one object.
 */
package cn.daltevik.wentangdoctor.mvvm.di

import cn.daltevik.wentangdoctor.business.utils.IPageLauncher
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

const val GENERAL_FUNCTION_MODULE_TAG = "GENERAL_FUNCTION_MODULE_TAG"

val generalFunctionModule = Kodein.Module(GENERAL_FUNCTION_MODULE_TAG) {
    bind<IPageLauncher>() with singleton { PageLauncherImpl }
}
