/*
 * Picks one of the service's two DELETE calls when the request runs: plain delete with the query
 * parameters, or deleteBody with the stored body.
 */
package com.welvedex.http.request;

import com.welvedex.http.api.ApiService;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * DELETE: parameters go in the query; a body is sent only when one was set.
 */
public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    /**
     * Set by either body setter and never cleared, so once set every later call sends the body.
     */
    private boolean hasBody;

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    public DeleteRequest setJson(String json) {
        hasBody = true;
        return super.setJson(json);
    }

    @Override
    public DeleteRequest setRequestBody(okhttp3.RequestBody requestBody) {
        hasBody = true;
        return super.setRequestBody(requestBody);
    }

    @Override
    protected Observable<ResponseBody> call(ApiService service) {
        return hasBody ? service.deleteBody(url, body()) : service.delete(url, queryParams());
    }
}
