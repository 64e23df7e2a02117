/*
 * Stores and reads IM messages for the signed-in user in a LitePal database, using three tables:
 * chat messages, assistant messages and temporary messages (AssistantMessage and TempChatMessage
 * are passed wherever a ChatMessage is expected). Before every save or update, the body object is
 * serialized into its JSON column. After every read, that JSON is parsed back into a body whose
 * class depends on the message type and group flag. Rows are matched by server id, by client id or
 * by either, and most lookups also accept rows whose loginUid is the current uid or null.
 * insertOrUpdate sends each message to one of the three tables by its group flag and format, and
 * transferFromTempToChatMessage later moves a group's temp rows into the chat table. Every public
 * instance method is synchronized on the one shared instance, and nested calls between them simply
 * re-enter the same lock.
 */
package com.welletix.jkysim.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.TempChatMessage;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.util.ChatMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ChatMessageDBService {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ChatMessageDBService sInstance;

    /**
     * 单例获取。
     *
     * @return
     */
    public static synchronized ChatMessageDBService getInstance(){

        // The static synchronized method locks the class, so two threads cannot both see null and
        // create two instances.
        if(sInstance == null){
            sInstance = new ChatMessageDBService();
        }

        return sInstance;
    }

    /**
     * 转换消息Body——>BodyJson
     *
     * @param message
     */
    public synchronized void bodyToBodyJson(ChatMessage message) {
        // A null body leaves bodyJson as it was rather than clearing it.
        if (message.getBody() != null) {
            message.setBodyJson(GsonUtil.getGson().toJson(message.getBody()));
        }
    }

    /**
     * 转换消息BodyJson——>Body
     *
     * @param message
     */
    public synchronized void bodyJsonToBody(ChatMessage message) {
        if (!TextUtils.isEmpty(message.getBodyJson())) {
            // The target class is chosen from the message type and group flag, so the same JSON
            // column can hold different body shapes. A null or empty bodyJson leaves the body
            // field untouched.
            Class clazz = ChatMessageUtil.getBodyClass(message.getType(), message.getGroupMessage());
            Object object = GsonUtil.getGson().fromJson(message.getBodyJson(), clazz);
            message.setBody(object);
        }
    }

    /**
     * 判断医助消息是否存在。
     *
     * @param assistantMessage
     * @return
     */
    public synchronized boolean existAssistant(AssistantMessage assistantMessage) {
        return DataSupport.isExist(AssistantMessage.class, existJudgeConditions(assistantMessage));
    }

    /**
     * 判断临时消息是否存在。
     *
     * @param message
     * @return
     */
    public synchronized boolean existTempChatMessage(final TempChatMessage message) {
        return DataSupport.isExist(TempChatMessage.class, existJudgeConditions(message));
    }

    /**
     * 判断消息是否存在。
     *
     * @param chatMessage
     * @return
     */
    public synchronized boolean exist(final ChatMessage chatMessage) {
        return DataSupport.isExist(ChatMessage.class, existJudgeConditions(chatMessage));
    }

    /**
     * Builds a LitePal condition array: element 0 is the where clause and the rest are its bound
     * values in order. The id used depends on which ids are positive. With both positive, a row
     * matching either id counts. With only the client id positive, the client id is used.
     * Otherwise the server id is used, even when it is 0. Example: serverMsgId 0 and clientMsgId
     * 55 give "clientMsgId = ? and (loginUid = ? or loginUid is null)" with "55" and the current
     * uid.
     */
    private String[] existJudgeConditions(final ChatMessage chatMessage) {

        String[] condition;

        if (chatMessage.getServerMsgId() > 0 && chatMessage.getClientMsgId() > 0) {
            condition = new String[4];
            // Rows whose loginUid is null are treated as belonging to whoever is logged in.
            condition[0] = "(serverMsgId = ? or clientMsgId = ?) and (loginUid = ? or loginUid is null)";
            condition[1] = String.valueOf(chatMessage.getServerMsgId());
            condition[2] = String.valueOf(chatMessage.getClientMsgId());
            condition[3] = String.valueOf(BaseCommonUtil.getUid());
        } else if (chatMessage.getClientMsgId() > 0) {
            condition = new String[3];

            condition[0] = "clientMsgId = ? and (loginUid = ? or loginUid is null)";
            condition[1] = String.valueOf(chatMessage.getClientMsgId());
            condition[2] = String.valueOf(BaseCommonUtil.getUid());

        } else {
            condition = new String[3];

            condition[0] = "serverMsgId = ? and (loginUid = ? or loginUid is null)";
            condition[1] = String.valueOf(chatMessage.getServerMsgId());
            condition[2] = String.valueOf(BaseCommonUtil.getUid());
        }
        return condition;
    }


    private String[] updateJudgeConditions(final ChatMessage chatMessage) {
        return updateJudgeConditions(chatMessage, true);
    }

    /**
     * Uses the same id choice as existJudgeConditions. When isJudgeCreateTime is true, it also
     * requires the stored createDate to be strictly older than the incoming one, so an older copy
     * never overwrites a newer stored row. Example: incoming createDate 1000 against a stored row
     * with 1200 matches nothing, and the caller sees an update count of 0.
     */
    private String[] updateJudgeConditions(final ChatMessage chatMessage, final boolean isJudgeCreateTime) {
        String[] condition;

        if (isJudgeCreateTime) {
            if (chatMessage.getServerMsgId() > 0 && chatMessage.getClientMsgId() > 0) {
                condition = new String[5];
                // 按服务器消息ID或本地消息ID匹配
                condition[0] = "(serverMsgId = ? or clientMsgId = ?) and (createDate < ?) and (loginUid = ? or loginUid is null)";
                condition[1] = String.valueOf(chatMessage.getServerMsgId());
                condition[2] = String.valueOf(chatMessage.getClientMsgId());
                condition[3] = String.valueOf(chatMessage.getCreateDate());
                condition[4] = String.valueOf(BaseCommonUtil.getUid());
            } else if (chatMessage.getClientMsgId() > 0) {
                condition = new String[4];
                condition[0] = "clientMsgId = ? and createDate < ? and (loginUid = ? or loginUid is null)";
                condition[1] = String.valueOf(chatMessage.getClientMsgId());
                condition[2] = String.valueOf(chatMessage.getCreateDate());
                condition[3] = String.valueOf(BaseCommonUtil.getUid());
            } else {
                condition = new String[4];
                condition[0] = "serverMsgId = ? and createDate < ? and (loginUid = ? or loginUid is null)";
                condition[1] = String.valueOf(chatMessage.getServerMsgId());
                condition[2] = String.valueOf(chatMessage.getCreateDate());
                condition[3] = String.valueOf(BaseCommonUtil.getUid());
            }
        } else {
            if (chatMessage.getServerMsgId() > 0 && chatMessage.getClientMsgId() > 0) {
                condition = new String[4];
                // 按服务器消息ID或本地消息ID匹配
                condition[0] = "(serverMsgId = ? or clientMsgId = ?) and (loginUid = ? or loginUid is null)";
                condition[1] = String.valueOf(chatMessage.getServerMsgId());
                condition[2] = String.valueOf(chatMessage.getClientMsgId());
                condition[3] = String.valueOf(BaseCommonUtil.getUid());
            } else if (chatMessage.getClientMsgId() > 0) {
                condition = new String[3];
                condition[0] = "clientMsgId = ? and (loginUid = ? or loginUid is null)";
                condition[1] = String.valueOf(chatMessage.getClientMsgId());
                condition[2] = String.valueOf(BaseCommonUtil.getUid());
            } else {
                condition = new String[3];
                condition[0] = "serverMsgId = ? and (loginUid = ? or loginUid is null)";
                condition[1] = String.valueOf(chatMessage.getServerMsgId());
                condition[2] = String.valueOf(BaseCommonUtil.getUid());
            }

        }

        return condition;
    }

    /**
     * update message.
     *
     * @param chatMessage
     * @return int
     */
    public synchronized int update(final ChatMessage chatMessage) {
        // Defaults to no createDate check, so any row matching by id is overwritten.
        return update(chatMessage, false);
    }

    /**
     * update message.
     *
     * @param chatMessage
     * @return int
     */
    public synchronized int update(final ChatMessage chatMessage, final boolean isJudgeCreateTime) {
        int count = 0;
        // Stamps the current uid first, so the updated rows are written with this user's loginUid.
        chatMessage.setLoginUid(BaseCommonUtil.getUid());

        // 保存数据
        bodyToBodyJson(chatMessage);
        // updateAll writes this object's fields into every row the condition matches and returns
        // how many rows changed; 0 means no row matched.
        count = chatMessage.updateAll(updateJudgeConditions(chatMessage, isJudgeCreateTime));

        return count;
    }

    /**
     * update message.
     *
     * @param assistantMessage
     * @return int
     */
    public synchronized int updateAssistant(final AssistantMessage assistantMessage, final boolean isJudgeCreateTime) {
        int count = 0;
        // 保存数据
        assistantMessage.setOwnerId(BaseCommonUtil.getUid());
        assistantMessage.setLoginUid(BaseCommonUtil.getUid());
        bodyToBodyJson(assistantMessage);
        count = assistantMessage.updateAll(updateJudgeConditions(assistantMessage, isJudgeCreateTime));

        return count;
    }

    /**
     * update message.
     *
     * @param tempChatMessage
     * @return int
     */
    public synchronized int updateTempMessage(final TempChatMessage tempChatMessage, final boolean isJudgeCreateTime) {
        int count = 0 ;
        tempChatMessage.setLoginUid(BaseCommonUtil.getUid());
        bodyToBodyJson(tempChatMessage);
        // Any exception from the update is printed and reported as 0 updated rows, which callers
        // read the same way as "no match".
        try {
            count = tempChatMessage.updateAll(updateJudgeConditions(tempChatMessage, isJudgeCreateTime));
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Checks the in-batch map used by the bulk inserts, whose keys are client ids (or negative
     * placeholders) and whose values are server ids. It applies the same either/client/server rule
     * as existJudgeConditions, so duplicates inside one list are caught before any row is saved.
     * containsValue scans every entry, so each check is linear in the batch size. Any exception
     * yields false.
     */
    private boolean isMapExisted(HashMap<Long, Long> chatIdMap, ChatMessage chatMessage) {

        try {
            if (chatMessage.getServerMsgId() > 0 && chatMessage.getClientMsgId() > 0) {
                if (chatIdMap.containsKey(chatMessage.getClientMsgId())) {
                    return true;
                }
                if (chatIdMap.containsValue(chatMessage.getServerMsgId())) {
                    return true;
                }
            } else if (chatMessage.getClientMsgId() > 0)

            {
                if (chatIdMap.containsKey(chatMessage.getClientMsgId())) {
                    return true;
                }

            } else {
                if (chatIdMap.containsValue(chatMessage.getServerMsgId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * insert message if not existed.
     *
     * @param list the message list
     * @return 已插入的消息
     */
    public synchronized List<ChatMessage> insertIfNotExisted(final List<ChatMessage> list) {
        List<ChatMessage> insertedMessage = new ArrayList<>();

        // Records each message accepted so far in this call. The key is the client id and the
        // value is the server id.
        HashMap<Long, Long> chatIdMap = new HashMap<>();

        for (int i = 0; i < list.size(); ++i) {


            final ChatMessage chatMessage = list.get(i);
            chatMessage.setLoginUid(BaseCommonUtil.getUid());


            // Skips a message if it is already in the database or appeared earlier in the same
            // list, so the first occurrence in the list wins.
            if (exist(chatMessage) || isMapExisted(chatIdMap, chatMessage)) {
                continue;
            }

            bodyToBodyJson(chatMessage);
            // Resetting the LitePal object id makes save treat the object as new and insert a row,
            // instead of updating a row it was loaded from.
            chatMessage.assignBaseObjId(0);

            // In the following put, a message without a client id uses -(i + 1) as its key; for
            // example, the message at index 2 gets key -3. That key never equals a real client id,
            // and the message can still be found through its server id value.
            insertedMessage.add(chatMessage);
            // 避免重复插入
            chatIdMap.put(chatMessage.getClientMsgId() > 0 ? chatMessage.getClientMsgId() : -(i + 1L), chatMessage.getServerMsgId());
        }

        if (insertedMessage.size() > 0) {
            // All accepted messages are written in one saveAll call. The returned list keeps input
            // order and holds only the messages that were accepted.
            DataSupport.saveAll(insertedMessage);
        }

        return insertedMessage;
    }

    /**
     * insert assistant message list if not existed.
     *
     * @param list
     * @return
     */
    public synchronized List<AssistantMessage> insertAssistantIfNotExisted(final List<AssistantMessage> list) {
        List<AssistantMessage> insertedMessages = new ArrayList<>();

        HashMap<Long, Long> chatIdMap = new HashMap<>();

        for (int i = 0; i < list.size(); ++i) {

            final AssistantMessage chatMessage = list.get(i);
            chatMessage.setLoginUid(BaseCommonUtil.getUid());

            // Same duplicate rule as insertIfNotExisted, but checked against the assistant table.
            if (existAssistant(chatMessage) || isMapExisted(chatIdMap, chatMessage)) {
                continue;
            }

            bodyToBodyJson(chatMessage);
            chatMessage.assignBaseObjId(0);

            insertedMessages.add(chatMessage);

            // 避免重复插入
            chatIdMap.put(chatMessage.getClientMsgId() > 0 ? chatMessage.getClientMsgId() : -(i + 1L), chatMessage.getServerMsgId());
        }

        if (insertedMessages.size() > 0) {
            DataSupport.saveAll(insertedMessages);
        }

        return insertedMessages;

    }

    /**
     * 删除丢在本地的消息。
     *
     * @param chatMessage
     */
    public synchronized void remove(final ChatMessage chatMessage) {
        // LitePal deletes the row identified by this object's stored id.
        chatMessage.delete();
    }

    /**
     * insert message.
     *
     * @param message message to insert
     * @return boolean
     */
    public synchronized boolean insert(final ChatMessage message) {
        // Serializes the body, stamps the uid and forces a new row. The result is LitePal's save
        // outcome, and no duplicate check is made here.
        bodyToBodyJson(message);

        message.setLoginUid(BaseCommonUtil.getUid());
        message.assignBaseObjId(0);
        return message.save();

    }

    /**
     * insert assistantMessage.
     *
     * @param assistantMessage
     * @return
     */
    public synchronized boolean insertAssistant(final AssistantMessage assistantMessage) {
        assistantMessage.setOwnerId(BaseCommonUtil.getUid());
        bodyToBodyJson(assistantMessage);

        assistantMessage.setLoginUid(BaseCommonUtil.getUid());
        assistantMessage.assignBaseObjId(0);
        return assistantMessage.save();
    }

    /**
     * insert message.
     *
     * @param tempChatMessage
     * @return
     */
    public synchronized boolean insertTempMessage(final TempChatMessage tempChatMessage) {
        bodyToBodyJson(tempChatMessage);
        tempChatMessage.setLoginUid(BaseCommonUtil.getUid());
        tempChatMessage.assignBaseObjId(0);
        return tempChatMessage.save();
    }

    /**
     * insert or update.
     * <p>
     * return = -1 不处理数据
     * return = 0 插入
     * return = 1 更新
     * return = 2 更新 but 更新条数为0
     *
     * @param chatMessage
     * @return
     */
    public synchronized int insertOrUpdateOnlyChatMessage(final ChatMessage chatMessage, final boolean isJudgeCreateTime) {
        // Example: an existing message whose update matches no row because of the createDate check
        // returns 2. A new message that fails to save returns -1, the same as "not handled".
        int returnStatus = -1;
        if (exist(chatMessage)) {
            int updateCount = update(chatMessage, isJudgeCreateTime);
            returnStatus = 1;
            if (updateCount == 0) {
                returnStatus = 2;
            }
        } else {
            boolean isSuccess = insert(chatMessage);
            returnStatus = 0;
            if (!isSuccess) {
                returnStatus = -1;
            }
        }
        return returnStatus;
    }

    /**
     * insert or update.
     * <p>
     * return = -1 不处理数据
     * return = 0 插入
     * return = 1 更新
     * return = 2 更新 but 更新条数为0
     *
     * @param chatMessage
     * @param isJudgeCreateTime 是否判断消息创建时间.
     * @return
     */
    public synchronized int insertOrUpdate(final ChatMessage chatMessage, final boolean isJudgeCreateTime) {

        int returnStatus = -1;
        // A groupMessage of 1 routes the message to the assistant table. The group type is changed
        // on the caller's own ChatGroup object before the copy is built, so the caller sees that
        // change too, and getChatGroup must not return null here.
        if (chatMessage.getGroupMessage() == 1) {
            // 群聊消息转为医助消息，先调整群类型
            chatMessage.getChatGroup().setType(4);
            AssistantMessage assistantChatMessage = ChatMessageUtil.createAssistantChatMessage(chatMessage);
            if (!existAssistant(assistantChatMessage)) {
                boolean isSuccess = insertAssistant(assistantChatMessage);
                if (!isSuccess) {
                    return returnStatus;
                }
                returnStatus = 0;
            } else {
                // On failure, both the insert path and the update path return early. The update
                // path returns 2 when zero rows changed, matching the status codes of
                // insertOrUpdateOnlyChatMessage.
                int updateCount = updateAssistant(assistantChatMessage, isJudgeCreateTime);
                if (updateCount == 0) {
                    return 2;
                }
                returnStatus = 1;
            }
        } else {
            // Messages with messageFormat 1 go to the temp table only when IMGlobal.TYPE is
            // DOCTOR. Every other message goes straight to the chat table.
            if (chatMessage.getMessageFormat() == 1 &&
                    IMGlobal.TYPE == IMGlobal.DOCTOR) {
                TempChatMessage tempChatMessage = ChatMessageUtil.createTempChatMessage(chatMessage);
                if (!existTempChatMessage(tempChatMessage)) {
                    boolean isSuccess = insertTempMessage(tempChatMessage);
                    if (!isSuccess) {
                        return returnStatus;
                    }
                    returnStatus = 0;
                } else {
                    int updateCount = updateTempMessage(tempChatMessage, isJudgeCreateTime);
                    // Status 1 is set before the count check, so a zero count still turns it into
                    // an early return of 2.
                    returnStatus = 1;
                    if (updateCount == 0) {
                        return 2;
                    }
                }
            } else {
                return insertOrUpdateOnlyChatMessage(chatMessage, isJudgeCreateTime);
            }
        }

        return returnStatus;
    }

    /**
     * 判断该群是否有该消息。
     *
     * @param groupId
     * @return
     */
    public synchronized boolean hasChatMsg(final long groupId) {
        // Matches any row for the group, whatever its loginUid.
        return DataSupport.isExist(ChatMessage.class, "groupId = ?", String.valueOf(groupId));
    }

    /**
     * 获取最新消息。
     *
     * @param chatGroupId
     * @return
     */
    public synchronized ChatMessage getNewestMessage(final long chatGroupId) {
        // Finds the newest row by createDate and parses its body. Returns null when the group has
        // no rows.
        List<ChatMessage> messageList = DataSupport
                .where("groupId = ?", String.valueOf(chatGroupId))
                .order("createDate desc")
                .limit(1)
                .find(ChatMessage.class);

        ChatMessage tempChatMessage = null;
        if (messageList != null && messageList.size() != 0) {
            tempChatMessage = messageList.get(0);
            bodyJsonToBody(tempChatMessage);
        }

        return tempChatMessage;
    }

    /**
     * True when the group still has rows saved with no loginUid.
     */
    public synchronized boolean isHasLoginUidNull(final long groupId) {
        return DataSupport.isExist(ChatMessage.class, "loginUid is null and groupId = ?", String.valueOf(groupId));
    }

    /**
     * 清空聊天记录
     */
    public synchronized void clean(long groupId) {

        // Removes the group's rows for every loginUid, not only the current user's.
        DataSupport.deleteAll(ChatMessage.class, "groupId = ?", String.valueOf(groupId));
    }

    /**
     * 获取临时消息
     *
     * @param groupId
     * @return
     */
    public synchronized List<TempChatMessage> getTempChatMessageList(final long groupId) {

        // Fetched newest first and then reversed, so callers get the list oldest first.
        List<TempChatMessage> tempChatMessagesList = DataSupport
                .where("groupId = ? and (loginUid = ? or loginUid is null)", String.valueOf(groupId), String.valueOf(BaseCommonUtil.getUid()))
                .order("createDate desc")
                .find(TempChatMessage.class);

        if (tempChatMessagesList != null && tempChatMessagesList.size() > 0) {
            for (ChatMessage tempChatMessage : tempChatMessagesList) {
                bodyJsonToBody(tempChatMessage);
            }
        }

        Collections.reverse(tempChatMessagesList);

        return tempChatMessagesList;
    }

    /**
     * 清空临时消息
     *
     * @param groupId
     */
    public synchronized void deleteTempChatMessage(final long groupId) {
        DataSupport.deleteAll(TempChatMessage.class, "groupId = ? and (loginUid = ? or loginUid is null)", String.valueOf(groupId),String.valueOf(BaseCommonUtil.getUid()));
    }

    /**
     * 获取聊天信息。
     *
     * @param chatGroupId
     * @param statPos
     * @param endPos
     * @return
     */
    public synchronized List<ChatMessage> getChatMessageList(final long chatGroupId, int statPos, int endPos) {

        // Paging counts from the newest message: it skips statPos rows and returns endPos -
        // statPos rows. Example: statPos 20 and endPos 40 give the 21st to 40th newest rows, which
        // are then reversed to oldest first. endPos must not be below statPos.
        List<ChatMessage> messageList = DataSupport
                .where("groupId = ? and (loginUid = ? or loginUid is null)", String.valueOf(chatGroupId),String.valueOf(BaseCommonUtil.getUid()))
                .order("createDate desc")
                .limit(endPos - statPos)
                .offset(statPos)
                .find(ChatMessage.class);

        if (messageList != null && messageList.size() > 0) {
            for (ChatMessage temp : messageList) {
                bodyJsonToBody(temp);
            }
        }

        // 做大小顺序反向处理
        Collections.reverse(messageList);
        return messageList;
    }

    /**
     * 判断数据库中是否存在数据 。返回true代表有数据，返回false代表没有数据
     * @return
     */
    public synchronized boolean isHasData(){
        // Only the assistant table is checked, not the chat table.
        return DataSupport.isExist(AssistantMessage.class, "loginUid = ? or loginUid is null", String.valueOf(BaseCommonUtil.getUid()));
    }

    /**
     * 获取医助消息。
     *
     * @param statPos
     * @param endPos
     * @return
     */
    public synchronized List<AssistantMessage> getAssistantMessageList(int statPos, int endPos) {

        // Same paging rule as getChatMessageList, applied to the current user's assistant rows
        // across all groups.
        List<AssistantMessage> messageList = DataSupport
                .where("loginUid = ? or loginUid is null", String.valueOf(BaseCommonUtil.getUid()))
                .order("createDate desc")
                .limit(endPos - statPos)
                .offset(statPos)
                .find(AssistantMessage.class);

        if (messageList != null && messageList.size() > 0) {
            for (ChatMessage temp : messageList) {
                bodyJsonToBody(temp);
            }
        }

        // 做大小顺序反向处理
        Collections.reverse(messageList);
        return messageList;
    }

    /**
     * 获取所有群消息记录。
     * @param chatGroupId
     * @return
     */
    public synchronized List<ChatMessage> getChatMessageList(final long chatGroupId) {

        // Returns every row for the group with no loginUid filter and no paging, ordered oldest
        // first after the reverse.
        List<ChatMessage> messageList = DataSupport
                .where("groupId = ?", String.valueOf(chatGroupId))
                .order("createDate desc")
                .find(ChatMessage.class);


        if (messageList != null && messageList.size() > 0) {
            for (ChatMessage temp : messageList) {
                bodyJsonToBody(temp);
            }
        }

        Collections.reverse(messageList);

        return messageList;
    }

    /**
     * 更新消息状态，（处理程序死掉）
     */
    public synchronized void updateSendingToFail() {

        // Only this owner's rows change: sent 2 becomes 3, and sent 4 becomes 5. All other sent
        // values are left alone. The two updates run as separate statements.
        String[] conditions = new String[2];
        conditions[0] = "ownerId = ? and sent = 2";
        conditions[1] = String.valueOf(BaseCommonUtil.getUid());

        ContentValues values = new ContentValues();
        values.put("sent", Integer.valueOf(3));

        DataSupport.updateAll(ChatMessage.class, values, conditions);

        String[] conditions1 = new String[2];
        conditions1[0] = "ownerId = ? and sent = 4";
        conditions1[1] = String.valueOf(BaseCommonUtil.getUid());

        ContentValues values1 = new ContentValues();
        values1.put("sent", Integer.valueOf(5));

        DataSupport.updateAll(ChatMessage.class, values1, conditions1);
    }

    /**
     * 获取失败的消息，六小时内
     *
     * @return
     */
    public synchronized List<ChatMessage> getFailChatMessageList() {

        // 6 × 60 × 60 × 1000 = 21,600,000 ms. The window ends at the current time, so rows older
        // than six hours before this call are excluded.
        long diff = 6 * 60 * 60 * 1000;
        long time = System.currentTimeMillis() - diff;

        // Selects rows owned by the current uid, created after the cutoff, with sent not equal to
        // 1 and resend equal to 0. They are returned oldest first after the reverse.
        List<ChatMessage> tempChatMessageList = DataSupport
                .where("ownerId = ? and createDate > ? and sent <> 1 and resend = 0", String.valueOf(BaseCommonUtil.getUid()), String.valueOf(time))
                .order("createDate desc")
                .find(ChatMessage.class);

        if (tempChatMessageList != null && tempChatMessageList.size() > 0) {
            for (ChatMessage tempChatMessage : tempChatMessageList) {
                bodyJsonToBody(tempChatMessage);
            }
        }

        Collections.reverse(tempChatMessageList);

        return tempChatMessageList;
    }

    /**
     * 把temp消息转到chatMessage
     *
     * @param groupId 群组ID
     * @return
     */
    public synchronized boolean transferFromTempToChatMessage(long groupId) {

        // The temp list comes back oldest first, so chat rows are inserted in chronological order.
        // Each row is written without the createDate check, which lets it overwrite a matching
        // chat row. The per-message status is not checked, and the group's temp rows for this user
        // are deleted once the loop ends.
        List<TempChatMessage> tempChatMessageList = getTempChatMessageList(groupId);

        if(tempChatMessageList != null && tempChatMessageList.size() > 0){

            for(TempChatMessage tempChatMessage : tempChatMessageList){
                ChatMessage chatMessage = ChatMessageUtil.createChatMessage(tempChatMessage);
                insertOrUpdateOnlyChatMessage(chatMessage, false);
            }
            deleteTempChatMessage(groupId);
            return true;
        }

        // False only when the group has no temp rows for this user.
        return false;
    }

    /**
     * 根据id获取聊天记录。
     *
     * @param clientMsgId
     */
    public synchronized ChatMessage getChatMessage(long clientMsgId) {
        // Looks up by client id alone, with no loginUid filter; if several rows share the id, the
        // newest is returned.
        List<ChatMessage> chatMsgs = DataSupport.where("clientMsgId = ?",
                String.valueOf(clientMsgId))
                .order("createDate desc")
                .limit(1)
                .find(ChatMessage.class);

        if (chatMsgs != null && chatMsgs.size() > 0) {
            for (ChatMessage temp : chatMsgs) {
                bodyJsonToBody(temp);
            }
        }

        if (chatMsgs != null && chatMsgs.size() != 0) {
            return chatMsgs.get(0);
        }

        return null;
    }

    /**
     * 判断assistantChatMessage ownerId错误的数据是否存在。
     * @return
     */
    public synchronized boolean hasAssistantErrOwnerId(){
        return DataSupport.isExist(AssistantMessage.class, "ownerId = ?", "0");
    }

    /**
     * 删除assistantChatMessage ownerId错误的数据。
     */
    public synchronized void deleteAssistantErrOwnerId(){
        DataSupport.deleteAll(AssistantMessage.class, "ownerId = ?", "0");
    }

    /**
     * 删除assistantChatMessage所有数据
     */
    public synchronized void deleteAssistantAll(){
        // Deletes assistant rows for every user.
        DataSupport.deleteAll(AssistantMessage.class);
    }
}
