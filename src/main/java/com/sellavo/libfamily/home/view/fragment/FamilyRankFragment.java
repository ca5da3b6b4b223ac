/*
 * Shows a family's ranking: the first three entries of page one fill a header with centre, left
 * and right slots, and the remaining entries fill a paged RecyclerView. initView builds the header
 * and the adapter, reads familyId from the arguments and wires load-more, then observeData fetches
 * page one from an activity-scoped FamilyRankViewModel and observes its rankList. Each successful,
 * non-empty response advances the shared page counter, which later load-more requests use as the
 * page to fetch. The three MutableLiveData fields hold the header entries, and their observers
 * bind avatar, name, glory and a tap that opens the user's home page.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.RouterNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.family.FamilyRankModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.adapter.FamilyRankAdapter;
import com.sellavo.libfamily.home.viewmodel.FamilyRankViewModel;
import com.sellavo.libuikit.Base.BaseFragment;
import com.sellavo.libuikit.layout.HeadFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会榜单
 */
public class FamilyRankFragment extends BaseFragment {

    public RecyclerView rankRecyclerView;
    public FamilyRankAdapter rankAdapter;
    /**
     * Backs the adapter by reference, so the observer mutates it in place and then calls
     * notifyDataSetChanged. It holds entries from index 3 onward of page one, plus every entry of
     * later pages.
     */
    public List<FamilyRankModel.DataBean.ListBean> rankList;

    public TextView centerNameView;
    public TextView centerPrestigeView;
    public HeadFrameLayout centerHeadFrame;

    public TextView leftNameView;
    public TextView leftPrestigeView;
    public HeadFrameLayout leftHeadFrame;

    public TextView rightNameView;
    public TextView rightPrestigeView;
    public HeadFrameLayout rightHeadFrame;

    public FamilyRankViewModel viewModel;
    public String familyId = "";
    /**
     * Next page to request, starting at 1. It is raised only after a successful response with a
     * non-empty list, so a failed or empty load asks for the same page again.
     */
    public int page = 1;

    /**
     * Receives page one's entry at index 0; leftLiveData receives index 1 and rightLiveData index
     * 2.
     */
    public MutableLiveData<FamilyRankModel.DataBean.ListBean> centerLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyRankModel.DataBean.ListBean> leftLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyRankModel.DataBean.ListBean> rightLiveData = new MutableLiveData<>();

    public View headerView;

    /**
     * Stores familyId in the arguments under "familyId", which initView reads back; the fragment
     * relies on being created this way, because getArguments() is otherwise null.
     */
    public static FamilyRankFragment newInstance(String familyId) {
        Bundle bundle = new Bundle();
        bundle.putString("familyId", familyId);
        FamilyRankFragment fragment = new FamilyRankFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfamily_fragment_rank;
    }

