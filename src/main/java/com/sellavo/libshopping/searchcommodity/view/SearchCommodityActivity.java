/*
 * Runs a paged commodity search. Submitting the search field resets paging and asks
 * SearchCommodityViewModel for page 1, and the adapter's load-more hook asks for the next page
 * with the same query. The observer of searchResult appends each successful page to commodityList,
 * the list the adapter displays, and only it advances the page counter. Tapping a row opens
 * CommodityDetailsActivity for that row's goods id.
 */
package com.sellavo.libshopping.searchcommodity.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.KeyboardUtils;
import app.screen.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.SearchCommodityModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditydetails.view.activity.CommodityDetailsActivity;
import com.sellavo.libshopping.searchcommodity.viewmodel.SearchCommodityViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchCommodityActivity extends BaseActivity {

    /**
     * Set in observeViewModel, which runs after initViews; the listeners built in initViews read
     * it only when the user acts.
     */
    public SearchCommodityViewModel viewModel;

    public RecyclerView resultRecyclerView;

    public LinearLayout emptyLayout;

    public SearchCommodityAdapter adapter;

    /**
     * The same list object handed to the adapter, so changes show after notifyDataSetChanged.
     */
    public List<SearchCommodityModel.DataBean.ListBean> commodityList;

    /**
     * Number of the next page to request; it starts at 1 and the observer raises it after each
     * successful page.
     */
    public int page = 1;

    /**
     * Page size and also the cutoff: a page shorter than this ends load-more.
     */
    public int pageSize = 6;

    public EditText searchEditText;

    /**
     * Query of the last accepted search, reused by every load-more request.
     */
    private String lastQuery = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_search_commodity);
        // initViews comes first so that the adapter and views exist when the observer first runs.
        initViews();
        observeViewModel();
    }

    private void initViews() {

        findViewById(R.id.tv_cancel_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCommodityActivity.this.finish();
            }
        });

        searchEditText = findViewById(R.id.et_search_commodity);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action and to IME_NULL, which an Enter key press
                // reports.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {//搜索点击之后的动作
                    String key = searchEditText.getText().toString().trim();
                    // A blank query only shows a hint; returning false leaves the event unconsumed
                    // and paging untouched.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.show(SearchCommodityActivity.this, R.string.input_search_commodity);
                        return false;
                    }
                    // A new search restarts at page 1 and turns load-more back on, which an
                    // earlier short page may have disabled; because page is 1, the observer then
                    // drops the old results.
                    page = 1;
                    lastQuery = key;
                    adapter.setEnableLoadMore(true);
                    viewModel.search(page, pageSize, lastQuery);
                    KeyboardUtils.hideSoftInput(searchEditText);
                    return true;
                }
                return false;
            }
        });

        resultRecyclerView = findViewById(R.id.rv_search_commodity);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commodityList = new ArrayList<>();
        adapter = new SearchCommodityAdapter(R.layout.pl_libshopping_item_search_commodity, commodityList);
        resultRecyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loading more uses the text of the last submitted search, not the text now in
                // the field.
                viewModel.search(page, pageSize, lastQuery);
            }
        }, resultRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the adapter's data, which is the commodityList object.
                SearchCommodityModel.DataBean.ListBean data = (SearchCommodityModel.DataBean.ListBean) adapter.getData().get(position);
                Intent intent=new Intent(SearchCommodityActivity.this, CommodityDetailsActivity.class);
                intent.putExtra("goodsid",data.getGoodsid());
                SearchCommodityActivity.this.startActivity(intent);
            }
        });

        emptyLayout = findViewById(R.id.ll_search_commodity_empty);
        TextView emptyText = findViewById(R.id.tv_empty);
        emptyText.setText(R.string.search_no_commodity);
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(SearchCommodityViewModel.class);
        viewModel.searchResult.observe(this, new Observer<SearchCommodityModel>() {
            @Override
            public void onChanged(@Nullable SearchCommodityModel searchCommodityModel) {
                // Ends the loading state of the load-more footer for both success and error
                // responses.
                adapter.loadMoreComplete();
                int code = searchCommodityModel.errCode;
                if (code==0){
                    List<SearchCommodityModel.DataBean.ListBean> commodityList=searchCommodityModel.getListData();
                    // page is still 1 only for the first response of a new search, so the old list
                    // is cleared and the empty view is chosen from this page's size.
                    if (page == 1) {
                        SearchCommodityActivity.this.commodityList.clear();
                        if (commodityList.size()==0){
                            emptyLayout.setVisibility(View.VISIBLE);
                            resultRecyclerView.setVisibility(View.GONE);
                        }else {
                            emptyLayout.setVisibility(View.GONE);
                            resultRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    for(SearchCommodityModel.DataBean.ListBean bean:commodityList){
                        SearchCommodityActivity.this.commodityList.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    page++;
                    // With pageSize 6, a first page of 6 items moves page to 2 and keeps load-more
                    // on; a second page of 4 moves page to 3 and, being short, turns load-more
                    // off.
                    if (searchCommodityModel.getListData().size() < pageSize) {
                        adapter.setEnableLoadMore(false);
                    }
                }else {
                    ToastUtils.show(SearchCommodityActivity.this, searchCommodityModel.errMsg);
                    // On error the counter and the list are left as they were.
                }

            }
        });
    }

    @Override
    public void initStatusBar() {
        // Sets up the status bar with dark status icons and keyboard handling, then focuses the
        // search field.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarView(statusBarView)
                .keyboardEnable(true, 20)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // searchEditText is assigned only in initViews, so it may still be null here.
        if (searchEditText != null) {
            searchEditText.requestFocus();
            searchEditText.setFocusable(true);
        }
    }


}
