package com.obraren.yes.qqb.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when the last item comes into view, and again only after the item count
 * changes. sizeOffset is the number of items that are not part of the paged list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int sizeOffset = 0;
    private int previousTotal = 0;
    private boolean loading = false;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setSizeOffset(int sizeOffset) {
        this.sizeOffset = sizeOffset;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total != previousTotal) {
            previousTotal = total;
            loading = false;
        }
        if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            onLoadMore(total - sizeOffset);
        }
    }

    public abstract void onLoadMore(int start);
}
