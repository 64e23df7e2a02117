/*
 * Keeps the logged-in doctor's session data and app-wide flags in one process-wide singleton. Most
 * values follow a lazy cache pattern: a getter loads from SpUtil into a nullable field only while
 * that field is null, and the matching setter writes both the field and storage, so reads after a
 * set skip storage. Some flags, such as video permission, compliance, remote config and the
 * withdraw dialog count, live only in memory and are lost when the process ends. Login state is
 * derived from the cached uid, and a few helpers throttle dialogs by comparing stored timestamps
 * with the current time.
 */
package cn.daltevik.wentangdoctor.business.utils

import android.content.Context

import cn.daltevik.wentangdoctor.business.R
import cn.daltevik.wentangdoctor.business.bean.AppRemoteConfig
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.repo.impl.KVRepository

import com.welletix.BaseApplication
import com.welletix.arouter.ARouterUtil
import com.welletix.jkysbase.GsonUtil
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.SpUtil
import com.welletix.jkysbase.ZernToast
import com.welvedex.http.ZyHttp

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

object LoginInfoUtil {
    private const val TAG = "LoginInfoUtil"
    const val UID = "Uid"
    const val TOKEN = "Token"
    /**
     * Null means not yet loaded from storage; clearLoginInfo sets it back to null.
     */
    private var doctorUid: Long? = null
    private var doctorToken: String? = null
    private var doctorYxToken: String? = null
    private var doctorCompleteInfo: DoctorCompleteInfo? = null
    /**
     * Holds the info returned by getLoginInfo and persisted under the DoctorBaseInfo key.
     */
    private var doctorBaseinfo: DoctorCompleteInfo? = null
    private var onePassSecret: String? = null
    private var doctorDisturbStatus: Boolean? = null
    private var permissionStatus: Boolean? = null
    /**
     * Memory-only: it is never persisted and clearLoginInfo does not reset it.
     */
    private var mHasVideoPermission = false
    private var remoteGlobalConfig: AppRemoteConfig? = null
    //从配置获取接口前缀
    private var userGwBaseUrl: String? = null
    //从配置获取H5前缀
    private var userH5BaseUrl: String? = null
    //从配置获取Res前缀
    private var userResBaseUrl: String? = null
    private var withdrawDescriptionShowCount = 0 //提现界面弹窗次数
    //火山云回滚配置
    fun setHuoShanYunRobackConfig(value: Boolean) {
        // Written through SpUtil, while the getter reads the FlutterSharedPreferences file
        // directly under the same key.
        SpUtil.putBoolean(
            BaseApplication.INSTANCE,
            "flutter.ZYVolcBaseUrlUserDefaultKey",
            value
        )
    }

    fun getHuoShanYunRobackConfig(): Boolean {
        val prefs = BaseApplication.INSTANCE.getSharedPreferences(
            "FlutterSharedPreferences",
            Context.MODE_PRIVATE
        )
        // Defaults to true when the key has never been written.
        return prefs.getBoolean("flutter.ZYVolcBaseUrlUserDefaultKey", true)
    }

    fun getDoctorUid(): Long {
        // -1000 is the not-logged-in sentinel that doctorLoginStatus checks for.
        if (null == doctorUid) {
            doctorUid = SpUtil.getLong(
                BaseApplication.INSTANCE,
                UID,
                -1000
            )
        }
        return doctorUid as Long
    }

    fun getDoctorToken(): String {
        // Falls back to the literal anonymous token when none was stored.
        if (null == doctorToken) {
            doctorToken = SpUtil.getString(
                BaseApplication.INSTANCE,
                TOKEN,
                "anonymous"
            )
        }
        return doctorToken as String
    }

    fun setDoctorUid(uid: Long) {
        // Updates the cache before persisting, so later getters return the new uid without a
        // storage read.
        doctorUid = uid
        SpUtil.putLong(
            BaseApplication.INSTANCE,
            UID,
            uid
        )
    }

    fun setDoctorToken(token: String) {
        doctorToken = token
        SpUtil.putString(
            BaseApplication.INSTANCE,
            TOKEN,
            token
        )
    }
    /**
     * 合规处理
     */
    private var complianceDoctor: Boolean? = false
    fun setComplianceDoctor(flag: Boolean?) {
        complianceDoctor = flag
    }

