package com.ixrelor.chat.audio;

import com.ixrelor.network.JsonUtil;

/**
 * The attachment of a voice message: the file's address on the chat server and its length in
 * whole seconds. toString gives the JSON that goes out as the message's content.
 */
public class AudioItem {

	private String fileUrl;
	private int audioLength;

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public int getAudioLength() {
		return audioLength;
	}

	public void setAudioLength(int audioLength) {
		this.audioLength = audioLength;
	}

	@Override
	public String toString() {
		return JsonUtil.convertObjToJson(this);
	}
}
