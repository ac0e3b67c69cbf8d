/*
 * Shows the image at imageUrl in a zoomable view; showImage needs imageView bound and imageUrl set
 * first.
 */
package com.norvaro.rawdhatii.modules.UrlWebView;

import app.ui.base.BaseActivity;

import com.norvaro.rawdhatii.Utils.ZoomableDraweeView;

public class ZoomableImageActivity extends BaseActivity {

  ZoomableDraweeView imageView;
  String imageUrl;

  public void showImage() {

    imageView.setImageURI(imageUrl);

  }
}
