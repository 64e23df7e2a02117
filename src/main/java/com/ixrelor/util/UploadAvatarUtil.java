/*
 * Uploads the user's avatar from a Bitmap or a file path on the AsyncTask thread pool, sending the
 * stored token and uid as form fields. The static uploadAvatar helpers build the task and start
 * it. doInBackground posts to the upload endpoint and maps the returned code to success.
 * onPostExecute sends that Boolean to the Handler as a message with what 0.
 */
package com.ixrelor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.welletix.common.constants.Const;
import com.ixrelor.im.database.KeyValueDBService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadAvatarUtil extends AsyncTask<Object, Integer, Boolean> {

	private Bitmap bm;
	private KeyValueDBService dbService;
	public static final String UPLOAD_AVATAR="upload-avatar";
	private Handler handler;
	private List<File> mFiles;
	private Context context;
	int code=-1;

	public static void uploadAvatar(Context context,Handler handler,Bitmap bm){
		UploadAvatarUtil uploadAvatarUtil=new UploadAvatarUtil(context,bm, handler);
		
		uploadAvatarUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	public static void uploadAvatar(Context context,Handler handler,String headIconPath){
		// A null path sends an empty message 0 at once and starts no task, so the handler gets
		// what 0 with a null obj.
		if(headIconPath==null){
			if(handler!=null)
				handler.sendEmptyMessage(0);
			return;
		}
		List<File> fileList=new ArrayList<File>();
		fileList.add(new File(headIconPath));
		UploadAvatarUtil uploadAvatarUtil=new UploadAvatarUtil(context, fileList, handler);
		
		uploadAvatarUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public UploadAvatarUtil(Context context,Bitmap bm,Handler handler) {
		this.bm = bm;
		dbService = KeyValueDBService.getInstance(context);
		this.handler=handler;
		this.context=context;
	}

	/**
	 * This constructor leaves handler null, so no result message is ever sent.
	 */
	public UploadAvatarUtil(Context context,List<File> files) {
		this.mFiles = files;
		this.context=context;
		dbService = KeyValueDBService.getInstance(context);
	}
	
	public UploadAvatarUtil(Context context,List<File> files, Handler handler) {
		this.mFiles = files;
		this.context=context;
		dbService = KeyValueDBService.getInstance(context);
		this.handler = handler;
	}

	@Override
	protected Boolean doInBackground(Object... arg0) {
	
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", dbService.findValue("token"));
		params.put("uid", dbService.findValue("uid"));
		params.put("action", UPLOAD_AVATAR);
        params.put("chr", Const.CHR);

        Map<String, File> fileMap = new HashMap<String, File>();
        // The file list takes priority over the bitmap, and only its first file is sent, under the
        // key avatar. If neither is set, code stays -1 and the upload counts as failed.
        if(mFiles!=null){
        	fileMap.put("avatar", mFiles.get(0));
            code = UploadUtil.uploadFiles("https://api.example:8090", params, fileMap);
        }else if(bm!=null){
            code = UploadUtil.uploadFiles("https://api.example:8090", params , "avatar", bm);
        }

		// Codes 2000 and 2200 both mean success; -1 and any other code mean failure.
		if (code == 2000) {
			return true;
		} else if (code == 2200) {
			return true;
		} else if (code == -1) {
			return false;
		} else {
			return false;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, result));
        }
	}

}
