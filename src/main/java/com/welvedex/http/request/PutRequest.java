package com.welvedex.http.request;

import com.welvedex.http.api.ApiService;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * PUT: the body is a JSON object (see BaseBodyRequest).
 */
public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected Observable<ResponseBody> call(ApiService service) {
        return service.putBody(url, body());
    }
}
