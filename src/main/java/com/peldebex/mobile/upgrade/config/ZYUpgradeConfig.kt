/*
 * Holds upgrade-check settings built through a Kotlin DSL. The companion build runs the caller's
 * lambda on a fresh Builder, whose setters each store a lambda's result, then copies every Builder
 * field into a new config. Both config constructors are private, so this is the only way to create
 * one, yet all fields stay mutable afterwards.
 */
package com.peldebex.mobile.upgrade.config

import com.peldebex.mobile.upgrade.utils.DialogLifecycleObserver
import com.peldebex.mobile.upgrade.utils.LocationEngine
import com.peldebex.mobile.upgrade.utils.ToastEngine
import com.peldebex.mobile.upgrade.utils.ZYHttpEngine

/**
 * Only the nullable settings default to null here; the flags, env and Int values have no defaults,
 * so the Builder must supply them.
 */
class ZYUpgradeConfig private constructor(
    var appSecret: String? = null, // 密钥
    var channel: String? = null, // 指定渠道
    var tag: String? = null, // 自定义 TAG
    var userId: String? = null, // 用户 ID
    var phone: String? = null, // 用户手机号
    var headers: Map<String, String>? = null, // 自定义 Header
    var locationEngine: LocationEngine? = null, // 位置引擎
    var zyHttpEngine: ZYHttpEngine? = null, // HTTP 引擎
    var toastEngine: ToastEngine? = null, // Toast 引擎
    var dialogLifecycleObserver: DialogLifecycleObserver? = null,
    var flutter: Boolean, // 是否是flutter项目
    var autoCheck: Boolean, // 是否自动检查
    var dayPrompt: Boolean, // 每天只提示一次
    var debugState: Boolean, // 是否开启调试模式
    var env: ENV, // 环境 [prod| pre| local| dev]
    var delay: Int, // 轮询间隔时间
    var useDialog: Boolean, // 是否禁用内置 Dailog
    var weight: Int, // 对话框宽 百分比
    var widthMargin: Int // 对话框宽 留白
) {

    /**
     * Arguments are passed by position, so their order must match the primary constructor;
     * swapping two same-typed ones, such as weight and widthMargin, would still compile.
     */
    private constructor(builder: Builder) : this(
        builder.appSecret,
        builder.channel,
        builder.tag,
        builder.userId,
        builder.phone,
        builder.headers,
        builder.locationEngine,
        builder.zyHttpEngine,
        builder.toastEngine,
        builder.dialogLifecycleObserver,
        builder.flutter,
        builder.autoCheck,
        builder.dayPrompt,
        builder.debugState,
        builder.env,
        builder.delay,
        builder.useDialog,
        builder.weight,
        builder.widthMargin
    )

    companion object {
        // Exposes build as a static method, so Java callers can use ZYUpgradeConfig.build without
        // going through Companion.
        @JvmStatic
        fun build(init: Builder.() -> Builder): ZYUpgradeConfig {
            // The lambda must end by returning a Builder, usually the last setter in the chain,
            // e.g. { appSecret { "k" }; env { ENV.PROD } }.
            return Builder(init).build()
        }
    }

    class Builder private constructor() {
        var appSecret: String? = null
        var channel: String? = null
        var tag: String? = null
        var headers: Map<String, String>? = null
        var locationEngine: LocationEngine? = null
        var zyHttpEngine: ZYHttpEngine? = null
        var toastEngine: ToastEngine? = null
        var dialogLifecycleObserver: DialogLifecycleObserver? = null
        var flutter = false
        var autoCheck = false
        var userId: String? = null
        var phone: String? = null
        /**
         * Defaults used when init leaves a field unset: daily prompt on, PROD env, delay 5, and -1
         * for weight and widthMargin.
         */
        var dayPrompt = true
        var debugState = false
        var env = ENV.PROD
        var delay = 5
        var useDialog = false
        var weight = -1
        var widthMargin = -1

        constructor(init: Builder.() -> Builder) : this() {
            // Runs init with this Builder as receiver; the Builder it returns is ignored, so only
            // changes made to this instance reach the config.
            init()
        }

        fun build() = ZYUpgradeConfig(this)

        /**
         * Each setter evaluates its lambda with the Builder as receiver, so a value can depend on
         * fields set earlier, e.g. tag { channel ?: "default" }; apply returns the Builder for
         * chaining.
         */
        fun appSecret(init: Builder.() -> String) = apply { appSecret = init() }
        fun channel(init: Builder.() -> String) = apply { channel = init() }
        fun tag(init: Builder.() -> String) = apply { tag = init() }
        fun headers(init: Builder.() -> Map<String, String>) = apply { headers = init() }
        fun locationEngine(init: Builder.() -> LocationEngine) =
            apply { locationEngine = init() }

        fun zyHttpEngine(init: Builder.() -> ZYHttpEngine) =
            apply { zyHttpEngine = init() }

        fun toastEngine(init: Builder.() -> ToastEngine) =
            apply { toastEngine = init() }

        fun dialogLifecycleObserver(init: Builder.() -> DialogLifecycleObserver) =
            apply { dialogLifecycleObserver = init() }

        fun flutter(init: Builder.() -> Boolean) = apply { flutter = init() }
        fun autoCheck(init: Builder.() -> Boolean) = apply { autoCheck = init() }
        fun userId(init: Builder.() -> String) = apply { userId = init() }
        fun phone(init: Builder.() -> String) = apply { phone = init() }
        fun dayPrompt(init: Builder.() -> Boolean) = apply { dayPrompt = init() }
        fun debugState(init: Builder.() -> Boolean) = apply { debugState = init() }
        fun env(init: Builder.() -> ENV) = apply { env = init() }
        fun delay(init: Builder.() -> Int) = apply { delay = init() }
        fun useDialog(init: Builder.() -> Boolean) = apply { useDialog = init() }
        fun weight(init: Builder.() -> Int) = apply { weight = init() }
        fun widthMargin(init: Builder.() -> Int) = apply { widthMargin = init() }
    }
}
