/*
 * Builds the certificate-info fragment with a back-allowed flag in its arguments, and asks its
 * view model for certificate data each time the fragment resumes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.certificateinfo

import android.os.Bundle

import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class CertificateInfoFragment : BaseMVVMFragment<CertificateInfoPage, CertificateInfoViewModel>() {

    companion object {

        val TAG: String = CertificateInfoFragment::class.java.simpleName
        const val KEY_IS_CAN_BACK = "key_is_can_back"

        fun newInstance(isCanBack: Boolean = false): CertificateInfoFragment {
            return CertificateInfoFragment().apply {
                val bundle = Bundle().apply {
                    putBoolean(KEY_IS_CAN_BACK, isCanBack)
                }
                arguments = bundle
            }
        }

    }

    /**
     * This runs on every resume, including a return from another screen. It is skipped while
     * viewModel is null.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.requestCertInfoIfNeed()
    }


}
