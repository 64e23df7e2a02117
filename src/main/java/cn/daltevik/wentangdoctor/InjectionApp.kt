/*
 * Sets up the application's Kodein dependency graph and configures the upgrade component. The
 * graph binds the application itself as the Context and imports the Android core, AndroidX,
 * repository and general-function modules. initUpgrade picks an environment, builds a
 * ZYUpgradeConfig covering channel, debug flag, toast, location and HTTP engines, automatic
 * checking, dialog use and delay, and then hands it to ZYUpgradeManager.init.
 */
package cn.daltevik.wentangdoctor

import android.content.Context
import cn.daltevik.wentangdoctor.mvvm.di.generalFunctionModule
import cn.daltevik.wentangdoctor.mvvm.di.repositoryModule
import cn.daltevik.wentangdoctor.utils.AppChannelUtils
import cn.daltevik.wentangdoctor.utils.upgrade.AppZYHttpEngine
import com.peldebex.mobile.upgrade.ZYUpgradeManager
import com.peldebex.mobile.upgrade.config.ENV
import com.peldebex.mobile.upgrade.config.ZYUpgradeConfig
import com.peldebex.mobile.upgrade.utils.LocationCallback
import com.peldebex.mobile.upgrade.utils.LocationEngine
import com.peldebex.mobile.upgrade.utils.ToastEngine
import com.welletix.BaseApplication
import com.welletix.jkysbase.ZernToast
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.androidCoreModule
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

open class InjectionApp :  BaseApplication(), KodeinAware {

    /**
     * Kodein.lazy defers building these bindings until kodein is first read.
     */
    override val kodein: Kodein = Kodein.lazy {

        bind<Context>() with singleton {
            this@InjectionApp
        }
        import(androidCoreModule(this@InjectionApp))
        import(androidXModule(this@InjectionApp))
        import(repositoryModule)
        import(generalFunctionModule)
    }


    fun initUpgrade(){
        var env =  ENV.PROD

        // Both branches compare two fixed literals, so neither matches and env stays ENV.PROD.
        if ("pro" == "qa") {
            env =  ENV.QA
        }else if ("pro" == "pre") {
            env =  ENV.PRE
        }

        // 初始化升级组件
        val upgradeConfig =  ZYUpgradeConfig.build {
            channel {
                AppChannelUtils.getChannel(this@InjectionApp)
            }

            debugState {
                false
            }

            env { env }

            toastEngine {
                object : ToastEngine {
                    override fun toast(msg: String) {
                        // Messages equal to "取消升级" are dropped, and every other message is shown
                        // through ZernToast.
                        if (msg != "取消升级") {
                            ZernToast.showToast(msg)
                        }
                    }
                }
            }

            locationEngine {
                object : LocationEngine {
                    override fun location(locationCallback: LocationCallback) {
                        // Reports no location, because all three values passed to the callback are
                        // null.
                        locationCallback.onLocationResult(null,null,null)
                    }
                }
            }

            zyHttpEngine {
                AppZYHttpEngine()
            }

            autoCheck { false }

            useDialog {true}

            delay { 1 }


        }

            // Runs only after the config is fully built, passing this application along with it.
            ZYUpgradeManager.init(this, upgradeConfig)
    }

}
