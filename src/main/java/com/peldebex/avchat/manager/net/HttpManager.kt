/*
 * Wraps the audio/video chat backend calls as suspend functions that each return a Results value
 * built by processApiResponse. Each public method collects its parameters, adding bizId and appId
 * read from AVChatKitManager.avChatConfig at call time. It sends them through the Retrofit service
 * when one exists, otherwise through a private ZyHttp counterpart. The ZyHttp helpers turn
 * callbacks into coroutine results with suspendCoroutine. That way both paths hand
 * processApiResponse the same Response<BaseEntity<T>> shape, and a ZyHttp failure surfaces as a
 * thrown Errors.NetworkError.
 */
package com.peldebex.avchat.manager.net

import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.beans.Accounts
import com.peldebex.avchat.manager.beans.ChatRoom
import com.peldebex.avchat.manager.beans.OtherAccounts
import com.peldebex.avchat.manager.beans.RoomDetail
import com.peldebex.avchat.manager.ext.toJson
import com.welvedex.http.ZyHttp
import com.welvedex.http.callback.ApiCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * As a Kotlin object, its properties initialize once, on first access. If avChatConfig or its
 * httpEngine is absent at that moment, service stays null for the life of the process and every
 * call takes the ZyHttp path.
 */
object HttpManager {
    /**
     * A single media type shared by every JSON request body built here, on both the Retrofit and
     * the ZyHttp path.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    // Retrofit 服务，未配置 httpEngine 时为 null，此时走 ZyHttp
    private val service = AVChatKitManager.avChatConfig?.httpEngine?.retrofit()
        ?.create(AVChatKitService::class.java)

    /**
     * 创建聊天房间
     * @param channels MutableList<String>
     * @param toIds String
     * @param bussinessType String?
     * @param ex String
     * @param systemType String
     * @param scene  String 场景类型
     * @return Results<ChatRoom>
     */
    suspend fun getAVChatRoom(
        channels: List<String>?,
        toIds: String,
        bussinessType: String?,
        ex: String,
        systemType: String?,
        scene: String? // 场景类型
    ): Results<ChatRoom> = processApiResponse {
        // toIds is wrapped in a one-element array, so a single id such as "u1" is sent as a
        // collection of one rather than as a bare string.
        val map = mapOf(
            "toIds" to arrayOf(toIds),
            "bizId" to AVChatKitManager.avChatConfig?.bizId,
            "appId" to AVChatKitManager.avChatConfig?.appId,
            "bizNo" to bussinessType,
            "ex" to ex,
            "channels" to channels,
            "systemType" to systemType,
            "scene" to scene
        )
        // The body is serialized once, before the path is chosen, so both transports send
        // identical JSON.
        val body = map.toJson().toRequestBody(JSON)
        // When service is null, the elvis operator calls the private getAVChatRoom(body). Overload
        // resolution on the RequestBody parameter picks that method, so this is not a recursive
        // call to the public function.
        service?.createRoom(body)
            ?: getAVChatRoom(body)
    }

    /**
     * 获取房间其他人员id
     * @param channels List<String>
     * @param userIds List<String>
     * @return Results<OtherAccounts>
     */
    suspend fun getOtherAccounts(
        channels: List<String>?,
        userIds: List<String>,
    ): Results<OtherAccounts> = processApiResponse {
        // Both lists are sent to the service as JSON text, not as repeated parameters; the ZyHttp
        // fallback below encodes them the same way.
        service?.getOtherAccounts(
            channels = channels.toJson(),
            userIds = userIds.toJson(),
            bizId = AVChatKitManager.avChatConfig?.bizId,
            appId = AVChatKitManager.avChatConfig?.appId
        )
            ?: getZyHttpOtherAccounts(channels, userIds)

    }

