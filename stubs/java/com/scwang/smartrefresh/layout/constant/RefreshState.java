// Stand-in for SmartRefreshLayout 1.x's RefreshState: the states a pull-to-refresh/load-more layout goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, LoadReleased, Refreshing, Loading
}
