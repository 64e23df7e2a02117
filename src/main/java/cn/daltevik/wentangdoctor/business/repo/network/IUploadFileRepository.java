/*
 * Declares file uploads as RxJava Observables of NullableData: a multi-file upload tagged with a
 * business type and session id, and a photo upload that takes only files.
 */
package cn.daltevik.wentangdoctor.business.repo.network;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.business.bean.UploadPhotoBean;
import cn.daltevik.wentangdoctor.business.bean.UploadResult;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface IUploadFileRepository {
    /**
     * 上传多张图片
     */
    Observable<NullableData<UploadResult>> uploadFile(List<? extends File> fileList, String bizType, String sessionId);

    Observable<NullableData<UploadPhotoBean>> uploadPhoto(List<? extends File> singleFiles);
}
