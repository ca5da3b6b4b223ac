/*
 * Shows a refreshable list of posts through BaseRefreshListFragment, whose factory methods supply
 * the RecyclerView, layout manager, refresh layout, status view, adapter and view model. The view
 * model is set up from the arguments that newInstance stores (type, userid, familyId). The row
 * click listener dispatches on the view id and reads the post from the tag DynamicAdapter set.
 * Follow and delete requests go to DynamicViewModel, and their results come back through LiveData
 * observers set up in initView. A successful delete or a successful-publish event on EventBus
 * scrolls to the top and refreshes. An optional banner header comes from the client config.
 */
package com.sellavo.libdynamic.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.BaseResponse;
import app.router.RouterNavigator;
import app.screen.util.ToastUtils;
import app.status.StatusView;
import app.user.UserManager;
import app.core.account.event.EventBus;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.dynamic.DynamicListModel;
import com.sellavo.libbiz.model.dynamic.event.PublishDynamicEvent;
import com.sellavo.libdynamic.R;
import com.sellavo.libdynamic.view.adapter.DynamicAdapter;
import com.sellavo.libdynamic.view.popupwindow.DynamicReportDialog;
import com.sellavo.libdynamic.viewmodel.DynamicViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class DynamicFragment extends BaseRefreshListFragment<DynamicViewModel, DynamicListModel> {
    /**
     * Assigned in createViewModel and read by the click listener and the observers, so
     * createViewModel must run before either is used.
     */
    public DynamicViewModel viewModel;
    /**
     * Holds the follow button tapped last, so the follow result can hide it.
     */
    public View followButton;
    public ImageView headerImage;
    public ArrayList<Integer> idList;
    /**
     * The default "0" is replaced by the familyId argument in createViewModel.
     */
    public String familyId = "0";


    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.recyclerview);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.smartrefreshlayout);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        DynamicAdapter adapter = new DynamicAdapter(R.layout.pl_libdynamic_dynamic_list_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int vId = v.getId();
                // Every view that reaches this listener was tagged with its post by
                // DynamicAdapter, so the cast holds for all four branches.
                DynamicListModel.DataBean.DynamicModel data = (DynamicListModel.DataBean.DynamicModel) v.getTag();
                if (vId == R.id.ll_head_frame) {
                    // The post's userid string is parsed to an int for the personal home page
                    // route.
                    RouterNavigator.openPersonalHomePage(Integer.parseInt(data.getUserid()));
                } else if (vId == R.id.iv_report) {
                    // The report dialog takes the post's zone id.
                    showReportDialog(data.getZoneid());
                } else if (vId == R.id.tv_attention) {
                    // Stored before the request so the followResult observer hides this exact
                    // button on success.
                    followButton = v;
                    viewModel.followUser(data.getUserid());
                } else if (vId == R.id.tv_delete) {
                    // A successful delete arrives through deleteResult, which refreshes the list.
                    viewModel.deleteZone(data.getZoneid());
                }

            }
        });
        return adapter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.pl_libdynamic_fragment_dynamic;
    }


    @Override
    public DynamicViewModel createViewModel() {
        // Arguments must be present, as set by newInstance. The int under "userid" is the user
        // whose posts are listed (0 for all), and familyId selects a family's posts.
        Bundle bundle = getArguments();
        // These keys must match the keys written in newInstance; a missing int key reads as 0.
        int dynamicType = bundle.getInt("type");
        int userId = bundle.getInt("userid");
        familyId = bundle.getString("familyId");
        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // returned while the fragment's owner scope lives.
        viewModel = obtainViewModel(this);
        viewModel.setUserId(userId);
        viewModel.setFamilyId(familyId);
        viewModel.setDynamicType(dynamicType);
        return viewModel;
    }

    private void showReportDialog(int dynamicId) {
        // Concatenating with "" turns the int id into the String the dialog expects.
        DynamicReportDialog reportShot = new DynamicReportDialog(getActivity(), dynamicId + "");
        reportShot.show();
    }

    /**
     * Packs the three values under the keys that createViewModel reads back, for example (0, 0,
     * "0") from DynamicContentFragment.
     */
    public static Fragment newInstance(int mType, int userId, String familyId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        bundle.putInt("userid", userId);
        bundle.putString("familyId", familyId);
        Fragment dynamicFragment = new DynamicFragment();
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    public static DynamicViewModel obtainViewModel(Fragment fragment) {
        return ViewModelProviders.of(fragment).get(DynamicViewModel.class);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View inflate) {
        super.initView(inflate);
        idList = new ArrayList<>();

        // The banner header is added only when the client config holds a non-empty zone image URL.
        // Every getter in the chain must return non-null.
        if (!TextUtils.isEmpty(UserManager.getInstance().getClientConfig().getData().getAd().getZone().getImgurl())) {

            initHeader();
        }


        // These observers are bound to this fragment's lifecycle.
        observeActionResults();

    }
    private void initHeader() {

        View headerView = View.inflate(getActivity(), R.layout.pl_libdynamic_dynamic_header, null);
        headerImage = headerView.findViewById(R.id.iv_dynamic_header);

        Glide.with(getActivity())
            .load(UserManager.getInstance().getClientConfig().getData().getAd().getZone().getImgurl())
            .placeholder(R.drawable.ic_banner_error)
            .error(R.drawable.ic_banner_error)
            .into(headerImage);

        // The header is added once, from initView, and sits above the post rows.
        adapter.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转外部链接
                if (!TextUtils.isEmpty(UserManager.getInstance().getClientConfig().getData().getAd().getZone().getJumpurl())) {
                    RouterNavigator.openWebView(UserManager.getInstance().getClientConfig().getData().getAd().getZone().getJumpurl());
                }
            }
        });
    }
   // ViewModel订阅者
    private void observeActionResults() {
        viewModel.followResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse result) {
                // An errCode of 0 counts as success; any other code shows the server's errMsg.
                if (result.errCode == 0) {

                    ToastUtils.show(getActivity(), getResources().getString(R.string.follow_success));
                    // Hides the follow button tapped last, which the click listener stored in
                    // followButton.
                    followButton.setVisibility(View.GONE);

                } else {

                    ToastUtils.show(getActivity(), result.errMsg);
                }
            }
        });
        viewModel.deleteResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse result) {
                // Only errCode 0 is handled; a failed delete leaves the list as it is, with no
                // message.
                if (result.errCode == 0) {

                    ToastUtils.show(getActivity(), getResources().getString(R.string.dynamic_delete));
                    scrollToTopAndRefresh();

                }
            }
        });
        // Observes the "update_dynamic" channel, typed as PublishDynamicEvent, for as long as this
        // fragment's lifecycle is active.
        EventBus.getInstance().with("update_dynamic", PublishDynamicEvent.class)
                .observe(this, new Observer<PublishDynamicEvent>() {
                    @Override
                    public void onChanged(PublishDynamicEvent event) {
                        // Only a successful publish reloads the list from the top, so the new post
                        // appears first.
                        if (event.publishDynamicSuccess) {
                            scrollToTopAndRefresh();


                        }
                    }

                });

    }
}
