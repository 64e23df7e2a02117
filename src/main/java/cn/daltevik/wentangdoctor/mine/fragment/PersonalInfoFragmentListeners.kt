/*
 * Most of these helpers read or write the profile in fragment.attachActivity.doctorBaseInfo, which
 * the rows show and the activity saves. The avatar steps chain by type: UploadPhotoCallable yields
 * the compressed file list that UploadPhotoFlatMapper uploads, with UploadPhotoErrorConsumer for
 * failures. The row click listeners return early when the global MultiClickHandler reports a
 * repeated tap. SexClickListener and EducationClickListener write the chosen value into both
 * doctorBaseInfo and the row's right text. For the CA request, CaisEnabledMapper and
 * DoctorCaInfoMapper each feed one input of caDatasCombiner, and CaDatasConsumer shows the
 * combined CaInfoResult.
 */
package cn.daltevik.wentangdoctor.mine.fragment

import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.bean.DoctorConfigInfoBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.bean.UploadResult
import cn.daltevik.wentangdoctor.business.exception.authPhotoCompress
import cn.daltevik.wentangdoctor.business.utils.IntentUtils
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo.ImproveInfoPopManager
import cn.daltevik.wentangdoctor.mvvm.page.electronicsignature.ElectronicSignatureViewModel
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.UploadFileRepository
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welletix.BaseApplication
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.ZernToast
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.util.concurrent.Callable

// The helpers PersonalInfoFragment hands out: its lazy initializer, the avatar upload steps, the
// row click listeners and the steps of the CA data request.

internal object ImproveInfoPopManagerInitializer : () -> ImproveInfoPopManager {
    /**
     * Each call builds a new manager, so the fragment keeps a single one only because a lazy
     * delegate calls this once.
     */
    override fun invoke() = ImproveInfoPopManager()
}

/** Compresses the picked or taken photo on the io thread; the upload sends the compressed copy. */
internal class UploadPhotoCallable(private val path: String) : Callable<List<File>> {
    /**
     * The upload takes a list, so the single compressed file is wrapped in a one-element list.
     */
    override fun call(): List<File> = listOf(authPhotoCompress(BaseApplication.INSTANCE, File(path)))
}

/** Uploads the compressed avatar and deletes the copy whatever the answer. */
internal object UploadPhotoFlatMapper : Function<List<File>, Observable<NullableData<UploadResult>>> {
    /**
     * doFinally runs on completion, error and disposal alike, so the compressed copies are removed
     * even when the upload fails or the page goes away.
     */
    override fun apply(list: List<File>): Observable<NullableData<UploadResult>> =
        UploadFileRepository.uploadFile(list, "zhiyun_doctor", "static_file")
            .doFinally { for (file in list) file.delete() }
}

internal object UploadPhotoErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // The throwable is ignored; every failure shows the same fixed message.
        ZernToast.showToast(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getString(R.string.upload_photo_err))
    }
}

/** Keeps the typed name in the info that the activity saves. */
internal class NameTextWatcher(private val info: DoctorCompleteInfo) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The text is trimmed before it is stored, so "  张三 " is saved as "张三"; a null Editable
        // stores a null name.
        info.name = s?.toString()?.trim()
    }
}

/** Avatar row: take a photo (result 258, path kept in mPhotoPath) or pick one from the album (257). */
internal class RlAvatarClickListener(private val fragment: PersonalInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // A repeated tap is dropped before any dialog is built, so a double tap opens only one
        // chooser.
        if (MultiClickHandler.globalInstance.handle()) return
        AlertDialog.Builder(fragment.mActivity)
            .setItems(arrayOf("拍照", "从相册选择")) { dialog, which ->
                dialog.dismiss()
                // which is the index into the two items: 0 takes a photo, anything else opens the
                // album.
                if (which == 0) {
                    fragment.mPhotoPath = IntentUtils.takePhoto(fragment, 258)
                } else {
                    fragment.startActivityForResult(
                        Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), 257
                    )
                }
            }
            .show()
    }
}

/** Sex row: a single picker over mSexDataSource; sex is stored as 1 (男) or 2 (女). */
internal class SexClickListener(private val fragment: PersonalInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The keyboard is hidden before the tap guard, so even a dropped tap closes it.
        BaseCommonUtil.hideKeyBoard(fragment.mActivity)
        if (MultiClickHandler.globalInstance.handle()) return
        // The picker is built once and reused; its listener reads doctorBaseInfo when an option is
        // chosen, so it always writes into the current info.
        if (fragment.mSexPickerView == null) {
            fragment.mSexPickerView = fragment.initSinglePicker(fragment.mActivity, "选择性别", "", OnOptionsSelectListener { options1, _, _, _ ->
                val sex = options1 + 1
                // options1 is the picker's 0-based index, so index 0 stores 1 and index 1 stores
                // 2; with a null info only the row text changes.
                fragment.attachActivity.doctorBaseInfo?.sex = sex
                fragment.stv_sex.setRightString(fragment.transFromSex(sex))
                fragment.stv_sex.rightTextColor = ContextCompat.getColor(fragment.mActivity, R.color.zy_neutrals_main_title_color_262626)
            })
            fragment.mSexPickerView?.setPicker(fragment.mSexDataSource)
        }
        val sex = fragment.attachActivity.doctorBaseInfo?.sex ?: 0
        // Maps the stored sex back to a picker index: 2 gives 1, while 1, 0 (unset) or any other
        // value gives 0.
        fragment.mSexPickerView?.setSelectOptions(if (sex == 2) 1 else 0)
        fragment.mSexPickerView?.show()
    }
}

