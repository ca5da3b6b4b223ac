/*
 * Shows one ranking, chosen by the type argument, as three header slots above a scrolling list,
 * and keeps it current through pull-to-refresh, follow toggles and a countdown that reloads when
 * it runs out. initView binds the header, builds the adapter over rankItems, asks the
 * activity-scoped RankPopularityHourViewModel to load, and then registers a pair of LiveData
 * observers picked by type. The list observer splits each response into firstItem, secondItem,
 * thirdItem and rankItems, redraws the header, notifies the adapter and restarts the countdown
 * from the response's lasttime. The position observer handles each follow or unfollow result by
 * flipping has_attention on the entry at that position, or shows a failure toast on -1. Header and
 * list clicks pass the entry's position to followUser or unfollowUser, and the position observer
 * reads that same numbering back.
 */
package com.sellavo.liblivebroadcast.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.TimeFormatUtils;
import app.screen.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.sellavo.libbiz.model.rank.RankPopularityModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.activity.RankActivity;
import com.sellavo.liblivebroadcast.view.adapter.PopularityRankAdapter;
import com.sellavo.liblivebroadcast.viewmodel.RankPopularityHourViewModel;
import com.sellavo.libuikit.Base.BaseFragment;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气排行榜-小时榜
 */
public class PopularityRankHourFragment extends BaseFragment {

    /**
     * Pull-to-refresh container around the list. Load-more is switched off, so the only reload
     * paths are a pull, which calls loadRankList, and the countdown's onFinish. Each list delivery
     * calls finishRefresh(true) to stop the spinner.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Shows the entries from index 3 on, with the inflated header view above them. The position
     * observer indexes adapter.getData() with position - 3.
     */
    public PopularityRankAdapter adapter;
    /**
     * Fetched with the activity as owner, so every fragment of the same activity gets the same
     * instance. Each instance of this fragment observes only the LiveData pair for its own type.
     */
    public RankPopularityHourViewModel viewModel;

    /**
     * The three top entries. initView sets them to empty ListBeans, so updateHeaders never meets
     * null, and each list delivery replaces them. Follow toggles change their has_attention in
     * place.
     */
    public RankPopularityModel.DataBean.ListBean firstItem;
    public RankPopularityModel.DataBean.ListBean secondItem;
    public RankPopularityModel.DataBean.ListBean thirdItem;

    /**
     * Root layout of each header slot. updateHeaders makes it VISIBLE when the slot has a user and
     * INVISIBLE when it does not.
     */
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public RelativeLayout thirdLayout;

    public HeadFrameLayout headFrameOne;
    public HeadFrameLayout headFrameTwo;
    public HeadFrameLayout headFrameThree;

    public LevelInflateView firstLevel;
    public LevelInflateView secondLevel;
    public LevelInflateView thirdLevel;

    public TextView firstName;
    public TextView secondName;
    public TextView thirdName;
    public TextView firstCoin;
    public TextView secondCoin;
    public TextView thirdCoin;
    /**
     * Follow buttons of the three slots. They are shown only for contributeDayType and
     * popularityHourType, and only while has_attention is 0 or 1.
     */
    public TextView firstFollow;
    public TextView secondFollow;
    public TextView thirdFollow;
    /**
     * Header text that shows the time left before the automatic reload. It is written on every
     * countdown tick.
     */
    public TextView countdownText;

