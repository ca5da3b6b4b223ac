/*
 * Binds popularity rank rows, each showing a rank number offset by three from its position, an
 * avatar with frame, name, level, coin total and, for the day and hour rank types, a follow
 * button. Follow clicks go to an optional OnFollowClickListener with the row's current follow
 * state, user id and rank slot.
 */
package com.sellavo.liblivebroadcast.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.rank.RankPopularityModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.activity.RankActivity;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.sellavo.libuikit.layout.LevelInflateView;

import java.util.List;

public class PopularityRankAdapter extends BaseQuickAdapter<RankPopularityModel.DataBean.ListBean, BaseViewHolder> {

    /**
     * Compared with RankActivity.popularityDayType and popularityHourType on every bind, so it
     * must not be null.
     */
    public String type;
    public OnFollowClickListener listener;

    public PopularityRankAdapter(int layoutResId, List<RankPopularityModel.DataBean.ListBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    /**
     * Pads ranks below 10 to two digits: 3 gives "03", 12 gives "12".
     */
    private String formatRank(int rank) {
        if (rank >= 10) {
            return rank + "";
        } else {
            return "0" + rank;
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final RankPopularityModel.DataBean.ListBean item) {
        // Rank text is the adapter position plus 3, so the first row shows "03" and the eighth
        // shows "10".
        helper.setText(R.id.tv_contribution_rank, formatRank(helper.getAdapterPosition() + 3));
        HeadFrameLayout headFrameLayout = helper.getView(R.id.ll_head_frame);
        headFrameLayout.showFrame(76, 76, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_rank_list_name, item.getNickname());
        LevelInflateView levelInflateView = helper.getView(R.id.tv_rank_list_level);
        // The level arrives as a string and is parsed here; text that is not an integer throws
        // NumberFormatException during binding.
        levelInflateView.setData(Integer.parseInt(item.getLevel()));
        helper.setText(R.id.tv_rank_cost, item.getCoin() + mContext.getResources().getString(R.string.coin));

        TextView follow = helper.getView(R.id.tv_rank_follow);
        // Only the popularity day and hour types show the button; has_attention 1 gets the
        // followed text with the transparent style, and any other value gets the filled follow
        // style.
        if (type.equals(RankActivity.popularityDayType) || type.equals(RankActivity.popularityHourType)) {
            follow.setVisibility(View.VISIBLE);
            if (item.getHas_attention() == 1) {
                follow.setText(R.string.followed);
                follow.setBackgroundResource(R.drawable.pl_libuikit_bg_input_button_transparent);
            } else {
                follow.setText(R.string.follow);
                follow.setBackgroundResource(R.drawable.base_button_bg);
            }
        } else {
            follow.setVisibility(View.GONE);
        }

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not bind time, so it matches the row's
                    // current place: the rank slot, after the header's three. Clicks are ignored
                    // until a listener is set.
                    listener.onFollowClick(item.getHas_attention() == 1, item.getUserid(), helper.getAdapterPosition() - getHeaderLayoutCount() + 3);
                }
            }
        });
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    public interface OnFollowClickListener{
        void onFollowClick(boolean isFollowed, int userid, int position);
    }
}
