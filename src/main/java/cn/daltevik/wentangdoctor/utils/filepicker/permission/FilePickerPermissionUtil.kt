/*
 * Requests read and write external storage through XXPermissions. The course file picker opens
 * only when the library reports that every requested permission is granted.
 */
package cn.daltevik.wentangdoctor.utils.filepicker.permission

import android.Manifest
import android.app.Activity
import cn.daltevik.wentangdoctor.utils.filepicker.FilePickerUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.welletix.jkysbase.ZernToast

/**
 * Opens the file picker for course files once the storage permission is granted.
 */
object FilePickerPermissionUtil {

    @JvmStatic
    fun checkFilePickerPermission(activity: Activity) {
        XXPermissions.with(activity)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // all is false when only some permissions were granted, and then the picker
                    // stays closed.
                    if (all) {
                        FilePickerUtil.startRosuhFilePicker(activity)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // The same toast appears whether or not the user chose never to ask again. The
                    // never flag is not read, and no settings page is opened.
                    ZernToast.showToast("需要存储权限才能选择文件")
                }
            })
    }
}
