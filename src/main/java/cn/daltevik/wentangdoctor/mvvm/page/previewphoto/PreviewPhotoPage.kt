/*
 * Shows a zoomable preview of one image, with a save action in the toolbar. The urlData observer
 * picks the source: http URLs go straight to Glide, an existing local file hides the save button
 * and loads only after storage permissions are granted, and any other string is passed to Glide
 * unchanged. showSaveButton toggles the same toolbar button. onBindView wires that button to a
 * permission request followed by viewModel.savePhoto, and wires a back button that finishes the
 * page.
 */
package cn.daltevik.wentangdoctor.mvvm.page.previewphoto

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.welletix.jkysbase.toast.showToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.asFragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseView

import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

import java.io.File

class PreviewPhotoPage : BaseView<PreviewPhotoViewModel>() {
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return layoutInflater.inflate(R.layout.page_preview_photo, container, attachToRoot)
    }

    override fun initObservables(contentView: View, viewModel: PreviewPhotoViewModel) {
        viewModel.urlData.observe(this) {
            it?.run {
                // This is a plain prefix test, so https URLs also take this branch.
                if (startsWith("http")) {
                    GlideUtils.loadImage(contentView.context, it, contentView.findViewById(R.id.img_preview), R.drawable.im_default_image)
                } else {
                    val file = File(it)
                    // An existing local file is already on the device, so the save button is
                    // hidden for it.
                    if (file.exists()) {
                        contentView.findViewById<CustomToolbar>(R.id.custom_tool_bar).tvRightSecond.hide()
                        val activity = contentView.context.asFragmentActivity()
                        activity?.run {
                            // RxPermissions emits true only when both permissions are granted. The
                            // subscription is tied to the view model's AutoDispose provider.
                            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .`as`(AutoDispose.autoDisposable(viewModel.getAutoDisposeProvider()))
                            .subscribe(
                                { granted ->
                                    if (granted) {
                                        GlideUtils.loadImage(contentView.context, file, contentView.findViewById(R.id.img_preview), R.drawable.im_default_image)
                                    } else {
                                        showToast(getString(R.string.permissions_not_granted_storage))
                                    }

                                }, {
                                    it.printStackTrace()
                                })
                        }

                    } else {
                        // A non-http string that is not an existing file is still handed to Glide
                        // unchanged.
                        GlideUtils.loadImage(contentView.context, it, contentView.findViewById(R.id.img_preview), R.drawable.im_default_image)
                    }
                }
            }
        }


        // Both this observer and the local-file branch set tvRightSecond; both hide it for an
        // existing local file, so the order they run in does not matter.
        viewModel.showSaveButton.observe(this) {
            it?.run {
                // The button shows only when the flag is true and the current value is not an
                // existing local file. For example, an http URL with true shows it, while an
                // existing local path hides it even with true.
                if (it && viewModel.urlData.value?.let { url -> !url.startsWith("http") && File(url).exists() } != true) {
                    contentView.findViewById<CustomToolbar>(R.id.custom_tool_bar).tvRightSecond.show()
                } else {
                    contentView.findViewById<CustomToolbar>(R.id.custom_tool_bar).tvRightSecond.hide()
                }
            }
        }
    }

    override fun onBindView(contentView: View, viewModel: PreviewPhotoViewModel) {
        // FIT_TO_SCREEN scales the image to fit the view before the user zooms.
        contentView.findViewById<ImageViewTouch>(R.id.img_preview).displayType= ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        contentView.findViewById<CustomToolbar>(R.id.custom_tool_bar).tvRightSecond.setOnClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                val activity = contentView.context.asFragmentActivity()
                activity?.run {
                    // Permissions are requested again on every click, and the photo is saved only
                    // once they are granted.
                    RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .`as`(AutoDispose.autoDisposable(viewModel.getAutoDisposeProvider()))
                    .subscribe(
                        { granted ->
                            if (granted) {
                                viewModel.savePhoto()
                            } else {
                                showToast(getString(R.string.permissions_not_granted_storage))
                            }

                        }, {
                            it.printStackTrace()
                        })
                }

            }


        })
        // The left icon acts as a back arrow that closes the page through the view model.
        with(contentView.findViewById<CustomToolbar>(R.id.custom_tool_bar)) {
            ivLeftFirst.show()
            ivLeftFirst.setImageResource(R.drawable.back_icon)
            setLeftFirstAreaClickListener(object : OnSafelyClickListener() {
                override fun onSafelyClick(v: View) {
                    viewModel.finish()
                }

            })
        }
    }
}