    fun getComplianceDoctor(): Boolean? {
        return complianceDoctor
    }
    /**
     * Resets only the in-memory caches. The stored uid, token and info stay, so the next getter
     * call reloads them from SpUtil, and the compliance, permission, video and remote config flags
     * are left as they are.
     */
    fun clearLoginInfo() {
        doctorCompleteInfo = null
        doctorBaseinfo = null
        doctorUid = null
        doctorToken = null
        doctorYxToken = null
        doctorDisturbStatus = null
    }
    fun getUserH5BaseUrl(): String {
        // Loaded once and cached; later calls skip storage until setUserH5BaseUrl replaces the
        // value.
        if (null == userH5BaseUrl) {
            userH5BaseUrl = SpUtil.getString(
                BaseApplication.INSTANCE,
                "H5BaseUrl", ""
            )
        }
        return userH5BaseUrl!!
    }

    fun setUserH5BaseUrl(h5Host: String) {
        userH5BaseUrl = h5Host
        SpUtil.putString(
            BaseApplication.INSTANCE,
            "H5BaseUrl", h5Host
        )
    }

    fun getUserResBaseUrl(): String {
        if (null == userResBaseUrl) {
            userResBaseUrl = SpUtil.getString(
                BaseApplication.INSTANCE,
                "ResBaseUrl", ""
            )
        }
        return userResBaseUrl!!
    }

    fun setUserResBaseUrl(resHost: String) {
        userResBaseUrl = resHost
        SpUtil.putString(
            BaseApplication.INSTANCE,
            "ResBaseUrl", resHost
        )
    }

    fun getUserGwBaseUrl(): String {
        if (null == userGwBaseUrl) {
            userGwBaseUrl = SpUtil.getString(
                BaseApplication.INSTANCE,
                "GwBaseUrl", ""
            )
        }
        return userGwBaseUrl!!
    }

    fun setUserGwBaseUrl(mainHost: String) {
        // Reconfigures the shared HTTP client's base URL first, so the client config, the cache
        // and storage all change together.
        ZyHttp.CONFIG().baseUrl(mainHost)
        userGwBaseUrl = mainHost
        SpUtil.putString(
            BaseApplication.INSTANCE,
            "GwBaseUrl", mainHost
        )
    }

    /**
     * @return true 成功登陆  false 未登陆
     */
    fun doctorLoginStatus(): Boolean {
        // Example: a fresh install reads the default -1000 and reports not logged in, while any
        // stored uid other than -1000 counts as logged in.
        return getDoctorUid() != -1000L
    }

    fun getOnePassSecret(): String? {
        if (null == onePassSecret) {
            // The default comes from a string resource when nothing was stored.
            onePassSecret = SpUtil.getString(
                BaseApplication.INSTANCE,
                "OnePassSecret",
                BaseApplication.INSTANCE.getString(R.string.default_one_pass_secret)
            )
        }
        return onePassSecret
    }

    fun setOnePassSecret(onePassSecret: String?) {
        // A null argument is ignored and the previous secret is kept.
        onePassSecret?.let {
            LoginInfoUtil.onePassSecret = onePassSecret
            SpUtil.putString(
                BaseApplication.INSTANCE,
                "OnePassSecret", onePassSecret
            )
        }
    }

    fun setPermissionStatus(isAuth: Boolean?) {
        // Shares permissionStatus with the dialog-status pair. Setting null here makes the next
        // getPermissionDialogStatus reload from storage, while a non-null value is returned there
        // without being persisted.
        permissionStatus = isAuth
    }

    fun getPermissionStatus(): Boolean? {
        return permissionStatus
    }

    /**
     * 权限弹框显示状态设置
     */
    fun setPermissionDialogStatus(isAuth: Boolean) {
        permissionStatus = isAuth
        SpUtil.putBoolean(
            BaseApplication.INSTANCE,
            "PermissionDialogStatus", isAuth
        )
    }

    /**
     * 权限弹框显示状态获取
     */
    fun getPermissionDialogStatus(): Boolean {

        if (null == permissionStatus) {
            permissionStatus = SpUtil.getBoolean(
                BaseApplication.INSTANCE,
                "PermissionDialogStatus", false
            )
        }
        return permissionStatus ?: false
    }

    fun getRemoteGlobalConfig(): AppRemoteConfig? {
        return remoteGlobalConfig
    }

    fun setRemoteGlobalConfig(remoteGlobalConfig: AppRemoteConfig?) {
        LoginInfoUtil.remoteGlobalConfig = remoteGlobalConfig
    }

    /**
     * 是否实名,
     * @return true : 已 实名     false : 未实名
     */
    fun isAuth(): Boolean {
        val info = getLoginInfo()
        // Status 0 is the only value treated as real-name verified; missing info counts as not
        // verified.
        if (null != info && info.status == 0) {
            return true
        }
        return false
    }

