package cn.daltevik.wentangdoctor.utils.filepicker.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import cn.daltevik.wentangdoctor.utils.filepicker.FilePickerUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welletix.jkysbase.ZernToast

/**
 * Opens the file picker for course files once the storage permission is granted.
 */
object FilePickerPermissionUtil {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkFilePickerPermission(activity: Activity) {
        RxPermissions(activity as FragmentActivity)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    FilePickerUtil.startRosuhFilePicker(activity)
                } else {
                    ZernToast.showToast("需要存储权限才能选择文件")
                }
            }
    }
}
