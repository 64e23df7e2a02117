/*
 * Sends stored logs to a server from one background thread. upload reads up to 50 of the oldest
 * records, splits them into consecutive runs that share the same device and user header, and posts
 * each run as one JSON body. A run is deleted from the database by its first and last id only
 * after the server replies 200 with a result whose isOk is true. Each post reports its parsed
 * result, or null on a non-200 reply, to the callback held in LogController, and the no-network
 * and empty-table cases also report null. The static base URL is shared by all callers, and a
 * non-empty stored gateway setting takes its place.
 */
package com.welletix.jkyslog.network;

import android.text.TextUtils;

import cn.daltevik.wentangdoctor.business.constant.SpConstant;

import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkyslog.LogGlobal;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyslog.db.LogDBService;
import com.welletix.jkyslog.model.LogInfo;
import com.welletix.jkyslog.model.LogUploadResult;
import com.welletix.jkyslog.model.UploadLogInfo;
import com.welletix.jkyslog.util.HeaderUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志分类上传网络操作类(单例)
 */
public class LogUpload {

    /**
     * 日志上传接口的root url
     */
    private static String baseUrl = "http://192.168.10.11:8888/nspm";

    /**
     * 日志接口超时连接时间 ms
     */
    private static int CONNECT_TIMEOUT = 10 * 1000;

    /**
     * 触发日志上传的日志条数
     */
    public static int TRIGGER_LOG_COUNT = 5;

    /**
     * 日志单次上传最大条数
     */
    private static int MAX_LOG_COUNT = 50;

    private static LogUpload sInstance;

    /**
     * The single-thread executor runs queued upload calls one after another, so two runs never
     * read and delete rows at the same time.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 上传到网络
     * @param log 上传日志
     */
    private void uploadToNet(UploadLogInfo log) {
        HttpURLConnection connection = null;
        try {
            // The app's gateway setting, where set, names the server (as the old network layer takes it).
            String setting = SpUtil.getString(LogGlobal.getContext(), SpConstant.APP_GW_BASEURL, "");
            // An empty setting falls back to baseUrl. Either value is used as the full post
            // address, with no path appended.
            URL url = new URL(TextUtils.isEmpty(setting) ? baseUrl : setting);
            connection = (HttpURLConnection) url.openConnection();
            String requestBody = GsonUtil.getGson().toJson(log);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(CONNECT_TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length()));
            connection.setRequestProperty("Cache-Control", "max-age=0");
            // Origin always carries baseUrl, even when the gateway setting chose a different
            // address.
            connection.setRequestProperty("Origin", baseUrl);
            // These headers are set after the fixed ones, so a key with the same name here
            // replaces the earlier value.
            HashMap<String,String> httpHeader = HeaderUtil.getHttpHeader();
            Iterator<Map.Entry<String, String>> iter = httpHeader.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.setDoOutput(true);
            byte[] bytesPostData = requestBody.getBytes();
            // This sets Content-Length again from the byte length, replacing the character count
            // set above. The two differ when the body holds non-ASCII text.
            connection.setRequestProperty("Content-Length", "" + bytesPostData.length);
            OutputStream os = connection.getOutputStream();
            os.write(bytesPostData);
            os.close();
            // Only HTTP 200 is read. Any other code reports null and leaves the rows stored for a
            // later upload.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String readStream = stream2String(connection.getInputStream());
                // 返回成功的json数据
                LogUploadResult result = GsonUtil.getGson().fromJson(readStream, LogUploadResult.class);
                if (null != result && result.isOk()) {
                    List<LogInfo> temp = log.getEvents();
                    // Events keep ascending id order, so the first and last ids bound the run. For
                    // example, ids 12 to 15 lead to delete(12, 15). A null result skips deletion
                    // but is still passed to the callback.
                    int minId = temp.get(0).getId();
                    int maxId = temp.get(temp.size() - 1).getId();
                    LogDBService.getInstance().delete(minId, maxId);
                }
                if(null != LogController.logUploadCallback) {
                    LogController.logUploadCallback.callback(result);
                }
            } else {
                if(null != LogController.logUploadCallback) {
                    LogController.logUploadCallback.callback(null);
                }
            }
        }
        catch (Exception e) {
            // A timeout or any other failure is printed without a callback, and the rows stay
            // stored.
            e.printStackTrace();
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
    }

    /**
     * 读取上传的数据
     *
     * @param is 请求回来的InputStream
     * @return 字节流转化的String
     */
    private String stream2String(InputStream is) {

        // Decodes with the platform default charset and appends "\n" after each line, so the text
        // ends with a newline. On a read error it returns whatever was read so far, and the stream
        // is closed either way.
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bfr = new BufferedReader(reader, 16 * 1024);
        String readLine;
        StringBuilder sb = new StringBuilder();
        try {
            while ((readLine = bfr.readLine()) != null) {
                sb.append(readLine + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static synchronized LogUpload getInstance() {
        if (sInstance == null) {
            sInstance = new LogUpload();
        }
        return sInstance;
    }

    /**
     * The URL is static, so the change applies to every later post from any caller.
     */
    public static void setBaseUrl(String baseUrl) {
        LogUpload.baseUrl = baseUrl;
    }

    /**
     * 触发日志上传接口(异步)
     */
    public void upload() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // 如果无网络
                if(!NetworkUtil.isNetworkAvailable()) {
                    if(null != LogController.logUploadCallback) {
                        LogController.logUploadCallback.callback(null);
                    }
                    return;
                }
                List<LogInfo> logs = LogDBService.getInstance().getLogList(MAX_LOG_COUNT);
                if(null == logs || 0 == logs.size()) {
                    if(null != LogController.logUploadCallback) {
                        LogController.logUploadCallback.callback(null);
                    }
                    return;
                }
                // 分Header头组，逐次上传
                while(0 != logs.size()) {
                    int size = logs.size();
                    // 以第一条日志item的header作为标准进行分组
                    UploadLogInfo standard = HeaderUtil.getBodyHeader(logs.get(0));
                    int i;
                    for(i = 1; i < logs.size(); ++i) {
                        if(!HeaderUtil.isMatch(standard, logs.get(i))){
                            break;
                        }
                    }
                    // The whole remaining list matches, so it is posted as one body and the loop
                    // ends.
                    if(i == logs.size()) {
                        standard.setEvents(logs);
                        uploadToNet(standard);
                        break;
                    }
                    else {
                        List<LogInfo> need = new ArrayList<>();
                        // Walking back from i - 1 to 0 and inserting at the front keeps need in id
                        // order. Removing from the end first keeps the lower indexes in logs
                        // valid.
                        for(int j = i - 1; j >= 0; --j) {
                            need.add(0, logs.get(j));
                            logs.remove(j);
                        }
                        standard.setEvents(need);
                        uploadToNet(standard);
                    }
                }
            }
        });
    }
}
