/*
 * Binds popularity-ranking rows: a two-digit rank taken from the row's position, the avatar with
 * its frame, nickname, level, coins spent and a follow button. The follow button is hidden for the
 * signed-in user. Taps on it go to followListener with the row's follow state, leaving any change
 * of state to the caller.
 */
package com.sellavo.libstream.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.rank.RankPopularityModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.sellavo.libuikit.layout.LevelInflateView;

import app.user.UserManager;

import java.util.List;

/**
 * @Description: 直播间-榜单適配器
 */
public class LiveRoomTopRankAdapter extends BaseQuickAdapter<RankPopularityModel.DataBean.ListBean, BaseViewHolder> {

    public RankFollowListener followListener;

    public LiveRoomTopRankAdapter(int layoutResId, @Nullable List<RankPopularityModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RankPopularityModel.DataBean.ListBean item) {
        // Rank comes from the adapter position, so the data must already be in rank order;
        // position 0 shows as rank 1.
        int rank_number = holder.getAdapterPosition() + 1;
        holder.setText(R.id.tv_contribution_rank, formatRank(rank_number));
        HeadFrameLayout headFrameLayout = holder.getView(R.id.ll_head_frame);
        headFrameLayout.showFrame(76, 76, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        holder.setText(R.id.tv_rank_list_name, item.getNickname());
        LevelInflateView tv_rank_list_level = holder.getView(R.id.tv_rank_list_level);
        tv_rank_list_level.setData(Integer.parseInt(item.getLevel()));
        holder.setText(R.id.tv_rank_cost, item.getCoin() + mContext.getResources().getString(R.string.coin));

        TextView tv_rank_follow = holder.getView(R.id.tv_rank_follow);
        // The signed-in user id is a string and is parsed for comparison with the numeric row id;
        // a match hides the follow button.
        if (item.getUserid() == Integer.parseInt(UserManager.getInstance().getUserId())) {
            tv_rank_follow.setVisibility(View.GONE);
        }else {
            tv_rank_follow.setVisibility(View.VISIBLE);
            if (item.getHas_attention() == 1) {
                tv_rank_follow.setText(R.string.followed);
                tv_rank_follow.setBackgroundResource(R.drawable.pl_libuikit_bg_input_button_transparent);
            }else{
                tv_rank_follow.setText(R.string.follow);
                tv_rank_follow.setBackgroundResource(R.drawable.base_button_bg);
            }
        }
        tv_rank_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    // Passes the follow state as bound and reads the position at tap time, so the
                    // position stays right if rows have moved since binding.
                    followListener.onFollowClick(item.getHas_attention() == 1, item.getUserid(), holder.getAdapterPosition());
                }
            }
        });
    }

    private String formatRank(int index) {
        // Pads single digits: 3 gives "03", while 10 and above are unchanged, e.g. 12 gives "12".
        return index >= 10 ? "" + index : "0" + index;
    }

    public void setOnFollowListener(RankFollowListener listener) {
        this.followListener = listener;
    }

    public interface RankFollowListener {
        //attention :是否关注用户
        void onFollowClick(boolean hasAttention, int toUserid, int position);
    }
}