    /**
     * Issues the GET through ZyHttp and suspends until its callback fires. A continuation may be
     * resumed only once; suspendCoroutine throws IllegalStateException on a second resume.
     */
    private suspend fun getZyHttpOtherAccounts(
        channels: List<String>?,
        userIds: List<String>?,
        ) = suspendCoroutine<Response<BaseEntity<OtherAccounts>>> { j ->
        ZyHttp.GET("api/zy-operation-tcsp/1.0/getOtherAccounts")
            .addParam("channels", channels?.toJson())
            .addParam("userIds", userIds?.toJson())
            .addParam("bizId", AVChatKitManager.avChatConfig?.bizId)
            .addParam("appId", AVChatKitManager.avChatConfig?.appId)
            .request(object : ApiCallback<BaseEntity<OtherAccounts>>() {
                // Failure becomes an exception rather than a Response, so it propagates out of the
                // suspend call into processApiResponse's block.
                override fun onFail(code: Int, msg: String?) {
                    // Both values are stringified; a null msg becomes the text "null", so code 500
                    // with no message yields NetworkError("500", "null").
                    j.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                }
                // The parsed entity is wrapped with Response.success, which Retrofit marks as a
                // 200 response, so it looks like a Retrofit result to the caller.
                override fun onSuccess(data: BaseEntity<OtherAccounts>) {
                    j.resume(Response.success(data))
                }
            })
    }

    /**
     * 获取房间详情
     * @param channel String
     * @param roomId Int
     * @return Results<RoomDetail>
     */
    suspend fun getRoomDetail(
        channel: String,
        roomId: Int
    ): Results<RoomDetail> = processApiResponse {
        // roomId goes to the Retrofit service as an Int; only the ZyHttp path converts it to text.
        service?.getRoomDetail(
            channel = channel,
            roomId = roomId,
            bizId = AVChatKitManager.avChatConfig?.bizId,
            appId = AVChatKitManager.avChatConfig?.appId
        )
            ?: getZyHttpRoomDetail(channel, roomId)

    }

    /**
     * GET fallback for room details, with every parameter sent as a query value.
     */
    private suspend fun getZyHttpRoomDetail(
        channel: String,
        roomId: Int) = suspendCoroutine< Response<BaseEntity<RoomDetail>>> { j ->
            ZyHttp.GET("api/zy-operation-tcsp/1.0/getRoomDetail")
                .addParam("channel", channel)
                .addParam("roomId", roomId.toString())
                .addParam("bizId", AVChatKitManager.avChatConfig?.bizId)
                .addParam("appId", AVChatKitManager.avChatConfig?.appId)
                .request(object : ApiCallback<BaseEntity<RoomDetail>>() {
                    // Same failure mapping as the other ZyHttp helpers: the code and message are
                    // passed as text.
                    override fun onFail(code: Int, msg: String?) {
                        j.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                    }
                    // The successful entity is wrapped as a 200 Response for processApiResponse.
                    override fun onSuccess(data: BaseEntity<RoomDetail>) {
                        j.resume(Response.success(data))
                    }
                })
    }

    /**
     * 获取人员信息
     * @param channels List<String>?
     * @return Results<Accounts>
     */
    suspend fun getSelfAccount(
        channels: List<String>?
    ): Results<Accounts> = processApiResponse {
        // Here a null channels list stays null instead of being serialized, on both paths.
        service?.getSelfAccount(
            channels = channels?.toJson(),
            bizId = AVChatKitManager.avChatConfig?.bizId,
            appId = AVChatKitManager.avChatConfig?.appId
        )
            ?: getZyHttpSelfAccount(channels)
    }

    /**
     * channels defaults to null, although the only caller here always passes its own value.
     */
    private suspend fun getZyHttpSelfAccount(
    channels: List<String>? = null) =
        suspendCoroutine<Response<BaseEntity<Accounts>>> { j ->
            ZyHttp.GET("api/zy-operation-tcsp/1.0/getSelfAccount")
                .addParam("channels", channels?.toJson())
                .addParam("bizId", AVChatKitManager.avChatConfig?.bizId)
                .addParam("appId", AVChatKitManager.avChatConfig?.appId)
                .request(object : ApiCallback<BaseEntity<Accounts>>() {
                    // The failure is rethrown from the suspended call as Errors.NetworkError.
                    override fun onFail(code: Int, msg: String?) {
                        j.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                    }
                    // The account entity is handed back inside a successful Response.
                    override fun onSuccess(data: BaseEntity<Accounts>) {
                        j.resume(Response.success(data))
                    }
                })
        }

