// Stand-in for AndroidFilePicker's FilePickerManager (me.rosuh.filepicker.config, not served).
// The picker's own screen is not here: forResult opens nothing, and obtainData gives the files of
// the last pick (none).
package me.rosuh.filepicker.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.filetype.FileType;

public final class FilePickerManager {
    private static final List<String> selected = new ArrayList<>();

    private final Activity activity;
    private int maxSelectable = Integer.MAX_VALUE;
    private final List<FileType> fileTypes = new ArrayList<>();

    private FilePickerManager(Activity activity) {
        this.activity = activity;
    }

    public static FilePickerManager from(Activity activity) {
        return new FilePickerManager(activity);
    }

    public FilePickerManager maxSelectable(int max) {
        this.maxSelectable = max;
        return this;
    }

    public FilePickerManager registerFileType(List<? extends FileType> types) {
        fileTypes.addAll(types);
        return this;
    }

    public void forResult(int requestCode) {
        selected.clear();
    }

    public static List<String> obtainData() {
        return new ArrayList<>(selected);
    }
}
