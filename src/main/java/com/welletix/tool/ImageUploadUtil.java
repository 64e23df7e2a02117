/*
 * Compresses a local image to JPEG and posts it as multipart form data, returning the server's
 * response body or null. The public upLoadImage passes the file path to imageZip, which does a
 * bounds-only decode, picks a power-of-two sample size with calculateInSampleSize, then decodes
 * and writes JPEG quality 50 into a byte stream. Those bytes go to the private upLoadImage, which
 * builds the entity with makeMultipartEntity and posts it. The appAgent header is built on the
 * first upload and kept in a static field.
 */
package com.welletix.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.JkysLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ImageUploadUtil {
    private static String appAgent;
    private static final String CHARSET = "utf-8"; // 设置编码
    public static final String SUCCESS = "1";
    public static final String FAILURE = "0";
    private static final String TAG = "uploadFile";
    private static final int TIME_OUT = 10*10000000; // 超时时间
    private static final int REQUEST_TIMEOUT = 3 * 60 * 1000;// 设置请求超时3分钟
    private static final int SO_TIMEOUT = 3 * 60 * 1000; // 设置等待数据超时时间3分钟


	/**
	 * Doubles inSampleSize while both halved sides, divided by it, still exceed the targets.
	 * Example: a 3000x4000 image against 1024x1920 gives halves 1500 and 2000; with 1 both exceed,
	 * so it becomes 2; 2000/2 is 1000, not above 1920, so 2 is returned. Images within either
	 * target return 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			try {
				final int heightRatio = height / 2;
				final int widthRatio = width / 2;

				// 选择最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
				// 一定都会大于等于目标的宽和高。
				while (heightRatio / inSampleSize > reqHeight
						&& widthRatio / inSampleSize > reqWidth) {
					inSampleSize *= 2;
				}
			} catch (Exception e) {
				JkysLog.w("", "Exception", e);
			}
		}
		return inSampleSize;
	}

	/**
	 * 压缩图片
	 * @param imgPath
	 *            本地文件路径
	 * @param baos
	 *            压缩后的输出流
	 * @return 压缩过的位图
	 */
	public static Bitmap imageZip(String imgPath,
			ByteArrayOutputStream baos) {
		// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
		// outHeight, so the size is known before any pixels are loaded.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 不创建bitmap对象，只获取图片尺寸
		options.inJustDecodeBounds = true;
		// 获取不到bitmap,只获取尺寸等信息
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
		// 根据目标尺寸获取缩放比例
		int sample = calculateInSampleSize(options, 1024, 1920);
		// The targets are 1024 wide by 1920 tall.
		options.inSampleSize = sample;
		// 将图片加载到内存中去
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imgPath, options);
		// A missing or undecodable file returns null and leaves baos empty.
		if (bitmap == null) {
			return null;
		}
		// 质量压缩到50，并将Bitmap写入baos中
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		// The bitmap still holds its decoded pixels; the upload path ignores it and uses only the
		// bytes in baos.
		return bitmap;
	}

	/**
	 * 请求服务器上传文件
	 * @param params
	 *            POST/PUT 参数的集合
	 * @param file
	 *            图片文件
	 * @param node
	 *            图片上传字段
	 * @param uploadMethod
	 *            上传地址
	 * @return 服务器返回的内容，失败时为null
	 */
	public static String upLoadImage(Map<String, String> params,
			File file, String node, String uploadMethod) {
		// The whole compressed JPEG is held in memory before sending.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The returned bitmap is not checked, so if decoding fails an empty byte array is posted.
		imageZip(file.getPath(), baos);
		// Only the file's name, not its path, becomes the part's filename; node becomes the form
		// field name.
		return upLoadImage(baos.toByteArray(), uploadMethod, file.getName(), node, params);
	}

	private static String upLoadImage(byte[] fileBuf, String urlv2,
			String fileName,
			String field, Map<String, String> pairs) {

        // Connect and socket-read waits are each 3 minutes (180000 ms).
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);

        String content = null;
        // A new client is made per call and shut down in finally, so no connections are reused
        // between uploads.
        HttpClient client = new DefaultHttpClient(httpParams);
        client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpPost myPost = new HttpPost(urlv2);
        try {
            HttpEntity entity = makeMultipartEntity(pairs, fileName, field, fileBuf);

            // Built once, e.g. "<model>/Android<release>; <CHRTYPE>/4392", then reused by every
            // later upload.
            if (appAgent == null) {
                String model = android.os.Build.MODEL;
                String sdkVersion = android.os.Build.VERSION.RELEASE;
                appAgent = model+"/Android" +sdkVersion + "; "+ BaseCommonUtil.CHRTYPE + "/4392";
            }
            myPost.setHeader("Accept", "application/json; charset=UTF-8");
            myPost.setHeader("appAgent", appAgent);
            myPost.setEntity(entity);
            HttpResponse response = client.execute(myPost);
            // The HTTP status is not checked, so any response body is returned as content.
            content = EntityUtils.toString(response.getEntity());
        } catch (ConnectTimeoutException e) {
            JkysLog.e("FileImageUpload", "network timeout", e);
        } catch (SocketTimeoutException e) {
            JkysLog.e("FileImageUpload", "network timeout", e);
        } catch (Exception e) {
            JkysLog.e("FileImageUpload", "unknown exception", e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return content;
    }

	/**
	 * make a full multipart entity.
	 */

    public static HttpEntity makeMultipartEntity(Map<String, String> parameters, String fileName, String fileFieldName, byte[] fileBuf) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // A null or empty map yields a body with only the file part.
        if (parameters != null && parameters.size() > 0) {
            for (String key : parameters.keySet()) {
                builder.addTextBody(key, parameters.get(key), ContentType.create("text/plain", CHARSET));
            }
        }
        // The file part is always added last and labelled image/jpeg.
        builder.addBinaryBody(fileFieldName, fileBuf, ContentType.create("image/jpeg"), fileName);
        return builder.build();
    }
}
