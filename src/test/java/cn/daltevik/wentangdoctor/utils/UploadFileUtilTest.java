/*
 * Robolectric tests of two file uploads against a local gateway: UploadFileUtil.uploadFile reports
 * to an RxJava Observer, and LanvavioUploadFileManager reports to a MedicalListener. upload writes
 * a small JPEG, starts the upload, and waits until the observer has recorded a URL or an error in
 * outcome. Each test then checks outcome, plus the request the server received where needed.
 */
package cn.daltevik.wentangdoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.cyrera.manager.LanvavioUploadFileManager;
import com.welletix.im.model.UploadRespData;
import com.welletix.jkysbase.listener.MedicalListener;
import com.welletix.jkysnetwork.proxy.GwAppProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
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

    /**
     * Sends the user gateway base URL to the local server, so uploadFile's request reaches it.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway(url -> {
        LoginInfoUtil.INSTANCE.setUserGwBaseUrl(url);
        return Unit.INSTANCE;
    });

    /**
     * Holds the URL string on success, the Throwable on error, or "success"/"error" from the
     * listener; being a list, it also shows how many results came.
     */
    private final List<Object> outcome = new ArrayList<>();

    /**
     * Writes an 8×8 ARGB bitmap, compressed as JPEG at quality 90, to cert.jpg in the files dir;
     * each call overwrites the same file.
     */
    private File picture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cert.jpg");
        // try-with-resources closes the stream, so the file is complete before its path is handed
        // on.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    private void upload() throws Exception {
        File picture = picture();
        UploadFileUtil.uploadFile(RuntimeEnvironment.getApplication(), picture.getPath(), new Observer<UploadRespData>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(UploadRespData data) { outcome.add(data.getUrl()); }
            @Override public void onError(Throwable e) { outcome.add(e); }
            @Override public void onComplete() { }
        });
        // The upload runs asynchronously; the test waits until the observer has reported
        // something.
        gateway.idleUntil(() -> !outcome.isEmpty());
    }

    @Test
    public void theUploadedPicturesAddressComesBack() throws Exception {
        gateway.answer("{\"url\":\"/cert/42.jpg\"}");
        upload();

        // The url field from the answer comes back unchanged, after a multipart request with a
        // part named file to the upload path.
        assertEquals("/cert/42.jpg", outcome.get(0));
        RecordedRequest request = gateway.request();
        assertEquals("/api/user/1.0/dt_upload_file", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("name=\"file\""));
    }

    @Test
    public void aRefusedUploadIsAnError() throws Exception {
        // The full body is put on the server directly: ok is false, with an error code and
        // message.
        gateway.getServer().enqueue(new MockResponse().setBody("{\"ok\":false,\"error\":{\"code\":4001,\"message\":\"too big\"}}"));
        upload();

        assertNotNull(outcome.get(0));
        // The refusal arrives through onError rather than onNext.
        assertTrue(outcome.get(0) instanceof Throwable);
    }

    @Test
    public void theWebPagesUploadReportsARefusedUploadAsAnError() throws Exception {
        gateway.getServer().enqueue(new MockResponse().setBody("{\"ok\":false,\"error\":{\"code\":4001,\"message\":\"too big\"}}"));
        // the manager takes the gateway from the network module's hook, which the application leaves unset
        GwAppProxy.setiGwProxy(new GwAppProxy.IGwProxy() {
            // Of these, only the base URL matters here: the local server's root.
            @Override public void forceLogin() { }
            @Override public void saveCache(String userAction, String value) { }
            @Override public String getGwApiBaseUrl() { return gateway.getServer().url("/").toString(); }
            @Override public int getClientType() { return 1; }
        });
        // run() is called on the test thread, and the assertion comes right after it, so the
        // result must be reported by the time run returns.
        new LanvavioUploadFileManager(new MedicalListener() {
            @Override public void successResult(Serializable result, String msg) { outcome.add("success"); }
            @Override public void errorResult(Serializable result, String action) { outcome.add("error"); }
        }, Collections.singletonList(picture().getPath()), RuntimeEnvironment.getApplication()).run();
        // Clears the static hook, so later tests find it unset just as the application leaves it.
        GwAppProxy.setiGwProxy(null);

        // Exactly one result, and it is an error; no success was reported.
        assertEquals(Collections.singletonList("error"), outcome);
    }
}
