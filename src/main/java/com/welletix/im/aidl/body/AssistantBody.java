package com.welletix.im.aidl.body;

/**
 * Body of a mass message sent to a group of patients: text and pictures, as in a rich text message.
 */
public class AssistantBody extends RichTextBody {
}