    /**
     * 判断个性签名是否可以被编辑
     * @return true 可以编辑      false 不可以编辑
     */
    fun isCanEditSign(): Boolean {
        val info = getLoginInfo()
        if (null != info) {
            //认证状态
            val rzxyStatus: Int = info.status
            //个性签名URl
            val signUrl: String? = info.signUrl
            // Editing is blocked only when status is 0 or 3 and a signature URL exists. Example:
            // status 3 with signUrl set gives false, status 3 with an empty signUrl gives true,
            // and status 1 always gives true.
            return !(rzxyStatus == 0 || rzxyStatus == 3) || signUrl.isNullOrEmpty()
        }
        // No stored info means editing is not allowed.
        return false
    }

    /**
     * 当天一次性弹框
     */
    fun isRZXYDialogCanShow(): Boolean {
        // A missing timestamp defaults to 0, the epoch, so the dialog shows until setRZXYTime
        // records today.
        return !isSameDay(
            System.currentTimeMillis(),
            SpUtil.getLong(
                BaseApplication.INSTANCE,
                "rzxy_status_time",
                0
            )!!
        )
    }

    /**
     * 是否为同一天
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time1
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = time2

        // Compares calendar year and day of year in the device's default time zone, so 23:59 and
        // 00:01 of the next day count as different days.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }

    fun setRZXYTime() {
        //弹框显示时间
        SpUtil.putLong(
            BaseApplication.INSTANCE,
            "rzxy_status_time",
            System.currentTimeMillis()
        )
    }


    //设置用户是否允许开启通知
    fun allowNotifycation() {
        SpUtil.putBoolean(
            BaseApplication.INSTANCE,
            "allow_notification",
            true
        )

    }

    //判断用户是否允许开启通知
    fun isUserAllowNotifycation(): Boolean {

        return SpUtil.getBoolean(
            BaseApplication.INSTANCE,
            "allow_notification", false
        )

    }

    //判断当前时间间隔通知状态(两天)
    fun ifNotifycationStatusTimeCanShow(): Boolean {
        // Two days is 172,800,000 ms. Because of abs, a clock set back by two days also passes.
        // The default 0 lets it show before setNotifycationTime is first called.
        return kotlin.math.abs(System.currentTimeMillis() - SpUtil.getLong(
            BaseApplication.INSTANCE,
            "notificationStatusTime",
            0
        )!!) >= 2 * 24 * 60 * 60 * 1000

    }

    fun setNotifycationTime() {

        SpUtil.putLong(
            BaseApplication.INSTANCE,
            "notificationStatusTime",
            System.currentTimeMillis()
        )
    }

    //获取完整的用户的资料
    fun getLoginInfo(): DoctorCompleteInfo? {
        if (null == doctorBaseinfo) {
            // Deserializes the stored object once. A null result stays null and is re-read on
            // every call until something is stored.
            doctorBaseinfo = SpUtil.getObject(
                BaseApplication.INSTANCE,
                "DoctorBaseInfo",
                DoctorCompleteInfo::class.java
            )
        }
        return doctorBaseinfo
    }

    //添加完整的用户的资料
    fun setLoginInfo(bean: DoctorCompleteInfo?) {
        doctorBaseinfo = bean
        SpUtil.putObject(
            BaseApplication.INSTANCE,
            "DoctorBaseInfo", bean
        )
        //通知组件更新用户信息
        val kv: String = GsonUtil.keepNumbertypeGson.toJson(bean)
        // After caching and storing, other modules receive the same info as a JSON string through
        // ARouterUtil.
        ARouterUtil.updateLoginInfo(kv)
    }

    fun getMHasVideoPermission(): Boolean {
        return mHasVideoPermission
    }

    fun setMHasVideoPermission(mHasVideoPermission: Boolean) {
        this.mHasVideoPermission = mHasVideoPermission
    }

    fun getWithdrawDescriptionShowCount(): Int {
        return withdrawDescriptionShowCount
    }

    fun setWithdrawDescriptionShowCount(withdrawDescriptionShowCount: Int) {
        this.withdrawDescriptionShowCount = withdrawDescriptionShowCount
    }

    fun setReadQuickPrescriptionDescription(isRead: Boolean) {
        // The key is prefixed with the current uid, so each doctor gets a separate flag; before
        // login the prefix is -1000.
        KVRepository.save(
            key = "${getDoctorUid()}" + "DoctorQuickPrescriptionDescriptionViewState",
            value = isRead,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    JkysLog.d(TAG, it.toString())
                },
                {
                    ZernToast.showToast(it.message)
                })
    }

    fun getReadQuickPrescriptionDescription(): Single<Boolean> {
        // Reads the same uid-prefixed key and emits false when nothing was saved; the caller
        // subscribes and picks the thread.
        return KVRepository.getBoolean(
            key = "${getDoctorUid()}" + "DoctorQuickPrescriptionDescriptionViewState",
            default = false,
        )
    }
}
