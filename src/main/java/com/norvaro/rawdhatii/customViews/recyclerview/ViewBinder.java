/*
 * Row contract used by NRecyclerAdapter.convert, which calls setAdapter, then setDataBinder, then
 * bind with the item and its position.
 */
package com.norvaro.rawdhatii.customViews.recyclerview;

import app.ui.base.BaseFragment;

public interface ViewBinder<T> {
    void bind(T item, int pos);

    void setAdapter(NRecyclerAdapter adapter);

    void setDataBinder(BaseFragment dataBinder);
}
