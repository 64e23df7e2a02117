/*
 * Builds a drug usage view model with a fixed route, frequency, dose unit and pack unit, then
 * drives two of its operations through its LiveData fields. The submit helper sets dose, days and
 * quantity, runs the check and returns the toast text the notifier holds afterwards. The converted
 * helper runs a unit change and returns the dose field it rewrote. Both helpers idle the main
 * looper before reading, because the results are posted there.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Drug usage and dose: the usage form refuses a dose above three times the standard one,
 * more than 90 days and a broken quantity; a unit change converts the dose through the drug's spec
 * (mg to g to three places, into the pack unit rounded up).
 */
@RunWith(RobolectricTestRunner::class)
class DrugUsageRulesTest {

    /**
     * The spec string is what unit conversion parses; the fields set below fill every other part
     * of the form, so each case fails on the value under test alone.
     */
    private fun form(spec: String?): DrugUsageViewModel {
        val viewModel = DrugUsageViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        // This has to run before any check, because submit calls it again to reach the notifier
        // whose toast field it clears and reads.
        viewModel.initPageActionNotifier()
        viewModel.mUploadDrugInfo = DrugInfo(7L, spec = spec)
        viewModel.mDrugUsage.value = "口服"
        viewModel.mDrugFrequency.value = "每日3次"
        viewModel.mDrugPernumUnit.value = "mg"
        viewModel.mDrugPrescribenumUnit.value = "盒"
        return viewModel
    }

    private fun submit(viewModel: DrugUsageViewModel, perNum: String, days: String, num: String): String? {
        viewModel.mDrugPernum.value = perNum
        viewModel.mDrugDose.value = days
        viewModel.mDrugPrescribenum.value = num
        // The field is emptied first, so a check that raises no toast returns null instead of the
        // message from the previous case.
        viewModel.initPageActionNotifier().showToastLiveData.value = null
        viewModel.checkParamsAndSetResult()
        // Idling delivers any value the check posted before the field is read.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.initPageActionNotifier().showToastLiveData.value
    }

    @Test
    fun theUsageFormRefusesWhatThePrescriptionMayNotHold() {
        val viewModel = form("500mg*30片")
        viewModel.mRemoteDrugPerNum = 500f

        // With a standard dose of 500, a dose of 1600 is more than three times it (1500). The
        // notifier's field stays null, and the message is found with ShadowToast, so this refusal
        // reaches the screen another way.
        assertEquals(null, submit(viewModel, "1600", "7", "1"))
        assertEquals("每次用量不能大于3倍标准用量", ShadowToast.getTextOfLatestToast())
        assertEquals("每次用量必须大于0", submit(viewModel, "0", "7", "1"))
        // A dose of 1500 is exactly three times 500 and passes the dose rule, so from here on each
        // case fails on days or quantity alone.
        assertEquals("用药天数最多 90 天", submit(viewModel, "1500", "91", "1"))
        assertEquals("用药天数必须大于 0", submit(viewModel, "1500", "0", "1"))
        // Ninety days is at the limit and passes, so only the fractional pack count of 1.5 is
        // refused.
        assertEquals("输入的开药数量格式错误", submit(viewModel, "1500", "90", "1.5"))
    }

    @Test
    fun daysTooLongForAnIntAreRefusedAsTooMany() {
        val viewModel = form("500mg*30片")
        viewModel.mRemoteDrugPerNum = 500f

        // The day count 30000000000 is more than Int.MAX_VALUE (2147483647), yet it has to be
        // reported as too many days, not as a format error.
        assertEquals("用药天数最多 90 天", submit(viewModel, "1500", "30000000000", "1"))
    }

    private fun converted(viewModel: DrugUsageViewModel, from: String, to: String): String? {
        viewModel.unitConversion(from, to)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.mDrugPernum.value
    }

    @Test
    fun aUnitChangeConvertsTheDoseThroughTheSpec() {
        val grams = form("0.5g*24片")
        grams.mDrugPernum.value = "1234"
        grams.mRemoteDrugPerNum = 500f
        // 1234 mg divided by 1000 gives 1.234 g, and the standard dose moves with it, from 500 mg
        // to 0.5 g.
        assertEquals("1.234", converted(grams, "mg", "g"))
        assertEquals(0.5f, grams.mRemoteDrugPerNum!!, 0.0001f)

        val tablets = form("0.5g*24片")
        tablets.mDrugPernum.value = "1200"
        tablets.mRemoteDrugPerNum = 500f
        // The spec gives 0.5 g, or 500 mg, per tablet, so 1200 mg is 2.4 tablets, rounded up to 3.
        // The standard dose becomes one tablet.
        assertEquals("3", converted(tablets, "mg", "片"))
        assertEquals(1f, tablets.mRemoteDrugPerNum!!, 0.0001f)
        // Converting back multiplies 3 tablets by 500 and gives the float text 1500.0, not the
        // earlier 1200, so the rounding is kept.
        assertEquals("1500.0", converted(tablets, "片", "mg"))
    }
}
