/*
 * Shows a list of celebrity videos in a two-column grid, built through the creation hooks of
 * BaseRefreshListFragment. The base class asks this fragment for its layout, adapter, layout
 * manager, recycler view, refresh layout, status view and view model. initView then adds grid
 * spacing and a click handler. A tap opens the tapped item's video and image in the video viewer,
 * then reports the click through CelebrityViewModel with the video id as a string.
 */
package com.sellavo.liblivebroadcast.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.RouterNavigator;
import app.screen.util.DensityUtils;
import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.celebrity.CelebrityListModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.adapter.CelebrityAdapter;
import com.sellavo.liblivebroadcast.viewmodel.CelebrityViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Introduce: 名人榜
 */

public class CelebrityFragment extends BaseRefreshListFragment<CelebrityViewModel,CelebrityListModel> {
/**
 * Attaches an empty argument bundle; nothing is read from it.
 */
public static CelebrityFragment newInstance() {
        Bundle bundle = new Bundle();
        CelebrityFragment celebrityFragment = new CelebrityFragment();
        celebrityFragment.setArguments(bundle);
        return celebrityFragment;
        }

@Override
public void initData() {

        }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

@Override
public int getLayoutId() {
        // Reuses the hot-list layout, which supplies the recyclerview and smartrefreshlayout ids
        // found below.
        return R.layout.pl_libbroadcast_fragment_hot;
        }

@Override
public BaseQuickAdapter createAdapter() {
        // The adapter gets only a row layout; its rows come from the data the list receives later.
        return new CelebrityAdapter(R.layout.pl_libbroadcast_adapter_celebrity);
        }

@Override
public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns; the spacing decoration in initView is built for the same count and has to
        // match.
        return new GridLayoutManager(getActivity(),2);
        }

@Override
public RecyclerView createRecyclerView() {
        // rootView is already inflated when the base class calls this hook, so findViewById can
        // resolve the id.
        return (RecyclerView) rootView.findViewById(R.id.recyclerview);
        }

@Override
public SmartRefreshLayout createRefreshLayout() {
        return (SmartRefreshLayout) rootView.findViewById(R.id.smartrefreshlayout);
        }

@Override
public void initView(View rootView) {
        // The base call comes first because it creates the recyclerView and adapter fields that
        // the next lines use.
        super.initView(rootView);
        //设置间隔
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 7.f), true, adapter));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The adapter's data holds ListBean items, so the position indexes
                        // straight into that list.
                        CelebrityListModel.DataBean.ListBean listBean = (CelebrityListModel.DataBean.ListBean) adapter.getData().get(position);
                        // Playback starts before the click is reported, so the report does not
                        // hold up opening the video.
                        RouterNavigator.openVideoView(listBean.getVideo(), listBean.getImgurl());
                        //上报点击
                        viewModel.reportEvent("" + listBean.getVideoid());
                }
        });
}


        @Override
        public CelebrityViewModel createViewModel() {
        // Goes through obtainViewModel so the view model is scoped to this fragment.
        return obtainViewModel(this);

        }
    public static CelebrityViewModel obtainViewModel(Fragment fragment) {

        // ViewModelProviders.of(fragment) returns the same CelebrityViewModel for this fragment
        // across configuration changes.
        return ViewModelProviders.of(fragment).get(CelebrityViewModel.class);
        }
}
