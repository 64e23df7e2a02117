package com.ixrelor.chat.image;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.util.DownLoadAttachTask;
import com.ixrelor.util.UploadFileTask;

import java.io.File;

/**
 * Moves the older chat's attachments, several at once: a picture sent goes up (UploadFileTask), a
 * picture or voice received comes down into the IM's cache (DownLoadAttachTask, its thumbnail for a
 * picture); each tells the page's handler when it is done.
 */
public class MutiTaskUpLoad {

	private static final MutiTaskUpLoad sInstance = new MutiTaskUpLoad();

	public static MutiTaskUpLoad getInstance() {
		return sInstance;
	}

	private MutiTaskUpLoad() {
	}

	public void sendMsg(AttachDetail detail, String filePath, Context context, Handler handler, MessageItem item) {
		new UploadFileTask(context, detail, new File(filePath), handler, item).execute();
	}

	public void sendMsgToDownload(MessageItem item, Context context, Handler handler) {
		new DownLoadAttachTask(context, item, handler, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
