/*
 * OkHttp interceptor that times each call with System.nanoTime and, when the response has a
 * parsable Date header, passes that server time to TimeManager.INSTANCE.initServerTime, so later
 * getServiceTime calls follow the server clock; every such response recalibrates.
 */
package com.welletix.doctor.business.utils.time;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeCalibrationInterceptor implements Interceptor {

    long minResponseTime = Long.MAX_VALUE;

    private void calibration(long responseDelayTime, Headers headers) {
        if (headers == null) {
            return;
        }
        String dateStr = headers.get("Date");
        if (!TextUtils.isEmpty(dateStr)) {
            // getDate yields null for a value that is not a valid HTTP date, leaving the previous
            // calibration in place.
            Date date = headers.getDate("Date");
            if (date != null) {
                TimeManager.INSTANCE.initServerTime(date.getTime());
                minResponseTime = responseDelayTime;
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long requestTime = System.nanoTime();
        Response response = chain.proceed(request);
        long responseTime = System.nanoTime();
        // (responseTime - requestTime) 接口请求耗时
        calibration((responseTime - requestTime), response.headers());
        return response;
    }
}
