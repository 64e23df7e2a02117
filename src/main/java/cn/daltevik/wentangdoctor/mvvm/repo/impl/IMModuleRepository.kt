/*
 * Wraps the instant-messaging backend endpoints as RxJava Observables that chat screens can
 * consume. Every method follows the same chain. It builds a ZyHttp GET or POST against one of the
 * relative path constants and adds the arguments as string parameters or a JSON body. It then
 * parses the raw response with globalGson into a BaseHttpResult of the expected payload type,
 * passes it through httpResultVerify, and wraps the payload in NullableData. The wrapper matters
 * because RxJava 2 does not allow null emissions, while a payload may be null. The object keeps no
 * mutable state, so its methods may be called in any order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.im.bean.OrderOverBean
import cn.daltevik.wentangdoctor.im.bean.PatientMemberShipBean
import cn.daltevik.wentangdoctor.mvvm.bean.IMPrescription
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsBean
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsGroupsBean
import cn.daltevik.wentangdoctor.mvvm.bean.im.HealthServicePackBean
import cn.daltevik.wentangdoctor.mvvm.repo.IIMModuleRepository

import com.welletix.doctor.im.sdk.bean.ServerData
import com.welletix.doctor.im.sdk.bean.ServerMassSenderMessage
import com.welletix.doctor.im.sdk.bean.ServerPageData
import com.welvedex.http.ZyHttp

import io.reactivex.Observable

/**
 * Singleton implementation of IIMModuleRepository. The constants below are endpoint paths that
 * ZyHttp resolves, and each one is used by exactly one method, except IM_GROUP_MESSAGES, which
 * both group-message methods share.
 */
object IMModuleRepository : IIMModuleRepository {

    /**
     * 查询聊天群状态（是否存在）
     */
    const val IM_CHATGROUP_STATUS = "api/shine/1.0/getAdvisoryIMStatus"

    /**
     * 订单状态 （进行，结束等）
     */
    const val IM_LAST_ORDERSTATUS = "api/jkys-doctor/1.0/doctor_advisory_last_status"

    //结束本次订单
    const val IM_END_CHAT_PATH = "api/jkys-doctor/1.0/doctor_advisory_order_over"

    //查询群创建
    const val IM_QUERY_CREATE_GROUP = "api/chat/2.0/im_query_create_group"

    //快捷功能工具查询
    const val IM_QUICK_ACTION_TOOLS = "api/doctor_advisory/1.0/query_shortcut_function"

    //常用语短语分组查询
    const val IM_QUERY_PHRASE_GROUP = "api/doctor_advisory/1.0/query_phrase_group"

    //常用语短语查询
    const val IM_QUERY_PHRAS = "api/doctor_advisory/1.0/query_phrase"

    //会员租用关系查询
    const val IM_MEMBERSHIP = "api/user/1.0/dt_userPack_info"
    //置顶处方
    const val IM_DRUGSTORE_PRESCRIPTION = "api/drugstore/1.0/im_prescription"

    //服务包列表
    const val IM_HEALTH_MANAGER_SERVICE_PACK = "api/health/2.0/sp_patient_order_list"

    /**
     * Path for creating a phrase group, used by addPhraseGroup with the group name as its only
     * parameter.
     */
    const val IM_ADD_PHRASE_GROUP = "api/doctor_advisory/1.0/add_phrase_group"
    /**
     * 1对多消息编辑发送
     */
    const val IM_MASS_MESSAGES_SEND = "api/doctor_advisory/1.0/group_send_im_message"

    // 获取群发消息分页列表
    const val IM_GROUP_MESSAGES = "api/share-im-center/1.0/queryGroupMessages"

