/*
 * Holds state for the basic-info page: the authentication type, a loading flag, auth and info
 * warning flags, a finish flag and previous/next page clicks. handleArguments reads the extras set
 * by BasicInfoActivity. With the refresh flag, it shows loading, fetches the short personal info,
 * stores it as login info and recomputes the type. Otherwise it publishes the type it was given.
 * The warning and finish flags are read through getSavedLiveData with a default of false under
 * private keys, while the navigation flags are plain LiveData fields.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.bean.AuthStatusBean
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository

import com.welletix.BaseApplication
import com.welletix.jkysbase.ZernToast
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

import io.reactivex.functions.Consumer

class BasicInfoViewModel(
        app: Application,
        stateHandle: SavedStateHandle
) : BaseViewModel(app, stateHandle) {

    /**
     * The keys are private, so callers can reach these flags only through the accessor methods
     * below.
     */
    companion object {
        //私有化key值
        private const val KEY_IS_AUTH_FINISH = "key_is_auth_finish"// 是否认证成功
        private const val KEY_IS_SHOW_AUTH_WARN = "key_is_show_auth_warn"// 是否显示认证警告
        private const val KEY_IS_SHOW_INFO_WARN = "key_is_show_info_warn"// 是否显示信息警告
    }

    //初始认证类型
    val authType = InitCheckLiveData<Int>()

    //认证失败状态
    val isAuthFail: InitCheckLiveData<AuthStatusBean> = InitCheckLiveData()

    //加载状态
    val isShowLoading = InitCheckLiveData<Boolean>()

    // 信息有变更，更新menu
    val menuInfoChange = InitCheckLiveData<Int?>()

    // 当前fragment，默认1
    var currentSelectFragment = 1

    //是否点击下一页
    val isNext = MutableLiveData(false)

    //是否点击上一页
    val isLast = MutableLiveData(false)

    //重新获取个人信息
    @SuppressLint("CheckResult")
    private fun requestPersonalInfo(initType: Int) {
        //请求个人信息
        isShowLoading.postValue(true)
        // Loading is switched on before the request and off again in both the success and the
        // error branch. The subscription is bound to the view model's auto-dispose provider.
        PersonalInfoRepository.getShortInfo()
                .`as`(AutoDispose.autoDisposable(getAutoDisposeProvider()))
                .subscribe(Consumer {
                    // An empty result leaves the current login info in place, so the type below is
                    // recomputed from the old values.
                    if (!it.isEmpty()) {
                        LoginInfoUtil.setLoginInfo(it.get()!!)
                    }
                    isShowLoading.postValue(false)
                    // Uses the same rules as at launch, now applied to the refreshed login info.
                    val type = BasicInfoActivity.getType()
                    authType.postValue(type)
                }, Consumer {
                    it.printStackTrace()
                    // The error message is shown to the user before loading is cleared.
                    ZernToast.showToast(BaseApplication.INSTANCE, it.message)
                    isShowLoading.postValue(false)
                    // On failure the type computed at launch is published, so observers of
                    // authType still receive a value.
                    authType.postValue(initType)
                })
    }

    /**
     * 是否认证完成
     */
    fun isAuthFinish() = getSavedLiveData(KEY_IS_AUTH_FINISH, false)

    /**
     * 是否显示认证警告
     */
    fun isShowAuthWarn() = getSavedLiveData(KEY_IS_SHOW_AUTH_WARN, false)

    /**
     * 是否显示信息警告
     */
    fun isShowInfoWarn() = getSavedLiveData(KEY_IS_SHOW_INFO_WARN, false)

    /**
     * 是否点击上一页
     */
    fun onLastPage(): MutableLiveData<Boolean> {
        // Returns the same object as isLast, so observers of either one see the same updates.
        return isLast
    }

    /**
     * 是否点击下一页
     */
    fun onNextPage(): MutableLiveData<Boolean> {
        return isNext
    }

    /**
     * Left empty, because initial loading is driven by handleArguments.
     */
    override fun requestInitData() {}

    override fun handleArguments(arguments: Bundle?) {
        // A missing bundle gives no refresh and type 0. Bundle.getBoolean and getInt also return
        // false and 0 for missing keys.
        val isRefreshInfo = arguments?.getBoolean(BasicInfoActivity.KEY_IS_REFRESH_INFO) ?: false
        val initType = arguments?.getInt(BasicInfoActivity.KEY_TYPE) ?: 0
        if (isRefreshInfo) {
            requestPersonalInfo(initType)
        } else {
            authType.postValue(initType)
        }
    }

}
