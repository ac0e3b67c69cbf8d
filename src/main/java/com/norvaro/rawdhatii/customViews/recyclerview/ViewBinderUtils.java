/*
 * Static ViewBinder helpers; NRecyclerAdapter.convert calls the binder's setAdapter and
 * setDataBinder directly rather than going through these.
 */
package com.norvaro.rawdhatii.customViews.recyclerview;

import app.ui.base.BaseFragment;

public final class ViewBinderUtils {

    // No-op.
    public static void bindAdapter(ViewBinder viewBinder, NRecyclerAdapter adapter) {
    }

    // No-op.
    public static void bindDataBinder(ViewBinder viewBinder, BaseFragment fragment) {
    }

}
