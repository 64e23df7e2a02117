/*
 * Forwards account, token and uid, and image-loading calls to services that ARouter resolves from
 * fixed path strings. Each private property getter builds its route and calls navigation() every
 * time it is read, so every public method looks its service up afresh rather than caching it. A
 * null or differently typed result from navigation() makes the cast throw.
 */
package com.welletix.arouter

import android.content.Context
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.welletix.arouter.service.IAppService
import com.welletix.arouter.service.IImageLoaderService
import com.welletix.arouter.service.IOpenFrameworkService
import com.welletix.arouter.service.IUserInfoService
import com.welletix.open.model.GetImageModel
import com.welletix.open.model.LoadImageModel
import java.io.File

object ARouterUtil {

    //App
    private val appService: IAppService
        get() = ARouter.getInstance().build("/app/arouter/service/appservice").navigation() as IAppService

    //ImageLoader
    private val imageLoaderService: IImageLoaderService
        get() = ARouter.getInstance().build("/app/arouter/service/imageloaderservice").navigation() as IImageLoaderService

    //OpenFramework
    private val openFrameworkService: IOpenFrameworkService
        get() = ARouter.getInstance().build("/openframework/service/opensource").navigation() as IOpenFrameworkService

    //UserInfo
    private val userInfoService: IUserInfoService
        get() = ARouter.getInstance().build("/userInfo/service/userInfo").navigation() as IUserInfoService


    //IAppService begin
    //account
    fun forceLogout(dialogMessage: String) {//强制登出
        // The message is handed to the app service unchanged; any dialog is the service's concern.
        appService.forceLogout(dialogMessage)
    }
    fun refreshAccount() {//更新当前帐号数据
        appService.refreshAccount()
    }

    fun updateLoginInfo(doctorInfo: String) {
        appService.updateLoginInfo(doctorInfo)
    }
    //IAppService end


    //IOpenFrameworkService begin
    fun loadImage(loadImageModel: LoadImageModel) {
        // This overload goes to the open framework service, while the Context and ImageView
        // overloads below go to the separate image loader service.
        openFrameworkService.loadImage(loadImageModel)
    }

    fun getImageFile(getBitmapModel: GetImageModel): File? {
        // Returns whatever the service reports, including null when it yields no file.
        return openFrameworkService.getImageFile(getBitmapModel)
    }
    //IOpenFrameworkService end


    //IUserInfoService begin
    //token uid
    fun getUid(): Long {
        // The uid comes back as a Long, while setUid takes it as a String.
        return userInfoService.getUid()
    }
    fun setUid(uid: String) {
        userInfoService.setUid(uid)
    }
    fun setToken(token: String) {
        userInfoService.setToken(token)
    }
    fun getToken(): String {
        return userInfoService.getToken()
    }

    fun setLoginInfo() {
        // These two calls take no arguments, so they act on state already held by the user info
        // service, such as the token and uid set above.
        userInfoService.setLoginInfo()
    }
    fun setLogoutInfo() {
        userInfoService.setLogoutInfo()
    }

    //IUserInfoService end

    fun loadImage(context: Context, imgUrl: String, iv: ImageView, options: RequestOptions) {
        // Glide RequestOptions are passed through untouched to the image loader service.
        imageLoaderService.loadImage(context, imgUrl, iv, options)
    }

    fun loadImage(context: Context, imageFile: File, iv: ImageView, options: RequestOptions) {
        imageLoaderService.loadImage(context, imageFile, iv, options)
    }
}
