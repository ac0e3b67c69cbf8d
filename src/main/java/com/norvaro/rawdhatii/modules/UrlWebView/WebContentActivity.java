/*
 * Fills a title and then shows either a URL or inline HTML, choosing the view by the kind of
 * content. loadContent prefers url over html. A PDF URL hides the web layout and puts a
 * PdfFromUrlFragment into the content frame, and any other URL goes to AppUtils.loadWebPage. HTML
 * is rendered in the WebView through PageWebViewClient, and when neither is set an error dialog
 * closes the screen. A subclass must bind the view fields before loadContent runs.
 */
package com.norvaro.rawdhatii.modules.UrlWebView;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.helper.DialogBuilder;

@SuppressLint({ "SetJavaScriptEnabled" })
public class WebContentActivity extends BaseActivity {

  // Defaults to "" so the title view shows empty text when no title extra is given; url and html
  // start null, which selects the error branch of loadContent.
  String title = "";
  String url = null;
  String html = null;

  public TextView titleView;
  public LinearLayout contentLayout;
  FrameLayout progressFrame;
  WebView webView;
  ProgressBar progressBar;

  public void loadContent() {

    // Needs titleView bound before any content is chosen.
    titleView.setText(this.title);
    if (this.url != null) {

      // AppUtils.isPdfUrl decides between the PDF fragment and the WebView, and each branch sets
      // contentLayout and progressFrame so only one of them is visible.
      if (AppUtils.isPdfUrl(this.url)) {

        contentLayout.setVisibility(View.GONE);
        progressFrame.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PdfFromUrlFragment.PdfFromUrlBuilder builder = PdfFromUrlFragment.newBuilder();
        builder.pdfUrl(this.url);
        // Uses replace rather than add, so loading again swaps out any earlier PDF fragment in
        // content_frame.
        ft.replace(R.id.content_frame, builder.build());
        ft.commit();
      }
      else {

        contentLayout.setVisibility(View.VISIBLE);
        progressFrame.setVisibility(View.GONE);
        AppUtils.loadWebPage(this, webView, this.url, progressBar);
      }
    }
    else if (this.html != null) {
      contentLayout.setVisibility(View.VISIBLE);
      progressFrame.setVisibility(View.GONE);

      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.setWebViewClient(new PageWebViewClient());
      // With a null base URL, relative links in the HTML have no base to resolve against.
      webView.loadDataWithBaseURL(null, this.html, "text/html", "UTF-8", null);
    }
    else {
      DialogBuilder dialogBuilder = DialogBuilder.create();
      dialogBuilder.setContentText("لا يوجد رابط لعرض البيانات");
      dialogBuilder.setDialogType(SweetAlertDialog.ERROR_TYPE);
      dialogBuilder.setConfirmListener(new Runnable() {
        @Override public void run() {
          WebContentActivity.super.onBackPressed();
        }
      });
      dialogBuilder.show();
    }
  }

  public class PageWebViewClient extends WebViewClient {
    /**
     * Kept per client instance, so the zero-height retry happens at most once for each
     * PageWebViewClient.
     */
    boolean reloaded = false;

    @Override public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
    }

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      // A zero content height triggers one reload. The progress bar is hidden when any other load
      // finishes.
      if (view.getContentHeight() == 0 && !reloaded) {
        reloaded = true;
        view.reload();
      }
      else {

        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
      }
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    /**
     * Every link is loaded inside this WebView with the progress bar shown again, and returning
     * true stops the system from opening it elsewhere.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

      if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
      }
      view.loadUrl(url);
      return true;
    }
  }

  // Calls the base back handling directly; the toolbar image-back button uses this.
  protected void goBackToPreviousScreen() {
    super.onBackPressed();
  }
}
