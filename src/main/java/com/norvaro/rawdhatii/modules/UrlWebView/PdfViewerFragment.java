/*
 * Downloads a PDF from pdfUrl and shows it in a PDFView, with a progress bar while the file
 * arrives. loadPdf rewrites the address with AppUtils.toSchoolUrl and asks for storage permission
 * with request code 400. It then starts downloadPdf either at once or later from
 * onRequestPermissionsResult once permission is granted. DownloadHelper.downloadOrOpen reports
 * progress, completion and failure to a listener whose handlers post onto the main looper and
 * check the view fields for null, since a subclass clears them when its view is destroyed. On
 * completion the stored file is found by its token and loaded from page 0.
 */
package com.norvaro.rawdhatii.modules.UrlWebView;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.base.BaseFragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.Utils.DownloadHelper;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.helper.PermissionHelper;

import ir.siaray.downloadmanagerplus.classes.Downloader;
import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

import java.io.File;
import java.util.List;

public class PdfViewerFragment extends BaseFragment
    implements OnPageChangeListener, OnLoadCompleteListener {
  private static final String TAG = PdfViewerFragment.class.getSimpleName();
  PDFView pdfView;
  ProgressBar progressBar;
  TextView progressTitle;
  LinearLayout progressLayout;
  /**
   * Filled by a subclass before loadPdf runs; loadPdf replaces it with the AppUtils.toSchoolUrl
   * form.
   */
  String pdfUrl;

  private void downloadPdf() {
    // Returns early when the views are not bound, so nothing is downloaded for a fragment without
    // a layout.
    if (progressLayout == null) {
      return;
    }
    // Takes the text after the last '/', so "files/report.pdf" gives "report.pdf"; with no '/',
    // lastIndexOf is -1, so the start index is 0 and the whole string is used.
    String fileName = (pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1, pdfUrl.length()));
    final DownloadItem download = new DownloadItem();

    // The file name is the download token, and onComplete looks the item up by the same token, so
    // the two must match.
    download.setToken("" + fileName);
    download.setUri(pdfUrl);
    download.setDescription("Download" + fileName);
    download.setTitle(fileName);

    progressLayout.setVisibility(View.VISIBLE);
    DownloadHelper.downloadOrOpen(fileName, "Download", fileName, download, new DownloadListener() {
      @Override public void onPause(int id, DownloadReason reason, int total, int process) {

      }

      @Override public void onPending(int id, int progress) {

      }

      @Override public void onRunning(int progress, int total, int process, float speed) {
        if (progressBar == null) {
          return;
        }

        // View updates are posted to the main looper and re-check the widgets, which may have been
        // cleared in the meantime.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          public void run() {
            if (progressBar != null && progressTitle != null) {
              progressBar.setVisibility(View.VISIBLE);
              progressBar.setProgress(progress);
              progressTitle.setText("جاري تحميل الملف");
            }
          }
        });
      }

      @Override public void onComplete(int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          public void run() {
            if (progressLayout == null || pdfView == null) {
              return;
            }
            progressLayout.setVisibility(View.GONE);
            DownloadItem download =
                Downloader.getDownloadItem(BaseApplication.context, "" + fileName);
            if (download != null) {
              File file = new File(download.getLocalFilePath());
              if (file.exists()) {
                pdfView.fromUri(Uri.fromFile(file))
                    .defaultPage(0)
                    .onPageChange(PdfViewerFragment.this)
                    .enableAnnotationRendering(true)

                    .onLoad(PdfViewerFragment.this)
                    .spacing(10)
                    .load();
              }
            }
          }
        });
      }

      @Override public void onCancel(int retryId, int reason, int retryCount) {

      }

      @Override public void onFail(int id, DownloadReason reason, int total, int process) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          public void run() {
            if (progressBar != null && progressTitle != null) {
              progressBar.setVisibility(View.GONE);
              // A reason named UNKNOWN is shown as a file-not-found message, and any other reason
              // is shown by name on a second line after a generic error message.
              if ("UNKNOWN".equalsIgnoreCase(reason.name())) {
                progressTitle.setText("الملف غير موجود");
              }
              else {
                progressTitle.setText(
                    "خطأ تحميل الملف " + System.getProperty("line.separator") + reason.name());
              }
            }
          }
        });
      }
    });
  }
  protected void loadPdf() {
    if (TextUtils.isEmpty(pdfUrl)) {
      AppUtils.showMessage("لا يوجد رابط PDF لعرضة");
      return;
    }
    // A null or empty URL is rejected above, before this rewrite, with a message and no download.
    pdfUrl = AppUtils.toSchoolUrl(pdfUrl);
    PermissionHelper permission = new PermissionHelper();
    permission.setStorage(true);
    permission.setCamera(false);
    permission.setLocation(false);
    permission.setPhone(false);
    permission.setFragment(this);
    permission.setRequestCode(400);
    // The download starts here only when request() returns true; otherwise it waits for
    // onRequestPermissionsResult with the same code 400.
    if (permission.request()) {
      downloadPdf();
    }
  }
  /**
   * Walks the bookmark tree depth first and adds one "-" to the prefix per level, so children of a
   * top-level entry get "--".
   */
  public void printBookmarks(List<PdfDocument.Bookmark> tree, String sep) {
    for (PdfDocument.Bookmark b : tree) {
      String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx());
      if (b.hasChildren()) {
        printBookmarks(b.getChildren(), sep + "-");
      }
    }
  }

  @Override public void loadComplete(int nbPages) {
    printBookmarks(pdfView.getTableOfContents(), "-");
  }

  @Override public void onPageChanged(int page, int pageCount) {

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Must match the code 400 set in loadPdf; only a granted first result starts the download, so
    // a denial leaves the screen without a PDF.
    if (requestCode == 400) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        downloadPdf();
      }
    }
  }
}
