/*
 * Sends a GET to the service with the request's URL and its query parameters, and returns the raw
 * response body stream.
 */
package com.welvedex.http.request;

import com.welvedex.http.api.ApiService;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * GET: parameters go in the query.
 */
public class GetRequest extends BaseHttpRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Observable<ResponseBody> call(ApiService service) {
        return service.get(url, queryParams());
    }
}