internal class ConfirmPickerClickListener(private val picker: OptionsPickerView<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        // returnData runs before dismiss so the select listener receives the wheel's current
        // choice while the picker is still open.
        picker.returnData()
        picker.dismiss()
    }
}

internal class CancelPickerClickListener(private val picker: OptionsPickerView<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        picker.dismiss()
    }
}

/** Education row: the educations of the global constants, chosen in the education picker. */
internal class EducationClickListener(private val fragment: PersonalInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        BaseCommonUtil.hideKeyBoard(fragment.mActivity)
        if (MultiClickHandler.globalInstance.handle()) return
        // The constants are fetched on every accepted tap, and the subscription is disposed with
        // the fragment's lifecycle.
        PersonalInfoRepository.getGlobalCommonConstant()
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
            .subscribe({
                val list = it.get()?.educations
                // A null or empty list shows an error and no picker is opened.
                if (list.isNullOrEmpty()) {
                    ZernToast.showToast("学历数据错误")
                    return@subscribe
                }
                fragment.mImproveInfoPopManager.showEducationPickerViewInOld(fragment.mActivity, fragment.stv_education.rightTextView, list) { education ->
                    fragment.attachActivity.doctorBaseInfo?.education = education
                    fragment.stv_education.setRightString(education)
                    fragment.stv_education.rightTextColor = ContextCompat.getColor(fragment.mActivity, R.color.zy_neutrals_main_title_color_262626)
                }
            }, {
                ZernToast.showToast(BaseApplication.INSTANCE, it.message)
            })
    }
}

/**
 * Pairs the CA flag with the auth info so both reach CaDatasConsumer as one CaInfoResult.
 */
internal val caDatasCombiner = BiFunction<Boolean, AuthInfoBean, ElectronicSignatureViewModel.CaInfoResult> { caEnable, authInfoBean ->
    ElectronicSignatureViewModel.CaInfoResult(caEnable, authInfoBean)
}

/** An empty config counts as CA disabled. */
internal object CaisEnabledMapper : Function<NullableData<DoctorConfigInfoBean>, Boolean> {
    /**
     * A missing config, or a missing or false enableCAAuth, gives false.
     */
    override fun apply(data: NullableData<DoctorConfigInfoBean>): Boolean = data.get()?.enableCAAuth == true
}

/** The server's sign URL replaces the one of the loaded info; an empty answer gives an empty bean. */
internal class DoctorCaInfoMapper(private val fragment: PersonalInfoFragment) : Function<NullableData<AuthInfoBean>, AuthInfoBean> {
    override fun apply(data: NullableData<AuthInfoBean>): AuthInfoBean {
        // With no data the fragment is left untouched and an empty bean stands in.
        val bean = data.get() ?: return AuthInfoBean()
        // An empty signUrl keeps the one already loaded, so an empty answer never clears an
        // uploaded signature.
        if (!bean.signUrl.isNullOrEmpty()) {
            fragment.attachActivity.doctorBaseInfo?.signUrl = bean.signUrl
        }
        return bean
    }
}

internal object DoctorCaInfoErrorHandler : Function<Throwable, AuthInfoBean> {
    /**
     * Turns any failure into an empty bean, the same result DoctorCaInfoMapper gives for an empty
     * answer.
     */
    override fun apply(t: Throwable): AuthInfoBean = AuthInfoBean()
}

/** Shows what the CA request found: the uploaded signature and a passed identity check. */
internal class CaDatasConsumer(private val fragment: PersonalInfoFragment) : Consumer<ElectronicSignatureViewModel.CaInfoResult> {
    override fun accept(result: ElectronicSignatureViewModel.CaInfoResult) {
        // The dialog is hidden before the view check, so it closes even when the fragment's view
        // is already gone.
        fragment.hideLoadDialog()
        // Without a view the rows cannot be updated, so nothing more is done.
        if (fragment.view == null) return
        val info = fragment.attachActivity.doctorBaseInfo
        // Reads the sign URL from the info, which DoctorCaInfoMapper may have just replaced.
        if (!info?.signUrl.isNullOrEmpty()) {
            fragment.stv_personal_sign.setRightString("已上传")
            fragment.stv_personal_sign.rightTextColor = ContextCompat.getColor(fragment.mActivity, R.color.zy_neutrals_main_title_color_262626)
        }
        // The flag only goes from false to true here, so refreshRealPersonIdentify runs once per
        // passed check and not again on later results.
        if (info != null && result.authInfoBean.identityAuth == 1 && !info.isIdentityAuthResult) {
            info.isIdentityAuthResult = true
            fragment.refreshRealPersonIdentify(info)
        }
    }
}
