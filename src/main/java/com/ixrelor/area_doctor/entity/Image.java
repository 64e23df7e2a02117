package com.ixrelor.area_doctor.entity;

import android.database.Cursor;

/** A picture kept on the device (ImageDBService, table _image): its address, the local file and its version. */
public class Image {
	private int _id;
	public String url;
	public String filePath;
	public String version;

	/** Reads the row the cursor stands on. */
	public Image(Cursor cursor) {
		_id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
		filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
		version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
	}

	public int get_id() {
		return _id;
	}

	public String getUrl() {
		return url;
	}
}
