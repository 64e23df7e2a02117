package com.ixrelor.util;

import android.content.Context;
import android.os.Handler;

/**
 * The older chat's voice recorder and player: the IM's AudioRecordPlayUtil, whose startPlaying
 * plays the file set last with setFileName.
 */
public class AudioRecordPlayUtil extends com.welletix.jkysim.util.AudioRecordPlayUtil {

	public AudioRecordPlayUtil(OnInfoListener listener, Context context, Handler handler) {
		super(listener, context, handler);
	}

	public boolean startPlaying() {
		return startPlaying(null);
	}
}
