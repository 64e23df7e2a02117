/*
 * Handles the router action "uploadSingleFile" by casting the request object to an
 * UploadSingleFileModel and building a FileService for its base URL. The model's header decides
 * the service call: pTUploadSingleFile when it is null, uploadSingleFile with the header
 * otherwise. Both calls get the model's method type, class, observer, URL, extra parameters, file
 * key and file, and the resulting Disposable is returned.
 */
package com.welletix.jkysnetwork.action;

import android.content.Context;

import com.welletix.jkysnetwork.FileService;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.model.UploadSingleFileModel;
import com.welletix.network.proxy.GwAppProxy;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import io.reactivex.disposables.Disposable;

public class UploadSingleFileAction implements MaAction {
    @Override
    public String getName() {
        return "uploadSingleFile";
    }

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        Disposable disposable = null;
        UploadSingleFileModel requestModel = (UploadSingleFileModel) routerRequest.getRequestObject();
        // The service is built on GwAppProxy.context, not on the context passed to invoke.
        FileService fileService = new FileService(GwAppProxy.context, requestModel.getBaseUrl());
        HttpMethodType methodType = requestModel.getMethodType();
        // Unlike the multi-file action, a present header still uploads, through the header-taking
        // call.
        if (requestModel.getHeader() == null) {
            disposable = fileService.pTUploadSingleFile(methodType, requestModel.gettClass(),
                    requestModel.getObserver(), requestModel.getUrl(), requestModel.getExtraParams(), requestModel.getFileKey(), requestModel.getFile());
        } else {
            disposable = fileService.uploadSingleFile(methodType, requestModel.gettClass(),
                    requestModel.getObserver(), requestModel.getUrl(),
                    requestModel.getHeader(), requestModel.getExtraParams(), requestModel.getFileKey(), requestModel.getFile());
        }
        // Code 0 and "success" are returned even if the service returned a null Disposable.
        return new MaActionResult.Builder().code(0).msg("success").result(disposable).build();
    }
}
