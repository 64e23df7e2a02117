/*
 * Background task that downloads the image or audio file attached to one chat message into
 * external storage through MImageCache, records the file name on the message, and then notifies a
 * Handler on the main thread. doInBackground builds the download URL from the JSON in the message
 * content and keeps it in the url field. onPostExecute sends the updated message only when a file
 * name was produced.
 */
package com.ixrelor.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.welletix.jkysim.cache.MImageCache;
import com.ixrelor.chat.audio.AudioItem;
import com.ixrelor.chat.image.AttachItem;
import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.network.JsonUtil;

import org.jsoup.helper.StringUtil;

public class DownLoadAttachTask extends AsyncTask<Object, Integer, String> {
	private Handler mHandler;
	private MessageItem item;
	private boolean isImage = false;
	private Context context;
	private boolean isOriginalImage = false;
	String url;

	public DownLoadAttachTask(Context context, MessageItem item,
			Handler handler, boolean originalBoolean) {
		this.item = item;
		mHandler = handler;
		this.context = context;
		isOriginalImage = originalBoolean;
		// Any type other than Image is treated as audio.
		if ("Image".equals(item.getType())) {
			isImage = true;
		}
	}

	protected String doInBackground(Object... params) {
		String fileName = null;
		MImageCache cache = MImageCache.getInstance(context);
		String content = item.getContent();

		if (!StringUtil.isBlank(content)) {

			if (isImage) {
				AttachItem attach = JsonUtil.convertJsonToCommonObj(content,
						AttachItem.class);
				// Original images use the full file URL; otherwise the thumbnail is preferred,
				// falling back to the full file when no thumbnail is set.
				if (isOriginalImage) {
					url = "http://chat.example:20001" + attach.getFileUrl();
				} else {
					String str;
					if (attach.getThumbnail() == null) {
						str = attach.getFileUrl();
					} else
						str = attach.getThumbnail();
					url = "http://chat.example:20001" + str;
				}

			} else {
				AudioItem audio = JsonUtil.convertJsonToCommonObj(content,
						AudioItem.class);
				url = "http://chat.example:20001" + audio.getFileUrl();
				// The audio length is copied onto the message as text.
				item.setTimeText("" + audio.getAudioLength());
			}
			fileName = cache.putStreamToExtStorage(url, isImage);
			// If the cache returns no file name, the remote URL is stored instead, so the message
			// still points at the attachment.
			if (StringUtil.isBlank(fileName)) {
				fileName = url;
			}
			item.setFileName(fileName);
		}
		return fileName;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			if (mHandler != null) {
				Message msg = Message.obtain();
				msg.obj = item;
				// The handler tells the two kinds apart by what: 3 for images and 5 for audio.
				if (isImage)
					msg.what = 3;
				else
					msg.what = 5;
				mHandler.sendMessage(msg);
			}

		}
	}

}
