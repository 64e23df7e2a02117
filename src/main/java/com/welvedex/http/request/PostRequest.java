package com.welvedex.http.request;

import com.welvedex.http.api.ApiService;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * POST: the body is a JSON object (see BaseBodyRequest).
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Observable<ResponseBody> call(ApiService service) {
        return service.postBody(url, body());
    }
}
