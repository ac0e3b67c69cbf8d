/*
 * Stand-in for the FilePicker library's picking screen (library not served): it has no gallery or
 * file browser to show, so it closes as a cancelled pick. A pick's result carries the chosen URIs
 * under "SELECTED_PHOTOS" or "SELECTED_DOCS".
 */
package droidninja.filepicker;

import android.app.Activity;
import android.os.Bundle;

public class FilePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
