/*
 * Router action that sends a request without the gateway through a CommonService, choosing the
 * call by action type and by whether a response class is given, and returns its Disposable. One
 * CommonService is kept in a static volatile field; it is created lazily with double-checked
 * locking or replaced by a CHANGURL action. It is reused only when its base URL equals the
 * request's; otherwise a one-off service is built and not stored. Results and errors go from an
 * inline Observer to the model's ResponseListener.
 */
package com.welletix.jkysnetwork.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welletix.jkysbase.listener.ResponseListener;
import com.welletix.jkysnetwork.CommonService;
import com.welletix.jkysnetwork.model.MaActionHospitalRequestModel;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NoGWCommonRequestAction implements MaAction<MaActionHospitalRequestModel> {

    /**
     * Shared across all invocations and threads; volatile, so a service published inside the lock
     * is seen fully built by readers outside it.
     */
    private static volatile CommonService commonService=null;
    @Override
    public boolean isAsync(Context context, RouterRequest<MaActionHospitalRequestModel> request) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest<MaActionHospitalRequestModel> request) {

        final MaActionHospitalRequestModel maActionHospitalRequestModel = request.getRequestObject();
        // Captured in a final local so the observer can still reach the listener after
        // setListener(null) runs below, possibly before any response arrives.
        final ResponseListener listener = maActionHospitalRequestModel.getListener();
        Disposable disposable = null;
        // Raw Observer, so the same instance serves every branch whatever item type the chosen
        // call emits.
        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // Each callback carries the api URL and request code, letting one listener tell
                // its requests apart.
                listener.successResult(value, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getRequestCode());
            }

            @Override
            public void onError(Throwable e) {
                listener.errorResult(e, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getRequestCode());
                Log.e("networkerror", Log.getStackTraceString(e));

            }

            @Override
            public void onComplete() {

            }
        };
        // Without a base URL nothing is sent, and the action returns success with a null
        // Disposable.
        if (maActionHospitalRequestModel != null && !TextUtils.isEmpty(maActionHospitalRequestModel.getBaseUrl())) {
            CommonService tempCommonService=null;
            switch (maActionHospitalRequestModel.getAction()) {
                // CHANGURL only replaces the shared service with one on the new base URL; no
                // request is sent and the Disposable stays null.
                case CHANGURL:
                    synchronized (CommonService.class){
                        commonService = new CommonService(context.getApplicationContext(), maActionHospitalRequestModel.getBaseUrl());
                    }
                    break;
                case GET:
                case GETJSON:
                case PUT:
                case POST:
                case UPLOADFILE:
                    // The volatile field is read once into a local, so the null check and the
                    // later use see the same instance even if a CHANGURL replaces it meanwhile.
                    CommonService sharedService = commonService;
                    if (sharedService == null) {
                        synchronized (CommonService.class) {
                            // The second check inside the lock stops two threads that both saw
                            // null from each creating a service.
                            if (commonService == null) {
                                commonService = new CommonService(context.getApplicationContext(), maActionHospitalRequestModel.getBaseUrl());
                            }
                            sharedService = commonService;
                        }

                    }

                    // Reuse the shared service only when it points at the requested base URL.
                    if (maActionHospitalRequestModel.getBaseUrl().equals(sharedService.getBaseUrl())) {
                        tempCommonService = sharedService;
                    } else {
                        // Example: with the shared service on base A, a request for base B gets a
                        // new service for B, and the shared one stays on A.
                        tempCommonService = new CommonService(context.getApplicationContext(), maActionHospitalRequestModel.getBaseUrl());
                    }
                    // A null Tclass selects the ResponseBody variant for GET, PUT and POST, while
                    // GETJSON always uses the typed call; retry time and the isIo flag are passed
                    // through unchanged.
                    if (maActionHospitalRequestModel.getAction() == MaActionHospitalRequestModel.Action.GETJSON) {
                        disposable = tempCommonService.getJsonRequest(maActionHospitalRequestModel.getTclass(), observer, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getHeadMap(), maActionHospitalRequestModel.getQueryMap(), maActionHospitalRequestModel.getRetryTime(), maActionHospitalRequestModel.isIo());
                    } else if (maActionHospitalRequestModel.getAction() == MaActionHospitalRequestModel.Action.GET) {
                        if (maActionHospitalRequestModel.getTclass() == null) {
                            disposable = tempCommonService.getResponseBodyRequest(observer, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getHeadMap(), maActionHospitalRequestModel.getQueryMap(), maActionHospitalRequestModel.getRetryTime(), maActionHospitalRequestModel.isIo());
                        } else {
                            disposable = tempCommonService.getRequest(maActionHospitalRequestModel.getTclass(), observer, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getHeadMap(), maActionHospitalRequestModel.getQueryMap(), maActionHospitalRequestModel.getRetryTime(), maActionHospitalRequestModel.isIo());
                        }
                    } else if (maActionHospitalRequestModel.getAction() == MaActionHospitalRequestModel.Action.PUT) {
                        if (maActionHospitalRequestModel.getTclass() == null) {
                            disposable = tempCommonService.putRequestResponseBody(observer, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getHeadMap(), maActionHospitalRequestModel.getBodyMap(), maActionHospitalRequestModel.getRetryTime(), maActionHospitalRequestModel.isIo());

                        } else {
                            disposable = tempCommonService.putRequest(maActionHospitalRequestModel.getTclass(), observer, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getHeadMap(), maActionHospitalRequestModel.getBodyMap(), maActionHospitalRequestModel.getRetryTime(), maActionHospitalRequestModel.isIo());

                        }

                    } else if (maActionHospitalRequestModel.getAction() == MaActionHospitalRequestModel.Action.POST) {
                        if (maActionHospitalRequestModel.getTclass() == null) {
                            disposable = tempCommonService.postResponseBodyRequest(observer, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getHeadMap(), maActionHospitalRequestModel.getBodyMap(), maActionHospitalRequestModel.getRetryTime(), maActionHospitalRequestModel.isIo());

                        } else {
                            disposable = tempCommonService.postRequest(maActionHospitalRequestModel.getTclass(), observer, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getHeadMap(), maActionHospitalRequestModel.getBodyMap(), maActionHospitalRequestModel.getRetryTime(), maActionHospitalRequestModel.isIo());

                        }

                    } else if (maActionHospitalRequestModel.getAction() == MaActionHospitalRequestModel.Action.UPLOADFILE) {
                        // File path and file name come from the router request data, not from the
                        // model.
                        disposable = tempCommonService.uploadHosipatalFile(observer, maActionHospitalRequestModel.getApiurl(), maActionHospitalRequestModel.getHeadMap(), request.getData().get("filePath"),maActionHospitalRequestModel.getQueryMap(),request.getData().get("fileName"));
                    }
                    break;
            }
        }
        try {
            // Runs on every path, so the model drops its listener reference while the observer
            // keeps its captured copy; an exception here is only logged, so the result is still
            // returned.
            request.getRequestObject().setListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new MaActionResult.Builder().code(0).msg("success").result(disposable).build();
    }

    @Override
    public String getName() {
        return "noGWCommonRequestAction";
    }
}
