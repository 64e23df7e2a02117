/*
 * Lets the user pick course files through either the system content picker or the rosuh picker,
 * checks them and sends them to Flutter. Both result paths end the same way. Every file must pass
 * the size check and have a doc, docx, ppt, pptx or pdf suffix; otherwise a toast is shown and
 * nothing is sent. If all pass, a list of FileToFlutter objects is serialized with Gson and sent
 * through FlutterBoost as the getFiles event under the FILES key. dealFilePicker reads an Intent
 * result like the one startFileExplorer requests, and dealRosuhResult takes a plain path list.
 */
package cn.daltevik.wentangdoctor.utils.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment

import cn.daltevik.wentangdoctor.utils.FileSizeUtil

import com.idlefish.flutterboost.FlutterBoost
import com.welletix.jkysbase.GsonUtil
import com.luck.picture.lib.tools.ToastUtils

import java.io.File

import me.rosuh.filepicker.config.FilePickerManager

class FilePickerUtil {
    companion object {
        val FILES = "FILES"
        val GET_FILES = "getFiles"
        /**
         * Request code used by startFileExplorer; the rosuh picker uses 10401 instead.
         */
        val FILE_PICKER_REQUEST_CODE = 100

        /**
         * Only key membership is checked, with containsKey; the values are never read in this
         * code.
         */
        val suffixMap = HashMap<String, Int>()

        init {
            suffixMap["doc"] = 0
            suffixMap["docx"] = 0
            suffixMap["ppt"] = 0
            suffixMap["pptx"] = 0
            suffixMap["pdf"] = 0
        }

        /**
         * Several selections arrive in clipData and a single one in data. If both are null,
         * nothing is sent and no toast is shown. Items for which openFileStream returns null are
         * skipped silently.
         */
        fun dealFilePicker(data: Intent, context: Activity) {
            val files: ArrayList<FileInfo> = java.util.ArrayList()
            data.run {
                if (clipData != null) {
                    for (i in 0 until (clipData?.itemCount ?: 0)) {
                        val uri = clipData!!.getItemAt(i).uri
                        FileChangeUtils.openFileStream(context, uri, false)?.apply {
                            files.add(this)
                        }
                    }
                    getFilesString(files, context)
                } else if (this.data != null) {
                    FileChangeUtils.openFileStream(context, this.data!!, false)?.apply {
                        files.add(this)
                    }
                    getFilesString(files, context)
                }
            }
        }

        /**
         * All sizes are checked before any suffix, and the first failure shows a toast and
         * returns, so a batch is sent whole or not at all.
         */
        fun dealRosuhResult(pathList: MutableList<String>, context: Activity) {
            val files: ArrayList<File> = ArrayList()
            var size: Double

            for (path in pathList) {
                val file: File = File(path)
                // The converted length is compared with 100, the limit named in the toast text.
                size = FileSizeUtil.FormetFileSize(file.length(), 3)
                if (size > 100) {
                    ToastUtils.s(context, "课件大小不能超过100MB")
                    return
                }
                files.add(file)
            }

            val results: ArrayList<FileToFlutter> = ArrayList()
            for (f in files) {
                val fName = f.name
                // With no dot, lastIndexOf gives -1, so the whole name is taken as the suffix and
                // normally fails. Matching is case-sensitive, so a.PDF is rejected.
                val suffix = fName.substring(fName.lastIndexOf(".") + 1)
                if (suffixMap.containsKey(suffix)) {
                    val file = FileToFlutter(f.name, f.path, f.length(), suffix)
                    results.add(file)
                } else {
                    ToastUtils.s(context, "请选择格式为：doc、docx、ppt、pptx、pdf 的文件")
                    return
                }
            }
            val params: MutableMap<String, Any> = HashMap()
            params[FILES] = GsonUtil.getGson().toJson(results)
            FlutterBoost.instance().sendEventToFlutter(GET_FILES, params)
        }

        /**
         * Same checks and event as dealRosuhResult, using the size and path held in each FileInfo
         * instead of reading a File.
         */
        fun getFilesString(files: ArrayList<FileInfo>, context: Activity) {
            //判断课件大小
            var size: Double
            for (f in files) {
                size = FileSizeUtil.FormetFileSize(f.size, 3)
                if (size > 100) {
                    ToastUtils.s(context, "课件大小不能超过100MB")
                    return
                }
            }

            val results: ArrayList<FileToFlutter> = ArrayList()
            for (f in files) {
                val fName = f.name
                val suffix = fName.substring(fName.lastIndexOf(".") + 1)
                if (suffixMap.containsKey(suffix)) {
                    val file = FileToFlutter(f.name, f.path, f.size, suffix)
                    results.add(file)
                } else {
                    ToastUtils.s(context, "请选择格式为：doc、docx、ppt、pptx、pdf 的文件")
                    return
                }
            }
            val params = mutableMapOf<String, Any>()
            params[FILES] = GsonUtil.getGson().toJson(results)
            FlutterBoost.instance().sendEventToFlutter(GET_FILES, params)
        }


        fun startFileExplorer(context: Activity) {
            val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
            val uri: Uri = Uri.parse(Environment.getExternalStorageDirectory().path + File.separator)
            intent.setDataAndType(uri, "*/*")
            intent.type = "*/*"

            // Asks for a single selection, though dealFilePicker can also read a multi-item
            // clipData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            val mimeTypes = ArrayList<String>()
            mimeTypes.add("doc")
            mimeTypes.add("docx")
            mimeTypes.add("ppt")
            mimeTypes.add("pptx")
            mimeTypes.add("pdf")
            // Extensions, not MIME types, are collected here and converted by
            // FileChangeUtils.getMimeTypes before being passed as EXTRA_MIME_TYPES.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, FileChangeUtils.getMimeTypes(mimeTypes))
            // If no installed app can handle the intent, nothing is launched and the user gets no
            // feedback.
            if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivityForResult(intent, FILE_PICKER_REQUEST_CODE)
            }
        }

        val COURSE_PAGE_MAP = HashMap<String, Int>()

        // 课件页面
        init {
            COURSE_PAGE_MAP["flutter://zySelectCoursewarePage"] = 0
        }

        /**
         * rosuh file picker
         */
        fun startRosuhFilePicker(context: Activity) {
            // Allows up to 9 files, registers CourseFileType with the picker, and returns the
            // result under request code 10401.
            FilePickerManager
                    .from(context)
                    .maxSelectable(9)
                    .registerFileType(listOf(CourseFileType()))
                    .forResult(10401)
        }
    }
}
