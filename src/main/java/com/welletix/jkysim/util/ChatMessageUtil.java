/*
 * Builds and converts chat messages for the IM. New outgoing messages get an empty body chosen by
 * a type key, plus sender, app and sending-state fields taken from the current login. Existing
 * messages are copied between ChatMessage, TempChatMessage and AssistantMessage through a Gson
 * JSON round trip. getChatGroupContent turns a message into the one-line preview text shown for a
 * group. The older chat's section maps between ChatMessage and the older MessageItem and
 * SessionItem forms, finds the other side through ChatGroupDBService, and depends throughout on
 * the current uid from BaseCommonUtil.
 */
package com.welletix.jkysim.util;

import android.text.TextUtils;

import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.im.aidl.SessionItem;
import com.ixrelor.network.JsonUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.ChatMessageType;
import com.welletix.im.aidl.TempChatMessage;
import com.welletix.im.aidl.body.AssistantBody;
import com.welletix.im.aidl.body.AudioMessageBody;
import com.welletix.im.aidl.body.BaseBody;
import com.welletix.im.aidl.body.DrugGuideBody;
import com.welletix.im.aidl.body.FileMessageBody;
import com.welletix.im.aidl.body.HealthTemplateBody;
import com.welletix.im.aidl.body.ImageMessageBody;
import com.welletix.im.aidl.body.PrescriptionBody;
import com.welletix.im.aidl.body.RichLickBody;
import com.welletix.im.aidl.body.RichTextBody;
import com.welletix.im.aidl.body.TextMessageBody;
import com.welletix.im.model.RichLinkModel;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.proxy.BaseProxyImpl;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.db.ChatGroupDBService;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageUtil {

    /**
     * Passes straight through to ChatMessageType.getBodyClass and adds no logic of its own.
     */
    public static Class getBodyClass(String key,int status){
        return ChatMessageType.getBodyClass(key,status);
    }

    /**
     * Starts an outgoing message of the given type with an empty body picked by key. Any unmatched
     * key, such as "RichText" or "REV", falls back to a text body, and a null key throws
     * NullPointerException at the first equals. The key itself, not the body class, is stored as
     * the message type.
     */
    public static ChatMessage createChatMessage(String key,long groupId){

        BaseBody baseBody;

        if(key.equals("Text")){
            baseBody = new TextMessageBody();
        }else if(key.equals("Prescription")){
            baseBody = new PrescriptionBody();
        }else if(key.equals("Template")){
            baseBody = new HealthTemplateBody();
        }else  if(key.equals("RichLink")){
            baseBody = new RichLickBody();
        }else  if(key.equals("RichLink_UnSend")){
            baseBody = new RichLickBody();
        }else  if(key.equals("DrugGuide")){
            baseBody = new DrugGuideBody();
        }else  if(key.equals("Audio")){
            baseBody = new AudioMessageBody();
        }else if(key.equals("Image")){
            baseBody = new ImageMessageBody();
        }else{
            baseBody = new TextMessageBody();
        }

        ChatMessage chatMessage = createBaseMessage();

        chatMessage.setType(key);
        // This overwrites the create date that createBaseMessage already set, and the client
        // message id is a separate millisecond reading, so the two values may differ by a tick.
        chatMessage.setCreateDate(System.currentTimeMillis());
        chatMessage.setRetryCount(0);
        chatMessage.setGroupId(groupId);
        chatMessage.setClientMsgId(System.currentTimeMillis());
        chatMessage.setToken(BaseCommonUtil.getToken());
        chatMessage.setBody(baseBody);

        return chatMessage;

    }

    /**
     * Fills the fields every new message shares: owner uid and nickname, protocol version "2.0",
     * app version, platform and a role tag. IMGlobal.TYPE equal to DOCTOR gives "dt", PATIENT
     * gives "pt", and any other value gives "other".
     */
    public static ChatMessage createBaseMessage(){

        int role = IMGlobal.TYPE;
        String roleString = (role == IMGlobal.DOCTOR) ? "dt" :
                (role == IMGlobal.PATIENT)?"pt":"other";

        ChatMessage chatMessage = new ChatMessage();

        chatMessage.setOwnerId(BaseCommonUtil.getUid());
        chatMessage.setOwnerName(BaseCommonUtil.getNickName());
        chatMessage.setVersion("2.0");
        chatMessage.setAppVer(DeviceUtil.getAppVer(BaseProxyImpl.getBaseProxy().getApplicationContext()));
        chatMessage.setCreateDate(System.currentTimeMillis());
        chatMessage.setPlatform("android");
        chatMessage.setAppType(roleString);
        // 2: sending
        chatMessage.setSent(2);

        return chatMessage;
    }
    /**
     * Gives the message's direction relative to the logged-in user: 0 when the current uid owns it
     * and 1 otherwise. toChatMessage and toMessageItem read the older chat's cmd with this same
     * encoding, where 0 means sent by the current user.
     */
    public static int getCmd(ChatMessage chatMessage) {
        return chatMessage.getOwnerId() == BaseCommonUtil.getUid()?0:1;
    }

    /**
     * 创建富链接聊天信息
     * @param type 类型
     * @param model 实体类
     */
    public static ChatMessage createChatMessage(String type, RichLinkModel model,long groupId){
        // The type-based body is built first and then replaced by a rich-link body filled from the
        // model, so the result carries a rich-link body whatever type is passed.
        ChatMessage chatMessage = createChatMessage(type,groupId);

        //body设置
        RichLickBody richLickBody = new RichLickBody();
        richLickBody.setLinkTitle(model.getLinkTitle());
        richLickBody.setLinkDetail(model.getLinkDetail());
        richLickBody.setLinkAddress(model.getLinkAddress());
        richLickBody.setLinkImg(model.getLinkImg());

        chatMessage.setBody(richLickBody);

        return chatMessage;
    }

    /**
     * Copies the four link fields back into a new model, reversing the rich-link builder. The body
     * must be a RichLickBody, or the cast throws ClassCastException.
     */
    public static RichLinkModel createRichLinkModel(ChatMessage attachBean){
        RichLinkModel richLinkModel = new RichLinkModel();
        RichLickBody sendRichLickBody = (RichLickBody)attachBean.getBody();
        richLinkModel.setLinkDetail(sendRichLickBody.getLinkDetail());
        richLinkModel.setLinkAddress(sendRichLickBody.getLinkAddress());
        richLinkModel.setLinkImg(sendRichLickBody.getLinkImg());
        richLinkModel.setLinkTitle(sendRichLickBody.getLinkTitle());
        return  richLinkModel;

    }


    /**
     * Copies the shared fields by serialising the message to JSON and parsing that as an
     * AssistantMessage. The original body object is then set directly, so the copy keeps the same
     * concrete body; that body must be an AssistantBody.
     */
    public  static AssistantMessage createAssistantChatMessage(ChatMessage chatMessage){
        String chatMessageString = GsonUtil.getCommonGson().toJson(chatMessage);
        AssistantMessage assistantMessage = GsonUtil.getCommonGson().fromJson(chatMessageString,AssistantMessage.class);
        AssistantBody assistantBody = (AssistantBody)chatMessage.getBody();
        assistantMessage.setBody(assistantBody);
        return assistantMessage;
    }

    /**
     * Uses the same JSON round trip as the assistant copy, this time into a TempChatMessage, and
     * reattaches the original body object.
     */
    public  static TempChatMessage createTempChatMessage(ChatMessage chatMessage){
        String chatMessageString = GsonUtil.getCommonGson().toJson(chatMessage);
        TempChatMessage tempChatMessage = GsonUtil.getCommonGson().fromJson(chatMessageString,TempChatMessage.class);
        BaseBody baseBody = (BaseBody) chatMessage.getBody();
        tempChatMessage.setBody(baseBody);
        return tempChatMessage;
    }

    /**
     * Does the inverse of createTempChatMessage: fields come back through JSON, and the body is
     * the temp message's own object.
     */
    public static ChatMessage createChatMessage(TempChatMessage tempChatMessage){
        String chatMessageString = GsonUtil.getCommonGson().toJson(tempChatMessage);
        ChatMessage chatMessage = GsonUtil.getCommonGson().fromJson(chatMessageString,ChatMessage.class);
        chatMessage.setBody(tempChatMessage.getBody());
        return chatMessage;
    }

    /**
     * Builds the preview text for a group entry; a null message or body gives an empty string.
     * Group messages (flag 1) read the assistant body's text. Otherwise, text-like types (Text,
     * RichText, Finish, PROMPT, SysText, FinishNoReply) show their text, and media, template and
     * prescription types show a fixed bracketed label. RichLink shows its title in brackets,
     * Exception shows the error message, and any other type shows a generic notice.
     */
    public static String getChatGroupContent(ChatMessage chatMessage){
        String content = "";
        if (chatMessage==null||chatMessage.getBody()==null){
            return content;
        }
        Object object = chatMessage.getBody();
        if (chatMessage.getGroupMessage() == 1) {
            AssistantBody assistantBody = (AssistantBody) object;
            content = assistantBody.getText();
        } else {
            if (chatMessage.getType().equals("Audio")) {
                content = "[音频]";
            } else if (chatMessage.getType().equals("Image")) {
                content = "[图片]";
            } else if (chatMessage.getType().equals("Template")) {
                content = "[健康处方]";
            } else if (chatMessage.getType().equals("RichLink")) {
                // A null title still produces brackets, around the word null, through string
                // concatenation.
                content = "[" + ((RichLickBody) object).getLinkTitle() + "]";
            } else if (chatMessage.getType().equals("Text")) {
                TextMessageBody textMessageBody = (TextMessageBody) object;
                content = textMessageBody.getText();
            } else if (chatMessage.getType().equals("RichText")) {
                RichTextBody richTextBody = (RichTextBody) object;
                content = richTextBody.getText();
                // A rich-text body with null or empty text falls back to a fixed label, so this
                // branch never yields an empty preview.
                if (TextUtils.isEmpty(content)) {
                    content = "[您有新的图片消息]";
                }
            } else if (chatMessage.getType().equals("Finish")) {
                TextMessageBody textMessageBody = (TextMessageBody) object;
                content = textMessageBody.getText();
            } else if (chatMessage.getType().equals("Prescription")) {
                content = "[处方]";
            } else if (chatMessage.getType().equals("DrugGuide")) {
                content = "[用药指导]";
            } else if (chatMessage.getType().equals("PROMPT")) {
                TextMessageBody textMessageBody = (TextMessageBody) object;
                content = textMessageBody.getText();
            } else if (chatMessage.getType().equals("SysText")) {
                TextMessageBody textMessageBody = (TextMessageBody) object;
                content = textMessageBody.getText();
            } else if (chatMessage.getType().equals("FinishNoReply")) {
                TextMessageBody textMessageBody = (TextMessageBody) object;
                content = textMessageBody.getText();
            }else if(chatMessage.getType().equals("Exception")){
                content = chatMessage.getErrMessage();
            }else {
                content = "您有一条新的消息";
            }
        }

        return content;
    }


    /*----------------------- the older chat's forms starts --------------------*/

    /** A uid as the older chat writes it (a decimal login name); 0 for none. */
    public static long toUid(String loginName) {
        // Long.parseLong also throws NumberFormatException for null, so "1234" gives 1234 while
        // null, "" and "abc" all give 0.
        try {
            return Long.parseLong(loginName);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A message of the older chat (addressed by the two users' uids) as the IM keeps it: in the chat group with
     * the other side, the text or the attachment's JSON (AttachItem, AudioItem) as its body, the local file as
     * the body's local file. The older send states (0 failed, 1 done, 2 pending) are the IM's but for failed (3);
     * the older "Rev" (a send confirmed) is the IM's "REV".
     */
    public static ChatMessage toChatMessage(MessageItem item) {
        long me = BaseCommonUtil.getUid();
        long from = toUid(item.getFromLoginName());
        // When cmd is 0 the message was sent by the current user, so the other side is the
        // recipient; for received messages the other side is the sender.
        long other = item.getCmd() == 0 ? toUid(item.getToLoginName()) : from;
        ChatGroup group = ChatGroupDBService.getInstance().getChatGroupByUid(other);
        String type = "Rev".equals(item.getType()) ? "REV" : item.getType();
        // If no group exists for the other side, the message lands in group 0. The body comes from
        // createChatMessage's type switch, so any type that switch does not list gets an empty
        // text body.
        ChatMessage message = createChatMessage(type, group == null ? 0 : group.getGroupId());
        message.setOwnerId(item.getCmd() == 0 ? me : from);
        message.setTo(item.getCmd() == 0 ? other : me);
        message.setClientMsgId(item.getClientMsgId());
        message.setServerMsgId(item.getMsgId());
        message.setCreateDate(item.getCreateDate());
        message.setSent(toChatSent(item.getSent()));
        // Only file and text bodies take the item's content; a body of any other class stays
        // empty.
        Object body = message.getBody();
        // A file body is replaced by the content parsed as JSON into the same concrete class. If
        // parsing yields null, the empty body is kept, and in either case the local file name is
        // set on it.
        if (body instanceof FileMessageBody) {
            FileMessageBody attach = JsonUtil.convertJsonToCommonObj(item.getContent(),
                    ((FileMessageBody) body).getClass());
            if (attach != null) {
                message.setBody(attach);
                body = attach;
            }
            ((FileMessageBody) body).setLocalFileUrl(item.getFileName());
        } else if (body instanceof TextMessageBody) {
            ((TextMessageBody) body).setText(item.getContent());
        }
        return message;
    }

    /** An older send state (0 failed, 1 done, 2 pending) as the IM's (3 failed). */
    public static int toChatSent(int olderSent) {
        // Only 0 is remapped, to 3; 1, 2 and any other value pass through unchanged.
        return olderSent == 0 ? 3 : olderSent;
    }

    /** The IM's message in the older chat's form: the reverse of toChatMessage. */
    public static MessageItem toMessageItem(ChatMessage message) {
        MessageItem item = new MessageItem();
        int cmd = getCmd(message);
        item.setCmd(cmd);
        item.setType("REV".equals(message.getType()) ? "Rev" : message.getType());
        Object body = message.getBody();
        if (body instanceof FileMessageBody) {
            // A file body travels as its whole JSON, with the local path alongside it and, for
            // audio, the length as time text.
            item.setContent(JsonUtil.convertObjToJson(body));
            item.setFileName(((FileMessageBody) body).getLocalFileUrl());
            if (body instanceof AudioMessageBody) {
                item.setTimeText(String.valueOf(((AudioMessageBody) body).getAudioLength()));
            }
        } else if (body instanceof TextMessageBody) {
            item.setContent(((TextMessageBody) body).getText());
        } else {
            // A body that is neither file nor text is stored as its preview text, so its
            // structured fields do not survive this direction.
            item.setContent(getChatGroupContent(message));
        }
        // Received messages (cmd 1) always count as done. For own messages, 1 stays 1, failed 3
        // becomes 0 and any other state becomes 2. For example, an own message in state 2 stays 2,
        // while a received one in state 2 becomes 1.
        item.setSent(cmd == 1 || message.getSent() == 1 ? 1 : message.getSent() == 3 ? 0 : 2);
        item.setClientMsgId(message.getClientMsgId());
        item.setMsgId(message.getServerMsgId());
        item.setCreateDate(message.getCreateDate());
        item.setSend_time(message.getTimestamp());
        item.setNickName(message.getOwnerName());
        item.setFromLoginName(String.valueOf(message.getOwnerId()));
        // Received messages are addressed to the current user. Own messages use the stored
        // recipient, falling back to the group's other side only when that recipient is 0 and the
        // group is found; otherwise the value stays 0.
        long to = BaseCommonUtil.getUid();
        if (cmd == 0) {
            ChatGroup group = ChatGroupDBService.getInstance().getChatGroupByGroupId(message.getGroupId());
            to = message.getTo() != 0 || group == null ? message.getTo() : ChatGroupDBService.getOtherSideUid(group);
        }
        item.setToLoginName(String.valueOf(to));
        return item;
    }

    /**
     * A chat group as a conversation of the older chat's list: the other side's uid and name, and the info JSON
     * (nickName, avatar) the list falls back on.
     */
    public static SessionItem toSessionItem(ChatGroup group) {
        // The patient name wins, and a null or empty one falls back to the group name, which is
        // then used as both the session name and the info JSON's nickName.
        String name = TextUtils.isEmpty(group.getPatientName()) ? group.getGroupName() : group.getPatientName();
        Map<String, String> info = new HashMap<>();
        info.put("nickName", name);
        info.put("avatar", group.getPatientAvatar());
        return new SessionItem(String.valueOf(BaseCommonUtil.getUid()),
                String.valueOf(ChatGroupDBService.getOtherSideUid(group)), name, group.getContent(),
                JsonUtil.convertObjToJson(info), group.getUnread(), group.getTime());
    }
}
