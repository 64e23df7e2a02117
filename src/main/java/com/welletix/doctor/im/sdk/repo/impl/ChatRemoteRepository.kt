/*
 * Holds the IM SDK's chat network calls. Each method builds a ZyHttp request and turns it into an
 * Observable of the raw response text. That text is parsed with globalGson into a generic wrapper,
 * checked by httpResultVerify, and its result is wrapped in NullableData. getUploadToken is the
 * one exception: it skips verification and returns the parsed BaseResponse as is. Callers reach
 * the class only through the shared INSTANCE.
 */
package com.welletix.doctor.im.sdk.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify

import com.welletix.doctor.im.sdk.IM
import com.welletix.doctor.im.sdk.bean.ServerData
import com.welletix.doctor.im.sdk.bean.ServerGroup
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.doctor.im.sdk.bean.ServerMessage
import com.welletix.doctor.im.sdk.bean.ServerPageData
import com.welletix.doctor.im.sdk.bean.ServerUploadFile
import com.welletix.doctor.im.sdk.client.GroupType
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.doctor.im.sdk.repo.IChatRemoteRepository
import com.welletix.jkysbase.GsonUtil
import com.welletix.model.UploadTokenBean
import com.welvedex.http.ZyHttp
import com.welvedex.http.callback.UploadCallback

import io.reactivex.Observable

import java.io.File

/**
 * The constructor is private, so INSTANCE is the only way to get this repository.
 */
internal class ChatRemoteRepository : IChatRemoteRepository {
    private constructor() {}

