// Stand-in for AndroidFilePicker's FileType (me.rosuh.filepicker.filetype, not served): a kind of file the picker offers.
package me.rosuh.filepicker.filetype;

public interface FileType {
    String getFileType();

    int getFileIconResId();

    boolean verify(String fileName);
}
