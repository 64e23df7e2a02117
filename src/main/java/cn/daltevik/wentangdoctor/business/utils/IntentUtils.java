/*
 * Opens the camera to capture into a new, empty, timestamp-named JPEG in a "take" folder under the
 * app's files directory, and returns that path so the caller can load the image when the request
 * code comes back. The two variants differ only in who launches the intent and which Context
 * resolves the directory and FileProvider URI.
 */
package cn.daltevik.wentangdoctor.business.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.welletix.BaseApplication;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.FileUtil;
import com.welvedex.doctor.uiframework.base.BaseViewModel;

import java.io.File;
import java.io.IOException;

public class IntentUtils {
    public static <T extends BaseViewModel> String takePhoto(Activity activity, T viewmodel, int code) {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The name is the current time in milliseconds, giving <files dir>/take/<millis>.jpg.
            String filePath = FileUtil.getFilesDir(activity.getApplicationContext()) + "/take/"
                    + System.currentTimeMillis() + ".jpg";
            Uri imageUri;
            File imagePath = new File(filePath);
            // The folder and an empty file are created up front so the path exists before the
            // camera is pointed at it.
            if (!imagePath.getParentFile().exists()) {
                imagePath.getParentFile().mkdirs();
            }

            if (!imagePath.exists()) {
                imagePath.createNewFile();
            }
            if (sdkVersion >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(activity, BaseCommonUtil.getFileAuthority(), imagePath);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(imagePath);
            }

            // The "output" extra tells the capture action where to write the full-size image.
            intent.putExtra("output", imageUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            viewmodel.startActivityForResult(intent, code);
            return filePath;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Same flow, but paths and the content URI come from the application instance, and the
     * fragment receives the result.
     */
    public static String takePhoto(Fragment fragment, int code) {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String filePath = FileUtil.getFilesDir(BaseApplication.INSTANCE) + "/take/"
                    + System.currentTimeMillis() + ".jpg";
            Uri imageUri;
            File imagePath = new File(filePath);
            if (!imagePath.getParentFile().exists()) {
                imagePath.getParentFile().mkdirs();
            }

            if (!imagePath.exists()) {
                imagePath.createNewFile();
            }
            if (sdkVersion >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(BaseApplication.INSTANCE, BaseCommonUtil.getFileAuthority(), imagePath);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(imagePath);
            }

            intent.putExtra("output", imageUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fragment.startActivityForResult(intent, code);
            return filePath;
        } catch (IOException e) {
            return null;
        }
    }
}
