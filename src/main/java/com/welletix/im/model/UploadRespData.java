package com.welletix.im.model;

import com.welletix.jkysbase.model.UploadNetWorkResult;

/**
 * The answer of an old screen's picture upload: where the file now stands (the gateway upload's
 * result, under the name these screens use).
 */
public class UploadRespData extends UploadNetWorkResult {
}