    companion object {
        /**
         * SYNCHRONIZED lazy means the first access from any thread creates the single instance,
         * and every later read returns that same object.
         */
        val INSTANCE: IChatRemoteRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ChatRemoteRepository()
        }
    }

    /**
     * Pages through chat groups using nextToken. A null bizIds is sent as an empty string, and a
     * list is sent as its JSON text, so listOf("a", "b") becomes ["a","b"] and an empty list
     * becomes []. The time bounds are sent as decimal strings.
     */
    override fun getChatGroupList(
        bizIds: List<String>?,
        nextToken: String?,
        limit: Int,
        startTime: Long,
        endTime: Long
    ): Observable<NullableData<ServerData<ServerPageData<ServerGroup>>>> {
        // The base URL is overridden with IM.IM_BASE_URL. The drugstore and doctor_advisory calls
        // below leave ZyHttp's default base URL in place.
        return ZyHttp.POST("api/share-im-center/1.0/queryGroupList")
                .baseUrl(IM.IM_BASE_URL)
                .addParam("bizids", if (bizIds == null) "" else globalGson.toJson(bizIds))
                .addParam("nextToken", nextToken ?: "")
                .addParam("limit", limit.toString())
                .addParam("startTime", startTime.toString())
                .addParam("endTime", endTime.toString())
                .toObservable()
                .map {
                    // The anonymous ParameterizedTypeReference subclass lets its type carry the
                    // full nested generic signature, so Gson builds ServerData, ServerPageData and
                    // ServerGroup objects instead of plain maps.
                    globalGson.fromJson<BaseHttpResult<ServerData<ServerPageData<ServerGroup>>>>(
                            it,
                            object : ParameterizedTypeReference<BaseHttpResult<ServerData<ServerPageData<ServerGroup>>>>() {}.type
                    )
                }
                .httpResultVerify()
                .map {
                    // RxJava cannot emit null items, so the result travels inside NullableData
                    // rather than being emitted directly.
                    NullableData(it.result)
                }
    }

    /**
     * Same paging scheme as getChatGroupList, but for the messages of one group. A null nextToken
     * is sent as an empty string.
     */
    override fun getChatMessageList(
        groupId: Long,
        nextToken: String?,
        limit: Int,
        startTime: Long,
        endTime: Long
    ): Observable<NullableData<ServerData<ServerPageData<ServerMessage>>>> {
        return ZyHttp.POST("api/share-im-center/1.0/queryMessages")
                .baseUrl(IM.IM_BASE_URL)
                .addParam("groupId", groupId.toString())
                .addParam("nextToken", nextToken ?: "")
                .addParam("limit", limit.toString())
                .addParam("startTime", startTime.toString())
                .addParam("endTime", endTime.toString())
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<ServerData<ServerPageData<ServerMessage>>>>(
                            it,
                            object : ParameterizedTypeReference<BaseHttpResult<ServerData<ServerPageData<ServerMessage>>>>() {}.type
                    )
                }
                .httpResultVerify()
                .map {
                    NullableData(it.result)
                }
    }

    /**
     * Uses POST with only groupId, against the default base URL. Parsing and verification are the
     * same as in getGroupInfo.
     */
    override fun getDrugStoreGroupInfo(groupId: Long): Observable<NullableData<ServerGroupInfo>> {
        return ZyHttp.POST("api/drugstore/1.0/query_group_by_id")
                .addParam("groupId", groupId.toString())
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<ServerGroupInfo>>(
                            it,
                            object : ParameterizedTypeReference<BaseHttpResult<ServerGroupInfo>>() {}.type
                    )
                }
                .httpResultVerify()
                .map {
                    NullableData(it.result)
                }
    }

    /**
     * This is the only GET request here. The groupId still goes through addParam, and the response
     * is handled like the other ServerGroupInfo calls.
     */
    override fun getGroupInfo(groupId: Long): Observable<NullableData<ServerGroupInfo>> {
        return ZyHttp.GET("api/doctor_advisory/1.0/query_im_group_info")
                .addParam("groupId", groupId.toString())
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<ServerGroupInfo>>(
                            it,
                            object : ParameterizedTypeReference<BaseHttpResult<ServerGroupInfo>>() {}.type
                    )
                }
                .httpResultVerify()
                .map {
                    NullableData(it.result)
                }
    }

    /**
     * Builds the same request as getChatGroupList and adds a fixed groupTypes filter, sent as the
     * JSON array string [12].
     */
    override fun getHealthManagerTeamChatGroupList(
        bizIds: List<String>?,
        nextToken: String?,
        limit: Int,
        startTime: Long,
        endTime: Long
    ): Observable<NullableData<ServerData<ServerPageData<ServerGroup>>>> {
        return ZyHttp.POST("api/share-im-center/1.0/queryGroupList")
                .baseUrl(IM.IM_BASE_URL)
                .addParam("bizids", if (bizIds == null) "" else globalGson.toJson(bizIds))
                .addParam("nextToken", nextToken ?: "")
                .addParam("limit", limit.toString())
                .addParam("startTime", startTime.toString())
                .addParam("endTime", endTime.toString())
                .addParam("groupTypes", "[12]")
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<ServerData<ServerPageData<ServerGroup>>>>(
                            it,
                            object : ParameterizedTypeReference<BaseHttpResult<ServerData<ServerPageData<ServerGroup>>>>() {}.type
                    )
                }
                .httpResultVerify()
                .map {
                    NullableData(it.result)
                }
    }

    /**
     * The caller supplies the whole URL and no parameters are added. The response skips
     * httpResultVerify, so a failed business result reaches the caller inside BaseResponse instead
     * of being turned into an error.
     */
    override fun getUploadToken(url: String): Observable<BaseResponse<UploadTokenBean>> {
        return ZyHttp.POST(url)
                .toObservable()
                .map {
                    globalGson.fromJson<BaseResponse<UploadTokenBean>>(
                            it,
                            object : ParameterizedTypeReference<BaseResponse<UploadTokenBean>>() {}.type
                    )
                }
    }

    /**
     * The group type is sent by its numeric code, and toId as a decimal string.
     */
    override fun queryOrCreateGroup(
        groupType: GroupType,
        toId: Long
    ): Observable<NullableData<ServerGroupInfo>> {
        return ZyHttp.POST("api/doctor_advisory/1.0/query_create_im_group")
                .addParam("groupType", groupType.code.toString())
                .addParam("toId", toId.toString())
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<ServerGroupInfo>>(
                            it,
                            object : ParameterizedTypeReference<BaseHttpResult<ServerGroupInfo>>() {}.type
                    )
                }
                .httpResultVerify()
                .map {
                    NullableData(it.result)
                }
    }

    override fun sendGroupMessage(
        toIds: LongArray,
        messageType: MessageType,
        body: String
    ): Observable<NullableData<Any>> {
        // This call sends a JSON body instead of form parameters. Gson writes the LongArray as a
        // number array, so longArrayOf(3, 7) becomes [3,7]. The message type is sent as the enum
        // constant's name.
        val map: MutableMap<String, Any> = HashMap()
        map["toIds"] = toIds
        map["messageType"] = messageType.name
        map["body"] = body
        return ZyHttp.POST("api/doctor_advisory/1.0/group_send_im_message")
                .setJson(globalGson.toJson(map))
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<Any>>(
                            it,
                            object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type
                    )
                }
                .httpResultVerify()
                .map {
                    NullableData(it.result)
                }
    }

    /**
     * Uploads one file under the form field fileStream. Upload progress goes to the callback, and
     * the parsed server file record comes back through the Observable.
     */
    override fun uploadFile(
        filePath: String,
        token: String,
        callback: UploadCallback
    ): Observable<NullableData<ServerData<ServerUploadFile>>> {
        // The file name is the text after the last slash, so /data/x/photo.jpg gives photo.jpg. A
        // path with no slash makes lastIndexOf return -1, start becomes 0, and the whole path is
        // used. An empty path gives an empty name.
        val fileName = if (filePath.isNotEmpty()) filePath.substring(filePath.lastIndexOf("/") + 1) else ""
        // Whether token is empty decides both the scene and the endpoint. A non-empty token gives
        // im_pri_file with direct_upload, and an empty token gives im_file with h5_upload.
        val uploadParam: MutableMap<String, String> = mutableMapOf(
            "scene" to if (token.isNotEmpty()) "im_pri_file" else "im_file",
            "appName" to "zhiyun_doctor",
            "fileName" to fileName,
            "token" to token
        )
        // The write timeout of 24 * 60 * 60 = 86400 replaces the client's default for this upload.
        // The metadata map is serialized with GsonUtil's Gson and sent as the single form field
        // uploadParam.
        return ZyHttp.UPLOAD(
                if (token.isNotEmpty()) "/api/file/1.0/direct_upload" else "/api/file/1.0/h5_upload",
                callback
        )
                .baseUrl(IM.IM_BASE_URL)
                .writeTimeOut(24 * 60 * 60)
                .addFile("fileStream", File(filePath))
                .addParam("uploadParam", GsonUtil.getGson().toJson(uploadParam))
                .toObservable()
                .map {
                    // The response is parsed into the same BaseHttpResult wrapper as the other
                    // calls, with ServerUploadFile inside ServerData.
                    globalGson.fromJson<BaseHttpResult<ServerData<ServerUploadFile>>>(
                            it,
                            object : ParameterizedTypeReference<BaseHttpResult<ServerData<ServerUploadFile>>>() {}.type
                    )
                }
                .httpResultVerify()
                .map {
                    // As elsewhere, the verified result is wrapped so an absent upload record can
                    // still be emitted.
                    NullableData(it.result)
                }
    }
}
