/*
 * Tests opinion templates against the local gateway. AddOpinionTemplateViewModel.add posts to
 * template_add and sets RESULT_OK. OpinionTemplateViewModel lists templates, and isCanAdd is false
 * at 20 and true again once a delete and reload leave 19. OpinionTemplatePatientActivity is built
 * for real, and the test waits until a template's title and text are both visible on screen.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.add.AddOpinionTemplateViewModel
import cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list.OpinionTemplatePatientActivity
import cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list.child.OpinionTemplateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URLDecoder

/**
 * Opinion templates: a new template is saved on the gateway and the form closes; the list
 * allows adding only below twenty templates, and a deleted one brings the list back under it; the
 * template page (opened from the medical record) shows each template's title and text.
 */
@RunWith(RobolectricTestRunner::class)
class OpinionTemplateTest {

    @get:Rule
    val gateway = LocalGateway { LoginInfoUtil.setUserGwBaseUrl(it) }

    /**
     * Builds a list body of `count` templates numbered from 1, so the one at index 4 has
     * templateId 5.
     */
    private fun templates(count: Int) = gateway.answer("""{"data":[${
        (1..count).joinToString(",") { """{"templateId":$it,"templateTitle":"模板$it","templateValue":"意见$it"}""" }
    }]}""")

    @Test
    fun thePageShowsTheTemplates() {
        // Only the template_list path gets a template; every other path gets null from the lambda.
        gateway.answerByPath { if (it.endsWith("template_list")) """{"data":[{"templateId":1,"templateTitle":"饮食运动","templateValue":"低盐低脂饮食"}]}""" else null }
        val page = Robolectric.buildActivity(OpinionTemplatePatientActivity::class.java).setup().visible().get()
        gateway.idleUntil { shows(page.window.decorView, "饮食运动") && shows(page.window.decorView, "低盐低脂饮食") }
    }

    /**
     * Walks the view tree. It is true for a shown TextView with exactly this text, or for any
     * ViewGroup with such a descendant. Because && binds tighter than ||, the two cases are
     * alternatives.
     */
    private fun shows(view: View, text: String): Boolean =
        view is TextView && view.isShown && view.text.toString() == text || view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    @Test
    fun aNewTemplateIsSavedAndTheFormCloses() {
        // The answer for template_add is the body "null".
        gateway.answer("null")
        val viewModel = AddOpinionTemplateViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        val notifier = viewModel.initPageActionNotifier()

        viewModel.add("低盐低脂饮食，每日步行30分钟", "饮食运动")
        gateway.idleUntil { notifier.setResultLiveData.value != null }

        assertEquals(Activity.RESULT_OK, notifier.setResultLiveData.value!!.resultCode)
        val sent = gateway.request()
        assertEquals("/api/medical_history/1.0/template_add", sent.requestUrl!!.encodedPath)
        // The form body is URL-encoded, so it is decoded before the Chinese text is searched for.
        val body = URLDecoder.decode(sent.body.readUtf8(), "UTF-8")
        assertTrue(body, body.contains("低盐低脂饮食，每日步行30分钟") && body.contains("饮食运动"))
    }

    @Test
    fun addingStopsAtTwentyTemplatesAndADeleteReopensIt() {
        val viewModel = OpinionTemplateViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.initPageActionNotifier()
        templates(20)
        viewModel.requestList()
        gateway.idleUntil { viewModel.isCanAdd.value != null }
        // With exactly 20 templates, adding is not allowed.
        assertEquals(false, viewModel.isCanAdd.value)
        assertEquals(20, viewModel.mAdapter.data.size)
        // The list request is read and dropped here, so the request read after the delete is the
        // delete itself.
        gateway.request()

        // Two answers in request order: "true" for the delete, then 19 templates for the reload
        // that follows it.
        gateway.answer("true")
        templates(19)
        // data[4] is the template with id 5. The delete body carries that id as the string "5".
        viewModel.deleteTemplate(viewModel.mAdapter.data[4])
        // After the reload, 19 is below 20, so adding is allowed again.
        gateway.idleUntil { viewModel.isCanAdd.value == true }
        assertEquals(19, viewModel.mAdapter.data.size)
        val delete = gateway.request()
        assertEquals("/api/medical_history/1.0/template_delete", delete.requestUrl!!.encodedPath)
        val deleted = delete.body.readUtf8()
        assertTrue(deleted, deleted.contains("\"templateId\":\"5\""))
    }
}
