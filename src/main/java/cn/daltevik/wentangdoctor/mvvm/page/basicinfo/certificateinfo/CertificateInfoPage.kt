/*
 * Drives a certificate-information form: a set of photo lists, a real-name ID entry, an electronic
 * signature and authorization, agreement links, plus back and commit buttons.
 * CertificateInfoViewModel holds the state in LiveData. Every post of authInfo is passed to
 * mCertificateInfoManager.updateData, which redraws the page. Add callbacks open an authentication
 * dialog with a section code, ask for permissions, then start the camera or album. Delete
 * callbacks copy the affected list, remove the item and post authInfo again so the observer
 * redraws.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.certificateinfo

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.ext.isCAAuthFinish
import cn.daltevik.wentangdoctor.ext.isCanCAAuth
import cn.daltevik.wentangdoctor.ext.isCanEditIDCard
import cn.daltevik.wentangdoctor.ext.isCanSignature
import cn.daltevik.wentangdoctor.ext.isIDAuthSucc
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoViewModel
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.SelectPhotoAdapter
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.dialog.BaseinfoAuthenticationDialogFragment
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnCallBack
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnUtil

import com.welletix.jkysbase.toast.showToast
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.welletix.utils.asActivity

class CertificateInfoPage : DialogBaseView<CertificateInfoViewModel>() {

    companion object {
        private val TAG = CertificateInfoPage::class.java.simpleName
    }

    /**
     * Returning true tells DialogBaseView that this page's CertificateInfoViewModel is shared
     * rather than private to the page.
     */
    override fun isViewModelShared(): Boolean = true

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return layoutInflater.inflate(R.layout.page_certificate_info, container, attachToRoot)
    }

    override fun initObservables(contentView: View, viewModel: CertificateInfoViewModel) {
        // Every authInfo post arrives here, including the reposts from deleteListItem and the
        // work-card delete, so updateData rebuilds the page from the current auth info. It also
        // receives the BasicInfoViewModel, which may be null. Null values are ignored.
        viewModel.authInfo().observe(this, Observer {
            it?.let {
                viewModel.mCertificateInfoManager.updateData(contentView, viewModel, it, getEventViewModel())
            }
        })
        // true shows the loading dialog and false hides it; null changes nothing.
        viewModel.isShowLoading.observe(this, Observer {
            it?.let {
                if (it) showLoadDialog() else hideLoadDialog()
            }
        })
        viewModel.isShowBackLastPage.observe(this, Observer {
            it?.let {
                // GONE rather than INVISIBLE, so the hidden back button takes no layout space.
                contentView.findViewById<TextView>(R.id.tv_last_step).visibility = if (it) View.VISIBLE else View.GONE
            }
        })
        // The URL opens only while the page has an activity; if activity is null, that event is
        // dropped.
        viewModel.startWebViewActivity.observe(this, Observer {
            it?.let {
                activity?.let { it1 -> viewModel.startWebViewActivity(it1, it) }
            }
        })
        // Only the presence of a non-null value matters here. The manager then temporarily saves
        // whatever the form views in contentView currently hold.
        viewModel.save.observe(this, Observer {
            it?.let {
                viewModel.mCertificateInfoManager.tempSaveAuthInfo(contentView, viewModel)
            }
        })
        // The configInfo value itself is not read; its arrival only triggers a fresh read of
        // enableCAAuth() for the CA section.
        viewModel.configInfo.observe(this, Observer {
            it?.let {
                viewModel.mCertificateInfoManager.updateCAAuth(contentView, viewModel.enableCAAuth())
            }
        })
    }

    /**
     * The agreement links and the ID-card slot continue only when
     * viewModel.multiClickHandler.handle() returns false. The back, signature, agreement-signing
     * and commit buttons instead return early when MultiClickHandler.globalInstance.handle()
     * returns true.
     */
    override fun onBindView(contentView: View, viewModel: CertificateInfoViewModel) {
        initZhiYeCertificate(contentView, viewModel)
        initZiGe(contentView, viewModel)
        initZhiCheng(contentView, viewModel)
        initWork(contentView, viewModel)
        contentView.findViewById<TextView>(R.id.tv_protocol_yinchuan).setOnClickListener {
            if (!viewModel.multiClickHandler.handle()) {
                LanvavioWebActivity.show(contentView.context, H5Api.YINCHUAN_AGREEMENT)
            }
        }
        contentView.findViewById<TextView>(R.id.tv_protocol_hainan).setOnClickListener {
            if (!viewModel.multiClickHandler.handle()) {
                LanvavioWebActivity.show(contentView.context, H5Api.HAINAN_AGREEMENT)
            }
        }
        contentView.findViewById<TextView>(R.id.tv_protocol_tianjin).setOnClickListener {
            if (!viewModel.multiClickHandler.handle()) {
                LanvavioWebActivity.show(contentView.context, H5Api.TIANJIN_AGREEMENT)
            }
        }
        contentView.findViewById<TextView>(R.id.tv_protocol_chengdu).setOnClickListener {
            if (!viewModel.multiClickHandler.handle()) {
                LanvavioWebActivity.show(contentView.context, H5Api.CHENGDU_AGREEMENT)
            }
        }
        contentView.findViewById<TextView>(R.id.tv_last_step).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            TrackerController.trackEvent("zyys-click-rz-next-return")
            // Going back is signalled through isLast on the BasicInfoViewModel rather than handled
            // here. If getEventViewModel returns null, the tap does nothing after tracking.
            getEventViewModel()?.isLast?.postValue(true)
        }
        contentView.findViewById<FrameLayout>(R.id.fl_id_card_face_empty).setOnClickListener {
            // The real-name flow starts only when isCanEditIDCard is true; otherwise the tap is
            // silently ignored, with no toast.
            if (!viewModel.multiClickHandler.handle() && viewModel.authInfo.isCanEditIDCard) {
                activity?.let { it1 -> viewModel.startRealName(it1) }
            }
        }
        contentView.findViewById<FrameLayout>(R.id.fl_signature_empty).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            // The empty signature slot is gated on isCanSignature and shows the real-name prompt
            // when that is false.
            if (viewModel.authInfo.isCanSignature) {
                viewModel.startElectronicSignature(activity)
            } else {
                showToast(contentView.context.getString(R.string.cert_no_real_name_auth_prompt))
            }
        }
        contentView.findViewById<ImageView>(R.id.iv_signature_photo).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            // Tapping an existing signature photo is gated on isIDAuthSucc, not isCanSignature, so
            // the two signature entry points use different checks.
            if (!viewModel.authInfo.isIDAuthSucc) {
                showToast(contentView.context.getString(R.string.cert_no_real_name_auth_prompt))
            } else {
                viewModel.startElectronicSignature(activity)
            }
        }
        contentView.findViewById<LinearLayout>(R.id.ll_signature_read_agreement).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener

            val authInfo = viewModel.authInfo
            // The ID check comes first. Only after it passes does the code choose between the
            // plain electronic signature, used when CA auth is not possible, and caAuth.
            if (!authInfo.isIDAuthSucc) {
                showToast(contentView.context.getString(R.string.cert_no_real_name_auth_prompt))
                return@setOnClickListener
            }
            if (!authInfo.isCanCAAuth) {
                viewModel.startElectronicSignature(activity)
            } else {
                viewModel.caAuth()
            }
        }
        contentView.findViewById<LinearLayout>(R.id.ll_signature_look_agreement).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener

            val authInfo = viewModel.authInfo
            if (authInfo.isCAAuthFinish) {
                // The tap does nothing until CA auth has finished. A null silentProtocolUrl is
                // posted as "", which is non-null, so the startWebViewActivity observer still
                // passes it on.
                viewModel.startWebViewActivity.postValue(authInfo.silentProtocolUrl ?: "")
            }
        }
        contentView.findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            TrackerController.pushEvent("zyys-page-rz-next-tj")
            // Validation and submission are left to the manager, which reads the form from
            // contentView.
            viewModel.mCertificateInfoManager.commit(contentView, viewModel)
        }
    }

    /**
     * The work card holds a single value, so deleting clears workCardUrl instead of removing an
     * entry from a list.
     */
    private fun initWork(view: View, model: CertificateInfoViewModel) {
        view.findViewById<RecyclerView>(R.id.iv_work).adapter = model.rvWorkAdapter
        model.rvWorkAdapter.clickListener = (object : SelectPhotoAdapter.ClickListener {
            override fun add() {
                // 5006: work card photo
                addBaseinfoAuthenticationPics(
                    view, model,
                    5006
                )
            }

            override fun deleteItem(position: Int, item: String) {
                // position and item are ignored; any delete in this list clears the one URL and
                // reposts authInfo to redraw.
                model.authInfo.run {
                    workCardUrl = null
                    model.authInfo().postValue(this)
                }
            }

            override fun preview(pos: Int, item: String) {
                preview(model, view, item)
            }
        })
    }


    private fun initZhiCheng(contentView: View, viewModel: CertificateInfoViewModel) {
        contentView.findViewById<RecyclerView>(R.id.rv_professional_title).adapter = viewModel.rvZhiChengAdapter
        // Same wiring as the ZhiYe and ZiGe sections; only the code 5005 passed to deleteListItem
        // and addBaseinfoAuthenticationPics differs.
        viewModel.rvZhiChengAdapter.clickListener = (object : SelectPhotoAdapter.ClickListener {
            override fun deleteItem(position: Int, item: String) {
                deleteListItem(viewModel, 5005, position)
            }

            override fun add() {
                addBaseinfoAuthenticationPics(
                    contentView, viewModel,
                    5005
                )
            }

            override fun preview(pos: Int, item: String) {
                preview(viewModel, contentView, item)
            }

        })
    }

    private fun initZhiYeCertificate(contentView: View, viewModel: CertificateInfoViewModel) {
        contentView.findViewById<RecyclerView>(R.id.rv_practicing_certificate).adapter = viewModel.rvZhiYeAdapter
        // The code 5003 selects the practicePhoto list in deleteListItem and is handed to the
        // picker dialog on add.
        viewModel.rvZhiYeAdapter.clickListener = (object : SelectPhotoAdapter.ClickListener {

            override fun deleteItem(position: Int, item: String) {
                deleteListItem(viewModel, 5003, position)
            }

            override fun add() {
                addBaseinfoAuthenticationPics(
                    contentView, viewModel,
                    5003
                )
            }

            override fun preview(pos: Int, item: String) {
                preview(viewModel, contentView, item)
            }
        })
    }

    private fun initZiGe(contentView: View, viewModel: CertificateInfoViewModel) {
        contentView.findViewById<RecyclerView>(R.id.iv_certification).adapter = viewModel.rvZiGeAdapter
        // Uses code 5004, which maps to professionPhoto in deleteListItem.
        viewModel.rvZiGeAdapter.clickListener = (object : SelectPhotoAdapter.ClickListener {
            override fun deleteItem(position: Int, item: String) {
                deleteListItem(viewModel, 5004, position)
            }

            override fun add() {
                addBaseinfoAuthenticationPics(
                    contentView, viewModel,
                    5004
                )
            }

            override fun preview(pos: Int, item: String) {
                preview(viewModel, contentView, item)
            }

        })
    }

    // 5003: practice photos, 5004: profession photos, 5005: job title photos
    private fun deleteListItem(model: CertificateInfoViewModel, param: Int, position: Int) {
        // Each list is copied with toMutableList, edited and reassigned, so the old list object is
        // never changed. For example, practicePhoto [a, b, c] with position 1 becomes a new list
        // [a, c]. A null list stays null. position must be a valid index, or removeAt throws. A
        // code with no match changes nothing but still reposts.
        model.authInfo.run {
            when (param) {
                5003 -> practicePhoto =
                    practicePhoto?.toMutableList()?.apply {
                        removeAt(position)
                    }
                5004 -> professionPhoto =
                    professionPhoto?.toMutableList()?.apply {
                        removeAt(position)
                    }
                5005 -> jobTitlePhoto =
                    jobTitlePhoto?.toMutableList()?.apply {
                        removeAt(position)
                    }
            }
            // Posting the same authInfo object again fires the observer in initObservables, which
            // redraws all sections.
            model.authInfo().postValue(this)
        }
    }

    fun addBaseinfoAuthenticationPics(view: View, model: CertificateInfoViewModel, param: Int) {
        BaseinfoAuthenticationDialogFragment.Build(view.context.asActivity() as FragmentActivity)
            .show(param, object : BaseinfoAuthenticationDialogFragment.AuthExampleListener {
                override fun select(type: Int, param: Int) {
                    // If the context does not resolve to a FragmentActivity, the selection is
                    // dropped with no feedback.
                    view.context.asActivity()?.let {
                        if (it is FragmentActivity) {
                            // type 0 picks from the album, anything else takes a photo
                            if (type != 0) {
                                // The camera path requests both camera and storage permission,
                                // while the album path requests only WRITE_EXTERNAL_STORAGE. A
                                // denial on either path shows the same storage toast.
                                PermissionWarnUtil.requestCameraAndStorage(it as AppCompatActivity, object : PermissionWarnCallBack {
                                    override fun onDeny() {
                                        showToast(context?.getString(R.string.permissions_not_granted_storage))
                                    }

                                    override fun onOk() {
                                        // The camera start needs the activity along with the
                                        // section code, while the album start below takes only the
                                        // code.
                                        model.startTakePhoto(it, param)
                                    }
                                })
                            } else {
                                PermissionWarnUtil.requestPermission(it as AppCompatActivity, WRITE_EXTERNAL_STORAGE, object : PermissionWarnCallBack {
                                    override fun onDeny() {
                                        showToast(context?.getString(R.string.permissions_not_granted_storage))
                                    }

                                    override fun onOk() {
                                        model.startPhotoAlbum(param)
                                    }
                                })
                            }
                        }
                    }
                }

            })
    }


    private fun preview(model: CertificateInfoViewModel, view: View, item: String) {
        // item is the string the adapter holds for the tapped photo. It is passed as-is to
        // previewPhoto along with the page's activity.
        model.previewPhoto(view.context.asActivity() as AppCompatActivity, item)
    }

    private fun getEventViewModel(): BasicInfoViewModel? {
        // Looked up through activityViewModelProvider on every call; returns null when that
        // provider is null.
        return activityViewModelProvider?.get(BasicInfoViewModel::class.java)
    }
}
