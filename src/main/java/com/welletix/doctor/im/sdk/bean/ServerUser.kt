/*
 * Identifies a message sender; only userId is required, and every other field may be null.
 */
package com.welletix.doctor.im.sdk.bean

data class ServerUser(
      /** 用户的ID */
      var userId: Long,
      /** 用户的名称 */
      var userName: String?,
      /** 用户的头像，可能为空 */
      var userAvatar: String?,
      /** 系统角色 */
      var sysRole: String?,
      /** 业务角色，可能为空 */
      var bizRole: String?
 )