    /**
     * The only shown way to set the "type" argument. onCreate reads it, so a fragment built any
     * other way has no arguments to read.
     */
    public static PopularityRankHourFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PopularityRankHourFragment fragment = new PopularityRankHourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks which LiveData pair observeViewModel watches and whether header follow buttons appear.
     * It is compared against the four RankActivity type constants.
     */
    public String type = "";
    /**
     * Entries from index 3 of each response. The observers clear and refill this same list object
     * rather than replacing it, so the reference handed to the adapter in initView stays the one
     * being filled.
     */
    public List<RankPopularityModel.DataBean.ListBean> rankItems = new ArrayList<>();
    /**
     * The running countdown, or null when none runs. startCountDown cancels any previous timer
     * before it stores a new one, and onFinish and onDestroy set it back to null.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.pl_libbroadcast_fragment_popularity_rank_hour;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads type from the arguments that newInstance stored. getArguments() returns null for a
        // fragment created without arguments, so this must come from newInstance.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View root) {
        // Order matters: the header views are bound before updateHeaders can run, the three slots
        // get placeholders before any delivery, and the load starts before the observers are
        // attached.
        refreshLayout = root.findViewById(R.id.smartrefreshlayout);
        // Each load returns the whole ranking, which replaces the old one, so there is no page to
        // append.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = root.findViewById(R.id.recyclerview);
        adapter = new PopularityRankAdapter(R.layout.pl_libbroadcast_adapter_popularity_rank_hour, rankItems, type);
        // Inflated without a parent and handed to the adapter as its header. bindHeaderViews keeps
        // references to its slot views for updateHeaders.
        View headerView = View.inflate(getActivity(), R.layout.pl_libbroadcast_layout_rank_header, null);
        bindHeaderViews(headerView);
        adapter.setHeaderView(headerView);
        // List rows report whether the entry is already followed. true leads to unfollowUser and
        // false to followUser, and the row's position is passed through so the position observer
        // can find the entry again.
        adapter.setOnFollowClickListener(new PopularityRankAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(boolean isFollow, int uid, int position) {
                if (!isFollow) viewModel.followUser(type, uid, position);
                else viewModel.unfollowUser(type, uid, position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Empty placeholders with userid 0, which updateHeaders shows as hidden slots until real
        // data arrives.
        firstItem = new RankPopularityModel.DataBean.ListBean();
        secondItem = new RankPopularityModel.DataBean.ListBean();
        thirdItem = new RankPopularityModel.DataBean.ListBean();
        viewModel = ViewModelProviders.of(getActivity()).get(RankPopularityHourViewModel.class);
        // Requested before observing. Attaching an observer to a LiveData that already holds a
        // value delivers that value once the fragment is active, so the order does not lose a
        // response.
        viewModel.loadRankList(type);
        observeViewModel();
        // A pull reloads the same type. The matching list observer then ends the refresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadRankList(type);
            }
        });
    }

    // The first three entries fill the header; the rest go to the list.
    private void observeViewModel() {
        // Exactly one of the four branches runs. For a type matching none of them no observer is
        // attached, so nothing is shown and a pull-to-refresh is never finished.
        if (type.equals(RankActivity.popularityHourType)) {
            // These observers are tied to this fragment's lifecycle.
            viewModel.popularityHour.observe(this, new Observer<RankPopularityModel>() {
                @Override
                public void onChanged(RankPopularityModel rankPopularityModel) {
                    // Stops the pull spinner. The call is made on every delivery, including ones
                    // not caused by a pull.
                    getRefreshLayout(PopularityRankHourFragment.this).finishRefresh(true);
                    rankItems.clear();
                    // Entries 0, 1 and 2 go to the three header slots, and only entries from index
                    // 3 on go into rankItems, so the adapter's list never holds the top three. The
                    // slots are reset to empty placeholders before this loop, so with fewer than
                    // three entries an unfilled slot shows as empty.
                    firstItem = new RankPopularityModel.DataBean.ListBean();
                    secondItem = new RankPopularityModel.DataBean.ListBean();
                    thirdItem = new RankPopularityModel.DataBean.ListBean();
                    // Example: a response of five entries fills slots 0, 1 and 2 and leaves
                    // rankItems holding entries 3 and 4. An empty response leaves all three slots
                    // as placeholders and the list empty.
                    for (int i = 0; i < rankPopularityModel.getData().getListX().size(); i++) {
                        if (i == 0) {
                            firstItem = setFirstItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else if (i == 1) {
                            secondItem = setSecondItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else if (i == 2) {
                            thirdItem = setThirdItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else {
                            rankItems.add(rankPopularityModel.getData().getListX().get(i));
                        }
                    }
                    // The header is redrawn from the new slot items, then the list is redrawn,
                    // then the countdown is restarted.
                    updateHeaders();
                    adapter.notifyDataSetChanged();
                    // getLasttime() is taken as seconds until the next reload, because
                    // startCountDown multiplies it by 1000.
                    startCountDown(PopularityRankHourFragment.this, rankPopularityModel.getData().getLasttime());
                }
            });
            // Receives the position reported by the view model for each follow or unfollow result
            // of the hourly popularity ranking.
            viewModel.popularityHourPosition.observe(this, new Observer<Integer>() {
                // A result already held when observing began was handled by an earlier observer.
                private boolean skipHeld = viewModel.popularityHourPosition.getValue() != null;

                @Override
                public void onChanged(Integer position) {
                    // Example: if the view model already held 4 when observing began, the first
                    // call with 4 is dropped and only later results toggle entries.
                    if (skipHeld) {
                        skipHeld = false;
                        return;
                    }
                    // A position of -1 means the follow request failed, and only a toast is shown.
                    // Positions 0, 1 and 2 are the header slots. Any other value, less the three,
                    // is an index into adapter.getData(). The flag flips from 1 to 0, and any value other than
                    // 1 becomes 1.
                    if (position != -1) {
                        // A header position flips the slot item itself, and updateHeaders then
                        // redraws the button text and background from the new value.
                        if (position == 0) {
                            if (getFirstItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getFirstItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getFirstItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else if (position == 1) {
                            if (getSecondItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getSecondItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getSecondItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else if (position == 2) {
                            if (getThirdItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getThirdItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getThirdItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else {
                            // Example: position 5 reads adapter index 2, which is entry 5 of the
                            // full response, because rankItems starts at entry 3. So a position
                            // equals the entry's index in the whole ranking.
                            RankPopularityModel.DataBean.ListBean listBean = adapter.getData().get(position - 3);
                            if (listBean.getHas_attention() == 1) {
                                listBean.setHas_attention(0);
                            } else {
                                listBean.setHas_attention(1);
                            }
                            // Redraws the list so the row's follow state shows the flipped value.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Nothing is changed on failure, so the button keeps its state.
                        ToastUtils.show(getActivity(), R.string.failure);
                    }
                }
            });
        } else if (type.equals(RankActivity.popularityDayType)) {
            // Same handling as the hourly popularity branch, reading popularityDay instead.
            viewModel.popularityDay.observe(this, new Observer<RankPopularityModel>() {
                @Override
                public void onChanged(RankPopularityModel rankPopularityModel) {
                    getRefreshLayout(PopularityRankHourFragment.this).finishRefresh(true);
                    rankItems.clear();
                    firstItem = new RankPopularityModel.DataBean.ListBean();
                    secondItem = new RankPopularityModel.DataBean.ListBean();
                    thirdItem = new RankPopularityModel.DataBean.ListBean();
                    for (int i = 0; i < rankPopularityModel.getData().getListX().size(); i++) {
                        if (i == 0) {
                            firstItem = setFirstItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else if (i == 1) {
                            secondItem = setSecondItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else if (i == 2) {
                            thirdItem = setThirdItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else {
                            rankItems.add(rankPopularityModel.getData().getListX().get(i));
                        }
                    }
                    updateHeaders();
                    adapter.notifyDataSetChanged();
                    startCountDown(PopularityRankHourFragment.this, rankPopularityModel.getData().getLasttime());
                }
            });
            // Same skip and toggle rules as the hourly popularity position observer, for
            // popularityDayPosition.
            viewModel.popularityDayPosition.observe(this, new Observer<Integer>() {
                private boolean skipHeld = viewModel.popularityDayPosition.getValue() != null;

                @Override
                public void onChanged(Integer position) {
                    if (skipHeld) {
                        skipHeld = false;
                        return;
                    }
                    if (position != -1) {
                        if (position == 0) {
                            if (getFirstItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getFirstItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getFirstItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else if (position == 1) {
                            if (getSecondItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getSecondItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getSecondItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else if (position == 2) {
                            if (getThirdItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getThirdItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getThirdItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else {
                            RankPopularityModel.DataBean.ListBean listBean = adapter.getData().get(position - 3);
                            if (listBean.getHas_attention() == 1) {
                                listBean.setHas_attention(0);
                            } else {
                                listBean.setHas_attention(1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.show(getActivity(), R.string.failure);
                    }
                }
            });
        } else if (type.equals(RankActivity.contributeHourType)) {
            // Same handling as the hourly popularity branch, reading contributeHour instead.
            viewModel.contributeHour.observe(this, new Observer<RankPopularityModel>() {
                @Override
                public void onChanged(RankPopularityModel rankPopularityModel) {
                    getRefreshLayout(PopularityRankHourFragment.this).finishRefresh(true);
                    rankItems.clear();
                    firstItem = new RankPopularityModel.DataBean.ListBean();
                    secondItem = new RankPopularityModel.DataBean.ListBean();
                    thirdItem = new RankPopularityModel.DataBean.ListBean();
                    for (int i = 0; i < rankPopularityModel.getData().getListX().size(); i++) {
                        if (i == 0) {
                            firstItem = setFirstItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else if (i == 1) {
                            secondItem = setSecondItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else if (i == 2) {
                            thirdItem = setThirdItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else {
                            rankItems.add(rankPopularityModel.getData().getListX().get(i));
                        }
                    }
                    updateHeaders();
                    adapter.notifyDataSetChanged();
                    startCountDown(PopularityRankHourFragment.this, rankPopularityModel.getData().getLasttime());
                }
            });
            // Same skip and toggle rules as the other position observers, for
            // contributeHourPosition.
            viewModel.contributeHourPosition.observe(this, new Observer<Integer>() {
                private boolean skipHeld = viewModel.contributeHourPosition.getValue() != null;

                @Override
                public void onChanged(Integer position) {
                    if (skipHeld) {
                        skipHeld = false;
                        return;
                    }
                    if (position != -1) {
                        if (position == 0) {
                            if (getFirstItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getFirstItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getFirstItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else if (position == 1) {
                            if (getSecondItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getSecondItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getSecondItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else if (position == 2) {
                            if (getThirdItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getThirdItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getThirdItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else {
                            RankPopularityModel.DataBean.ListBean listBean = adapter.getData().get(position - 3);
                            if (listBean.getHas_attention() == 1) {
                                listBean.setHas_attention(0);
                            } else {
                                listBean.setHas_attention(1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.show(getActivity(), R.string.failure);
                    }
                }
            });
        } else if (type.equals(RankActivity.contributeDayType)) {
            // Same handling as the hourly popularity branch, reading contributeDay instead.
            viewModel.contributeDay.observe(this, new Observer<RankPopularityModel>() {
                @Override
                public void onChanged(RankPopularityModel rankPopularityModel) {
                    getRefreshLayout(PopularityRankHourFragment.this).finishRefresh(true);
                    rankItems.clear();
                    firstItem = new RankPopularityModel.DataBean.ListBean();
                    secondItem = new RankPopularityModel.DataBean.ListBean();
                    thirdItem = new RankPopularityModel.DataBean.ListBean();
                    for (int i = 0; i < rankPopularityModel.getData().getListX().size(); i++) {
                        if (i == 0) {
                            firstItem = setFirstItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else if (i == 1) {
                            secondItem = setSecondItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else if (i == 2) {
                            thirdItem = setThirdItem(PopularityRankHourFragment.this, rankPopularityModel.getData().getListX().get(i));
                        } else {
                            rankItems.add(rankPopularityModel.getData().getListX().get(i));
                        }
                    }
                    updateHeaders();
                    adapter.notifyDataSetChanged();
                    startCountDown(PopularityRankHourFragment.this, rankPopularityModel.getData().getLasttime());
                }
            });
            // Same skip and toggle rules as the other position observers, for
            // contributeDayPosition.
            viewModel.contributeDayPosition.observe(this, new Observer<Integer>() {
                private boolean skipHeld = viewModel.contributeDayPosition.getValue() != null;

                @Override
                public void onChanged(Integer position) {
                    if (skipHeld) {
                        skipHeld = false;
                        return;
                    }
                    if (position != -1) {
                        if (position == 0) {
                            if (getFirstItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getFirstItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getFirstItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else if (position == 1) {
                            if (getSecondItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getSecondItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getSecondItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else if (position == 2) {
                            if (getThirdItem(PopularityRankHourFragment.this).getHas_attention() == 1) {
                                getThirdItem(PopularityRankHourFragment.this).setHas_attention(0);
                            } else {
                                getThirdItem(PopularityRankHourFragment.this).setHas_attention(1);
                            }
                            updateHeaders();
                        } else {
                            RankPopularityModel.DataBean.ListBean listBean = adapter.getData().get(position - 3);
                            if (listBean.getHas_attention() == 1) {
                                listBean.setHas_attention(0);
                            } else {
                                listBean.setHas_attention(1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.show(getActivity(), R.string.failure);
                    }
                }
            });
        }
    }

    /**
     * Counts down timeout seconds in one-second ticks, writing the remaining time into
     * countdownText, and reloads the ranking when it ends. Each reload delivers a new response
     * whose observer calls this again, so the countdown restarts after every load.
     */
    private void startCountDown(int timeout) {
        // Only one countdown may run at a time
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The long literal makes the multiplication run in long. Example: timeout 3,000,000 gives
        // 3,000,000,000 ms, which fits in a long but not in an int. With timeout 0 or less,
        // CountDownTimer calls onFinish at start, so the reload is requested at once.
        countDownTimer = new CountDownTimer(1000L * timeout, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is formatted by TimeFormatUtils.formatDuration. With a 1000
                // ms interval the text changes about once a second.
                countdownText.setText(TimeFormatUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Clears the finished timer so countDownTimer is null until the next response
                // starts a new one. The reload then uses the current type, and its result restarts
                // the countdown through the list observer.
                if (getCountDownTimer(PopularityRankHourFragment.this) != null) {
                    getCountDownTimer(PopularityRankHourFragment.this).cancel();
                    countDownTimer = setCountDownTimer(PopularityRankHourFragment.this, null);
                }
                // Reload the ranking once the countdown has run out
                viewModel.loadRankList(getType(PopularityRankHourFragment.this));
            }
        }.start();
    }

