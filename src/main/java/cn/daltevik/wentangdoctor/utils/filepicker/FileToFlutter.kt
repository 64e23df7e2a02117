package cn.daltevik.wentangdoctor.utils.filepicker

/**
 * One picked course file as the Flutter page receives it (as JSON): name, path, size in bytes and
 * suffix.
 */
data class FileToFlutter(val name: String, val path: String, val size: Long, val suffix: String)
