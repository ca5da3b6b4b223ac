/*
 * Paged list screen driven by a ViewModel. onCreate creates the ViewModel and observes it. The
 * inherited onCreateView runs initStatusView, which creates the adapter, before initView attaches
 * that adapter to the RecyclerView. onViewCreated then asks for the first page if the adapter is
 * empty. Loads go out through sendEvent and come back as a Model tagged with the same LoadEvent,
 * which handleResult routes. Failures go to handleEvent, which shows the error or load-more
 * failure and sets refreshEnabled.
 */
package com.sellavo.libuikit.Base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import data.list.LoadEvent;
import app.screen.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libnet.list.BaseListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

import java.util.Collection;
import java.util.List;

public abstract class BaseListFragment<ViewModel extends BaseListFragmentViewModel, Model extends BaseListModel> extends BaseStatusFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public ViewModel viewModel;
    /**
     * Written only by handleEvent: false after the full error state is shown, true after a
     * load-more failure or a refresh failure with rows still shown.
     */
    public boolean refreshEnabled = false;

    public static <ViewModel extends BaseListFragmentViewModel> ViewModel getViewModel(@NonNull FragmentActivity activity, @NonNull Class<ViewModel> viewmodel) {

        // ViewModelProviders returns one instance per activity and class, so fragments of the same
        // activity get the same ViewModel.
        return ViewModelProviders.of(activity).get(viewmodel);
    }

    public static <ViewModel extends BaseListFragmentViewModel> ViewModel getViewModel(@NonNull Fragment fragment, @NonNull Class<ViewModel> viewmodel) {

        return ViewModelProviders.of(fragment).get(viewmodel);
    }

    public static <ViewModel extends BaseListFragmentViewModel> ViewModel getViewModel(@NonNull Fragment fragment, ViewModelProvider.Factory factory, @NonNull Class<ViewModel> viewmodel) {
        return ViewModelProviders.of(fragment, factory).get(viewmodel);
    }

    // 子类必须覆写该方法，提供适配器数据ViewModel实例
    public abstract ViewModel createViewModel();

    // 子类必须覆写该方法，提供适配器
    public abstract BaseQuickAdapter createAdapter();

    // 子类必须覆写该方法，提供recyclerView布局管理器
    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract RecyclerView createRecyclerView();

    /**
     * rootView and the adapter survive view recreation, so a recreated view that already shows
     * rows loads nothing new.
     */
    public void loadInitialData() {
        // 如果当前adapter中没有任何数据，则发初始加载事件
        if (adapter.getData().isEmpty()) {
            viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
        }
    }

    // 订阅ViewModel暴露的事件，以及ViewModel发出的数据
    public void observeViewModel() {
        // 观察ViewModel数据更新
        viewModel.getListLiveData().observe(this, new Observer<Model>() {
            @Override
            public void onChanged(@Nullable Model listModel) {
                // 处理数据更新，这里是数据列表ViewModel发过来的数据
                handleResult(listModel);
            }
        });
        // The remaining events pass list changes announced by the ViewModel straight to the
        // adapter's notify methods.
        viewModel.notifyDataEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.insertItemEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer set) {
                adapter.notifyItemInserted(set);
            }
        });
        viewModel.changeItemEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer set) {
                adapter.notifyItemChanged(set);
            }
        });
        viewModel.removeItemEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer set) {
                adapter.notifyItemRemoved(set);
            }
        });
        viewModel.rangeChangeEvent.observe(this, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> set) {
                // first is the start position and second the item count; for example (3, 2)
                // refreshes rows 3 and 4.
                adapter.notifyItemRangeChanged(set.first, set.second);
            }
        });
        viewModel.refreshItemEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer set) {
                adapter.refreshNotifyItemChanged(set);
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before observeViewModel subscribes; onCreate runs before onCreateView, so
        // initView and loadInitialData also find it set.
        viewModel = createViewModel();
        // 初始化ViewModel中的观察者
        observeViewModel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadInitialData();
    }

    @Override
    public void onRetry() {
        // 展示加载状态
        showLoading();
        // 发送事件到ViewModel，请求加载数据
        sendEvent(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
    }

    @Override
    public void initView(View view) {
        recyclerView = createRecyclerView();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onLoadMoreRequested() {
        sendEvent(LoadEvent.EVENT_LOAD_MORE);
    }

    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    public void handleResult(Model data) {
        switch (data.event) {
            case EVENT_LOAD_INIT_OR_RETRY:
                // Initial load: rows on success, the empty state for a successful empty or null
                // list, otherwise handleEvent shows the error.
                if (null != data.getListData() && !data.getListData().isEmpty() && data.errCode == 0) {
                    adapter.setNewData(data.getListData());
                } else if (data.errCode == 0 && (null == data.getListData() || data.getListData().isEmpty())) {
                    showEmpty();
                } else {
                    handleEvent(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                }
                // The load-more state looks only at the list, not at errCode: any rows allow more
                // pages, and none ends paging with the footer hidden.
                if (null != data.getListData() && data.getListData().size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                break;
            case EVENT_PULL_TO_REFRESH:
                // Refresh does not check errCode; a null or empty list shows the empty state.
                if (null != data.getListData() && !data.getListData().isEmpty()) {
                    adapter.setNewData(data.getListData());
                } else {
                    showEmpty();
                }
                if (null != data.getListData() && data.getListData().size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                break;
            case EVENT_LOAD_MORE:
                // Example: errCode 0 with three items appends them and allows more pages; an empty
                // list appends nothing and ends paging; a null list marks the page failed and then
                // also ends paging.
                if (data.errCode == 0) {
                    if (null != data.getListData()) {
                        adapter.addData((Collection) data.getListData());
                    } else {
                        handleEvent(LoadEvent.EVENT_LOAD_MORE);
                    }
                    if (null != data.getListData() && data.getListData().size() > 0) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // Any errCode other than 0 leaves the rows as they are and hands the page to
                    // handleEvent's load-more failure.
                    handleEvent(LoadEvent.EVENT_LOAD_MORE);
                }
                break;
        }
    }

    /**
     * 初始化状态视图布局管理器
     */
    @Override
    public void initStatusView() {
        super.initStatusView();
        adapter = createAdapter();
        // The status view becomes the adapter's empty view, so loading, empty and error states
        // show inside the list whenever it has no rows.
        if (statusLayoutManager != null)
            adapter.setEmptyView((View) statusLayoutManager);
    }

    /**
     * Sets refreshEnabled, which BaseRefreshListFragment reads right after this call.
     */
    public void handleEvent(LoadEvent event) {
        if (event == LoadEvent.EVENT_LOAD_MORE) {
            // A failed page keeps the existing rows; only the adapter's load-more footer shows the
            // failure, and refresh stays allowed.
            loadMoreFail();
            refreshEnabled = true;
        } else if (event == LoadEvent.EVENT_PULL_TO_REFRESH) {
            // A refresh shows the full error state only when the adapter holds nothing.
            if (adapter.getData().isEmpty() && adapter.getHeaderLayoutCount() == 0) {
                showError();
                refreshEnabled = false;
            } else {
                refreshEnabled = true;
            }
        } else if (event == LoadEvent.EVENT_LOAD_INIT_OR_RETRY) {
            // A failed initial load always shows the full error state, whose click goes to
            // onRetry, and turns refresh off.
            showError();
            refreshEnabled = false;
        }
    }

    public void onRetryEvent(LoadEvent event) {
        // Only a retry of the initial load shows the loading state; other events are ignored.
        if (event == LoadEvent.EVENT_LOAD_INIT_OR_RETRY) {
            //重试
            showLoading();
        }
    }

    public void sendEvent(LoadEvent event) {
        viewModel.loadData(event);
    }

    @Override
    public void showEmpty() {
        // Clearing the rows is what lets the adapter display its empty view, which is the status
        // view set in initStatusView.
        super.showEmpty();
        // A null list clears the rows.
        adapter.setNewData((List) null);
    }
}
