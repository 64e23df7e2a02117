/*
 * Uploads a list of local pictures on its own thread and reports the outcome through a gateway
 * response listener. Each path is checked, compressed to PNG and uploaded through the upload
 * repository on an IO scheduler. All results are gathered into one list and handled on the main
 * thread. Full URLs and host-stripped paths are collected into one callback object for
 * successResult. A missing path list, an empty result list or any stream error goes to
 * errorResult.
 */
package cn.daltevik.wentangdoctor.lanvavio;

import android.content.Context;
import android.graphics.Bitmap;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.business.bean.UploadResult;
import cn.daltevik.wentangdoctor.business.exception.AuthPhotoUtilKt;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.UploadFileRepository;

import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.model.OpenCameraCallBackData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class LanvavioUploadFileManager extends Thread {
    private GWResponseListener listener;
    private List<String> picPaths;
    private Context context;

    public LanvavioUploadFileManager(GWResponseListener responseListener, List<String> listPicPath, Context
            context) {
        this.listener = responseListener;
        this.picPaths = listPicPath;
        // Keeps the application context rather than the caller's, so a long upload does not hold
        // an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        // A null or empty list reports an error at once, and nothing is uploaded.
        if (picPaths == null || picPaths.size() <= 0) {
            listener.errorResult(null, "api/doctorInfo/1.0/doctor_upload_file", 0, 0);
            return;
        }
        // Shared by all the upload results and filled only in the success consumer below.
        final OpenCameraCallBackData callBackData = new OpenCameraCallBackData();
        // flatMap can finish uploads in any order, so the order of the result list is not tied to
        // the order of the paths.
        Observable.fromIterable(picPaths).observeOn(Schedulers.io())
               .flatMap(new Function<String, ObservableSource<NullableData<UploadResult>>>() {
                   @Override
                   public ObservableSource<NullableData<UploadResult>> apply(@NonNull String path)
                           throws Exception {
                       File sourceFile = new File(path);
                       // Throwing ends the whole stream and reaches the error consumer, so no
                       // partial success is reported for the other pictures.
                       if (!sourceFile.exists()) {
                           throw new FileNotFoundException("查找图片出错");
                       }
                       File outFile = AuthPhotoUtilKt.authPhotoCompress(App.context, sourceFile,
                               Bitmap.CompressFormat.PNG);
                       List<File> fileList = new ArrayList<>();
                       fileList.add(outFile);
                       return UploadFileRepository.INSTANCE.uploadFile(fileList,
                               "zhiyun_doctor", "static_file")
                               .observeOn(Schedulers.io());
                   }
               }).toList().observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Consumer<java.util.List<NullableData<UploadResult>>>() {
                   @Override
                   public void accept(java.util.List<NullableData<UploadResult>> uploadResultBeen)
                           throws Exception {
                       // Empty entries and entries with no result are skipped, yet success is
                       // still reported with whatever URLs were collected.
                       if (uploadResultBeen != null && uploadResultBeen.size() > 0) {
                           for (NullableData<UploadResult> data : uploadResultBeen) {
                               if (!data.isEmpty()) {
                                   UploadResult uploadResult = data.get();
                                   if (uploadResult != null) {
                                       String url = uploadResult.getData().getUrl();
                                       callBackData.getRealUrls().add(url);
                                       url = url.substring(url.indexOf(".com/") + 4);
                                       callBackData.getUrls().add(url);
                                   }
                               }
                           }
                           listener.successResult(callBackData, "api/doctorInfo/1.0/doctor_upload_file", 0, 0);
                       } else {
                           listener.errorResult(null, "api/doctorInfo/1.0/doctor_upload_file", 0, 0);
                       }
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) throws Exception {
                       // Shows the error's message, such as the missing-picture text, before
                       // reporting failure.
                       ZernToast.showToast(throwable.getMessage());
                       listener.errorResult(null, "api/doctorInfo/1.0/doctor_upload_file", 0, 0);
                   }
               });


    }
}
