package cn.daltevik.wentangdoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.welletix.im.model.UploadRespData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.mvvm.page.LocalGateway;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The old certificate pages' upload: the picture goes to the gateway's file upload, whose answer names where it stands. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileUtilTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    private final List<Object> outcome = new ArrayList<>();

    private void upload() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cert.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UploadFileUtil.uploadFile(RuntimeEnvironment.getApplication(), picture.getPath(), new Observer<UploadRespData>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(UploadRespData data) { outcome.add(data.getUrl()); }
            @Override public void onError(Throwable e) { outcome.add(e); }
            @Override public void onComplete() { }
        });
        gateway.idleUntil(() -> !outcome.isEmpty());
    }

    @Test
    public void theUploadedPicturesAddressComesBack() throws Exception {
        gateway.answer("{\"url\":\"/cert/42.jpg\"}");
        upload();

        assertEquals("/cert/42.jpg", outcome.get(0));
        RecordedRequest request = gateway.request();
        assertEquals("/api/user/1.0/dt_upload_file", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("name=\"file\""));
    }

    @Test
    public void aRefusedUploadIsAnError() throws Exception {
        gateway.getServer().enqueue(new MockResponse().setBody("{\"ok\":false,\"error\":{\"code\":4001,\"message\":\"too big\"}}"));
        upload();

        assertNotNull(outcome.get(0));
        assertTrue(outcome.get(0) instanceof Throwable);
    }
}
