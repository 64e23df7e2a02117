/*
 * Tests the body-check form's view model. finishWithResult refuses a height of "0": it shows a
 * toast and sets no result. For valid input it sets result code 16 and puts the edited bean back
 * under the router key, with the trailing dot of "172." dropped. checkDataChanged compares the
 * inputs with the bean passed in when the form opened.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean
import com.welvedex.router.addRouterParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The body-check form of a medical record: a zero measurement is refused with its toast, a valid
 * entry goes back to the record with a trailing dot dropped.
 */
@RunWith(RobolectricTestRunner::class)
class BodyCheckRulesTest {

    /**
     * A null origin passes no bundle at all. Otherwise the bean travels under the same router key
     * that the result is read from later.
     */
    private fun open(origin: BodyCheckResultBean?): BodyCheckViewModel {
        val viewModel = BodyCheckViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        viewModel.handleArguments(origin?.let { Bundle().addRouterParam(RouterConstant.BodyCheck.bodyCheckResultBean, it) })
        return viewModel
    }

    @Test
    fun zeroHeightIsRefused() {
        val viewModel = open(null)
        viewModel.inputBean.height = "0"
        viewModel.inputBean.weight = "60"

        viewModel.finishWithResult()
        // The main looper is idled so that whatever finishWithResult posted is delivered before
        // the notifier is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Calling initPageActionNotifier again is how these tests read the notifier holding the
        // toast and the result.
        val notifier = viewModel.initPageActionNotifier()
        assertEquals("身高不能为0", notifier.showToastLiveData.value)
        assertNull(notifier.setResultLiveData.value)
    }

    @Test
    fun editedValuesGoBackToTheRecord() {
        val viewModel = open(BodyCheckResultBean(height = "170", weight = "65"))
        // Straight after opening with 170/65, nothing counts as changed. The height "172." and a
        // new sbp below then do.
        assertFalse(viewModel.checkDataChanged())

        viewModel.inputBean.height = "172."
        viewModel.inputBean.sbp = "120"
        assertTrue(viewModel.checkDataChanged())
        viewModel.finishWithResult()
        shadowOf(Looper.getMainLooper()).idle()

        val result = viewModel.initPageActionNotifier().setResultLiveData.value!!
        assertEquals(16, result.resultCode)
        val back = RouterConstant.BodyCheck.bodyCheckResultBean.get(result.data!!.extras)
        // "172." comes back as "172". The untouched weight stays "65", and the added sbp "120" is
        // carried along.
        assertEquals("172", back.height)
        assertEquals("65", back.weight)
        assertEquals("120", back.sbp)
    }
}
