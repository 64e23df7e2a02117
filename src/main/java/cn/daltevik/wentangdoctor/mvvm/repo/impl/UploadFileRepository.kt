/*
 * Uploads files to the server and builds download requests. The two upload methods share one
 * chain: a ZyHttp UPLOAD request becomes an Observable, the response is parsed with globalGson
 * into a BaseHttpResult of the payload type, httpResultVerify runs on it, and its result field is
 * wrapped in NullableData. Only the first File in each list is attached, later entries are
 * ignored, and an empty list passes null to addFile. downloadFile only returns a configured
 * DownloadRequest, and nothing in this object executes it.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.bean.UploadPhotoBean
import cn.daltevik.wentangdoctor.business.bean.UploadResult
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.repo.network.IUploadFileRepository
import cn.daltevik.wentangdoctor.utils.JsonUtils

import com.welvedex.http.ZyHttp
import com.welvedex.http.request.DownloadRequest

import io.reactivex.Observable

import java.io.File

object UploadFileRepository : IUploadFileRepository {

    /**
     * 下载文件
     */
    fun downloadFile(urlPath: String, rootName: String, dirName: String, fileName: String): DownloadRequest =
        ZyHttp.DOWNLOAD(urlPath)
            .setRootName(rootName)
            .setDirName(dirName)
            .setFileName(fileName)

    /**
     * Sends the first file under the form field fileUploads to the doctor upload endpoint and
     * yields the parsed UploadPhotoBean.
     */
    override fun uploadPhoto(list: List<File>): Observable<NullableData<UploadPhotoBean>> {
        return ZyHttp.UPLOAD("api/doctorInfo/1.0/doctor_upload_file")
            .addFile("fileUploads", if (list.isNotEmpty()) list[0] else null)
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<UploadPhotoBean>>(
                    it,
                    object : ParameterizedTypeReference<BaseHttpResult<UploadPhotoBean>>() {}.type
                )
            }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    /**
     * Attaches the first file as fileStream and adds a uploadParam built from scene, appName and
     * that file's name.
     */
    override fun uploadFile(list: List<File>, appName: String, scene: String): Observable<NullableData<UploadResult>> {
        var name = ""
        if (list.isNotEmpty()) {
            // Only the first file's name is used, so for [a.jpg, b.png] fileName is a.jpg.
            name = list[0].name
        }
        // uploadParam is a single parameter whose value is the JSON text of a map with the keys
        // scene, appName and fileName. The three values are not sent as separate parameters.
        return ZyHttp.UPLOAD("/api/file/1.0/h5_upload")
            .addFile("fileStream", if (list.isNotEmpty()) list[0] else null)
            .addParam(
                "uploadParam",
                JsonUtils.objectToJson(
                    mapOf(
                        "scene" to scene,
                        "appName" to appName,
                        "fileName" to name
                    )
                )
            )
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<UploadResult>>(
                    it,
                    object : ParameterizedTypeReference<BaseHttpResult<UploadResult>>() {}.type
                )
            }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }
}
