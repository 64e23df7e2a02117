/*
 * Contract for the server side of chat, where every call returns an RxJava Observable. It covers
 * fetching an upload token, uploading a file with a token string and an upload callback, paged
 * group and message lists, looking up or creating a group, fetching group info and sending one
 * message to an array of users. Every call except getUploadToken returns its result wrapped in
 * NullableData, while getUploadToken uses BaseResponse.
 */
package com.welletix.doctor.im.sdk.repo;

import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.business.bean.NullableData;

import com.welletix.doctor.im.sdk.bean.ServerData;
import com.welletix.doctor.im.sdk.bean.ServerGroup;
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo;
import com.welletix.doctor.im.sdk.bean.ServerMessage;
import com.welletix.doctor.im.sdk.bean.ServerPageData;
import com.welletix.doctor.im.sdk.bean.ServerUploadFile;
import com.welletix.doctor.im.sdk.client.GroupType;
import com.welletix.doctor.im.sdk.client.MessageType;
import com.welletix.model.UploadTokenBean;
import com.welvedex.http.callback.UploadCallback;

import io.reactivex.Observable;

import java.util.List;

public interface IChatRemoteRepository {
    Observable<BaseResponse<UploadTokenBean>> getUploadToken(String fileType);

    Observable<NullableData<ServerData<ServerUploadFile>>> uploadFile(String file, String uploadToken, UploadCallback uploadCB);

    Observable<NullableData<ServerData<ServerPageData<ServerGroup>>>> getChatGroupList(List<String> modules, String groupName, int sort, long pageSize, long pageNo);

    Observable<NullableData<ServerData<ServerPageData<ServerGroup>>>> getHealthManagerTeamChatGroupList(List<String> modules, String groupName, int sort, long pageSize, long pageNo);

    /**
     * This call is paged like the group lists, with a keyword filter and a startFlushId as extra
     * inputs. Note that pageSize is an int here but a long in the group-list calls.
     */
    Observable<NullableData<ServerData<ServerPageData<ServerMessage>>>> getChatMessageList(long id, String keyword, int pageSize, long pageNo, long startFlushId);

    Observable<NullableData<ServerGroupInfo>> queryOrCreateGroup(GroupType groupType, long id);

    Observable<NullableData<ServerGroupInfo>> getGroupInfo(long groupId);

    Observable<NullableData<Object>> sendGroupMessage(long[] users, MessageType type, String content);

    Observable<NullableData<ServerGroupInfo>> getDrugStoreGroupInfo(long id);
}
