/*
 * Names the chat message, group and user tables as shared string constants.
 */
package com.welletix.doctor.im.sdk.db;

public final class DBConfigKt {

  public static final String TABLE_CHAT_MESSAGE = "tb_chat_message";

  public static final String TABLE_CHAT_GROUP = "tb_chat_group";

  public static final String TABLE_CHAT_USER = "tb_chat_user";

}
