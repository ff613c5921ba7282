package com.landelin.Utils.Recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once each time scrolling down shows the last item.
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager manager;
    private int currentPage = 1;
    private int loadedCount;

    public EndLessOnScrollListener(LinearLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = manager.getItemCount();
        // Fires again only after the list has grown.
        if (dy > 0 && count > loadedCount && manager.findLastVisibleItemPosition() == count - 1) {
            loadedCount = count;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
