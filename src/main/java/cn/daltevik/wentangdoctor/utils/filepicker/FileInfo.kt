package cn.daltevik.wentangdoctor.utils.filepicker

/**
 * A file picked through the system chooser, copied to the app's cache: its display name, the
 * path of the copy and its size in bytes.
 */
data class FileInfo(val name: String, val path: String, val size: Long)
