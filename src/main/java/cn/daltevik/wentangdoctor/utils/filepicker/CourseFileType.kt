/*
 * File type for the rosuh file picker that accepts course documents, judged only by the file-name
 * suffix: pdf, doc, docx, ppt or pptx.
 */
package cn.daltevik.wentangdoctor.utils.filepicker

import cn.daltevik.wentangdoctor.R

import me.rosuh.filepicker.filetype.FileType

class CourseFileType : FileType {
    override fun verify(fileName: String): Boolean {
        // A name with no dot has no suffix and is rejected.
        if (!fileName.contains(".")) return false
        // The suffix is the text after the last dot, compared case-sensitively: notes.v2.pdf
        // passes, but NOTES.PDF does not.
        val suffix = fileName.substring(fileName.lastIndexOf(".") + 1)
        return when (suffix) {
            "pdf" -> true
            "doc" -> true
            "docx" -> true
            "ppt" -> true
            "pptx" -> true
            else -> false
        }
    }

    override fun getFileIconResId(): Int {
        return R.drawable.ic_music_file_picker
    }

    override fun getFileType(): String {
        return "Course"
    }
}
