/*
 * Wraps one Retrofit service bound at construction to a fixed base URL and offers GET, POST, PUT,
 * multipart upload and streaming download calls. Methods taking a headers map replace null with an
 * empty one, the retry_count variants force Accept: application/json and optionally wrap the
 * Observable in RetryWithDelay, and request methods hand the Observable to a NetworkController
 * call. isAsync selects the IO-named NetworkController variant; typed methods pass clazz, while
 * ResponseBody methods give the raw body to the observer. RetryWithDelay counts errors per
 * instance and resubscribes after a fixed delay until its limit, then lets the error through.
 */
package com.welletix.jkysnetwork;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysnetwork.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class CommonService {
    /**
     * Context goes to every NetworkController.getInstance call; baseUrl is kept only for
     * getBaseUrl, since it was already handed to RetrofitUtil in the constructor.
     */
    private Context context;
    private final String baseUrl;

    public CommonService(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
        // The service is built once here, so a CommonService stays tied to its baseUrl; a
        // different base URL needs a new CommonService.
        iCommonActionService = new RetrofitUtil(context).getRetrofit(baseUrl, false, false).create(ICommonActionService.class);
    }

    private ICommonActionService iCommonActionService;

    /**
     * Both postJsonRquest overloads share a name; Java picks one by the static type of the body
     * argument, Map or RequestBody.
     */
    private interface ICommonActionService {
        @GET
        Observable<ResponseBody> getRequest(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @POST
        Observable<ResponseBody> postJsonRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

        @POST
        Observable<ResponseBody> postJsonRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

        @PUT
        Observable<ResponseBody> putRquest(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

        @POST
        Observable<ResponseBody> postUploadMultiFile(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

        @Streaming
        @GET
        Call<ResponseBody> downloadFileWithFixedUrl(@Url String fileUrl);
    }

    /**
     * No headers or params; both become empty maps in the four-argument overload, and Accept is
     * not forced.
     */
    public Disposable getRequest(String url, Observer<ResponseBody> subscribe) {
        return getRequest(url, null, null, subscribe);
    }

    /**
     * Same as getRequest but routed through apiCallExecIO.
     */
    public Disposable getRequestAsync(String url, Observer<ResponseBody> subscribe) {
        return getRequestAsync(url, null, null, subscribe);
    }

    public Disposable getRequest(String url, Map<String, String> headers, Map<String, String> params, Observer<ResponseBody> subscribe) {
        if (headers == null)
            headers = new HashMap<>();
        if (params == null)
            params = new HashMap<>();
        // The interface takes url, params, headers, the reverse of this method's argument order.
        return NetworkController.getInstance(context).apiCall(subscribe, iCommonActionService.getRequest(url, params, headers));
    }

    public Disposable getRequestAsync(String url, Map<String, String> headers, Map<String, String> params, Observer<ResponseBody> subscribe) {
        if (headers == null)
            headers = new HashMap<>();
        if (params == null)
            params = new HashMap<>();
        // Identical to getRequest except for the IO-named controller call.
        return NetworkController.getInstance(context).apiCallExecIO(subscribe, iCommonActionService.getRequest(url, params, headers));
    }

    /**
     * Accept is forced to application/json, overwriting any caller value, and the caller's map is
     * changed in place. A retry_count of zero or less means a single attempt. Otherwise each error
     * waits 2000 ms before another try. For example, retry_count 3 allows up to 4 attempts with at
     * most 6 s of added waiting. As in the plain getRequest, a null params map is sent as an empty one.
     */
    public <T> Disposable getRequest(Class<T> clazz, Observer<T> subscribe, String url, Map<String, String> headers, Map<String, String> params, int retry_count, boolean isAsync) {
        if (headers == null)
            headers = new HashMap<>();
        if (params == null)
            params = new HashMap<>();
        headers.put("Accept", "application/json");
        // isAsync picks the IO-named NetworkController method, and retry_count decides whether to
        // wrap in a new RetryWithDelay, so the retry counter starts at zero for each call.
        if (isAsync) {
            if (retry_count > 0) {
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscribe, iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retry_count, 2000)));
            }
            return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscribe, iCommonActionService.getRequest(url, params, headers));
        } else {
            if (retry_count > 0) {
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscribe, iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retry_count, 2000)));
            }
            return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscribe, iCommonActionService.getRequest(url, params, headers));
        }
    }

    /**
     * Same steps and calls as the typed getRequest: Accept forced, a new RetryWithDelay of 2000 ms
     * when retry_count is above zero, and the IO-named call when isAsync is true.
     */
    public <T> Disposable getJsonRequest(Class<T> clazz, Observer<T> subscribe, String url, Map<String, String> headers, Map<String, String> params, int retry_count, boolean isAsync) {
        if (headers == null)
            headers = new HashMap<>();
        if (params == null)
            params = new HashMap<>();
        headers.put("Accept", "application/json");
        if (isAsync) {
            if (retry_count > 0) {
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscribe, iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retry_count, 2000)));
            }
            return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscribe, iCommonActionService.getRequest(url, params, headers));
        } else {
            if (retry_count > 0) {
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscribe, iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retry_count, 2000)));
            }
            return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscribe, iCommonActionService.getRequest(url, params, headers));
        }
    }

    /**
     * Raw-body variant: the observer gets the unparsed ResponseBody through apiCall or
     * apiCallExecIO, still with Accept forced and the same 2000 ms retry rule.
     */
    public <T> Disposable getResponseBodyRequest(Observer<ResponseBody> subscribe, String url, Map<String, String> headers, Map<String, String> params, int retry_count, boolean isAsync) {
        if (headers == null)
            headers = new HashMap<>();
        if (params == null)
            params = new HashMap<>();
        headers.put("Accept", "application/json");
        if (isAsync) {
            if (retry_count > 0) {
                return NetworkController.getInstance(context).apiCallExecIO(subscribe, iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retry_count, 2000)));
            }
            return NetworkController.getInstance(context).apiCallExecIO(subscribe, iCommonActionService.getRequest(url, params, headers));
        } else {
            if (retry_count > 0) {
                return NetworkController.getInstance(context).apiCall(subscribe, iCommonActionService.getRequest(url, params, headers).retryWhen(new RetryWithDelay(retry_count, 2000)));
            }
            return NetworkController.getInstance(context).apiCall(subscribe, iCommonActionService.getRequest(url, params, headers));
        }
    }

    /**
     * 普通api的post请求
     *
     * @param clazz       想要解析成什么对象的类
     * @param subscribe   请求的观察者
     * @param url         请求地址，如：/v1/pm/adv/popmsg/pageonly
     * @param headers     请求的header
     * @param body        请求的body
     * @param retry_count 请求失败后重连的次数，注意返回结果为error时才会重连，业务失败不会进行重连
     * @param isAsync     是否异步执行，在线程里执行时设置为true，如ArrayList取值，
     */
    public <T> Disposable postRequest(Class<T> clazz, Observer<T> subscribe, String url, Map<String, String> headers, Map<String, Object> body, int retry_count, boolean isAsync) {
        // Unlike the GET variants there is no params map; body is passed to postJsonRquest
        // unchanged, and headers receives Accept in place.
        if (headers == null)
            headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // For example retry_count 2 allows up to three attempts, each failed attempt but the last
        // followed by a 2000 ms wait, so at most 4 s of added delay.
        if (isAsync) {
            if (retry_count > 0)
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscribe, iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retry_count, 2000)));
            else
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscribe, iCommonActionService.postJsonRquest(url, headers, body));
        } else {
            if (retry_count > 0) {
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscribe, iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retry_count, 2000)));
            } else
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscribe, iCommonActionService.postJsonRquest(url, headers, body));
        }
    }

    /**
     * 针对resopnse != json 即为什么内容都有可能的情况
     * 普通api的post请求
     *
     * @param subscribe   请求的观察者
     * @param url         请求地址，如：/v1/pm/adv/popmsg/pageonly
     * @param headers     请求的header
     * @param body        请求的body
     * @param retry_count 请求失败后重连的次数，注意返回结果为error时才会重连，业务失败不会进行重连
     * @param isAsync     是否异步执行，在线程里执行时设置为true，如ArrayList取值，
     */
    public <T> Disposable postResponseBodyRequest(Observer<ResponseBody> subscribe, String url, Map<String, String> headers, Map<String, Object> body, int retry_count, boolean isAsync) {
        // Same routing as postRequest, but the ResponseBody goes to the observer unparsed through
        // apiCall or apiCallExecIO.
        if (headers == null)
            headers = new HashMap<>();
        headers.put("Accept", "application/json");
        if (isAsync) {
            if (retry_count > 0)
                return NetworkController.getInstance(context).apiCallExecIO(subscribe, iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retry_count, 2000)));
            else
                return NetworkController.getInstance(context).apiCallExecIO(subscribe, iCommonActionService.postJsonRquest(url, headers, body));
        } else {
            if (retry_count > 0)
                return NetworkController.getInstance(context).apiCall(subscribe, iCommonActionService.postJsonRquest(url, headers, body).retryWhen(new RetryWithDelay(retry_count, 2000)));
            else
                return NetworkController.getInstance(context).apiCall(subscribe, iCommonActionService.postJsonRquest(url, headers, body));
        }
    }

    public int downloadFileWithFixedUrl(String fileUrl, File file) {
        return 0;
    }

    /**
     * Only creates the Call; a Call can be executed or enqueued once, and the caller must close
     * the ResponseBody after reading the stream.
     */
    public Call<ResponseBody> downloadFileWithFixedUrl(String url) {
        return iCommonActionService.downloadFileWithFixedUrl(url);
    }

    public String getBaseUrl() {
        return baseUrl;
    }


    /**
     * Builds a multipart form with the file under the part name "file" plus each params entry as a
     * text part, then posts it with one retry after 3000 ms.
     */
    public Disposable uploadHosipatalFile(Observer<ResponseBody> subscribe, String url, Map<String, String> headers, String filePath, Map<String, String> params, final String filename) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (headers == null) {
            headers = new HashMap<>();
        }
        File file = new File(filePath);
        // A missing file returns null without notifying subscribe; the RuntimeException is never
        // thrown, only logged so the warning carries the current call stack.
        if (!file.exists()) {
            JkysLog.e("fileerror", "fileNotExist");
            Exception exception = new RuntimeException("here");
            exception.fillInStackTrace();
            Log.w("warn", "CallStackTrace: " + this, exception);
            return null;
        }
        //在这里要对应后台的文件格式
        //application/octet-stream 代表二进制文件
        MediaType mtdatatype = MediaType.parse("application/octet-stream");
        RequestBody requestFile = RequestBody.create(mtdatatype, file);
        // A null or empty filename falls back to the file's own name, so /sdcard/a/report.pdf
        // gives report.pdf.
        String fileName = TextUtils.isEmpty(filename) ? file.getName() : filename;
        builder.addFormDataPart("file", fileName, requestFile);
        //把表单提交的参数添加进去
        if (params != null) {
            // params may be null, in which case only the file part is sent.
            for (Map.Entry<String, String> entry : params.entrySet())
                builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        MultipartBody requestBody = builder.build();

        // RetryWithDelay(1, 3000): a first error waits 3 s and resubscribes, sending the whole
        // multipart body again; a second error reaches the observer.
        Observable<ResponseBody> observable = iCommonActionService.postUploadMultiFile(url, headers, requestBody)
                .retryWhen(new RetryWithDelay(1, 3000));
        return NetworkController.getInstance(context).apiCall(subscribe, observable);

    }


    /**
     * PUT counterpart of postRequest: same Accept header, retry and isAsync routing, with body
     * sent unchanged through putRquest.
     */
    public <T> Disposable putRequest(Class<T> clazz, Observer<T> subscribe, String url, Map<String, String> headers, Map<String, Object> body, int retry_count, boolean isAsync) {
        if (headers == null)
            headers = new HashMap<>();
        headers.put("Accept", "application/json");
        if (isAsync) {
            if (retry_count > 0)
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscribe, iCommonActionService.putRquest(url, headers, body).retryWhen(new RetryWithDelay(retry_count, 2000)));
            else
                return NetworkController.getInstance(context).noGwApiCallGenicIO(clazz, subscribe, iCommonActionService.putRquest(url, headers, body));
        } else {
            if (retry_count > 0)
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscribe, iCommonActionService.putRquest(url, headers, body).retryWhen(new RetryWithDelay(retry_count, 2000)));
            else
                return NetworkController.getInstance(context).noGwApiCallGenic(clazz, subscribe, iCommonActionService.putRquest(url, headers, body));
        }
    }

    /**
     * Raw-body PUT: the ResponseBody reaches the observer unparsed.
     */
    public <T> Disposable putRequestResponseBody(Observer<ResponseBody> subscribe, String url, Map<String, String> headers, Map<String, Object> body, int retry_count, boolean isAsync) {
        if (headers == null)
            headers = new HashMap<>();
        headers.put("Accept", "application/json");
        if (isAsync) {
            if (retry_count > 0) {
                return NetworkController.getInstance(context).apiCallExecIO(subscribe, iCommonActionService.putRquest(url, headers, body).retryWhen(new RetryWithDelay(retry_count, 2000)));
            } else
                return NetworkController.getInstance(context).apiCallExecIO(subscribe, iCommonActionService.putRquest(url, headers, body));
        } else {
            if (retry_count > 0)
                return NetworkController.getInstance(context).apiCall(subscribe, iCommonActionService.putRquest(url, headers, body).retryWhen(new RetryWithDelay(retry_count, 2000)));
            else
                return NetworkController.getInstance(context).apiCall(subscribe, iCommonActionService.putRquest(url, headers, body));
        }
    }

    /**
     * Inner, non-static class, so each instance holds the enclosing CommonService; retryCount
     * lives in the instance and is never reset, so one instance should serve a single request
     * chain.
     */
    public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private final int retryDelayMillis;
        private int retryCount;


        public RetryWithDelay(int maxRetries, int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public io.reactivex.Observable<?> apply(io.reactivex.Observable<? extends Throwable> observable) throws Exception {
            // retryWhen feeds every upstream error into this stream; emitting an item resubscribes
            // to the source, while emitting an error ends the chain with it.
            return observable
                    .flatMap(new Function<Throwable, ObservableSource<?>>() {
                        @Override
                        public Observable<?> apply(Throwable throwable) {
                            // Pre-increment means maxRetries 2 gives: first error count 1, wait;
                            // second error count 2, wait; third error count 3 > 2, so that third
                            // error is passed on. maxRetries 0 passes the first error straight
                            // through.
                            if (++retryCount <= maxRetries) {
                                JkysLog.e("retry", "get error, it will try after " + retryDelayMillis
                                        + " millisecond, retry count " + retryCount);
                                // timer emits a single item after the delay, and that item is what
                                // triggers the resubscription.
                                return Observable.timer(retryDelayMillis,
                                        TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(throwable);
                        }
                    });
        }
    }


}
