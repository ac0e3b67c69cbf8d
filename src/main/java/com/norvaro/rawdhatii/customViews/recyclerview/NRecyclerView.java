/*
 * FrameLayout that inflates a RecyclerView, a SwipeRefreshLayout and a ProgressBar and drives them
 * together. Callers set an adapter (and optionally a layout manager), then call setUp or
 * setUpWithRefresh. showLoading empties the list and shows the spinner, and the adapter's next
 * full data change hides the spinner and stops any refresh.
 */
package com.norvaro.rawdhatii.customViews.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvaro.rawdhatii.R;

public class NRecyclerView extends FrameLayout {

    public RecyclerView recyclerView;
    private NRecyclerAdapter<?> adapter;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already valid
     * here. A vertical linear list is used unless setLayoutManager is called before setUp.
     */
    private RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private int emptyLayoutId = 0;

    public NRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(getContext(), R.layout.my_recycler_view, this);
        recyclerView = findViewById(R.id.mRecyclerView);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        progressBar = findViewById(R.id.mProgressBar);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Each call registers another observer on the given adapter. Only onChanged is overridden, so
     * notifyDataSetChanged clears the loading state, but item-range notifications such as
     * notifyItemInserted leave it showing.
     */
    public void setAdapter(final NRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    progressBar.setVisibility(GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            throw new RuntimeException("adapter is null");
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setUp() {
        recyclerView.setLayoutManager(layoutManager);
        if (adapter != null) {
            // Zero selects the shared R.layout.empty_view; NRecyclerAdapter.setEmptyMessage can
            // later replace it with a view that carries text.
            adapter.setEmptyView(emptyLayoutId == 0 ? R.layout.empty_view : emptyLayoutId);
            recyclerView.setAdapter(adapter);
        } else {
            throw new RuntimeException("cant setUp without setAdapter");
        }
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Builds on setUp, which disables pull-to-refresh, and then turns it back on.
     */
    public void setUpWithRefresh(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        setUp();
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeColors(
                Color.rgb(47, 223, 189)
        );
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void showLoading() {
        // Clearing and notifying fires the observer from setAdapter, which hides the progress bar.
        // Showing the bar afterwards keeps it visible until the next data change. setAdapter must
        // have been called first.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(VISIBLE);
    }
}
