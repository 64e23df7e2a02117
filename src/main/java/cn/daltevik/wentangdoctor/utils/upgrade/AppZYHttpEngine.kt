/*
 * Fetches upgrade info for the upgrade library through ZyHttp and turns the callback into a
 * suspend result. The URL is rewritten first, then the coroutine waits until one callback resumes
 * it.
 */
package cn.daltevik.wentangdoctor.utils.upgrade

import cn.daltevik.wentangdoctor.BuildConfig
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil

import com.peldebex.mobile.upgrade.ZYUpgradeManager
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo
import com.peldebex.mobile.upgrade.bean.BaseBean
import com.peldebex.mobile.upgrade.utils.ZYHttpEngine
import com.welvedex.http.ZyHttp
import com.welvedex.http.callback.ApiCallback

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppZYHttpEngine : ZYHttpEngine {
    override suspend fun get(url: String, header: Map<String, String>): BaseBean<AppUpdateInfo>? {
        // Production builds send the request through the user's gateway instead of the default host
        val replaceUrl = if (BuildConfig.FLAVOR == "pro") {
            // Strips the library's host so only the path remains for the gateway base URL from
            // LoginInfoUtil.
            val path = url.replace(ZYUpgradeManager.MODULE_HOST, "")
            LoginInfoUtil.getUserGwBaseUrl() + path
        } else {
            url
        }
        // Resuming the same continuation a second time would throw.
        return suspendCoroutine { continuation ->
            ZyHttp.GET(replaceUrl)
                .addHeaders(header)
                .request(object : ApiCallback<BaseBean<AppUpdateInfo>>() {
                    override fun onFail(code: Int, message: String?) {
                        // The code and message are dropped, so callers see a failure only as null.
                        continuation.resume(null)
                    }

                    override fun onSuccess(bean: BaseBean<AppUpdateInfo>?) {
                        // A null body on success returns null.
                        continuation.resume(bean)
                    }
                })
        }
    }
}
