/*
 * Supplies the parts BaseRefreshListFragment asks for: a CommodityCommentViewModel bound to one
 * goods id, a CommodityCommentAdapter, a vertical LinearLayoutManager, the recycler and refresh
 * layout from the shared only-recycler layout, and a CommonStatusView. newInstance puts the goods
 * id in the arguments. createViewModel copies it onto the view model so each page load asks for
 * that goods.
 */
package com.sellavo.libshopping.commoditycomment.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellavo.libbiz.model.shopping.CommodityCommentModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditycomment.view.adapter.CommodityCommentAdapter;
import com.sellavo.libshopping.commoditycomment.viewmodel.CommodityCommentViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;

/**
 * All comments of one goods, paged, with pull-to-refresh.
 */
public class CommodityCommentFragment extends BaseRefreshListFragment<CommodityCommentViewModel, CommodityCommentModel> {

    /**
     * Arguments are kept when the fragment is recreated, so the id is still there when
     * createViewModel runs again.
     */
    public static Fragment newInstance(int goodsId) {
        Bundle args = new Bundle();
        args.putInt("goodsId", goodsId);
        CommodityCommentFragment fragment = new CommodityCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommodityCommentViewModel createViewModel() {
        // The model is scoped to this fragment, so a recreated fragment gets the same instance
        // back; goodsId is reassigned from the arguments each time.
        CommodityCommentViewModel model = ViewModelProviders.of(this).get(CommodityCommentViewModel.class);
        // Needs the arguments set by newInstance; a fragment built another way has none to read.
        model.goodsId = getArguments().getInt("goodsId");
        return model;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CommodityCommentAdapter(R.layout.pl_libshopping_item_commodity_comment);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView createRecyclerView() {
        // rootView must already be inflated from the layout returned by getLayoutId, which is
        // where rv_recycler and sf_layout are looked up.
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libuikit_fragment_only_recycler;
    }
}
