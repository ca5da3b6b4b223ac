/*
 * Binds a live room's audience list. Each row shows an avatar with frame, nickname, level badge,
 * an admin tag and an optional "more" button. Taps on the row and on the "more" button are
 * forwarded to an AudienceItemListener set by the host, and do nothing when none is set.
 * showMoreButton is fixed at construction and applies to every row.
 */
package com.sellavo.libstream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.sellavo.libuikit.layout.LevelInflateView;

import java.util.List;

public class LiveRoomAudienceAdapter extends BaseQuickAdapter<LiveRoomAudienceModel.DataBean.ListBean, BaseViewHolder> {

    /**
     * Null until setItemListener is called. The click handlers read it at click time, so a
     * listener set after rows are bound still receives their clicks.
     */
    public AudienceItemListener itemListener;//item接口实现监听
    public boolean showMoreButton;//是否展示更多按钮
    public PopupWindow morePopup;//更多弹屏
    public View moreView;//更多弹屏view

    public LiveRoomAudienceAdapter(@Nullable List<LiveRoomAudienceModel.DataBean.ListBean> data, boolean showMoreButton) {
        super(R.layout.pl_libstream_adapter_item_audience_list, data);
        this.showMoreButton = false;
        this.showMoreButton = showMoreButton;
    }

    @Override
    public void convert(final BaseViewHolder helper, final LiveRoomAudienceModel.DataBean.ListBean item) {

        HeadFrameLayout headFrameLayout = helper.getView(R.id.ll_head_frame);
        // The avatar and frame come from the item, with the default icon as fallback, drawn at the
        // fixed 76 by 76 size passed here.
        headFrameLayout.showFrame(76, 76, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_audience_list_name, item.getNickname());
        LevelInflateView tv_audience_list_level = helper.getView(R.id.tv_audience_list_level);
        // The level arrives as a string and is parsed for the badge, so "12" becomes 12.
        tv_audience_list_level.setData(Integer.parseInt(item.getLevel()));
        ImageView iv_audience_list_more = helper.getView(R.id.iv_audience_list_more);
        TextView tv_audience_administrators = helper.getView(R.id.tv_audience_administrators);
        // Visibility is set in both branches, so a recycled row always matches the adapter-wide
        // flag.
        if (showMoreButton) {
            iv_audience_list_more.setVisibility(View.VISIBLE);
        } else {
            iv_audience_list_more.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the admin tag. getIs_admin must be non-null because
        // equals is called on it.
        if (item.getIs_admin().equals("1")) {
            tv_audience_administrators.setVisibility(View.VISIBLE);
        } else { //1-是管理员
            tv_audience_administrators.setVisibility(View.GONE);
        }

        //更多按钮事件实现
        iv_audience_list_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The position is read when the click happens, not at bind time, so it
                    // reflects inserts or removals since binding. RecyclerView returns NO_POSITION
                    // (-1) for a row that is being removed.
                    itemListener.onMoreClick(v, item, helper.getAdapterPosition());
                }
            }
        });

        //条目单击事件
        View mRelativeLayout = helper.getView(R.id.rl_audience_item);
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Row clicks report only the item, with no position.
                    itemListener.onItemClick(item);
                }
            }
        });
    }


    /**
     * 自定义item事件接口
     */
    public interface AudienceItemListener {
        void onMoreClick(View view, LiveRoomAudienceModel.DataBean.ListBean item, int position);

        void onItemClick(LiveRoomAudienceModel.DataBean.ListBean item);
    }

    /**
     * 设置条目事件
     */
    public void setItemListener(AudienceItemListener listener) {
        this.itemListener = listener;
    }


    /**
     * Each call inflates a fresh layout and builds a new PopupWindow, replacing the ones held in
     * moreView and morePopup. With a background set and outside touches enabled, a tap outside
     * closes it. It opens below the anchor, offset 430 px left and 80 px up.
     */
    private void showMorePopup(Context context, View v) {
        moreView = LayoutInflater.from(context).inflate(R.layout.pl_libstream_layout_audience_more_pop, null);
        morePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        morePopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_more_pop_bg));
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
        morePopup.showAsDropDown(v, -430, -80);
    }

}
