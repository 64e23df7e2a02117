/*
 * Calls repository objects' Rx observables against a local MockWebServer gateway, and checks both
 * the decoded result and the request that was recorded. Each test queues its answers, subscribes
 * through done or answered, and then reads the request back. Answers are wrapped as ok, result and
 * error. The error case shows that an answer with ok false reaches the subscriber as an
 * HttpResultErrorException carrying the server's code and message, with no value emitted.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.exception.HttpResultErrorException
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each repository group against a local gateway: the request it sends and how it maps the answer.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryGatewayTest {

    @get:Rule
    val gateway = LocalGateway()

    /**
     * The server hands out queued answers in order, one per request.
     */
    private fun answer(json: String) = gateway.server.enqueue(MockResponse().setBody(json))

    private fun request() = gateway.request()

    /** Answers come on the main thread, which is this test's: its looper runs until they are in. */
    private fun <T> Observable<T>.done(): TestObserver<T> = test().also { gateway.idleUntil(it::isTerminated) }

    /**
     * Fails on any error and returns the first emitted value; callers then use get() on it to
     * reach the mapped result.
     */
    private fun <T> Observable<T>.answered(): T = done().assertNoErrors().values().first()

    @Test
    fun chatOrderStatusPostsPatientAndGroupAndMapsTheResult() {
        answer("""{"ok":true,"result":{"overSuccess":true}}""")

        // 11 and 22 are the patient id and group id passed to the call.
        val result = ChatRepository.orderStatus(11L, 22L).answered().get()!!

        assertTrue(result.overSuccess)
        val sent = request()
        assertEquals("POST", sent.method)
        assertEquals("/api/jkys-doctor/1.0/doctor_advisory_last_status", sent.requestUrl!!.encodedPath)
        val body = sent.body.readUtf8()
        // The body is checked by substring, so field order and spacing do not matter, and a
        // failure prints the whole body.
        assertTrue(body, body.contains("patientId") && body.contains("11") && body.contains("22"))
    }

    @Test
    fun pharmacyCommonDrugsSendLastItemOnlyAfterTheFirstPage() {
        answer("""{"ok":true,"result":{"data":[{"itemId":5,"drugName":"二甲双胍"}]}}""")
        // Two answers for two calls: the first call gets one drug, the second an empty list.
        answer("""{"ok":true,"result":{"data":[]}}""")

        val drugs = PharmacyMainRepository.getCommonDrugList(2, 20, 77, 3, "").answered().get()!!.data!!
        PharmacyMainRepository.getCommonDrugList(1, 20, 77, null, "头痛").answered()

        assertEquals(5L, drugs[0].itemId)
        assertEquals("二甲双胍", drugs[0].drugName)
        // The page-2 call was made first, so its request is the first one read back.
        val second = request().requestUrl!!
        assertEquals("/api/pharmacy/2.0/common_drug_list", second.encodedPath)
        assertEquals("77", second.queryParameter("lastItemId"))
        assertEquals("3", second.queryParameter("channel"))
        // An empty illness string leaves illnessStr out of the query.
        assertNull(second.queryParameter("illnessStr"))
        val first = request().requestUrl!!
        // On page 1, lastItemId is left out even though 77 is passed, and the null channel is left
        // out too.
        assertNull(first.queryParameter("lastItemId"))
        assertNull(first.queryParameter("channel"))
        assertEquals("头痛", first.queryParameter("illnessStr"))
    }

    @Test
    fun currentMedicalRecordIsReadIntoItsBean() {
        answer("""{"ok":true,"result":{"recordsId":"r1","patientId":"p1","name":"张三","age":56,"advisoryResult":["2型糖尿病"]}}""")

        val record = MedicalRecordRepository.requestCurrentMedicalDetail(3L, 4L).answered().get()!!

        // recordsId from the answer is read into loadMoreItemId.
        assertEquals("r1", record.loadMoreItemId)
        assertEquals("张三", record.name)
        assertEquals(56, record.age)
        assertEquals(listOf("2型糖尿病"), record.advisoryResult)
        val url = request().requestUrl!!
        assertEquals("/api/medical_history/1.0/current_medical_detail", url.encodedPath)
        assertEquals("3", url.queryParameter("patientId"))
        assertEquals("4", url.queryParameter("groupId"))
    }

    @Test
    fun basicInfoJobTitlesAreReadAsAList() {
        answer("""{"ok":true,"result":[{"id":1,"name":"主任医师"},{"id":2,"name":"主治医师"}]}""")

        val titles = PersonalInfoRepository.getJobTitleList().answered().get()!!

        assertEquals(listOf("主任医师", "主治医师"), titles.map { it.name })
        // Ids in the answer are read as Long values.
        assertEquals(2L, titles[1].id)
        assertEquals("/api/doctorInfo/1.0/list_job_title", request().requestUrl!!.encodedPath)
    }

    @Test
    fun patientsOfAGroupAreReadIntoTheListResult() {
        answer("""{"ok":true,"result":{"memberCount":1,"patientInfoList":[{"patientId":8,"name":"李四"}]}}""")

        val list = PatientModuleRepository.getPatientListByGroupId(42L, 1, 20).answered().get()!!

        assertEquals(1, list.memberCount)
        assertEquals(8L, list.patientInfoList[0].patientId)
        assertEquals("李四", list.patientInfoList[0].name)
        val sent = request()
        assertEquals("/api/medication/1.0/md_relation_listGroupPatient", sent.requestUrl!!.encodedPath)
    }

    @Test
    fun anErrorAnswerReachesTheSubscribersErrorPathWithTheServersMessage() {
        // An answer with ok false and an error object holding a code and a message.
        answer("""{"ok":false,"result":null,"error":{"code":"ADVISORY_NOT_FOUND","message":"问诊单不存在"}}""")

        val observer = ChatRepository.orderStatus(11L, 22L).done()

        // The result is not emitted at all, not even as a value holding nothing.
        observer.assertNoValues()
        val error = observer.errors().single() as HttpResultErrorException
        assertEquals("问诊单不存在", error.message)
        assertEquals("ADVISORY_NOT_FOUND", error.code)
    }

    @Test
    fun prescriptionTypeOfAGroupIsReadIntoItsBean() {
        answer("""{"ok":true,"result":{"advisoryId":9,"imGroupId":42,"latestStatus":1,"countdownTime":60000,"consultType":2}}""")

        val bean = PrescriptionRepository.getPrescriptionType(42L).answered().get()!!

        assertEquals(9L, bean.advisoryId)
        assertEquals(1, bean.latestStatus)
        assertEquals(60000L, bean.countdownTime)
        assertEquals(2, bean.consultType)
        // waitingTime is absent from the answer and reads as null.
        assertNull(bean.waitingTime)
        val sent = request()
        assertEquals("/api/consult/3.0/get_latest_advisory_info", sent.requestUrl!!.encodedPath)
        // The group id is sent as imGroupId in the query.
        assertEquals("42", sent.requestUrl!!.queryParameter("imGroupId"))
    }
}
