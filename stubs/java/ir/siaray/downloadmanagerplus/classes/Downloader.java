/*
 * Stand-in for DownloadManagerPlus (library not served). start() downloads the URL over HTTP on a
 * background thread into the app's files folder (destination folder and name), reporting progress,
 * completion or failure to the listener; a finished download is kept under its token for
 * getDownloadItem. An HTTP error status fails with UNKNOWN, a broken transfer with
 * HTTP_DATA_ERROR, a file that cannot be written with FILE_ERROR.
 */
package ir.siaray.downloadmanagerplus.classes;

import android.content.Context;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Downloader {
    private static final Map<String, DownloadItem> downloads = new ConcurrentHashMap<>();

    private final Context context;
    private DownloadListener listener;
    private String token;
    private String url;
    private String directory = "";
    private String fileName;

    private Downloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Downloader getInstance(Context context) {
        return new Downloader(context);
    }

    public static DownloadItem getDownloadItem(Context context, String token) {
        return downloads.get(token);
    }

    public Downloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Downloader setToken(String token) {
        this.token = token;
        return this;
    }

    public Downloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public Downloader setDestinationDir(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
        return this;
    }

    /**
     * The roaming, metered, downloads-UI, notification, network-type and media-scanner settings
     * are ignored here; DownloadManagerPlus passes them to Android's DownloadManager request.
     */
    public Downloader setAllowedOverRoaming(boolean allowed) {
        return this;
    }

    public Downloader setAllowedOverMetered(boolean allowed) {
        return this;
    }

    public Downloader setVisibleInDownloadsUi(boolean visible) {
        return this;
    }

    public Downloader setNotificationTitle(String title) {
        return this;
    }

    public Downloader setDescription(String description) {
        return this;
    }

    public Downloader setKeptAllowed(Boolean kept) {
        return this;
    }

    public Downloader setNotificationVisibility(int visibility) {
        return this;
    }

    public Downloader setAllowedNetworkTypes(int types) {
        return this;
    }

    public Downloader setScanningByMediaScanner(boolean scan) {
        return this;
    }

    /** Reports a finished download of this token again; an unfinished one reports nothing. */
    public void showProgress() {
        DownloadItem item = downloads.get(token);
        if (listener != null && item != null && item.getLocalFilePath() != null) {
            File file = new File(item.getLocalFilePath());
            if (file.exists()) {
                listener.onComplete((int) file.length());
            }
        }
    }

    /**
     * onPending, onPause and onCancel are never called in this stub, though DownloadManagerPlus
     * reports those states of Android's DownloadManager.
     */
    public void start() {
        final DownloadListener callback = listener;
        new Thread(() -> download(callback)).start();
    }

    private void download(DownloadListener callback) {
        File folder = new File(context.getFilesDir(), directory);
        File target = new File(folder, fileName);
        int total = 0;
        int done = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() >= 400) {
                connection.disconnect();
                callback.onFail(0, DownloadReason.UNKNOWN, 0, 0);
                return;
            }
            total = connection.getContentLength();
            folder.mkdirs();
            long started = System.nanoTime();
            try (InputStream in = connection.getInputStream(); OutputStream out = openTarget(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    float seconds = Math.max((System.nanoTime() - started) / 1e9f, 1e-3f);
                    callback.onRunning(total > 0 ? done * 100 / total : 0, total, done, done / seconds);
                }
            }
        } catch (FileWriteException e) {
            callback.onFail(0, DownloadReason.FILE_ERROR, total, done);
            return;
        } catch (IOException e) {
            callback.onFail(total > 0 ? done * 100 / total : 0, DownloadReason.HTTP_DATA_ERROR, total, done);
            return;
        }
        DownloadItem item = new DownloadItem();
        item.setToken(token);
        item.setUri(url);
        item.setLocalFilePath(target.getPath());
        downloads.put(token, item);
        callback.onComplete(done);
    }

    private static OutputStream openTarget(File target) throws FileWriteException {
        try {
            return new FileOutputStream(target);
        } catch (IOException e) {
            throw new FileWriteException();
        }
    }

    private static class FileWriteException extends IOException {
    }
}