    /**
     * Stores the header's slot and countdown views in fields. The parameter is the whole inflated
     * header, and this must run before updateHeaders, which uses every field set here.
     */
    private void bindHeaderViews(View firstView) {
        firstLayout = firstView.findViewById(R.id.rl_rank_top_one);
        headFrameOne = firstView.findViewById(R.id.ll_head_frame_one);
        firstLevel = firstView.findViewById(R.id.tv_rank_header_level_one);
        firstName = firstView.findViewById(R.id.tv_rank_header_name_one);
        firstCoin = firstView.findViewById(R.id.tv_rank_header_coin_one);
        firstFollow = firstView.findViewById(R.id.tv_rank_header_follow_one);

        secondLayout = firstView.findViewById(R.id.rl_rank_top_two);
        headFrameTwo = firstView.findViewById(R.id.ll_head_frame_two);
        secondLevel = firstView.findViewById(R.id.tv_rank_header_level_two);
        secondName = firstView.findViewById(R.id.tv_rank_header_name_two);
        secondCoin = firstView.findViewById(R.id.tv_rank_header_coin_two);
        secondFollow = firstView.findViewById(R.id.tv_rank_header_follow_two);

        thirdLayout = firstView.findViewById(R.id.rl_rank_top_three);
        headFrameThree = firstView.findViewById(R.id.ll_head_frame_three);
        thirdLevel = firstView.findViewById(R.id.tv_rank_header_level_three);
        thirdName = firstView.findViewById(R.id.tv_rank_header_name_three);
        thirdCoin = firstView.findViewById(R.id.tv_rank_header_coin_three);
        thirdFollow = firstView.findViewById(R.id.tv_rank_header_follow_three);

        // Lives in the header, so it scrolls with the list.
        countdownText = firstView.findViewById(R.id.tv_rank_header_countdown);
    }

