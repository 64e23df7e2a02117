package com.ixrelor.area_doctor.area_main.tag;

import android.content.Context;

import com.ixrelor.base.BaseAPI;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.OnResponseListener;

/**
 * Requests of the older server for the doctor's tags (patient groups): the list, saving one with its
 * patients, deleting one, and a message to a set of patients.
 */
public class TagAPI extends BaseAPI {
    private static TagAPI instance;

    public TagAPI(Context context) {
        super(context);
    }

    /** Every call builds a new instance bound to the given context. */
    public static TagAPI getInstance(Context context) {
        instance = new TagAPI(context);
        return instance;
    }

    /** The doctor's tags with their patients; answered with a TagPOJO. */
    public void getTags(OnResponseListener listener) {
        executeHttpMethod(listener, "list-tag", new MTHttpParameters());
    }

    /** Saves the tag (tagId -1: a new one) with its name and patients; answered with a TagEditPOJO. */
    public void addTags(OnResponseListener listener, int tagId, String tagName, int[] cids) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("tagId", tagId);
        params.setParameter("tagName", tagName);
        params.setParameter("cids", cids);
        executeHttpMethod(listener, "edit-tag", params);
    }

    public void deleteTag(OnResponseListener listener, int tagId) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("tagId", tagId);
        executeHttpMethod(listener, "del-tag", params);
    }

    /** Sends message to the patients cids. */
    public void announce(OnResponseListener listener, int[] cids, String message) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("cids", cids);
        params.setParameter("message", message);
        executeHttpMethod(listener, "mass-client-message", params);
    }
}
