/*
 * Shows a bottom sheet with two fixed options for recording a course. The list is filled with two
 * empty placeholder strings, and each row's icon and text are chosen from its position. Tapping
 * row 0 opens the Flutter courseware selection page. Tapping row 1 opens a single-choice video
 * gallery, and the picked file's path is then passed to the Flutter course release page. The sheet
 * dismisses itself after either tap, so the gallery result arrives after the dialog has already
 * closed.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.widget

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.widget.ZyDividerItemDecoration
import cn.daltevik.wentangdoctor.common.utils.GlideEngineUtils
import cn.daltevik.wentangdoctor.flutter.PageRouter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog.BaseBottomDialog

import android.text.TextUtils

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

class RecordCourseBottomDialog(private val layoutViewRes: Int = R.layout.dialog_record_course)
    : BaseBottomDialog(), KodeinAware {

    private val mAdapter: RecordCourseBottomAdapter = RecordCourseBottomAdapter(R.layout.item_dialog_record_course)

    override fun getLayoutViewRes(): Int {
        return layoutViewRes
    }

    override fun initPage(view: View) {
        requireView().findViewById<RecyclerView>(R.id.rv_account_list).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_account_list).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_account_list).addItemDecoration(ZyDividerItemDecoration())
        mAdapter.onAttachedToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_account_list))
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    PageRouter.openPageByUrl(
                        activity,
                        "flutter://zySelectCoursewarePage",
                        HashMap<String, Any>(),
                    )
                }
                1 -> {
                    showVideos()
                }
            }
            // This runs after both branches, including row 1, so the dialog is closed while the
            // gallery is still open.
            dismiss()

        }
        // The strings' content is never read, because convert picks each row's content by
        // position; only the count of entries matters here, and it gives two rows.
        mAdapter.data.add("")
        mAdapter.data.add("")
        mAdapter.notifyDataSetChanged()
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    //调用相册选择
    fun showVideos() {
        // Opens the gallery restricted to videos, in single-select mode with no camera entry,
        // using Glide to load thumbnails.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .selectionMode(PictureConfig.SINGLE)// 设置作用为单选模式
            .isCamera(false) // 是否显示拍照按钮
            .imageEngine(GlideEngineUtils.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // By the time this callback runs, dismiss() has already been called, so the route
                // is opened with App.context rather than with the dialog's activity.
                override fun onResult(result: MutableList<LocalMedia?>?) {
                    // 结果回调
                    if (!result.isNullOrEmpty()) {
                        result[0]!!.let {
                            var relPath: String
                            // Path choice: cut but not compressed uses cutPath; any compressed
                            // file uses compressPath; otherwise androidQToPath is used when it is
                            // non-empty, else path.
                            if (it.isCut && !it.isCompressed) {
                                // 裁剪过
                                relPath = it.cutPath
                            } else if (it.isCompressed || (it.isCut && it.isCompressed)) {
                                // 压缩过，或者裁剪同时压缩过,以最终压缩过图片为准
                                relPath = it.compressPath
                            } else {
                                // 原图
                                relPath = if (!TextUtils.isEmpty(it.androidQToPath))  it.androidQToPath else it.path
                            }
                            // The release page receives the entry flag "0" and the local path of
                            // the chosen video.
                            val params = HashMap<String, String?>()
                            params["release_entrance"] = "0"
                            params["release_local_media_url"] = relPath
                            PageRouter.openPageByUrl(App.context, "flutter://zyReleaseCoursePage",
                                params)
                        }
                    }
                }

                // Cancelling the gallery does nothing further, since the sheet is already
                // dismissed.
                override fun onCancel() {
                }
            })
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class RecordCourseBottomAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId), LoadMoreModule {

        override fun convert(helper: BaseViewHolder, item: String) {
            // Rows are drawn from adapterPosition rather than from the item. Positions other than
            // 0 and 1 would keep the layout's default views.
            when (helper.adapterPosition) {
                0 -> {
                    helper.setImageResource(R.id.iv_icon, R.drawable.ic_record_ware)
                    // The title and content view ids come from the IM SDK module's R class, while
                    // the icon id comes from this app's R class.
                    helper.setText(com.welletix.doctor.im.sdk.R.id.tv_title, "使用课件录制")
                    helper.setText(com.welletix.doctor.im.sdk.R.id.tv_content, "与课件共同录制")
                }
                1 -> {
                    helper.setImageResource(R.id.iv_icon, R.drawable.ic_local_video)
                    helper.setText(com.welletix.doctor.im.sdk.R.id.tv_title, "使用本地文件")
                    helper.setText(com.welletix.doctor.im.sdk.R.id.tv_content, "上传本地视频")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecordCourseBottomDialog {
            val instance = RecordCourseBottomDialog(R.layout.dialog_record_course)
            instance.arguments = Bundle()
            return instance
        }
    }

    override val kodein: Kodein
        get() = TODO("Not yet implemented")
}