    /**
     * 音视频问题上报
     * @param channel String?
     * @param roomId String
     * @param qualityGrade String
     * @return Results<Void>
     */
    suspend fun reportDataQuality(
        channel: String?,
        roomId: String?,
        qualityGrade: String
    ): Results<Void> = processApiResponse {
        // roomId and channel may be null; they are put into the JSON map as they are.
        val map = mapOf(
            "roomId" to roomId, "qualityGrade" to qualityGrade, "channel" to channel,
            "bizId" to AVChatKitManager.avChatConfig?.bizId,
            "appId" to AVChatKitManager.avChatConfig?.appId
        )
        val body = map.toJson().toRequestBody(JSON)
        // The fallback resolves to the private reportDataQuality(RequestBody) overload, not to
        // this function.
        service?.reportDataQuality(body)
            ?: reportDataQuality(body)
    }

    /**
     * POST fallback; bizId and appId are already inside the body, so no extra parameters are
     * added.
     */
    private suspend fun reportDataQuality(
        body: RequestBody
    ) = suspendCoroutine<Response<BaseEntity<Void>>> { j ->
        ZyHttp.POST("api/zy-operation-tcsp/1.0/reportDataQuality")
            .setRequestBody(body)
            .request(object : ApiCallback<BaseEntity<Void>>() {
                // Network failure resumes the caller with an exception.
                override fun onFail(code: Int, msg: String?) {
                    j.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                }
                // The entity is delivered as a successful Response even though its type argument
                // is Void.
                override fun onSuccess(data: BaseEntity<Void>) {
                    j.resume(Response.success(data))
                }
            })
    }

    /**
     * 上报异常信息
     * @param channel String
     * @param roomId String
     * @param code  String
     * @param error String
     * @return Results<Void>
     */
    suspend fun reportException(
        channel: String,
        roomId: String?,
        code: String,
        error: String?
    ): Results<Void> = processApiResponse {
        // code is required while error may be null; both are sent in the JSON body next to the
        // room identifiers.
        val map = mapOf(
            "roomId" to roomId,
            "channel" to channel,
            "bizId" to AVChatKitManager.avChatConfig?.bizId,
            "appId" to AVChatKitManager.avChatConfig?.appId,
            "code" to code,
            "error" to error
        )
        val body = map.toJson().toRequestBody(JSON)
        // With no service, the private reportException(body) overload performs the POST.
        service?.reportException(body)
            ?: reportException(body)
    }

    /**
     * Here the lambda's implicit it is the continuation, unlike the earlier helpers that name it
     * j.
     */
    private suspend fun reportException(
        body: RequestBody
    ) = suspendCoroutine<Response<BaseEntity<Void>>> {
        ZyHttp.POST("api/zy-operation-tcsp/1.0/reportException")
            .setRequestBody(body)
            .request(object : ApiCallback<BaseEntity<Void>>() {
                // Failure code and message are passed as text to NetworkError.
                override fun onFail(code: Int, msg: String?) {
                    it.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                }
                override fun onSuccess(data: BaseEntity<Void>) {
                    it.resume(Response.success(data))
                }
            })
    }

    /**
     * 更新房间id
     * @param channel String?
     * @param roomId String
     * @param oldRoomId String
     * @return Results<Boolean>
     */
    suspend fun updateRoomId(
        channel: String?,
        roomId: String,
        oldRoomId: String
    ): Results<Boolean> = processApiResponse {
        // Sends the new and the previous room id together, so the server can relate the two rooms.
        val map = mapOf(
            "channel" to channel,
            "roomId" to roomId,
            "oldRoomId" to oldRoomId,
            "bizId" to AVChatKitManager.avChatConfig?.bizId,
            "appId" to AVChatKitManager.avChatConfig?.appId
        )
        val body = map.toJson().toRequestBody(JSON)
        // The private updateRoomId(RequestBody) overload is the ZyHttp fallback.
        service?.updateRoomId(body)
            ?: updateRoomId(body)
    }

    /**
     * POST fallback that resumes with a Response<BaseEntity<Boolean>>.
     */
    private suspend fun updateRoomId(
        body: RequestBody
    ) = suspendCoroutine<Response<BaseEntity<Boolean>>> {
        ZyHttp.POST("api/zy-operation-tcsp/1.0/updateRoomId")
            .setRequestBody(body)
            .request(object : ApiCallback<BaseEntity<Boolean>>() {
                // A failed request resumes the caller with Errors.NetworkError.
                override fun onFail(code: Int, msg: String?) {
                    it.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                }
                // The Boolean entity is wrapped in a successful Response.
                override fun onSuccess(data: BaseEntity<Boolean>) {
                    it.resume(Response.success(data))
                }
            })
    }

