/*
 * Decodes a local picture at reduced size, turns it upright from its EXIF orientation, re-encodes
 * it into a byte buffer and posts those bytes as a multipart form with token and client headers.
 * uploadFile runs that post on an IO thread through RxJava, parses the JSON reply into
 * ResponseResult<UploadRespData> and delivers it on the main thread. upLoadPhoto does nothing
 * without a non-empty token from BaseCommonUtil. It sends only what imageZipDynamic has written
 * into the caller's stream.
 */
package cn.daltevik.wentangdoctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welletix.im.model.UploadRespData;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.proxy.BaseProxyImpl;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.jkysnetwork.utils.ActionUtil;
import com.welletix.network.proxy.GwAppProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadFileUtil {

    /**
     * Decodes in two passes, first only the dimensions, then the pixels at the sample size
     * BitmapUtil.getInSampleSize picks for them. It writes the compressed bytes into baos as a
     * side effect. It returns null when the file can't be decoded or ExifInterface throws
     * IOException.
     */
    public static Bitmap imageZipDynamic(String imageFilePath, ByteArrayOutputStream baos, String imageType) {
        try {
            BitmapFactory.Options options;
            ExifInterface exifInterface = new ExifInterface(imageFilePath);
            // 获取图片的旋转方向 注意：这里的tag一定要使用ExifInterface
            // 的TAG_ORIENTATION常量，而不是Orientation常量
            // 读到旋转信息之后，为了节约内存，需要对图片进行压缩
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight for the sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFilePath, options);
            options.inSampleSize = BitmapUtil.getInSampleSize(options.outWidth, options.outHeight);
            // Must be cleared before the second decode, or that call also returns no bitmap and
            // the method returns null.
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            // PNG keeps ARGB_8888 so transparency survives, while other types use RGB_565 at 2
            // bytes per pixel instead of 4, halving memory.
            if ("png".equals(imageType)) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            } else {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }

            bitmap = BitmapFactory.decodeFile(imageFilePath, options);

            if (bitmap == null) {
                return null;
            }
            // Only the three plain rotations are handled; normal and mirrored orientations pass
            // through unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(bitmap, 270);
                    break;
            }
            // The PNG quality value is ignored because PNG is lossless; JPEG is written at quality
            // 90.
            if ("png".equals(imageType)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a new bitmap through a rotation matrix with filtering on; for 90 or 270 the sides
     * swap, so 4000x3000 becomes 3000x4000. The source bitmap is left as it is.
     */
    private static Bitmap rotateImage(Bitmap src, float angle) {
        Matrix matroix = new Matrix();
        matroix.postRotate(angle);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matroix, true);
    }

    /**
     * Uploads the picture at path to the gateway's file upload off the main thread; the observer gets
     * the address it now has on the main thread, or onError when the upload fails or is refused.
     */
    public static void uploadFile(Context context, String path, Observer<? super UploadRespData> observer) {
        // fromCallable defers the work until subscription, and the IOException thrown inside
        // reaches the observer as onError.
        Observable.fromCallable(() -> {
            String url = GwAppProxy.getiGwProxy().getGwApiBaseUrl() + "api/user/1.0/dt_upload_file";
            // isUrl false makes the form action "upload-file" and the part name "fileUploads.jpg".
            String json = upLoadPhoto(new File(path), url, context, false);
            // A null reply covers no token, an undecodable picture and a failed request; all end
            // in the IOException below.
            ResponseResult<UploadRespData> result = json == null ? null : GsonUtil.getCommonGson().fromJson(json,
                    new TypeToken<ResponseResult<UploadRespData>>() {
                    }.getType());
            if (result == null || !result.isOk() || result.getResult() == null) {
                throw new IOException("upload refused: " + json);
            }
            return result.getResult();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Defaults the image type to "jpg", so the picture is sent as JPEG.
     */
    public static String upLoadPhoto(File photoPic, String actionUrl, Context context, boolean isUrl) {
        return upLoadPhoto(photoPic, actionUrl, context, "jpg", isUrl);
    }

    /**
     * Returns the raw response text, or null when there is no token, the picture can't be decoded,
     * or the request throws IOException.
     */
    public static String upLoadPhoto(File photoPic, String actionUrl, Context context, String imageType, boolean isUrl) {
        String resultJson = null;
        String token = BaseCommonUtil.getToken();

        if (TextUtils.isEmpty(token)) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The returned bitmap is only checked for null and only the bytes in baos are sent. If
        // decoding fails, nothing is sent.
        if (imageZipDynamic(photoPic.getPath(), baos, imageType) == null) {
            return null;
        }
        // Uses the client held by the OkHttpUtil singleton rather than building one per upload.
        OkHttpClient okHttpClient = OkHttpUtil.getInstance().getOkHttpClient();
        MultipartBody.Part photoPart = null;
        // PNG is always named "fileUploads.png"; JPEG keeps the file's own name only when isUrl is
        // true.
        if ("png".equals(imageType)) {
            photoPart = MultipartBody.Part.createFormData("file", "fileUploads.png", RequestBody.create(MediaType.parse("image/png"), baos.toByteArray()));
        } else if (isUrl) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), baos.toByteArray());
            photoPart = MultipartBody.Part.createFormData("file", photoPic.getName(), fileBody);
        } else {
            photoPart = MultipartBody.Part.createFormData("file", "fileUploads.jpg", RequestBody.create(MediaType.parse("image/jpg"), baos.toByteArray()));
        }
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        body.addFormDataPart("action", isUrl ? "upload-avatar" : "upload-file");
        body.addFormDataPart("uid", BaseCommonUtil.getUid() + "");
        body.addFormDataPart("chr", "con");
        body.addFormDataPart("token", token);
        body.addPart(photoPart);
        MultipartBody requestBody = body.build();
        // For a model "Pixel 7" on release "14" this gives "Pixel 7/Android14; con/52401".
        String userAgent = Build.MODEL + "/" + "Android" + Build.VERSION.RELEASE + "; con/" + 52401;
        Request.Builder request = new Request.Builder();
        request.addHeader("Accept", "application/json; charset=UTF-8");
        request.addHeader("appAgent", userAgent);
        request.addHeader("Token", token);
        request.addHeader("App-Version", DeviceUtil.getAppVer(context));
        request.addHeader("Client-Info", "ANDROID");
        // addHeader appends rather than replaces, so any key ActionUtil also sets above is sent
        // with both values.
        Map<String,String> header = new HashMap<>();
        ActionUtil.addClientInfoAndAppVerToHeaderMap(BaseProxyImpl.getBaseProxy().getApplicationContext(),header);
        for (String key : header.keySet()) {
            request.addHeader(key,header.get(key));
        }
        request.url(actionUrl);
        request.post(requestBody);
        Call call = okHttpClient.newCall(request.build());
        try {
            // execute blocks the calling thread, which is why uploadFile runs it on
            // Schedulers.io(). The body text is returned whatever the HTTP status.
            resultJson = call.execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultJson;
    }
}
