/*
 * Shows a two-pane category browser: a list of category names and a paged list of goods for the
 * selected category, with an optional banner header above the goods. bindViewModel requests the
 * names. When they arrive, the category whose catid matches the intent's "catId" is selected, or
 * else the first one, and its content is requested. Content responses either replace the goods
 * list (page 1) or append to it (later pages), and each successful response advances the page.
 * Selection, load-more and the content observer all share page and selectedCatId, so every
 * selection resets page to 1 before it loads. Tapping a goods row opens the details screen, and
 * tapping a banner hands its jump url to DeepLinkHandler.
 */
package com.sellavo.libshopping.commodityclassify.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.live.ui.widget.banner.listener.ItemClickListener;

import app.util.DeepLinkHandler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.CommodityClassifyContentModel;
import com.sellavo.libbiz.model.shopping.CommodityClassifyNameModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commodityclassify.view.layout.CommodityClassifyBannerView;
import com.sellavo.libshopping.commodityclassify.viewmodel.CommodityClassifyViewModel;
import com.sellavo.libshopping.commoditydetails.view.activity.CommodityDetailsActivity;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ARouter path lets other modules open this screen by path; callers supply the "catId" extra.
 */
@Route(path = "/dl_libshopping/commodityclassify")
public class CommodityClassifyActivity extends BaseActivity {
    public RecyclerView nameRecyclerView;
    public RecyclerView contentRecyclerView;
    public CommodityClassifyNameAdapter nameAdapter;
    public CommodityClassifyContentAdapter contentAdapter;
    public View bannerHeaderView;
    public CommodityClassifyBannerView bannerView;
    public List<CommodityClassifyNameModel.DataBean> nameList;
    public CommodityClassifyViewModel viewModel;
    /**
     * Holds the "catId" intent extra, which is parsed to an int and compared with each name's
     * catid when the names arrive.
     */
    public String catId = "";
    /**
     * Catid of the selected category; 0 means nothing is selected yet, which makes the names
     * observer fall back to the first entry.
     */
    public int selectedCatId = 0;
    /**
     * Next page to request; reset to 1 on each selection and increased after each successful
     * content response.
     */
    public int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_commodity_classify);
        setToolbarTitle(getString(R.string.commodity_classify));
        catId = getIntent().getStringExtra("catId");

        nameRecyclerView = findViewById(R.id.rv_commodity_classify_name);
        nameRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // nameList is the adapter's own backing list, so the observer changes it in place and then
        // calls notifyDataSetChanged instead of giving the adapter a new list.
        nameList = new ArrayList<>();
        nameAdapter = new CommodityClassifyNameAdapter(R.layout.pl_libshopping_item_commodity_classify_name, nameList);
        nameRecyclerView.setAdapter(nameAdapter);
        nameAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            selectCategory(position);
        });

        // The banner header is inflated once here and reused; setBanners only attaches it to or
        // detaches it from the content list.
        initBanner();

        contentRecyclerView = findViewById(R.id.rv_commodity_classify_content);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new CommodityClassifyContentAdapter(R.layout.pl_libshopping_item_commodity_classify_content, new ArrayList<>());
        contentRecyclerView.setAdapter(contentAdapter);
        // Load-more requests the current page for selectedCatId; the last successful response has
        // already advanced page.
        contentAdapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) () -> loadContent(), contentRecyclerView);

        contentAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            Intent intent = new Intent(CommodityClassifyActivity.this, CommodityDetailsActivity.class);
            // The row's goods id is converted to a string by concatenation and sent under the
            // "goodsid" key.
            intent.putExtra("goodsid", "" + ((CommodityClassifyContentModel.DataBean.ListBean) adapter.getData().get(position)).getGoodsid());
            startActivity(intent);
        });

        // Runs last because the observers use the adapters, lists and views set up above.
        bindViewModel();
    }

    private void loadContent() {
        viewModel.loadContent(page, selectedCatId);
    }

    private void initBanner() {
        bannerHeaderView = View.inflate(this, R.layout.pl_libshopping_layout_commodity_classify_list_banner, null);
        bannerView = bannerHeaderView.findViewById(R.id.bv_commodity_classify);
    }

    private void bindViewModel() {
        // The ViewModel is scoped to this activity; names are requested at once and delivered
        // through classifyNames.
        viewModel = ViewModelProviders.of(this).get(CommodityClassifyViewModel.class);
        viewModel.loadNames();
        viewModel.classifyNames.observe(this, new Observer<CommodityClassifyNameModel>() {
            @Override
            public void onChanged(CommodityClassifyNameModel model) {
                // A non-zero errCode is ignored, so the previous name list stays on screen.
                if (model.errCode == 0) {
                    nameList.clear();
                    nameList.addAll(model.getListData());
                    nameAdapter.notifyDataSetChanged();
                    if (nameList.size() > 0) {
                        // Preselect the category passed in the intent, otherwise the first one
                        for (int i = 0; i < nameList.size(); i++) {
                            CommodityClassifyNameModel.DataBean item = nameList.get(i);
                            item.setSelected(false);
                            if(item.getCatid() == Integer.parseInt(catId)){
                                nameList.get(i).setSelected(true);
                                selectedCatId = nameList.get(i).getCatid();
                                page = 1;
                                loadContent();
                                setBanners(item.getBanner());
                            }
                        }
                        // Fallback when no entry matched. For example, catId "7" with catids 3 and
                        // 5 leaves selectedCatId at 0, so catid 3, the first entry, is selected.
                        if(selectedCatId == 0){
                            nameList.get(0).setSelected(true);
                            selectedCatId = nameList.get(0).getCatid();
                            page = 1;
                            loadContent();
                            setBanners(nameList.get(0).getBanner());
                        }
                    }
                }
            }
        });

        viewModel.classifyContent.observe(this, new Observer<CommodityClassifyContentModel>() {
            @Override
            public void onChanged(CommodityClassifyContentModel model) {
                if (model.errCode == 0) {
                    // A first page replaces the whole list and scrolls to the top;
                    // loadMoreEnd(true) marks an empty first page as the end of the data.
                    if (page == 1) {
                        if (model.getListData().size() > 0) {
                            contentAdapter.loadMoreComplete();
                        } else {
                            contentAdapter.loadMoreEnd(true);
                        }
                        contentAdapter.setNewData(model.getListData());
                        contentRecyclerView.smoothScrollToPosition(0);
                    } else {
                        // On later pages, an empty response ends load-more and a non-empty one
                        // re-enables it before the rows are appended.
                        if (model.getListData().size() > 0) {
                            contentAdapter.loadMoreComplete();
                        } else {
                            contentAdapter.loadMoreEnd(true);
                        }
                        if (model.getListData() != null) {
                            contentAdapter.addData((Collection) model.getListData());
                        } else {
                            contentAdapter.loadMoreFail();
                        }
                    }
                    // Page advances after any errCode 0 response, empty or not, so the next
                    // load-more asks for the following page.
                    page++;
                } else {
                    // A failed response leaves page unchanged, so a retry asks for the same page
                    // again.
                    contentAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Handles a tap in the name list: only the tapped entry is marked selected, the list is
     * redrawn, paging restarts at 1 for that catid, and the banner header is swapped.
     */
    private void selectCategory(int index) {
        for (CommodityClassifyNameModel.DataBean item : nameList) {
            item.setSelected(false);
        }
        nameList.get(index).setSelected(true);
        nameAdapter.notifyDataSetChanged();
        page = 1;
        selectedCatId = nameList.get(index).getCatid();
        loadContent();
        setBanners(nameList.get(index).getBanner());
    }

    /**
     * Attaches the banner header when the category has banners and removes it otherwise; the click
     * listener is replaced on each call, so tap positions index the current banners list.
     */
    private void setBanners(List<CommodityClassifyNameModel.DataBean.BannerBean> banners) {
        if (banners != null && banners.size() > 0) {
            bannerView.setBannerData(banners, true);
            contentAdapter.setHeaderView(bannerHeaderView);
            bannerView.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (banners != null) {
                        String jumpurl = banners.get(position).getJumpurl();
                        DeepLinkHandler.handle(CommodityClassifyActivity.this, jumpurl);
                    }
                }
            });
        } else {
            contentAdapter.removeHeaderView(bannerHeaderView);
        }
    }
}
