package com.welletix.im.aidl;

import com.welletix.im.aidl.body.AssistantBody;

/**
 * A mass message the doctor sent to a group of patients (the assistant's chat); kept in its own
 * LitePal table.
 */
public class AssistantMessage extends ChatMessage<AssistantBody> {
}
