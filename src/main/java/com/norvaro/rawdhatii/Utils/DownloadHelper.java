/*
 * Starts or resumes file downloads through the Downloader library, using the application context.
 * downloadOrOpen first looks up an earlier download item by file name. If one exists, it
 * reattaches the listener and the progress display, and it returns early when the file is already
 * on disk. Otherwise it falls through to buildDownloadRequest, which sets up a new request from
 * entity's URI and token, and starts it.
 */
package com.norvaro.rawdhatii.Utils;

import android.app.DownloadManager;

import ir.siaray.downloadmanagerplus.classes.Downloader;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.model.DownloadItem;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.app.BaseApplication;

import java.io.File;

public class DownloadHelper {

    public static DownloadItem downloadOrOpen(String fileName, String directory, String msg, DownloadItem entity, DownloadListener listener) {
        DownloadItem downloadItem = Downloader.getDownloadItem(BaseApplication.context, "" + fileName);
        if (downloadItem != null) {
            Downloader stDownload = Downloader.getInstance(BaseApplication.context);
            stDownload.setListener(listener);
            stDownload.setToken(downloadItem.getToken());
            stDownload.showProgress();
            // The path is joined by plain string concatenation, so directory must end with a
            // separator.
            if (new File(directory + fileName).exists()) {
                return downloadItem; // file exists, no need to re-download
            }
        }

        buildDownloadRequest(fileName, directory, msg, entity, listener).start();
        // Returns the item found by the lookup, which is null when no earlier download matched,
        // even though a new request has just been started.
        return downloadItem;
    }

    public static Downloader buildDownloadRequest(String fileName, String directory, String msg, DownloadItem entity, DownloadListener listener) {
        Downloader stDownload = Downloader.getInstance(BaseApplication.context);
        stDownload.setListener(listener);
        stDownload.setUrl(entity.getUri());
        stDownload.setToken(entity.getToken());
        // The request allows mobile and Wi-Fi but not roaming, keeps the system notification after
        // completion, and lets the media scanner index the finished file.
        stDownload.setAllowedOverRoaming(false);
        stDownload.setAllowedOverMetered(true);
        stDownload.setVisibleInDownloadsUi(true);
        stDownload.setNotificationTitle(BaseApplication.context.getResources().getString(R.string.app_name));
        stDownload.setKeptAllowed(Boolean.TRUE);
        stDownload.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        stDownload.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        stDownload.setDestinationDir(directory, fileName);
        stDownload.setDescription(msg);
        stDownload.setScanningByMediaScanner(true);
        return stDownload;
    }
}