    /**
     * Redraws the three header slots from firstItem, secondItem and thirdItem. A slot's layout is
     * made visible only when its userid is non-zero. Otherwise its avatar falls back to the
     * numbered default and its layout is hidden.
     */
    public void updateHeaders() {
        // Slot 1 counts as filled when its userid is non-zero, which a placeholder never is. A
        // filled slot shows avatar and frame, level, name, coin text and, for two of the types, a
        // follow button.
        if (firstItem.getUserid() != 0) {
            firstLayout.setVisibility(View.VISIBLE);
            headFrameOne.showFrame(100, 100, firstItem.getAvatar(), firstItem.getAvatar_frame(), R.drawable.ic_default_icon);
            // getLevel() is text and must hold a decimal integer, because Integer.parseInt throws
            // NumberFormatException otherwise.
            firstLevel.setData(Integer.parseInt(firstItem.getLevel()));
            firstName.setText(firstItem.getNickname());
            firstCoin.setVisibility(View.VISIBLE);
            // Joins the coin value and the R.string.coin text. Example: coin 1200 gives "1200"
            // followed by that text.
            firstCoin.setText(firstItem.getCoin() + getActivity().getResources().getString(R.string.coin));
            // Only the daily contribution and hourly popularity rankings offer follow buttons in
            // the header. The other two types hide them.
            if (type.equals(RankActivity.contributeDayType) || type.equals(RankActivity.popularityHourType)) {
                firstFollow.setVisibility(View.VISIBLE);
                if (firstItem.getHas_attention() == 1) {
                    firstFollow.setText(getActivity().getResources().getString(R.string.followed));
                    firstFollow.setBackgroundResource(R.color.transparent);
                } else if (firstItem.getHas_attention() == 0) {
                    firstFollow.setText(getActivity().getResources().getString(R.string.follow));
                    firstFollow.setBackgroundResource(R.drawable.pl_libbroadcast_rank_top_follow_bg);
                } else {
                    // A has_attention value other than 0 or 1 hides the button, but the click
                    // listener below is still set.
                    firstFollow.setVisibility(View.GONE);
                }
                // The listener is set again on every redraw and reads getFirstItem at click time,
                // so it always acts on the current slot item. It passes position 0, which the
                // position observer maps back to this slot. Any value other than 0 counts as
                // followed and sends an unfollow.
                firstFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getFirstItem(PopularityRankHourFragment.this).getHas_attention() == 0) {
                            viewModel.followUser(getType(PopularityRankHourFragment.this), getFirstItem(PopularityRankHourFragment.this).getUserid(), 0);
                        } else {
                            viewModel.unfollowUser(getType(PopularityRankHourFragment.this), getFirstItem(PopularityRankHourFragment.this).getUserid(), 0);
                        }
                    }
                });
            } else {
                firstFollow.setVisibility(View.GONE);
            }
        } else {
            // An empty slot clears the avatar to its numbered default. INVISIBLE rather than GONE
            // keeps the slot's space, so the other slots do not shift.
            headFrameOne.showFrame(100, 100, "", "", R.drawable.rank_default_icon_top_1);
            firstLayout.setVisibility(View.INVISIBLE);
        }

        // Slot 2 follows the same rules as slot 1, using secondItem and reporting position 1 on
        // click.
        if (secondItem.getUserid() != 0) {
            secondLayout.setVisibility(View.VISIBLE);
            headFrameTwo.showFrame(100, 100, secondItem.getAvatar(), secondItem.getAvatar_frame(), R.drawable.ic_default_icon);
            secondLevel.setData(Integer.parseInt(secondItem.getLevel()));
            secondName.setText(secondItem.getNickname());
            secondCoin.setVisibility(View.VISIBLE);
            secondCoin.setText(secondItem.getCoin() + getActivity().getResources().getString(R.string.coin));
            if (type.equals(RankActivity.contributeDayType) || type.equals(RankActivity.popularityHourType)) {
                secondFollow.setVisibility(View.VISIBLE);
                if (secondItem.getHas_attention() == 1) {
                    secondFollow.setText(getActivity().getResources().getString(R.string.followed));
                    secondFollow.setBackgroundResource(R.color.transparent);
                } else if (secondItem.getHas_attention() == 0) {
                    secondFollow.setText(getActivity().getResources().getString(R.string.follow));
                    secondFollow.setBackgroundResource(R.drawable.pl_libbroadcast_rank_top_follow_bg);
                } else {
                    secondFollow.setVisibility(View.GONE);
                }
                secondFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getSecondItem(PopularityRankHourFragment.this).getHas_attention() == 0) {
                            // Position 1 is matched by the observer's position == 1 branch, which
                            // toggles secondItem.
                            viewModel.followUser(getType(PopularityRankHourFragment.this), getSecondItem(PopularityRankHourFragment.this).getUserid(), 1);
                        } else {
                            viewModel.unfollowUser(getType(PopularityRankHourFragment.this), getSecondItem(PopularityRankHourFragment.this).getUserid(), 1);
                        }
                    }
                });
            } else {
                secondFollow.setVisibility(View.GONE);
            }
        } else {
            // An empty second slot keeps its space and shows the second numbered default avatar.
            headFrameTwo.showFrame(100, 100, "", "", R.drawable.rank_default_icon_top_2);
            secondLayout.setVisibility(View.INVISIBLE);
        }

        // Slot 3 follows the same rules as slot 1, using thirdItem and reporting position 2 on
        // click.
        if (thirdItem.getUserid() != 0) {
            thirdLayout.setVisibility(View.VISIBLE);
            headFrameThree.showFrame(100, 100, thirdItem.getAvatar(), thirdItem.getAvatar_frame(), R.drawable.ic_default_icon);
            thirdLevel.setData(Integer.parseInt(thirdItem.getLevel()));
            thirdName.setText(thirdItem.getNickname());
            thirdCoin.setVisibility(View.VISIBLE);
            thirdCoin.setText(thirdItem.getCoin() + getActivity().getResources().getString(R.string.coin));
            if (type.equals(RankActivity.contributeDayType) || type.equals(RankActivity.popularityHourType)) {
                thirdFollow.setVisibility(View.VISIBLE);
                if (thirdItem.getHas_attention() == 1) {
                    thirdFollow.setText(getActivity().getResources().getString(R.string.followed));
                    thirdFollow.setBackgroundResource(R.color.transparent);
                } else if (thirdItem.getHas_attention() == 0) {
                    thirdFollow.setText(getActivity().getResources().getString(R.string.follow));
                    thirdFollow.setBackgroundResource(R.drawable.pl_libbroadcast_rank_top_follow_bg);
                } else {
                    thirdFollow.setVisibility(View.GONE);
                }
                thirdFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getThirdItem(PopularityRankHourFragment.this).getHas_attention() == 0) {
                            // Position 2 is matched by the observer's position == 2 branch, which
                            // toggles thirdItem.
                            viewModel.followUser(getType(PopularityRankHourFragment.this), getThirdItem(PopularityRankHourFragment.this).getUserid(), 2);
                        } else {
                            viewModel.unfollowUser(getType(PopularityRankHourFragment.this), getThirdItem(PopularityRankHourFragment.this).getUserid(), 2);
                        }
                    }
                });
            } else {
                thirdFollow.setVisibility(View.GONE);
            }
        } else {
            // An empty third slot keeps its space and shows the third numbered default avatar.
            headFrameThree.showFrame(100, 100, "", "", R.drawable.rank_default_icon_top_3);
            thirdLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cancels the countdown so it cannot tick into the header views or request a reload after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Static accessors used by the anonymous observers and listeners to reach fields through the
     * fragment instance they are given.
     */
    public static SmartRefreshLayout getRefreshLayout(PopularityRankHourFragment instance) {
        return instance.refreshLayout;
    }

    public static RankPopularityModel.DataBean.ListBean getFirstItem(PopularityRankHourFragment instance) {
        return instance.firstItem;
    }

    public static RankPopularityModel.DataBean.ListBean getSecondItem(PopularityRankHourFragment instance) {
        return instance.secondItem;
    }

    public static RankPopularityModel.DataBean.ListBean getThirdItem(PopularityRankHourFragment instance) {
        return instance.thirdItem;
    }

    /**
     * Stores the item and returns the stored value, so firstItem = setFirstItem(this, x) leaves
     * the field equal to x.
     */
    public static RankPopularityModel.DataBean.ListBean setFirstItem(PopularityRankHourFragment instance, RankPopularityModel.DataBean.ListBean firstItem) {
        instance.firstItem = firstItem;
        return instance.firstItem;
    }

    public static RankPopularityModel.DataBean.ListBean setSecondItem(PopularityRankHourFragment instance, RankPopularityModel.DataBean.ListBean secondItem) {
        instance.secondItem = secondItem;
        return instance.secondItem;
    }

    public static RankPopularityModel.DataBean.ListBean setThirdItem(PopularityRankHourFragment instance, RankPopularityModel.DataBean.ListBean thirdItem) {
        instance.thirdItem = thirdItem;
        return instance.thirdItem;
    }

    /**
     * Lets the anonymous observers start the countdown on a given fragment. It delegates to the
     * private instance method.
     */
    public static void startCountDown(PopularityRankHourFragment instance, int timeout) {
        instance.startCountDown(timeout);
    }

    /**
     * Returns the countdown held by the fragment, which is null when none is running.
     */
    public static CountDownTimer getCountDownTimer(PopularityRankHourFragment instance) {
        return instance.countDownTimer;
    }

    /**
     * Stores the timer, which may be null, and returns it. onFinish uses this with null to mark
     * that no countdown is running.
     */
    public static CountDownTimer setCountDownTimer(PopularityRankHourFragment instance, CountDownTimer countDownTimer) {
        instance.countDownTimer = countDownTimer;
        return instance.countDownTimer;
    }

    /**
     * Returns the type read in onCreate. The header click listeners and the countdown's reload
     * pass it to the view model.
     */
    public static String getType(PopularityRankHourFragment instance) {
        return instance.type;
    }
}
