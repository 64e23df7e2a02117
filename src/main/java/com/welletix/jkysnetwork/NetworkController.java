/*
 * Runs network calls expressed as RxJava 2 observables, adding a connectivity check, JSON parsing
 * and threading before results reach the caller's observer. Each call method first wraps its
 * source in a check that fails with ApiException code 0 when NetworkUtil reports no network. Where
 * a ResponseBody is involved, it then parses the body with the shared Gson on an io thread. It
 * subscribes through toSubscribe, which calls back on the Android main thread, or through
 * toSubscribeExecIO, which calls back on io. Gateway variants parse into a ResponseResult or
 * ListResponseResult envelope and turn a not-ok envelope or a null result into GWApiException,
 * while the noGw variants parse the body straight into the requested class. RxJava 1 overloads
 * bridge rx.Observable and rx.Subscriber into the same pipeline, and one instance is shared
 * through getInstance.
 */
package com.welletix.jkysnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysnetwork.model.ListResponseResult;
import com.welletix.jkysnetwork.model.ResponseError;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.network.exec.ApiException;
import com.welletix.network.exec.GWApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class NetworkController {
    public static final String TAG = "NetworkController";

    /**
     * Application context taken from the Context of the first getInstance call, so the shared
     * instance does not keep an Activity alive.
     */
    private Context ctx;
    private static NetworkController mInstance;
    private List<String> userVisibleCode = new ArrayList<>();

    private NetworkController(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        userVisibleCode.add("NOT_FOUND");
    }

    /**
     * Lazily creates the single instance under the class lock; the Context passed by later calls
     * is ignored, so the first caller fixes ctx.
     */
    public static synchronized NetworkController getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new NetworkController(ctx);
        }
        return mInstance;
    }

    /**
     * Defers the real request until network availability is checked at subscribe time. The created
     * source emits one placeholder value and flatMap swaps in the given observable. When no
     * network is reported, the thrown ApiException becomes onError and the request is never
     * subscribed. Because the check runs per subscription, resubscribing checks again.
     */
    private <T> Observable<T> observeNetStatus(final Observable<T> observable) {
        return Observable.create(
                new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> subscriber)
                            throws Exception {
                        if (NetworkUtil.isNetworkAvailable()) {
                            subscriber.onNext("ok");
                            subscriber.onComplete();
                        } else {
                            throw new ApiException(0, "Wi-Fi和移动数据已断开");
                        }
                    }
                }).flatMap(new Function<String, Observable<T>>() {
            @Override
            public Observable<T> apply(String t) throws Exception {
                return observable;
            }
        });
    }

    //转换链接
    private <T> Disposable toSubscribe(Observable<T> observable, Observer<T> s) {

        // A DisposableObserver is used as is. Any other Observer is wrapped so a Disposable can be
        // returned, and the wrapper's onStart hands itself to s.onSubscribe so the caller can
        // still cancel from inside its own observer.
        DisposableObserver<T> mWrapper;
        if (s instanceof DisposableObserver) {
            mWrapper = (DisposableObserver<T>) s;
        } else {
            mWrapper = new DisposableObserver<T>() {

                @Override
                protected void onStart() {
                    s.onSubscribe(this);
                }

                @Override
                public void onComplete() {
                    s.onComplete();
                }

                @Override
                public void onError(Throwable e) {
                    s.onError(e);
                }

                @Override
                public void onNext(T t) {
                    s.onNext(t);
                }

            };
        }
        // The subscription and the request run on io, callbacks arrive on the Android main thread,
        // and upstream disposal is moved to io instead of the thread that cancels.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(mWrapper);
    }

    /**
     * Same wrapping as toSubscribe, but every callback is delivered on an io thread, so the
     * observer must not touch views directly.
     */
    private <T> Disposable toSubscribeExecIO(Observable<T> observable, Observer<T> s) {

        DisposableObserver<T> mWrapper;
        if (s instanceof DisposableObserver) {
            mWrapper = (DisposableObserver<T>) s;
        } else {
            mWrapper = new DisposableObserver<T>() {

                @Override
                protected void onStart() {
                    s.onSubscribe(this);
                }

                @Override
                public void onComplete() {
                    s.onComplete();
                }

                @Override
                public void onError(Throwable e) {
                    s.onError(e);
                }

                @Override
                public void onNext(T t) {
                    s.onNext(t);
                }

            };
        }

        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(mWrapper);
    }

    /**
     * Adds only the network check; values reach s on the main thread.
     */
    public <T> Disposable apiCall(Observer<T> s, Observable<T> observable) {
        return toSubscribe(observeNetStatus(observable), s);
    }

    /**
     * As apiCall, but s is called on io threads.
     */
    public <T> Disposable apiCallExecIO(Observer<T> s, Observable<T> observable) {
        return toSubscribeExecIO(observeNetStatus(observable), s);
    }

    /**
     * 只适合generic模式中返回结果为array的X
     */
    public <T> Disposable apiCallGenicList(final Class<T> genicT, Observer<ArrayList<T>> subscriber, Observable<ResponseBody> observable){
        // Pipeline order: read and parse the body on io, unwrap the ListResponseResult with
        // GWHttpResultFuncList, gate on connectivity, then deliver the ArrayList on the main
        // thread. A read or Gson failure reaches onError as a RuntimeException wrapping the cause.
        return toSubscribe(observeNetStatusList(ctx, observable
                        .observeOn(Schedulers.io())//指定Scheduler来解析
                        .map(new Function<ResponseBody, ListResponseResult<T>>() {
                            @Override
                            public ListResponseResult<T> apply(ResponseBody body) throws Exception {
                                try {
                                    String res = body.string();
                                    // Gson needs the full parameterized type, built at run time
                                    // because T is erased; for example, genicT = String.class
                                    // yields ListResponseResult<String>.
                                    Type type = TypeToken.getParameterized(ListResponseResult.class, genicT).getType();
                                    return GsonUtil.getCommonGson().fromJson(res,type);
                                }catch (Exception e){
                                    throw new RuntimeException(e);
                                }
                            }
                        })
                        .map(new GWHttpResultFuncList<T>())//进行错误信息处理
                ), subscriber);
    }

    /**
     * 针对generic模式下返回的json格式所列出的解析模式
     */
    public <T> Disposable gwApiCallGenic(final Class<T> genicT, Observer<T> subscriber, Observable<ResponseBody> observable){
        // Single-object counterpart of apiCallGenicList. ResponseResultFunc parses the envelope,
        // GWHttpResultFunc turns a not-ok envelope or a null result into GWApiException, and only
        // the unwrapped T reaches the subscriber on the main thread.
        return  toSubscribe(observeNetStatus(
                observable
                        .observeOn(Schedulers.io())//指定Scheduler来解析
                        .map(new ResponseResultFunc<T>(genicT)) //generic模式 转换成ResponseResult，然后拆解
                        .map(new GWHttpResultFunc<T>(genicT))//进行错误信息处理
        ), subscriber);
    }

    /**
     * For responses without the envelope, the body is parsed directly into genicT and no ok or
     * error check is made, so server errors show up only through whatever fields genicT maps.
     */
    public <T> Disposable noGwApiCallGenic(final Class<T> genicT, Observer<T> subscriber, Observable<ResponseBody> observable){
        return  toSubscribe(observeNetStatus(
                observable
                        .observeOn(Schedulers.io())//指定Scheduler来解析
                        .map(new Function<ResponseBody, T>() {
                            @Override
                            public T apply(ResponseBody body) throws Exception {
                                try {
                                    String json;
                                    json = body.string();
                                    // An empty body becomes "{}" so Gson builds an instance with
                                    // default fields; Gson returns null for an empty document, and
                                    // RxJava 2 rejects null returned from map.
                                    json = TextUtils.isEmpty(json) ? "{}" : json;
                                    T t;
                                    t = GsonUtil.getCommonGson().fromJson(json,genicT);
                                    return t;
                                } catch (IOException e) {//onError Consumer的拦截处理
                                    // Only IOException from reading the body is wrapped; Gson's
                                    // parse errors are unchecked and pass through unwrapped.
                                    throw new RuntimeException(e);
                                }
                            }
                        })
        ), subscriber);
    }

    /**
     * As noGwApiCallGenic, but callbacks run on io and every exception, IOException included,
     * reaches onError unwrapped.
     */
    public <T> Disposable noGwApiCallGenicIO(final Class<T> genicT, Observer<T> subscriber, Observable<ResponseBody> observable){
        return  toSubscribeExecIO(observeNetStatus(
                observable
                        .observeOn(Schedulers.io())//指定Scheduler来解析
                        .map(new Function<ResponseBody, T>() {
                            @Override
                            public T apply(ResponseBody body) throws Exception {
                                try {
                                    String json;
                                    json = body.string();
                                    json = TextUtils.isEmpty(json) ? "{}" : json;
                                    T t;
                                    t = GsonUtil.getCommonGson().fromJson(json,genicT);
                                    return t;
                                } catch (Exception e) {//onError Consumer的拦截处理
                                    throw e;
                                }
                            }
                        })
        ), subscriber);
    }

    /**
     * List-typed twin of observeNetStatus, with the same per-subscription check and ApiException
     * code 0.
     */
    public <T> Observable<ArrayList<T>> observeNetStatusList(Context ctx, final Observable<ArrayList<T>> observable) {
        return Observable.create(
                new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> subscriber)
                            throws Exception {
                        if (NetworkUtil.isNetworkAvailable()) {
                            subscriber.onNext("ok");
                            subscriber.onComplete();
                        } else {
                            throw new ApiException(0, "Wi-Fi和移动数据已断开");
                        }
                    }
                }).flatMap(new Function<String, Observable<ArrayList<T>>>() {
            @Override
            public Observable<ArrayList<T>> apply(String t) throws Exception {
                return observable;
            }
        });
    }

    /**
     * RxJava 1 forms of the calls above, for the older version's gateway services
     * (com.welletix.api.gw): the stream and the subscriber are handed to the same pipeline.
     */
    public <T> rx.Subscription gwApiCallGenic(Class<T> genicT, rx.Subscriber<T> subscriber, rx.Observable<ResponseBody> observable) {
        // The returned Disposable is not kept. Cancelling goes through the rx subscriber, whose
        // unsubscribe disposes the bridged observer, so the subscriber itself serves as the
        // Subscription.
        gwApiCallGenic(genicT, toObserver(subscriber), toObservable(observable));
        return subscriber;
    }

    public <T> rx.Subscription apiCallGenicList(Class<T> genicT, rx.Subscriber<ArrayList<T>> subscriber, rx.Observable<ResponseBody> observable) {
        // Same bridging for the list pipeline; the ArrayList arrives on the main thread.
        apiCallGenicList(genicT, toObserver(subscriber), toObservable(observable));
        return subscriber;
    }

    /** The whole ResponseResult goes to the subscriber, error node included. */
    public <T> rx.Subscription gwApiByResponseResult(Class<T> genicT, rx.Subscriber<ResponseResult<T>> subscriber, rx.Observable<ResponseBody> observable) {
        // Stops after ResponseResultFunc, so a not-ok envelope or a null result arrives as a
        // normal value; only read, parse and connectivity failures go to onError.
        toSubscribe(observeNetStatus(toObservable(observable)
                .observeOn(Schedulers.io())
                .map(new ResponseResultFunc<T>(genicT))), toObserver(subscriber));
        return subscriber;
    }

    /**
     * Each RxJava 2 subscription subscribes once to the RxJava 1 source and forwards its three
     * kinds of signal.
     */
    private static <T> Observable<T> toObservable(final rx.Observable<T> observable) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                final rx.Subscription subscription = observable.subscribe(new rx.Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // tryOnError drops an error that arrives after disposal instead of sending
                        // it to the global RxJavaPlugins error handler.
                        emitter.tryOnError(e);
                    }

                    @Override
                    public void onNext(T t) {
                        emitter.onNext(t);
                    }
                });
                // Disposing the RxJava 2 side unsubscribes from the RxJava 1 source, so
                // cancellation reaches the underlying request.
                emitter.setCancellable(subscription::unsubscribe);
            }
        });
    }

    /** Unsubscribing the subscriber disposes the call. */
    private static <T> Observer<T> toObserver(final rx.Subscriber<T> subscriber) {
        return new DisposableObserver<T>() {
            @Override
            protected void onStart() {
                // Registers a Subscription whose unsubscribe disposes this observer. It comes
                // before subscriber.onStart so that an unsubscribe made inside onStart already
                // cancels the call.
                subscriber.add(rx.subscriptions.Subscriptions.create(this::dispose));
                subscriber.onStart();
            }

            @Override
            public void onNext(T t) {
                // Values arriving after the rx subscriber has unsubscribed are dropped; the same
                // guard covers onError and onComplete.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }
        };
    }

    /**
     * Parses a ResponseBody into ResponseResult<genicT>. It holds the Class because the type
     * argument must be supplied at run time to TypeToken.getParameterized. Any failure, reading or
     * parsing, is rethrown as a RuntimeException with the original as its cause.
     */
    private static class ResponseResultFunc<T> implements Function<ResponseBody, ResponseResult<T>> {
        private final Class<T> genicT;

        ResponseResultFunc(Class<T> genicT) {
            this.genicT = genicT;
        }

        @Override
        public ResponseResult<T> apply(ResponseBody body) throws Exception {
            try {
                String json = body.string();
                Type type = TypeToken.getParameterized(ResponseResult.class, genicT).getType();
                return GsonUtil.getCommonGson().fromJson(json,type);
            }catch (Exception e){//onError Consumer的拦截处理
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Unwraps a ResponseResult. If isOk() is false, it throws GWApiException carrying the server's
     * ResponseError. If isOk() is true but getResult() is null, it throws one built with code
     * "-1". Otherwise it returns the result, and RxJava 2 turns each throw into onError.
     */
    private class GWHttpResultFunc<T> implements Function<ResponseResult<T>, T> {
        private Class<T> tClass;

        public GWHttpResultFunc() {
        }

        public GWHttpResultFunc(Class<T> tClass) {
            this.tClass = tClass;
        }

        @Override
        public T apply(ResponseResult<T> t) throws Exception {
            if (!t.isOk()) {
                throw new GWApiException(t.getError());
            }
            T result= t.getResult();
            if(result == null){
                ResponseError responseError = new ResponseError();
                responseError.setCode("-1");
                responseError.setMessage("result节点为null");
                throw new GWApiException(responseError);
            }
            return result;
        }
    }

    /**
     * List form of GWHttpResultFunc with the same two failure rules; an empty non-null list is
     * returned, not treated as an error.
     */
    private class GWHttpResultFuncList<T> implements Function<ListResponseResult<T>, ArrayList<T>> {

        @Override
        public ArrayList<T> apply(ListResponseResult<T> t) throws Exception {
            if (!t.isOk()) {
                throw new GWApiException(t.getError());
            }
            ArrayList<T> result = t.getResult();
            if(result == null){
                ResponseError responseError = new ResponseError();
                responseError.setCode("-1");
                responseError.setMessage("result节点为null");
                throw new GWApiException(responseError);
            }
            return result;
        }
    }
}
