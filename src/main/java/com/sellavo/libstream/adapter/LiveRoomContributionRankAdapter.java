/*
 * Binds the contribution ranking list. Each row shows a two-digit rank derived from its adapter
 * position, an avatar with frame, nickname, level badge, and the amount spent followed by the
 * localized coin label. A tap on a row goes to an optional RankItemListener.
 */
package com.sellavo.libstream.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.liveroom.LiveRoomContributionRankModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.sellavo.libuikit.layout.LevelInflateView;

import java.util.List;

/**
 * 贡献排行榜列表适配器
 */
public class LiveRoomContributionRankAdapter extends BaseQuickAdapter<LiveRoomContributionRankModel.DataBean, BaseViewHolder> {

    public RankItemListener rankListener;//item接口实现监听

    public LiveRoomContributionRankAdapter(@Nullable List<LiveRoomContributionRankModel.DataBean> data) {
        super(R.layout.pl_libstream_adapter_item_live_room_contribution_rank, data);
    }

    /**
     * 排名格式化为至少两位数字
     */
    private String formatRank(int positon) {
        // Pads single digits with a leading zero: 3 gives "03", 10 gives "10" and 123 gives "123".
        // Values below 10 all get the prefix, so 0 gives "00".
        if (positon >= 10) {
            return positon + "";
        } else {
            return "0" + positon;
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final LiveRoomContributionRankModel.DataBean item) {

        // The rank comes from the row's position, not from the item, so it is only correct when
        // the list is already sorted by rank. The first row shows "01".
        helper.setText(R.id.tv_contribution_rank, formatRank(helper.getAdapterPosition() + 1));

        HeadFrameLayout headFrameLayout = helper.getView(R.id.ll_head_frame);
        headFrameLayout.showFrame(76, 76, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_rank_list_name, item.getNickname());
        LevelInflateView tv_rank_list_level = helper.getView(R.id.tv_rank_list_level);
        tv_rank_list_level.setData(Integer.parseInt(item.getLevel()));
        // The cost is joined directly to the coin string with no separator, so a cost of 500 shows
        // as 500 followed by the coin label.
        helper.setText(R.id.tv_rank_cost, item.getCost() + mContext.getResources().getString(R.string.coin));

        //条目单击事件 实现接口监听
        View mRelativeLayout = helper.getView(R.id.rl_contribution_rank_item);
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item captured at bind time is reported, so the listener gets the row's data
                // without looking up a position.
                if (rankListener != null) {
                    rankListener.onItemClick(item);
                }
            }
        });

    }

    /**
     * 自定义item事件接口
     */
    public interface RankItemListener {
        void onItemClick(LiveRoomContributionRankModel.DataBean item);
    }

    /**
     * 设置条目事件
     */
    public void setRankListener(RankItemListener listener) {
        this.rankListener = listener;
    }

}
