/*
 * Group-list counterpart of the chat handler: configured by init, then paged by getGroups with an
 * isRemote switch.
 */
package com.welletix.doctor.im.sdk.client;

import io.reactivex.Observable;

public interface IMGroupsHandler {
    void init(String[] bizIds, GroupType[] groupTypes, GroupListPageType pageType, GroupsHandlerCallback imGroupsCallback, IMStatusListener listener);

    Observable<Resource<PageData<GroupData>>> getGroups(boolean isRemote, int pageSize);
}
