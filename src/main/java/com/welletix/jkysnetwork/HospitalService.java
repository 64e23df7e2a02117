/*
 * Wraps a Retrofit client, built once from the given base URL, in helpers that send GET, PUT, POST
 * and multipart upload requests. Each helper passes the resulting Observable and the caller's
 * Observer to the shared NetworkController, and returns that controller's Disposable. Every JSON
 * helper first makes sure a header map exists and adds Accept: application/json. getJsonRequestIO,
 * postRequestIO and postRequestIORetry wrap the call in retryWhen with a new RetryWithDelay, so
 * each call keeps its own retry counter.
 */
package com.welletix.jkysnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysnetwork.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class HospitalService {
    /**
     * Retrofit proxy created in the constructor; every request goes through it, so all calls
     * resolve against the base URL given at construction.
     */
    private final ICommonActionService iCommonActionService;
    private final Context context;

    public HospitalService(Context context, String baseUrl){
        this.context=context;
        this.iCommonActionService = new RetrofitUtil(context).getRetrofit(baseUrl, false, false).create(ICommonActionService.class);
    }

    /**
     * Same GET as getRequest, but tClass is handed to noGwApiCallGenic so the observer is typed as
     * T rather than ResponseBody.
     */
    public <T> Disposable getJsonRequest(final Class<T> tClass, Observer<T> stringObserver, String apiUrl, Map<String, String> headerMap, Map<String, String> queryMap) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        // A non-null caller map is changed in place, so the caller's map keeps the added Accept
        // entry, and any Accept value already in it is overwritten.
        headerMap.put("Accept", "application/json");
        return NetworkController.getInstance(context).noGwApiCallGenic(tClass,stringObserver, iCommonActionService.getRequest(apiUrl, queryMap, headerMap));

    }

    public <T> Disposable getJsonRequestIO(final Class<T> tClass, Observer<T> stringObserver, String apiUrl, Map<String, String> headerMap, Map<String, String> queryMap) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put("Accept", "application/json");
        // Retries up to 3 times, 2000 ms apart, so a call that keeps failing makes 4 attempts and
        // waits at least 6 seconds before the error reaches the observer.
        return NetworkController.getInstance(context).noGwApiCallGenicIO(tClass,stringObserver, iCommonActionService.getRequest(apiUrl, queryMap, headerMap).retryWhen(new RetryWithDelay(3, 2000)));
    }

    public Disposable getRequest(Observer<ResponseBody> responseObserver, String apiUrl, Map<String, String> headerMap, Map<String, String> queryMap) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put("Accept", "application/json");
        return NetworkController.getInstance(context).apiCall(responseObserver, iCommonActionService.getRequest(apiUrl, queryMap, headerMap));
    }

    public Disposable getRequestIO(Observer<ResponseBody> responseObserver, String apiUrl, Map<String, String> headerMap, Map<String, String> queryMap) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put("Accept", "application/json");
        // Same request as getRequest; only the controller method differs, apiCallExecIO here and
        // apiCall there, and neither adds retries.
        return NetworkController.getInstance(context).apiCallExecIO(responseObserver, iCommonActionService.getRequest(apiUrl, queryMap, headerMap));
    }

    public Disposable putRequest(Observer<ResponseBody> responseObserver, String apiUrl, Map<String, String> headerMap, Map<String, Object> request) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put("Accept", "application/json");
        // Unlike postRequestIO, a failed PUT is not retried.
        return NetworkController.getInstance(context).apiCallExecIO(responseObserver, iCommonActionService.putRquest(apiUrl, headerMap, request));
    }

    public Disposable postRequestIO(Observer<ResponseBody> responseObserver, String apiUrl, Map<String, String> headerMap, Map<String, Object> request) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put("Accept", "application/json");
        return NetworkController.getInstance(context).apiCallExecIO(responseObserver, iCommonActionService.postJsonRquest(apiUrl, headerMap, request).retryWhen(new RetryWithDelay(3, 2000)));
    }

    public Disposable postRequestIORetry(Observer<ResponseBody> responseObserver, String apiUrl, Map<String, String> headerMap, Map<String, Object> request,int retryCount) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put("Accept", "application/json");
        // retryCount is the retry budget: with 0 the first error goes straight to the observer,
        // and with 2 the call runs at most 3 times.
        return NetworkController.getInstance(context).apiCallExecIO(responseObserver, iCommonActionService.postJsonRquest(apiUrl, headerMap, request).retryWhen(new RetryWithDelay(retryCount, 2000)));
    }


    /**
     * Builds a multipart/form-data body with an optional part named file and then one text part
     * per queryMap entry, so queryMap values travel in the body, not the URL; no Accept header is
     * added.
     */
    public Disposable uploadHosipatalFile(Observer<ResponseBody> responseObserver, String apiUrl, Map<String, String> headerMap, File file, Map<String, String> queryMap, String fileName) {
        RequestBody body;
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        Map<String, String> localHeadMap = null;
        if (headerMap == null) {
            localHeadMap = new HashMap<>();
        } else {
            localHeadMap = headerMap;
        }
        if (file != null) {
            body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // Uses the file's own name when fileName is null or empty.
            multipartBuilder.addFormDataPart("file", TextUtils.isEmpty(fileName) ? file.getName() : fileName, body);
        }
        if (queryMap != null) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // OkHttp's build throws IllegalStateException when no part was added, so file and queryMap
        // must not both be null or empty.
        RequestBody requestBody=multipartBuilder.build();
        Observable<ResponseBody> responseBodyObservable = iCommonActionService.postUploadMultiFile(apiUrl, localHeadMap, requestBody);
        return NetworkController.getInstance(context).apiCall(responseObserver, responseBodyObservable);
    }

    // Retries a failed request up to maxRetries times, waiting retryDelayMillis between attempts.
    public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

        /**
         * Shared by every resubscription of one request; the request methods create a new instance
         * per call, so each call starts at 0.
         */
        private int retryCount;
        private final int maxRetries;
        private final int retryDelayMillis;

        public RetryWithDelay(int maxRetries, int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
            // Each upstream error is mapped: while the incremented count is within maxRetries, a
            // timer emission after retryDelayMillis makes retryWhen resubscribe; past it, the
            // original error is re-emitted and ends the chain. With maxRetries 3, errors 1 to 3
            // retry and error 4 reaches the observer.
            return attempts
                    .flatMap(new Function<Throwable, ObservableSource<?>>() {
                        @Override
                        public Observable<?> apply(final Throwable throwable) {
                            if (++retryCount <= maxRetries) {
                                JkysLog.e("retry", "get error, it will try after " + retryDelayMillis
                                        + " millisecond, retry count " + retryCount);
                                return Observable.timer(retryDelayMillis,
                                        TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(throwable);
                        }
                    });
        }

    }


    private interface ICommonActionService {
        @GET
        Observable<ResponseBody> getRequest(@Url String apiUrl,
                                            @QueryMap Map<String, String> querys,
                                            @HeaderMap Map<String, String> headers);

        @POST
        Observable<ResponseBody> postJsonRquest(@Url String apiUrl,
                                                @HeaderMap Map<String, String> headers,
                                                @Body Map<String, Object> request);

        @POST
        Observable<ResponseBody> postJsonRquest(@Url String apiUrl,
                                                @HeaderMap Map<String, String> headers,
                                                @Body RequestBody request);

        @PUT
        Observable<ResponseBody> putRquest(@Url String apiUrl,
                                           @HeaderMap Map<String, String> headers,
                                           @Body Map<String, Object> request);

        @POST
        Observable<ResponseBody> postUploadMultiFile(@Url String apiUrl,
                                                     @HeaderMap Map<String, String> headers,
                                                     @Body RequestBody request);
    }
}
