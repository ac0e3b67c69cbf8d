package app.framework.core.classroom;

import android.app.Activity;
import android.text.TextUtils;

import com.norvaro.rawdhatii.Utils.AppUtils;

/**
 * Opens a schedule's virtual class. A class that has not started yet comes with the sentence of
 * its lesson time, which is shown instead of the link.
 */
public class VirtualClassLauncher {

    public static void launch(Activity activity, String path, String startTime) {
        if (!TextUtils.isEmpty(startTime)) {
            AppUtils.showMessage(startTime);
            return;
        }
        AppUtils.openExternalUrl(activity, path);
    }
}
