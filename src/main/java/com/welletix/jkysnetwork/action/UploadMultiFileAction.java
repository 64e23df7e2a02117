/*
 * Handles the router action "uploadMultiFile" by casting the request object to an
 * UploadMultiFileModel and building a FileService for the model's base URL. An upload starts only
 * for the POST method with no header set, through postPTUploadMultiFile with the model's class,
 * observer, URL, extra parameters and file map. Every other combination leaves the Disposable
 * unset.
 */
package com.welletix.jkysnetwork.action;

import android.content.Context;

import com.welletix.jkysnetwork.FileService;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.model.UploadMultiFileModel;
import com.welletix.network.proxy.GwAppProxy;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import io.reactivex.disposables.Disposable;

public class UploadMultiFileAction implements MaAction {
    @Override
    public String getName() {
        return "uploadMultiFile";
    }

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        UploadMultiFileModel requestModel = (UploadMultiFileModel) routerRequest.getRequestObject();
        // The service is built on GwAppProxy.context, not on the context passed to invoke.
        FileService fileService = new FileService(GwAppProxy.context, requestModel.getBaseUrl());
        Disposable disposable = null;
        HttpMethodType methodType = requestModel.getMethodType();
        // A null method type throws NullPointerException when the switch reads it.
        switch (methodType) {
            case POST:
                // With a header present, POST falls through to default and breaks, so no upload
                // starts.
                if (requestModel.getHeader() == null) {
                    disposable = fileService.postPTUploadMultiFile(requestModel.gettClass(),
                            requestModel.getObserver(), requestModel.getUrl(),
                            requestModel.getExtraParams(), requestModel.getFileMap());
                    break;
                }
            default:
                break;
        }
        // The result is null whenever no upload ran, and then code -1 is reported.
        return new MaActionResult.Builder().code(disposable == null ? -1 : 0).msg(disposable == null ? "fail" : "success").result(disposable).build();
    }
}
