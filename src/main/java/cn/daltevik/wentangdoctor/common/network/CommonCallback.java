/*
 * Turns an API callback into three outcomes for subclasses: a successful result, a server-reported
 * error, or a network-level failure. The transport-failure path and the server-error path both
 * look for the text 401. When they find it, they force a logout if a doctor is logged in and
 * report nothing. A successful BaseResponse is unwrapped to its result, and any other response
 * object is handed on unchanged.
 */
package cn.daltevik.wentangdoctor.common.network;

import android.text.TextUtils;

import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.utils.login.LoginHelper;

import com.welletix.jkysbase.JkysLog;
import com.welletix.model.BaseErrorBean;
import com.welvedex.http.callback.ApiCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ApiManager 请求 接口回调 泛型实现 T 请求数据类 R
 */

public abstract class CommonCallback<R, T> extends ApiCallback<R> {
    private static final String TAG = "CommonCallack";

    @Override
    public void onFail(int status, String errorCode) {
        // Any error code containing the text 401 takes the logout path, for example "HTTP 401". If
        // no doctor is logged in, that failure is dropped with no callback at all. So
        // onNetWorkError runs only for other codes, including null or empty ones.
        if (!TextUtils.isEmpty(errorCode) && errorCode.contains("401")) {
            if (LoginInfoUtil.INSTANCE.doctorLoginStatus()) {
                LoginHelper.getInstance().forceLogout("请重新登录后重试", "zyys-logout-network");
            }
        } else {
            onNetWorkError(status, errorCode);
        }
    }

    @Override
    public void onSuccess(final R baseResponse) {

        // Precondition: the concrete subclass must extend CommonCallback directly with explicit
        // type arguments, and R must itself be parameterized, for example BaseResponse<Foo>.
        // Otherwise the cast or the check below throws before the response is looked at.
        Type superString = this.getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superString).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        Type innerType = ((ParameterizedType) type).getRawType();
        Type tType = ((ParameterizedType) type).getActualTypeArguments()[0];

        // Only a BaseResponse is inspected for ok or error; its result is passed on through an
        // unchecked cast to T.
        if (baseResponse instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) baseResponse;
            if (response.isOk()) {
                onRequestOk((T) response.getResult());
            } else {
                BaseErrorBean error = response.getError();
                // A not-ok response with no error body is reported as a network error with the
                // fixed status -1000. As a result, onRequestFail only ever receives a non-null
                // error.
                if (error == null) {
                    onNetWorkError(-1000, "网络请求出错");
                    return;
                }

                JkysLog.d(TAG, "relogin:" + "CommonCallback");

                // The same 401 rule as onFail, applied here to the server's error message instead
                // of the transport error code.
                if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("401")) {
                    if (LoginInfoUtil.INSTANCE.doctorLoginStatus()) {
                        LoginHelper.getInstance().forceLogout("请重新登录后重试", "zyys-logout-network");
                    }
                } else {
                    onRequestFail(error);
                }
            }
        } else {
            // Because of erasure this cast checks nothing here, so a response that is not really a
            // T fails later, where the subclass uses it.
            onRequestOk((T) baseResponse);
        }
    }

    public abstract void onNetWorkError(int status, String error);

    public abstract void onRequestFail(BaseErrorBean error);

    public abstract void onRequestOk(T t);

}
