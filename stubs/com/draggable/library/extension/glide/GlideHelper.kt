// Stand-in for DraggableImageViewer's GlideHelper (com.draggable.library.extension.glide), which no registry
// serves: saves a picture Glide fetches into the shared Pictures folder and tells the user.
package com.draggable.library.extension.glide

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bumptech.glide.Glide
import java.io.File

object GlideHelper {

    fun downloadPicture(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val appContext = context.applicationContext
        Thread {
            val message = try {
                val source = Glide.with(appContext).asFile().load(url).submit().get()
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                val target = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
                source.copyTo(target, overwrite = true)
                "图片已保存至 " + target.path
            } catch (e: Exception) {
                "图片保存失败"
            }
            Handler(Looper.getMainLooper()).post { Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show() }
        }.start()
    }
}
