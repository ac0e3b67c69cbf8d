/*
 * List adapter whose item views do their own binding. Each row view must implement ViewBinder, and
 * convert hands it this adapter, the dataBinder fragment, the item and its adapter position.
 */
package com.norvaro.rawdhatii.customViews.recyclerview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.app.BaseApplication;
import app.ui.base.BaseFragment;

public class NRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    private BaseFragment dataBinder;

    public NRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null or empty message keeps the current empty view. Inflation uses the current activity's
     * inflater, so BaseApplication.currentActivity must already be set.
     */
    public void setEmptyMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        View view = BaseApplication.getCurrentActivity().getLayoutInflater().inflate(R.layout.empty_view, null, false);
        ((TextView) view.findViewById(R.id.text)).setText(msg);
        setEmptyView(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        View view = helper.itemView;
        if (view instanceof ViewBinder) {
            ((ViewBinder) view).setAdapter(this);
            ((ViewBinder) view).setDataBinder(dataBinder);
            ((ViewBinder) view).bind(item, helper.getAdapterPosition());
        } else {
            // A row whose root view is not a ViewBinder fails at bind time instead of showing
            // nothing.
            throw new RuntimeException("view must implements viewbinder interface");
        }
    }
}