    /**
     * Posts to the same endpoint as getGroupMessages but sends only limit "1" and no nextToken, so
     * it asks for the first page capped at a single entry.
     */
    override fun getGroupSenderMessage(): Observable<NullableData<ServerData<ServerPageData<ServerMassSenderMessage>>>> {
        return ZyHttp
                .POST(IM_GROUP_MESSAGES)
                .addParam("limit", "1")
                .toObservable()
                .map {
                    // The anonymous subclass captures the full generic type at runtime. A plain
                    // class literal would lose the type arguments to erasure, and Gson would then
                    // fill nested objects with untyped maps instead of ServerMassSenderMessage.
                    val type =
                            object :
                                    ParameterizedTypeReference<BaseHttpResult<ServerData<ServerPageData<ServerMassSenderMessage>>>>() {}.type
                    // The cast is unchecked: it only restates the type already carried by the type
                    // token, so a mismatched response fails inside Gson or later at field access,
                    // not here.
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<ServerData<ServerPageData<ServerMassSenderMessage>>>
                }
                .httpResultVerify()
                .map {
                    // The verified result is wrapped even when it is null, so the Observable still
                    // emits one item instead of failing on a null value.
                    return@map NullableData(it.result)
                }
    }

    /**
     * Paged variant of the query. The caller's nextToken is passed as given, and limit is sent as
     * its decimal string, so a limit of 20 becomes "20".
     */
    override fun getGroupMessages(
            nextToken: String?,
            limit: Int
    ): Observable<NullableData<ServerData<ServerPageData<ServerMassSenderMessage>>>> {
        return ZyHttp
                .POST(IM_GROUP_MESSAGES)
                .addParam("nextToken", nextToken)
                .addParam("limit", limit.toString())
                .toObservable()
                .map {
                    // Same type token as in getGroupSenderMessage; both methods must parse into
                    // the same page structure because they share one endpoint.
                    val type =
                            object :
                                    ParameterizedTypeReference<BaseHttpResult<ServerData<ServerPageData<ServerMassSenderMessage>>>>() {}.type
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<ServerData<ServerPageData<ServerMassSenderMessage>>>
                }
                .httpResultVerify()
                .map {
                    return@map NullableData(it.result)
                }
    }

    /**
     * Looks up the membership relation for one patient. The Long id is sent as its decimal string,
     * so 1024L becomes "1024".
     */
    override fun getPatientMemberShip(patientId: Long): Observable<NullableData<PatientMemberShipBean>> {
        return ZyHttp.POST(IM_MEMBERSHIP)
                .addParam("patientId", patientId.toString())
                .toObservable()
                .map {
                    val type =
                            object :
                                    ParameterizedTypeReference<BaseHttpResult<PatientMemberShipBean>>() {}.type
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<PatientMemberShipBean>
                }
                .httpResultVerify()
                .map {
                    return@map NullableData(it.result)
                }
    }

