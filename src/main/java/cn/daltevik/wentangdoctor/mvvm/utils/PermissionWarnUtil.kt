/*
 * Shows an explanation dialog before asking for a runtime permission, either one named permission
 * or the camera-plus-storage pair, and reports the outcome through PermissionWarnCallBack. The
 * public entry points call onOk at once when the permission is already granted. Otherwise
 * showDialog builds the dialog: its cancel button reports a denial, and its agree button starts
 * the system request through RxPermissions. The request's result leads to onOk or onDeny, and when
 * the system will no longer ask, it also opens the app's settings page. The dialog on screen is
 * held in one shared field, which each button clears.
 */
package cn.daltevik.wentangdoctor.mvvm.utils

import android.Manifest
import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import com.welletix.activity.CommonTopActivity
import com.welletix.jkysbase.PermissionSettingJump
import com.welletix.jkysbase.widget.CommonDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

object PermissionWarnUtil {
    /**
     * Not a real permission name. It is a key that the title, text and rationale lookups and the
     * request all treat as the camera and storage pair.
     */
    const val CAMERA_AND_WRITE_EXTERNAL_STORAGE = "CAMERA&&WRITE_EXTERNAL_STORAGE"

    @SuppressLint("StaticFieldLeak")
    private var permissionsJumpDialog: CommonDialog? = null


    /**
     * After a denial, false here means the system will not show its prompt again. The result
     * handler uses this to detect a permanent refusal.
     */
    private fun checkPermissionIsShouldShow(activity: AppCompatActivity, permissionName: String): Boolean {
        if (permissionName == CAMERA_AND_WRITE_EXTERNAL_STORAGE) {
            // For the pair, this is true when a rationale applies to either permission; a granted one has none.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)
    }

    private fun getDialogContent(permissionName: String): String {
        // Names not listed give an empty text, and the title lookup below follows the same rule.
        return when (permissionName) {
            Manifest.permission.CAMERA -> "拍摄照片或视频用于问诊、上传职业认证信息、发布医学内容、扫一扫、上传患者就诊信息等场景"
            Manifest.permission.RECORD_AUDIO -> "获取您的麦克风权限用于问诊时的语音沟通；问诊过程中的语音消息发送等场景"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                "拍摄照片或视频用于问诊、上传职业认证信息、发布医学内容、扫一扫、上传患者就诊信息等场景"
            }
            CAMERA_AND_WRITE_EXTERNAL_STORAGE -> {
                "从您的相册选择照片用于问诊、上传职业认证信息、发布医学内容、上传患者就诊信息等场景"
            }
            else -> ""
        }
    }

    private fun getDialogTitle(permissionName: String): String {
        return when (permissionName) {
            Manifest.permission.CAMERA -> "“青禾健康”想访问您的相机"
            Manifest.permission.RECORD_AUDIO -> "“青禾健康”想访问您的麦克风"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                "“青禾健康”想访问您的相册"
            }
            CAMERA_AND_WRITE_EXTERNAL_STORAGE -> {
                "“青禾健康”想访问您的相册和相机"
            }
            else -> ""
        }
    }

    /**
     * 显示权限说明弹窗
     */
    @SuppressLint("CheckResult")
    private fun showDialog(activity: AppCompatActivity, back: PermissionWarnCallBack, permissionName: String, alreadyGranted: Boolean = false) {
        // The left button cancels and the right one agrees. Each dismisses and clears the shared
        // dialog field before calling back.
        val builder = CommonDialog.Builder()
                .setDes(getDialogContent(permissionName))
                .setTwobutton(true)
                .setCheckable(false)
                .setButtonText("取消", "同意并设置")
                .setTitle(getDialogTitle(permissionName))
                .setImportantPosLeftOrRight(false)
                .setClickListenerfirtst {
                    permissionsJumpDialog?.dissmiss()
                    permissionsJumpDialog = null
                    back.onDeny()
                }.setClickListenersecond {
                    permissionsJumpDialog?.dissmiss()
                    permissionsJumpDialog = null
                    // alreadyGranted skips the system request entirely and reports success.
                    if (alreadyGranted) {
                        //已经得到授权，直接走授权逻辑
                        back.onOk()
                    } else {
                        // For the pair, RxPermissions emits one Boolean that is true only when
                        // both are granted, so one denied permission makes the whole request
                        // report false.
                        val observable = if (permissionName == CAMERA_AND_WRITE_EXTERNAL_STORAGE) {
                            RxPermissions(activity).request(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        } else {
                            RxPermissions(activity).request(permissionName)
                        }
                        // The flag is set before subscribing and cleared again in both the result
                        // branch and the error branch.
                        if (activity is CommonTopActivity) {
                            (activity as CommonTopActivity).setRequestPermissionsResultProcessed(true)
                        }
                        //关联页面的生命周期，在 onDestroy 时自动取消订阅
                        val provider = AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)
                        observable
                                .`as`(AutoDispose.autoDisposable(provider))
                                .subscribe({
                                    if (it) {
                                        back.onOk()
                                    } else {
                                        back.onDeny()
                                        // Example: the user denied and chose not to be asked
                                        // again, so no rationale applies and the settings page
                                        // opens. After a plain denial, only onDeny is called.
                                        if (!checkPermissionIsShouldShow(activity, permissionName)) {
                                            PermissionSettingJump.gotoPermission(activity)
                                        }
                                    }
                                    if (activity is CommonTopActivity) {
                                        (activity as CommonTopActivity).setRequestPermissionsResultProcessed(false)
                                    }
                                }, {
                                    // An error reports a denial without the settings jump.
                                    back.onDeny()
                                    if (activity is CommonTopActivity) {
                                        (activity as CommonTopActivity).setRequestPermissionsResultProcessed(false)
                                    }
                                })

                    }

                }
        permissionsJumpDialog = builder.build(activity)
        permissionsJumpDialog?.show()
    }

    fun requestCameraAndStorage(activity: AppCompatActivity, permissionWarnCallBack: PermissionWarnCallBack, alreadyGranted: Boolean = false) {
        // Example: camera is granted but storage is not, so the dialog is shown for the pair and
        // both permissions are requested.
        if (RxPermissions(activity).isGranted(Manifest.permission.CAMERA) && RxPermissions(activity).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionWarnCallBack.onOk()
            return
        }
        showDialog(activity, permissionWarnCallBack, CAMERA_AND_WRITE_EXTERNAL_STORAGE, alreadyGranted)
    }

    fun requestPermission(activity: AppCompatActivity, permissionName: String, permissionWarnCallBack: PermissionWarnCallBack, alreadyGranted: Boolean = false) {
        // Only the single named permission is checked here, and if it is granted the dialog and
        // the request are both skipped.
        if (RxPermissions(activity).isGranted(permissionName)) {
            permissionWarnCallBack.onOk()
            return
        }
        showDialog(activity, permissionWarnCallBack, permissionName, alreadyGranted)
    }
}
