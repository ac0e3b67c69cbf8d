/*
 * Stand-in for the FilePicker library (library not served): it starts FilePickerActivity for a
 * result, request code 233 for photos and 234 for documents, as the library does.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import droidninja.filepicker.models.sort.SortingTypes;

public class FilePickerBuilder {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final int REQUEST_CODE_DOC = 234;

    private final Intent options = new Intent();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        options.putExtra("maxCount", maxCount);
        return this;
    }

    /**
     * The theme here, and the enable, sorting and orientation settings below, are dropped, while
     * the FilePicker library applies them to its screen.
     */
    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        options.putExtra("title", title);
        return this;
    }

    /**
     * The title argument is dropped in this stub.
     */
    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        options.putExtra("extensions", extensions);
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        return this;
    }

    public void pickPhoto(Activity activity) {
        activity.startActivityForResult(new Intent(options).setClass(activity, FilePickerActivity.class), REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity activity) {
        activity.startActivityForResult(new Intent(options).setClass(activity, FilePickerActivity.class), REQUEST_CODE_DOC);
    }
}