    @Override
    public void initView(View view) {
        rankRecyclerView = (RecyclerView) view.findViewById(R.id.rv_family_rank);
        // Must run before addHeaderView below, because it creates the headerView that is passed
        // in.
        initHeadViews();
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankList = new ArrayList<>();
        rankAdapter = new FamilyRankAdapter(R.layout.pl_libfamily_adapter_family_rank, rankList);
        rankAdapter.addHeaderView(headerView);
        rankRecyclerView.setAdapter(rankAdapter);
        familyId = getArguments().getString("familyId");

        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // viewModel is assigned in observeData at the end of initView, before any
                // load-more callback can fire. page already points past the last loaded page here.
                viewModel.loadRankList(page, familyId);
            }
        }, rankRecyclerView);

        observeData();
    }

    private void initHeadViews() {
        headerView = View.inflate(getActivity(), R.layout.pl_libfamily_layout_rank_head, null);

        centerHeadFrame = (HeadFrameLayout) headerView.findViewById(R.id.ll_head_frame_center);
        centerNameView = (TextView) headerView.findViewById(R.id.tv_center_name);
        centerPrestigeView = (TextView) headerView.findViewById(R.id.tv_center_prestige);

        leftHeadFrame = (HeadFrameLayout) headerView.findViewById(R.id.ll_head_frame_left);
        leftNameView = (TextView) headerView.findViewById(R.id.tv_left_name);
        leftPrestigeView = (TextView) headerView.findViewById(R.id.tv_left_prestige);

        rightHeadFrame = (HeadFrameLayout) headerView.findViewById(R.id.ll_head_frame_right);
        rightNameView = (TextView) headerView.findViewById(R.id.tv_right_name);
        rightPrestigeView = (TextView) headerView.findViewById(R.id.tv_right_prestige);
    }

    private void observeData() {
        // The ViewModel is scoped to the activity, not to this fragment. Other users of
        // FamilyRankViewModel in the same activity share this instance, and the observers here
        // live as long as this fragment.
        viewModel = ViewModelProviders.of(getActivity()).get(FamilyRankViewModel.class);
        // A page already held by the retained view model belongs to an earlier fragment instance.
        final FamilyRankModel cachedRankList = viewModel.rankList.getValue();
        // The cached value is captured before this request and before observing starts. Observing
        // then replays that stale object, and the identity check below ignores it.
        viewModel.loadRankList(page, familyId);
        viewModel.rankList.observe(this, new Observer<FamilyRankModel>() {
            @Override
            public void onChanged(FamilyRankModel data) {
                // This is a reference comparison, so only the exact object held before this
                // fragment subscribed is skipped. When nothing was cached, the value is null and
                // every real response passes.
                if (data == cachedRankList) {
                    return;
                }
                // A response with a non-zero errCode changes nothing, so the list and page stay as
                // they were.
                if (data.errCode == 0) {
                    // 成功
                    if (data.getListData().size() <= 0) {
                        rankAdapter.loadMoreComplete();
                        rankAdapter.loadMoreFail();
                        // The true argument to BaseQuickAdapter's loadMoreEnd hides the load-more
                        // end view instead of showing a "no more" footer.
                        rankAdapter.loadMoreEnd(true);
                    } else {
                        // For example, a first page of 10 entries sends index 0 to the centre
                        // slot, 1 to the left and 2 to the right, and adds the other 7 to
                        // rankList. With only 2 entries, rightLiveData is not set, so the right
                        // slot keeps whatever it showed before.
                        if (page == 1) {
                            rankList.clear();
                            for (int i = 0; i < data.getListData().size(); i++) {
                                if (i == 0) {
                                    centerLiveData.setValue(data.getListData().get(i));
                                } else if (i == 1) {
                                    leftLiveData.setValue(data.getListData().get(i));
                                } else if (i == 2) {
                                    rightLiveData.setValue(data.getListData().get(i));
                                } else {
                                    rankList.add(data.getListData().get(i));
                                }
                            }
                        } else {
                            // Pages after the first are appended whole; none of their entries go
                            // to the header.
                            rankList.addAll(data.getListData());
                        }
                        page++;
                        rankAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        centerLiveData.observe(this, new Observer<FamilyRankModel.DataBean.ListBean>() {
            @Override
            public void onChanged(final FamilyRankModel.DataBean.ListBean item) {
                // Draws an 85-by-85 avatar with its frame, falling back to ic_default_icon. The
                // click listener is replaced on every update, so a tap always opens the current
                // first-place user.
                centerHeadFrame.showFrame(85, 85, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
                centerNameView.setText(item.getNickname());
                centerPrestigeView.setText(item.getGlory());
                centerHeadFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterNavigator.openPersonalHomePage(item.getUserid());
                    }
                });
            }
        });

        leftLiveData.observe(this, new Observer<FamilyRankModel.DataBean.ListBean>() {
            @Override
            public void onChanged(final FamilyRankModel.DataBean.ListBean item) {
                // Same binding as the centre slot, for the entry at index 1.
                leftHeadFrame.showFrame(85, 85, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
                leftNameView.setText(item.getNickname());
                leftPrestigeView.setText(item.getGlory());
                leftHeadFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterNavigator.openPersonalHomePage(item.getUserid());
                    }
                });
            }
        });

        rightLiveData.observe(this, new Observer<FamilyRankModel.DataBean.ListBean>() {
            @Override
            public void onChanged(final FamilyRankModel.DataBean.ListBean item) {
                // Same binding as the centre slot, for the entry at index 2.
                rightHeadFrame.showFrame(85, 85, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
                rightNameView.setText(item.getNickname());
                rightPrestigeView.setText(item.getGlory());
                rightHeadFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterNavigator.openPersonalHomePage(item.getUserid());
                    }
                });
            }
        });
    }

}