    /**
     * Queries the latest order status for a patient within one chat group. It parses into the same
     * OrderOverBean type that orderOver returns, so callers can handle both results with the same
     * code.
     */
    override fun getOrderOverStatus(patientId: Long,groupId: Long): Observable<NullableData<OrderOverBean>> {
        return ZyHttp.POST(IM_LAST_ORDERSTATUS)
                .addParam("patientId", patientId.toString())
                .addParam("groupId", groupId.toString())
                .toObservable().map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<OrderOverBean>>() {}.type
                    return@map globalGson.fromJson(it, type) as BaseHttpResult<OrderOverBean>
                }.httpResultVerify().map {  return@map NullableData(it.result) }
    }

    /**
     * Uses GET rather than POST. The result is parsed as a concrete ArrayList, which matches the
     * declared return type exactly.
     */
    override fun queryHealthServicePackList(imGroupId: Long): Observable<NullableData<ArrayList<HealthServicePackBean>>> {
        return ZyHttp.GET(IM_HEALTH_MANAGER_SERVICE_PACK)
                .addParam("imGroupId", imGroupId.toString())
                .toObservable()
                .map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<ArrayList<HealthServicePackBean>>>() {}.type
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<ArrayList<HealthServicePackBean>>
                }.httpResultVerify()
                .map {
                    return@map NullableData(it.result)
                }
    }

    /**
     * The groupId argument is sent under the key "imGroupId", the same name the service-pack and
     * quick-action queries use.
     */
    override fun getTopPrescriptionList(groupId: Long): Observable<NullableData<List<IMPrescription>>> {
        return ZyHttp.POST(IM_DRUGSTORE_PRESCRIPTION)
                .addParam("imGroupId", groupId.toString())
                .toObservable().map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<List<IMPrescription>>>() {}.type
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<List<IMPrescription>>
                }
                .httpResultVerify().map { return@map NullableData(it.result) }
    }

    /**
     * Ends the current consultation order. It posts the doctor, patient and group ids together,
     * each converted to its decimal string.
     */
    override fun orderOver(doctorId: Long, patientId: Long, groupId: Long): Observable<NullableData<OrderOverBean>> {
        return ZyHttp.POST(IM_END_CHAT_PATH)
                .addParam("doctorId", doctorId.toString())
                .addParam("patientId", patientId.toString())
                .addParam("groupId", groupId.toString())
                .toObservable()
                .map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<OrderOverBean>>() {}.type
                    return@map globalGson.fromJson(it, type) as BaseHttpResult<OrderOverBean>
                }
                .httpResultVerify().map {
                    return@map NullableData(it.result)
                }
    }

    /**
     * Fetches the quick-action tool entries for a chat group as plain strings. This chain and the
     * phrase methods below map without return@map, which yields the same value as the labelled
     * form.
     */
    override fun queryQuickActionsList(imGroupId: Long):Observable<NullableData<List<String>>> {
        return ZyHttp.GET(IM_QUICK_ACTION_TOOLS)
                .addParam("imGroupId", imGroupId.toString())
                .toObservable()
                .map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<List<String>>>() {}.type
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<List<String>>
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * GET with no parameters; the server decides whose phrase groups are returned.
     */
    override fun queryPhraseGroups():Observable<NullableData<List<CommonWordsGroupsBean>>> {
        return ZyHttp.GET(IM_QUERY_PHRASE_GROUP)
                .toObservable()
                .map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<List<CommonWordsGroupsBean>>>() {}.type
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<List<CommonWordsGroupsBean>>
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Posts the new group's name unchanged. The response is parsed as a single CommonWordsBean
     * rather than a group bean.
     */
    override fun addPhraseGroup(phraseGroupName:String): Observable<NullableData<CommonWordsBean>> {
        return ZyHttp.POST(IM_ADD_PHRASE_GROUP)
                .addParam("phraseGroupName",phraseGroupName)
                .toObservable()
                .map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<CommonWordsBean>>() {}.type
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<CommonWordsBean>
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Lists the phrases inside one group, identified by the id sent as a decimal string.
     */
    override fun queryPhraseList(phraseGroupId:Long):Observable<NullableData<List<CommonWordsBean>>> {
        return ZyHttp.GET(IM_QUERY_PHRAS)
                .addParam("phraseGroupId", phraseGroupId.toString())
                .toObservable()
                .map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<List<CommonWordsBean>>>() {}.type
                    return@map globalGson.fromJson(
                            it,
                            type
                    ) as BaseHttpResult<List<CommonWordsBean>>
                }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * Unlike the other methods, this one sends the whole params map as a JSON request body through
     * setJson instead of as individual parameters. Because the payload is typed Any, Gson builds
     * generic maps, lists, strings and doubles, so callers should not expect a typed bean.
     */
    override fun sendMassMessages(params: Map<String, Any>):Observable<NullableData<Any>> {
        return ZyHttp.POST(IM_MASS_MESSAGES_SEND)
                .setJson(params.toJson())
                .toObservable()
                .map {
                    val type =
                            object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type
                    return@map globalGson.fromJson(it, type) as BaseHttpResult<Any>
                }
                .httpResultVerify()
                .map { return@map NullableData(it.result) }
    }


}
