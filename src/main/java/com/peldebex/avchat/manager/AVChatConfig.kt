/*
 * Holds audio/video call settings in an immutable object that is filled in through a Kotlin lambda
 * DSL. The companion build runs the caller's lambda on a fresh Builder, and each setter inside
 * that lambda runs its own lambda with the Builder as receiver. Each setter stores the result and
 * returns the Builder, so calls chain. Builder.build then copies every Builder field into the
 * private secondary constructor. The application field must be set inside the lambda before build,
 * or reading it fails.
 */
package com.peldebex.avchat.manager

import android.app.Activity
import android.app.Application
import com.peldebex.avchat.manager.constant.AVChatCallType
import com.peldebex.avchat.manager.interfaces.AVChatBackLite
import com.peldebex.avchat.manager.interfaces.AVChatDataExtraParse
import com.peldebex.avchat.manager.interfaces.AVChatHttpEngine
import com.peldebex.avchat.manager.interfaces.AVChatLogSaveInterface
import com.peldebex.avchat.manager.interfaces.AVChatLogout
import com.peldebex.avchat.manager.interfaces.ImageEngine

/**
 * @Description : 音视频会话配置
 */
class AVChatConfig private constructor(
    val application: Application, //应用上下文
    val notificationIconRes: Int? = 0,
    val avChatLogout: AVChatLogout?,
    val logSaveInterface: AVChatLogSaveInterface?,
    val avChatDataExtraParse: AVChatDataExtraParse?,
    val imageEngine: ImageEngine?,
    val avChatBackLite: AVChatBackLite?,
    val floatWindowFilter: Set<Class<out Activity>>,
    val videoType: AVChatCallType,
    val httpEngine: AVChatHttpEngine?,//网络请求回调
    val bizId: String?,
    val appId: String?,
    val debugState: Boolean = false,//是否进入日志调试模式
    val acceptAutoSmall: Boolean = false
) {

    /**
     * The no-argument constructor is private, so a Builder can only be created through the lambda
     * constructor below, which always runs the configuration block first.
     */
    class Builder private constructor() {
        /**
         * This is lateinit, so if application(...) is never called, reading builder.application in
         * the secondary constructor throws UninitializedPropertyAccessException during build.
         */
        lateinit var application: Application        //应用上下文
        /**
         * This starts at 0 and may be set to null by the setter, since the setter accepts Int?.
         */
        var notificationIconRes: Int? = 0        //小图标
        var avChatLogout: AVChatLogout? = null
        var logSaveInterface: AVChatLogSaveInterface? = null       //日志文件保存路径
        var avChatDataExtraParse: AVChatDataExtraParse? = null    //扩展字段相关解析
        var imageEngine: ImageEngine? = null      //通用图片加载移除接口
        var avChatBackLite: AVChatBackLite? = null          //通话返回键精简处理
        /**
         * Unlike the other fields, this set is only added to. Calling floatWindowFilter with {A}
         * and then with {B} leaves {A, B}, and repeated classes are kept once.
         */
        var floatWindowFilter: MutableSet<Class<out Activity>> = mutableSetOf()    //通话悬浮窗口过滤
        /**
         * If videoType is never called, the built config uses VIDEO_INQUIRY.
         */
        var videoType: AVChatCallType = AVChatCallType.VIDEO_INQUIRY    //通话类型
        var httpEngine: AVChatHttpEngine? = null       //网络请求回调
        var bizId: String? = null                  //业务类型
        var appId: String? = null                  //应用id
        var debugState: Boolean = false
        var acceptAutoSmall: Boolean = false        //接通后自动缩小

        /**
         * The Builder returned by init is ignored, and only init's assignments to this instance
         * take effect. Because the setters return this, ending the block with a setter call
         * satisfies the return type.
         */
        constructor(init: Builder.() -> Builder) : this() {
            init()
        }

        fun application(init: Builder.() -> Application): Builder {
            application = init()
            return this
        }

        fun notificationIconRes(init: Builder.() -> Int?): Builder {
            notificationIconRes = init()
            return this
        }

        fun avChatLogout(init: Builder.() -> AVChatLogout?): Builder {
            avChatLogout = init()
            return this
        }

        fun logSaveInterface(init: Builder.() -> AVChatLogSaveInterface?): Builder {
            logSaveInterface = init()
            return this
        }

        fun avChatDataExtraParse(init: Builder.() -> AVChatDataExtraParse?): Builder {
            avChatDataExtraParse = init()
            return this
        }

        fun imageEngine(init: Builder.() -> ImageEngine?): Builder {
            imageEngine = init()
            return this
        }

        fun avChatBackLite(init: Builder.() -> AVChatBackLite?): Builder {
            avChatBackLite = init()
            return this
        }

        // 追加到已有的过滤集合中
        fun floatWindowFilter(init: Builder.() -> Set<Class<out Activity>>?): Builder {
            // A null result leaves the collected set unchanged rather than clearing it.
            init()?.let { floatWindowFilter.addAll(it) }
            return this
        }

        fun videoType(init: Builder.() -> AVChatCallType): Builder {
            videoType = init()
            return this
        }

        fun httpEngine(init: Builder.() -> AVChatHttpEngine?): Builder {
            httpEngine = init()
            return this
        }

        fun bizId(init: Builder.() -> String?): Builder {
            bizId = init()
            return this
        }

        fun appId(init: Builder.() -> String?): Builder {
            appId = init()
            return this
        }

        fun debugState(init: Builder.() -> Boolean): Builder {
            debugState = init()
            return this
        }

        fun acceptAutoSmall(init: Builder.() -> Boolean): Builder {
            acceptAutoSmall = init()
            return this
        }

        /**
         * Each call creates a new AVChatConfig from the Builder's current field values.
         */
        fun build() = AVChatConfig(this)
    }

    /**
     * The builder's MutableSet instance is handed over as is, typed as a read-only Set, so the
     * config and the builder share that one set.
     */
    private constructor(builder: Builder) : this(
        application = builder.application,
        notificationIconRes = builder.notificationIconRes,
        avChatLogout = builder.avChatLogout,
        logSaveInterface = builder.logSaveInterface,
        avChatDataExtraParse = builder.avChatDataExtraParse,
        imageEngine = builder.imageEngine,
        avChatBackLite = builder.avChatBackLite,
        floatWindowFilter = builder.floatWindowFilter,
        videoType = builder.videoType,
        httpEngine = builder.httpEngine,
        bizId = builder.bizId,
        appId = builder.appId,
        debugState = builder.debugState,
        acceptAutoSmall = builder.acceptAutoSmall
    )

    companion object {
        // As an example, build { application { app }.debugState { true } } yields a config with
        // debugState true and every unset field at its Builder default.
        fun build(init: Builder.() -> Builder): AVChatConfig = Builder(init).build()
    }
}
