/*
 * Picks the class a message body is read as, from the message's type string and its mass-message
 * flag.
 */
package com.welletix.im.aidl;

import com.welletix.im.aidl.body.AssistantBody;
import com.welletix.im.aidl.body.AudioMessageBody;
import com.welletix.im.aidl.body.DrugGuideBody;
import com.welletix.im.aidl.body.HealthTemplateBody;
import com.welletix.im.aidl.body.ImageMessageBody;
import com.welletix.im.aidl.body.PrescriptionBody;
import com.welletix.im.aidl.body.RichLickBody;
import com.welletix.im.aidl.body.RichTextBody;
import com.welletix.im.aidl.body.TextMessageBody;

/**
 * The body class of each message type. Group (mass) messages always carry an AssistantBody; a type
 * with no body of its own (the system prompts, Finish …) carries text.
 */
public class ChatMessageType {

    public static Class getBodyClass(String type, int groupMessage) {
        // The flag outranks the type: ("Image", 1) gives `AssistantBody`; any value other than 1
        // falls through to the type.
        if (groupMessage == 1) {
            return AssistantBody.class;
        }
        // Checked before the switch, because switching on a null String throws
        // `NullPointerException`.
        if (type == null) {
            return TextMessageBody.class;
        }
        switch (type) {
            case "Image":
                return ImageMessageBody.class;
            case "Audio":
                return AudioMessageBody.class;
            case "Template":
                return HealthTemplateBody.class;
            // Both link types share one body. Matching is case-sensitive, so "image" falls to
            // `TextMessageBody`.
            case "RichLink":
            case "RichLink_UnSend":
                return RichLickBody.class;
            case "RichText":
                return RichTextBody.class;
            case "Prescription":
                return PrescriptionBody.class;
            case "DrugGuide":
                return DrugGuideBody.class;
            default:
                return TextMessageBody.class;
        }
    }
}
