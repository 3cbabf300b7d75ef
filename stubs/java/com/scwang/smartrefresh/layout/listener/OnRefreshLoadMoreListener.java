// Stand-in for SmartRefreshLayout 1.x (not served on Maven): called when a refresh (pull down or
// autoRefresh) or a load-more (pull up at the end of the content) starts.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The library's interface extends OnRefreshListener and OnLoadMoreListener; this one declares both
 * methods itself.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
