/*
 * Tests the electronic signature feature, mostly through ElectronicSignatureViewModel built
 * directly with the application and an empty SavedStateHandle, and once through the activity
 * started by the Flutter page router. Gateway answers are either queued in order or chosen by path
 * ending. The tests wait on the view model's LiveData or on the page's views, and read the
 * recorded requests to check which endpoints were called and in what order.
 */
package cn.daltevik.wentangdoctor.mvvm.page.electronicsignature

import android.app.Activity
import android.graphics.Bitmap
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import com.welletix.common.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Electronic signature: a drawn signature is uploaded, saved on the gateway and handed back
 * to the profile; the page's state follows the CA switch, the CA authentication and its agreement; routed from a
 * Flutter page, it opens.
 */
@RunWith(RobolectricTestRunner::class)
class ElectronicSignatureTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    /**
     * Each view model has its page-action notifier set up before any request is made.
     */
    private fun open(): ElectronicSignatureViewModel {
        val viewModel = ElectronicSignatureViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        return viewModel
    }

    @Test
    fun aDrawnSignatureIsUploadedSavedAndHandedBack() {
        // Two queued answers: first the upload's file record, then true for saving the URL,
        // matching the request order asserted below.
        gateway.answer("""{"data":{"isPublicBucket":false,"resId":"r1","url":"https://files.example.com/sign/s1.png","validDays":1}}""")
        gateway.answer("true")
        val viewModel = open()
        // The notifier returned here supplies the setResultLiveData that the test waits on.
        val notifier = viewModel.initPageActionNotifier()

        viewModel.uploadSignWhenNotNeedCA(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), RuntimeEnvironment.getApplication())
        gateway.idleUntil { notifier.setResultLiveData.value != null }

        val result = notifier.setResultLiveData.value!!
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("/sign/s1.png", result.data!!.getStringExtra("key_sign_url"))
        // Takes the first two recorded requests in order and keeps each path's last segment.
        assertEquals(listOf("h5_upload", "save_sign_url"), (1..2).map { gateway.request().requestUrl!!.encodedPath.substringAfterLast('/') })
    }

    /**
     * Answers the CA switch and the approval info by path, with null for any other path. It builds
     * a fresh view model per call and waits until the state string is non-empty.
     */
    private fun stateFor(caEnabled: Boolean, authInfo: String): String {
        gateway.answerByPath { path ->
            when {
                path.endsWith("modules_switch_by_doctor_type") -> """{"enableCAAuth":$caEnabled}"""
                path.endsWith("doctor_approve_info") -> authInfo
                else -> null
            }
        }
        val viewModel = open()
        viewModel.requestDatas()
        gateway.idleUntil { !viewModel.signAndCAState().value.isNullOrEmpty() }
        return viewModel.signAndCAState().value!!
    }

    @Test
    fun theStateFollowsTheCaSwitchAuthenticationAndAgreement() {
        // With CA off and status 0, the state is signed without CA, even though caAuth and
        // caAgreement are set.
        assertEquals(ElectronicSignatureViewModel.STATE_SIGNED_NOCA,
            stateFor(false, """{"status":0,"signUrl":"/sign/s1.png","caAuth":1,"caAgreement":1}"""))
        // With CA off and status 1, the state is not signed, even with a signUrl present, so
        // status decides here rather than the URL.
        assertEquals(ElectronicSignatureViewModel.STATE_NOSIGN_NOCA,
            stateFor(false, """{"status":1,"signUrl":"/sign/s1.png"}"""))
        // With CA on, status 0, caAuth 0 and no signUrl, the state is not signed and CA not
        // passed.
        assertEquals(ElectronicSignatureViewModel.STATE_NOSIGN_NEEDCA_NOPASS,
            stateFor(true, """{"status":0,"caAuth":0}"""))
        // With CA on, signed and authenticated, a caAgreement of 0 still gives the no-agreement
        // state; 1 gives the passed state.
        assertEquals(ElectronicSignatureViewModel.STATE_SIGNED_CAAUTHED_NOAGREE,
            stateFor(true, """{"status":0,"signUrl":"/sign/s1.png","caAuth":1,"caAgreement":0}"""))
        assertEquals(ElectronicSignatureViewModel.STATE_SIGNED_NEEDCA_PASS,
            stateFor(true, """{"status":0,"signUrl":"/sign/s1.png","caAuth":1,"caAgreement":1}"""))
    }

    @Test
    fun theRoutedPageOpensWithItsAgreementToTickWhenTheServerNamesNoCertificate() {
        gateway.answerByPath { path ->
            when {
                path.endsWith("modules_switch_by_doctor_type") -> """{"enableCAAuth":true}"""
                path.endsWith("doctor_approve_info") -> """{"status":0,"signUrl":"/sign/s1.png","caAuth":0}"""
                else -> null
            }
        }
        // ActivityController keeps pages across tests in one list, so it is emptied before
        // routing.
        ActivityController.instance.mActivities.clear() // pages of earlier tests
        val flutterPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openPageByUrl must report that it handled the route; the intent it started is used to
        // build the signature page.
        assertTrue(PageRouter.openPageByUrl(flutterPage, PageRouter.zyElectronicSignature, HashMap<String, Any>()))
        val page = Robolectric.buildActivity(ElectronicSignatureActivity::class.java, shadowOf(flutterPage).nextStartedActivity).setup().get()
        // signed, CA not yet passed: the page offers to authenticate
        gateway.idleUntil { page.findViewById<TextView>(R.id.btn_auth).text.toString() == "立即认证" }
        val agreement = page.findViewById<CheckBox>(R.id.xieyi_cb)
        // With caAuth 0 the agreement box starts unticked but can still be ticked.
        assertFalse(agreement.isChecked)
        assertTrue(agreement.isEnabled)
    }
}
