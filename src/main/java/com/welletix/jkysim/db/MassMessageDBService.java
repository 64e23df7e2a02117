/*
 * Stores mass messages through LitePal's DataSupport and reads them back a page at a time for the
 * current user. Before saving, the nested AssistantMessage is written into a JSON field with the
 * common Gson; after loading, that JSON is parsed back into the object. Each instance method is
 * synchronized, so reads, writes and deletes on one instance run one at a time. Rows with ownerId
 * 0 can be checked for and removed separately.
 */
package com.welletix.jkysim.db;

import android.text.TextUtils;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.aidl.MassMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MassMessageDBService {

    private static MassMessageDBService sInstance;

    /**
     * Static synchronized, so concurrent first calls all receive the same lazily created object.
     */
    public static synchronized MassMessageDBService getInstance() {
        if (sInstance == null) {
            sInstance = new MassMessageDBService();
        }
        return sInstance;
    }
    /**
     * Without a body, any JSON already on the message is left unchanged.
     */
    public synchronized void bodyToBodyJson(MassMessage chatMsg) {
        if (chatMsg.getChatMessage() != null) {
            chatMsg.setChatMessageJson(GsonUtil.getCommonGson().toJson(chatMsg.getChatMessage()));
        }
    }

    public synchronized void bodyJsonToBody(MassMessage chatMsg) {
        if (!TextUtils.isEmpty(chatMsg.getChatMessageJson())) {
            chatMsg.setChatMessage(GsonUtil.getCommonGson().fromJson(chatMsg.getChatMessageJson(), AssistantMessage.class));
        }
    }

    public synchronized boolean exist(MassMessage item) {
        // A message counts as stored when any row has its sendKey.
        return DataSupport.isExist(MassMessage.class, "sendKey = ?", String.valueOf(item.getSendKey()));
    }


    public synchronized void insert(MassMessage massMessage) {
        bodyToBodyJson(massMessage);
        // Resetting the base id makes save() insert a new row instead of updating an earlier one.
        massMessage.assignBaseObjId(0);
        massMessage.save();
    }

    public synchronized List<MassMessage> insertIfNotExisted(List<MassMessage> messages) {
        List<MassMessage> insertList = new ArrayList<>();

        // Also drops duplicates inside the batch: keys 5, 5, 7 with none stored insert 5 and 7
        // once each.
        HashMap<Long, Boolean> sendKeyMap = new HashMap<>();

        for (int i = 0; i < messages.size(); i++) {
            MassMessage chatMessage = messages.get(i);

            boolean exist = exist(chatMessage);
            if (!exist && !sendKeyMap.containsKey(chatMessage.getSendKey())) {
                sendKeyMap.put(chatMessage.getSendKey(), true);
                bodyToBodyJson(chatMessage);
                //必须要assginObjId为0
                chatMessage.assignBaseObjId(0);
                insertList.add(chatMessage);
            } else {
                JkysLog.d("IMTAG", "消息重复");
            }
        }
        if (insertList.size() > 0) {
            DataSupport.saveAll(insertList);
        }
        // Holds only the newly inserted messages, with their JSON filled in.
        return insertList;
    }


    public synchronized boolean hasErrOwnerId() {
        return DataSupport.isExist(MassMessage.class, "ownerId = ?", "0");
    }

    public synchronized void deleteErrOwnerId() {
        DataSupport.deleteAll(MassMessage.class, "ownerId = ?", "0");
    }

    public synchronized void deleteAll() {
        DataSupport.deleteAll(MassMessage.class);
    }

    /**
     * 获取群发消息记录
     */
    public synchronized List<MassMessage> getChatMessageList(int startIndex, int endIndex) {
        // Rows are newest first, so startIndex 20 and endIndex 40 fetch the 21st to 40th newest.
        List<MassMessage> list = DataSupport.where("ownerId = ?", String.valueOf(BaseCommonUtil.getUid()))
                .order("createDate desc")
                .limit(endIndex - startIndex)
                .offset(startIndex)
                .find(MassMessage.class);
        if (list != null && list.size() > 0) {
            for (MassMessage chatMsg : list) {
                bodyJsonToBody(chatMsg);
            }
        }
        // Turns the page into oldest-first order.
        Collections.reverse(list);
        return list;
    }

}
