package com.welvedex.http.request;

import com.welvedex.http.ZyHttp;
import com.welvedex.http.api.ApiService;
import com.welvedex.http.callback.ApiCallback;
import com.welvedex.http.exception.ApiException;
import com.welvedex.http.func.ApiFunc;
import com.welvedex.http.interceptor.HeadersInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 请求基类: collects the URL, parameters, headers and timeouts of one request, runs it through
 * {@link ApiService} on the io scheduler and hands back, on the main thread, the body as a String
 * ({@link #toObservable()}) or parsed into the callback's type ({@link #request(ApiCallback)}).
 * Every failure reaches the caller as an {@link ApiException}.
 *
 * @param <R> the request's own type, so that the setters chain
 */
public abstract class BaseHttpRequest<R extends BaseHttpRequest<R>> {

    protected final String url;
    protected String baseUrl;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    private long connectTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    protected BaseHttpRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    /**
     * A null value leaves the parameter out.
     */
    public R addParam(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R addParams(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return self();
    }

    public R addHeader(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R addHeaders(Map<String, String> map) {
        if (map != null) {
            headers.putAll(map);
        }
        return self();
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return self();
    }

    /** Seconds. */
    public R connectTimeOut(long seconds) {
        this.connectTimeOut = seconds;
        return self();
    }

    /** Seconds. */
    public R readTimeOut(long seconds) {
        this.readTimeOut = seconds;
        return self();
    }

    /** Seconds. */
    public R writeTimeOut(long seconds) {
        this.writeTimeOut = seconds;
        return self();
    }

    /**
     * The call this request makes.
     */
    protected abstract Observable<ResponseBody> call(ApiService service);

    protected void configClient(OkHttpClient.Builder builder) {
    }

    /**
     * Global parameters first, the request's own ones over them.
     */
    protected Map<String, Object> allParams() {
        Map<String, Object> all = new LinkedHashMap<>();
        Map<String, String> global = ZyHttp.CONFIG().getGlobalParams();
        if (global != null) {
            all.putAll(global);
        }
        all.putAll(params);
        return all;
    }

    protected Map<String, String> queryParams() {
        Map<String, String> query = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : allParams().entrySet()) {
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return query;
    }

    private ApiService createService() {
        OkHttpClient.Builder builder = ZyHttp.getOkHttpClientBuilder();
        Map<String, String> allHeaders = new HashMap<>();
        Map<String, String> global = ZyHttp.CONFIG().getGlobalHeaders();
        if (global != null) {
            allHeaders.putAll(global);
        }
        allHeaders.putAll(headers);
        builder.interceptors().add(0, new HeadersInterceptor(allHeaders));
        if (connectTimeOut > 0) {
            builder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
        }
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        }
        configClient(builder);
        String base = baseUrl != null ? baseUrl : ZyHttp.CONFIG().getBaseUrl();
        HttpUrl absolute = HttpUrl.parse(url);
        if (base == null && absolute != null) {
            // An absolute URL needs no base; Retrofit still wants one, so its own root serves.
            base = absolute.resolve("/").toString();
        }
        if (base != null && !base.endsWith("/")) {
            base = base + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    private <T> Observable<T> execute(ApiFunc<T> func) {
        return Observable.defer(() -> call(createService()))
                .map(func)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext((Throwable e) -> Observable.error(
                        e instanceof ApiException ? e : ApiException.handleException(e)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The response body as text, on the main thread.
     */
    public Observable<String> toObservable() {
        return execute(new ApiFunc<>(String.class));
    }

    /**
     * Parses the body into the callback's type and answers on the main thread: onSuccess with the
     * result, or onFail with the error code and its display message.
     */
    public <T> Disposable request(final ApiCallback<T> callback) {
        Type type = callbackType(callback);
        return this.<T>execute(new ApiFunc<>(type))
                .subscribe(callback::onSuccess, e -> {
                    ApiException ex = e instanceof ApiException ? (ApiException) e : ApiException.handleException(e);
                    callback.onFail(ex.getCode(), ex.getDisplayMessage());
                });
    }

    /**
     * The type argument given for ApiCallback's T somewhere up the callback's class hierarchy.
     */
    static Type callbackType(ApiCallback<?> callback) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> cls = callback.getClass();
        while (cls != null && cls != ApiCallback.class) {
            Type sup = cls.getGenericSuperclass();
            Class<?> raw = cls.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    bound.put(vars[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            }
            cls = raw;
        }
        Type t = bound.get(ApiCallback.class.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? String.class : t;
    }
}