    /**
     * 上报房间状态
     * @param channel String
     * @param roomId String
     * @param status Int
     * @return Results<Void>
     */
    suspend fun updateRoomStatus(
        channel: String,
        roomId: String,
        status: Int
    ): Results<Void> = processApiResponse {
        // status stays an Int in the map, so it is serialized as a number while roomId and channel
        // are strings.
        val map = mapOf(
            "roomId" to roomId,
            "status" to status,
            "channel" to channel,
            "bizId" to AVChatKitManager.avChatConfig?.bizId,
            "appId" to AVChatKitManager.avChatConfig?.appId
        )
        val body = map.toJson().toRequestBody(JSON)
        // The private overload takes the RequestBody when no Retrofit service exists.
        service?.updateRoomStatus(body)
            ?: updateRoomStatus(body)
    }

    /**
     * POST fallback for the room status report.
     */
    private suspend fun updateRoomStatus(
        body: RequestBody
    ) = suspendCoroutine< Response<BaseEntity<Void>>> {
        ZyHttp.POST("api/zy-operation-tcsp/1.0/updateRoomStatus")
            .setRequestBody(body)
            .request(object : ApiCallback<BaseEntity<Void>>() {
                // The error code is converted to text for NetworkError.
                override fun onFail(code: Int, msg: String?) {
                    it.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                }
                override fun onSuccess(data: BaseEntity<Void>) {
                    it.resume(Response.success(data))
                }
            })
    }

    /**
     * 上报渠道状态
     * @param status Int
     * @param channel String?
     * @return Results<Void>
     */
    suspend fun updateChannelStatus(
        status: Int, channel: String?
    ): Results<Void> = processApiResponse {
        // os is always the fixed value "AOS"; only channel and status vary per call.
        val map = mapOf(
            "channel" to channel,
            "status" to status,
            "os" to "AOS",
            "bizId" to AVChatKitManager.avChatConfig?.bizId,
            "appId" to AVChatKitManager.avChatConfig?.appId
        )
        val body = map.toJson().toRequestBody(JSON)
        // Unlike the other fallbacks, this one receives the map and serializes it again inside the
        // private overload.
        service?.updateChannelStatus(body)
            ?: updateChannelStatus(map)
    }

    /**
     * map is nullable with a null default, but the public caller always passes the map it built.
     */
    private suspend fun updateChannelStatus(
        map: Map<String, Any?>? = null
    ) = suspendCoroutine< Response<BaseEntity<Void>>> {
        // The body is rebuilt inside the suspend block with the same JSON media type.
        val body = map.toJson().toRequestBody(JSON)
        ZyHttp.POST("api/zy-operation-tcsp/1.0/updateChannelStatus")
            .setRequestBody(body)
            .request(object : ApiCallback<BaseEntity<Void>>() {
                // A failed request resumes the caller with Errors.NetworkError.
                override fun onFail(code: Int, msg: String?) {
                    it.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                }
                // Success is wrapped in a 200 Response for processApiResponse.
                override fun onSuccess(data: BaseEntity<Void>) {
                    it.resume(Response.success(data))
                }
            })
    }

    /**
     * POST fallback for room creation, reached only from the public getAVChatRoom when service is
     * null.
     */
    private suspend fun getAVChatRoom(
        body: RequestBody
    ) = suspendCoroutine< Response<BaseEntity<ChatRoom>>> {
        ZyHttp.POST("api/zy-operation-tcsp/1.0/createRoom")
            .setRequestBody(body)
            .request(object : ApiCallback<BaseEntity<ChatRoom>>() {
                // The failure becomes a thrown NetworkError with its code as text.
                override fun onFail(code: Int, msg: String?) {
                    it.resumeWithException(Errors.NetworkError(code.toString(), msg.toString()))
                }
                // The created room entity is returned inside a successful Response.
                override fun onSuccess(data: BaseEntity<ChatRoom>) {
                    it.resume(Response.success(data))
                }
            })
    }

}
