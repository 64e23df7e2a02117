package com.welletix.im.aidl;

import com.welletix.im.aidl.body.BaseBody;

/**
 * A message kept in its own LitePal table until it is sent (its body travels as JSON in bodyJson).
 */
public class TempChatMessage extends ChatMessage<BaseBody> {
}
