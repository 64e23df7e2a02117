/*
 * Retrofit suspend API for the kit's backend. Read endpoints fetch account and room data through
 * query parameters, and write endpoints post a RequestBody the caller builds. Each call returns
 * the raw Response wrapping a BaseEntity, so callers must check both the HTTP status and the
 * body's ok flag, as processApiResponse does. The bizId and appId arguments default to null, and
 * Retrofit leaves null query parameters out of the URL.
 */
package com.peldebex.avchat.manager.net

import com.peldebex.avchat.manager.beans.Accounts
import com.peldebex.avchat.manager.beans.ChatRoom
import com.peldebex.avchat.manager.beans.OtherAccounts
import com.peldebex.avchat.manager.beans.RoomDetail
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getOtherAccounts and getSelfAccount send a "channels" parameter, while getRoomDetail sends a
 * single "channel" and an Int roomId. The write endpoints do not fix a JSON shape or content type;
 * both come from the RequestBody the caller passes in. Endpoints typed BaseEntity<Void> carry no
 * usable result, so only ok and error matter for them; updateRoomId returns a Boolean result
 * instead.
 */
interface AVChatKitService {
    /***
     * 获取其他用户的账号
     * @param channel 房间channel
     * @param userIds 用户userIds （，分隔）
     * @param bizId 主要业务者ID
     * @param appId appId
     */
    @GET("api/zy-operation-tcsp/1.0/getOtherAccounts")
    suspend fun getOtherAccounts(
        @Query("channels") channels: String?,
        @Query("userIds") userIds: String,
        @Query("bizId") bizId: String? = null,
        @Query("appId") appId: String? = null,
    ): Response<BaseEntity<OtherAccounts>>

    /***
     * 获取房间详情
     * @param channel 房间channel
     * @param roomId 房间号
     * @param bizId 主要业务者ID
     * @param appId appId
     */
    @GET("api/zy-operation-tcsp/1.0/getRoomDetail")
    suspend fun getRoomDetail(
        @Query("channel") channel: String?,
        @Query("roomId") roomId: Int?,
        @Query("bizId") bizId: String? = null,
        @Query("appId") appId: String? = null,
    ): Response<BaseEntity<RoomDetail>>

    /***
     * 获取自己的账号
     * @param channels 房间channel
     * @param bizId 主要业务者ID
     * @param appId appId
     */

    @GET("api/zy-operation-tcsp/1.0/getSelfAccount")
    suspend fun getSelfAccount(
        @Query("channels") channels: String?, @Query("bizId") bizId: String? = null,
        @Query("appId") appId: String? = null,
    ): Response<BaseEntity<Accounts>>

    /**
     * 数据质量上报接口
     * @param params 上传数据内容
     */
    @POST("api/zy-operation-tcsp/1.0/reportDataQuality")
    suspend fun reportDataQuality(@Body params: RequestBody): Response<BaseEntity<Void>>

    /**
    * 错误记录接口
     * @param body 参数内容
    */
    @POST("api/zy-operation-tcsp/1.0/reportException")
    suspend fun reportException(@Body body: RequestBody): Response<BaseEntity<Void>>

    /***
     * 创建房间
     */
    @POST("api/zy-operation-tcsp/1.0/createRoom")
    suspend fun createRoom(@Body params: RequestBody): Response<BaseEntity<ChatRoom>>

    /***
     * 更新房间状态
     */
    @POST("api/zy-operation-tcsp/1.0/updateRoomStatus")
    suspend fun updateRoomStatus(@Body params: RequestBody): Response<BaseEntity<Void>>

    /***
     * 更新和房间的通道状态
     */
    @POST("api/zy-operation-tcsp/1.0/updateChannelStatus")
    suspend fun updateChannelStatus(@Body params: RequestBody): Response<BaseEntity<Void>>

    /***
     * 更新和房间的roomId
     */
    @POST("api/zy-operation-tcsp/1.0/updateRoomId")
    suspend fun updateRoomId(@Body params: RequestBody): Response<BaseEntity<Boolean>>
    
}
