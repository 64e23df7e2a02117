/*
 * Fetches a URL with an HTTP GET on a background thread and hands the body, decoded as UTF-8, to a
 * listener on the UI thread. The caller sets the listener with setOnResponseListener and then
 * calls execute with the URL as the first argument.
 */
package cn.daltevik.wentangdoctor.wxapi;

import android.os.AsyncTask;

import com.welletix.jkysbase.JkysLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetTask extends AsyncTask<String,Integer,String> {
    private OnWXResponseListener listener;
    @Override
    protected String doInBackground(String... params) {
        HttpGet httpPost = new HttpGet(params[0]);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        String resultString  = null;
        // Any failure here leaves resultString null, so the listener receives null instead of an
        // error.
        try {
            response = client.execute(httpPost);
            resultString = EntityUtils.toString(response.getEntity(),"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultString;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        JkysLog.d("********* onPostExecute(String result) ******* result : ","*********onPostExecute(String result) ******* result : "+s+" listener : "+listener);
        // Without a listener the result is only logged.
        if (listener!=null){
            listener.OnResponse(s);
        }
    }

    public void setOnResponseListener(OnWXResponseListener listener){
        this.listener = listener;
    }
    public interface OnWXResponseListener{
        void OnResponse(String response);
    }
}
