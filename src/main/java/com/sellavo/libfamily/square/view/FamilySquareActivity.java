/*
 * Shows a ranked, paged list of families with a header card that either links to an explanation
 * page or shows the user's own family stats. onCreate reads the user's family id, builds the
 * views, then asks FamilySquareViewModel for the header data. The view model delivers results
 * through three LiveData streams: the square list, join replies and the family home data. Each
 * list result appends to rankList, the list the adapter displays, and advances page, so the next
 * load-more request asks for the next page. Join taps go from FamilySquareAdapter to
 * viewModel.joinFamily, and the reply marks that row as applied.
 */
package com.sellavo.libfamily.square.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.screen.util.ToastUtils;
import app.user.UserManager;
import app.router.RouterNavigator;
import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.base.MsgAndPositionBean;
import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libbiz.model.family.FamilySquareListModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.create.view.FamilyCreateActivity;
import com.sellavo.libfamily.square.viewmodel.FamilySquareViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.widget.AnimateHorizontalProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Package: com.sellavo.libfamily.square.view
 * <p>
 * 家族广场
 */
@Route(path = "/dl_libfamily/square")
public class FamilySquareActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView weekRankList;
    public FamilySquareAdapter adapter;
    /**
     * Backing list passed to FamilySquareAdapter, so changing it and calling notifyDataSetChanged
     * redraws the rows.
     */
    public List<FamilySquareListModel.DataBean.ListBean> rankList;
    public View headView;
    public RelativeLayout notJoinLayout;
    public RelativeLayout myFamilyLayout;
    public RoundedImageView familyIcon;
    public TextView familyName;
    public TextView familyNameplate;
    public TextView weekPrestige;
    public TextView weekRank;
    public TextView memberCount;
    public TextView memberNumber;
    public AnimateHorizontalProgressBar memberProgress;
    public View emptyView;

    public FamilySquareViewModel viewModel;
    /**
     * "0" or empty means the user has no family; onCreate overwrites it from UserManager.
     */
    public String familyId = "0";
    public boolean hasFamily = false;
    /**
     * Next page to request; it starts at 1 and goes up only after a successful list result is
     * applied.
     */
    public int page = 1;

    /**
     * Builds the list header; hasFamily must already be set, because it decides which of the two
     * cards is visible.
     */
    private void initHeadView() {
        headView = View.inflate(this, R.layout.pl_libfamily_layout_square_head, null);
        notJoinLayout = headView.findViewById(R.id.rl_not_join_family);
        notJoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openWebView("https://resource.example/prod/public/protocol/family-explain/index.html");
            }
        });
        myFamilyLayout = headView.findViewById(R.id.rl_my_family);
        myFamilyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the family id again when tapped instead of using familyId.
                RouterNavigator.openFamilyHome(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId());
            }
        });

        if (hasFamily) {
            notJoinLayout.setVisibility(View.GONE);
            myFamilyLayout.setVisibility(View.VISIBLE);
        } else {
            notJoinLayout.setVisibility(View.VISIBLE);
            myFamilyLayout.setVisibility(View.GONE);
        }

        familyIcon = headView.findViewById(R.id.riv_family_icon);
        familyName = headView.findViewById(R.id.tv_family_name);
        familyNameplate = headView.findViewById(R.id.tv_family_nameplate);
        weekPrestige = headView.findViewById(R.id.tv_week_prestige);
        weekRank = headView.findViewById(R.id.tv_week_rank);
        memberCount = headView.findViewById(R.id.tv_family_member);
        memberProgress = headView.findViewById(R.id.pb_family_member_number);
        memberNumber = headView.findViewById(R.id.tv_family_member_number);
        emptyView = headView.findViewById(R.id.layout_family_square_empty);
    }

    /**
     * Creates viewModel, starts loading page 1 with 20 items per page, and registers the
     * observers. LiveData delivers values only to a started owner, so these callbacks run after
     * onCreate has finished and the adapter exists.
     */
    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(FamilySquareViewModel.class);
        // A value already held by a retained view model belongs to an earlier screen instance.
        final FamilySquareListModel cachedSquareList = viewModel.squareList.getValue();
        viewModel.loadSquareList(page, 20);
        viewModel.squareList.observe(this, new Observer<FamilySquareListModel>() {
            @Override
            public void onChanged(FamilySquareListModel familySquareListModel) {
                // Identity check, so an old result re-delivered on subscribe is not appended again
                // or counted as a page.
                if (familySquareListModel == cachedSquareList) {
                    return;
                }
                if (familySquareListModel.errCode == 0) {
                    // An empty first page shows the empty view and leaves page at 1. Any other
                    // success clears the list on page 1, appends the items and advances page. For
                    // example, an empty third page calls loadMoreEnd, appends nothing and moves
                    // page to 4.
                    if (page == 1 && familySquareListModel.getData().getList().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        if (page == 1) {
                            rankList.clear();
                        }
                        if (familySquareListModel.getData().getList().size() > 0) {
                            adapter.loadMoreComplete();
                            emptyView.setVisibility(View.GONE);
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                        rankList.addAll(familySquareListModel.getData().getList());
                        page++;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On an error code, page stays the same, so a retried load-more asks for the
                    // same page again.
                    adapter.loadMoreFail();
                }
            }
        });

        viewModel.msgAndPosition.observe(this, new Observer<MsgAndPositionBean>() {
            @Override
            public void onChanged(MsgAndPositionBean msgAndPositionBean) {
                // Position -1 marks a failed join; any other value is an index into
                // adapter.getData(), as sent by the adapter's join listener.
                if (msgAndPositionBean.getPosition() != -1) {
                    adapter.getData().get(msgAndPositionBean.getPosition()).setSelected(true);
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(FamilySquareActivity.this, getString(R.string.apply_success_admin_review));
                } else {
                    // Shows the server message, or the generic failure text when it is empty.
                    ToastUtils.show(FamilySquareActivity.this, TextUtils.isEmpty(msgAndPositionBean.getMsg()) ? getResources().getString(R.string.failure) : "" +
                            msgAndPositionBean.getMsg());
                }
            }
        });

        viewModel.familyHome.observe(this, new Observer<FamilyHomeModel>() {
            @Override
            public void onChanged(FamilyHomeModel familyHomeModel) {
                if (familyHomeModel.errCode == 0) {
                    bindHeader(familyHomeModel);
                }
            }
        });
    }

    /**
     * Order matters here: observeViewModel creates viewModel, which the join and load-more
     * listeners below call. initHeadView must run before addHeaderView.
     */
    private void initViews() {
        findViewById(R.id.iv_family_square_back).setOnClickListener(this);
        findViewById(R.id.tv_family_create).setOnClickListener(this);
        findViewById(R.id.iv_family_square_help).setOnClickListener(this);

        weekRankList = findViewById(R.id.rv_family_week);
        weekRankList.setLayoutManager(new LinearLayoutManager(this));
        rankList = new ArrayList<>();
        observeViewModel();
        adapter = new FamilySquareAdapter(R.layout.pl_libfamily_adapter_square, rankList);
        initHeadView();
        adapter.addHeaderView(headView);
        weekRankList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped family's home screen using the id of the entry at that position
                // in rankList.
                RouterNavigator.openFamilyHome(rankList.get(position).getId());
            }
        });

        adapter.setClickListener(new FamilySquareAdapter.JoinListener() {
            @Override
            public void onJoin(String familyId, int position) {
                viewModel.joinFamily(familyId, position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current page, which the list observer has already advanced past the
                // last page it loaded.
                viewModel.loadSquareList(page, 20);
            }
        }, weekRankList);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_family_square_back) {
            finish();
        } else if (id == R.id.tv_family_create) {
            // Creating a family is blocked when the user already has one; the same non-empty,
            // not-"0" test sets hasFamily in onCreate.
            if (!TextUtils.isEmpty(familyId) && !familyId.equals("0")) {
                ToastUtils.show(this, getString(R.string.only_one_family));
            } else {
                startActivity(new Intent(this, FamilyCreateActivity.class));
            }
        } else if (id == R.id.iv_family_square_help) {
            RouterNavigator.openWebView("https://resource.example/prod/public/protocol/family-explain/index.html");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_square);

        // Read before initViews, because the header layout depends on hasFamily.
        familyId = UserManager.getInstance().getUserInfoLiveData().getValue().family.getId();

        if (!TextUtils.isEmpty(familyId) && !familyId.equals("0")) {
            hasFamily = true;
        } else {
            hasFamily = false;
        }

        initViews();

        if (hasFamily) {
            // Header data is requested only for members. viewModel exists at this point because
            // initViews created it.
            viewModel.loadFamilyHome(familyId);
        }
    }

    /**
     * Fills the "my family" card. Level, member limit and member count arrive as strings and are
     * parsed to ints. For example, count "12" and limit "50" show "12/50" and a bar at 12 of a
     * maximum of 50.
     */
    private void bindHeader(FamilyHomeModel familyHome) {
        FamilyHomeModel.DataBean data = familyHome.getData();

        com.bumptech.glide.Glide.with(this)
                .load(data.getAvatar())
                .placeholder(R.drawable.ic_default_icon)
                .error(R.drawable.ic_default_icon)
                .into(familyIcon);

        familyName.setText(data.getName());
        familyNameplate.setText(data.getNameplate());
        familyNameplate.setBackgroundResource(LevelResources.familyLevelBackground(Integer.parseInt(data.getLevel())));
        weekPrestige.setText(getResources().getString(R.string.prestige_week) + ":" + data.getGlory());
        weekRank.setText(getResources().getString(R.string.rank_week) + ":" + data.getRank());

        memberNumber.setText(data.getMember_count() + "/" + data.getMember_limit());
        memberProgress.setMax(Integer.parseInt(data.getMember_limit()));
        memberProgress.setProgress(Integer.parseInt(data.getMember_count()));
    }
}
