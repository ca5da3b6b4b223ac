/*
 * Binds each watch-history row, reusing the search row's view ids, and forwards its taps to
 * OnHistoryActionListener. The model stores age, user id and level as strings, so each one is
 * converted with Integer.parseInt while binding or clicking. A value that is not a decimal integer
 * throws NumberFormatException at that point. The follow button is always shown, with its text and
 * background chosen by has_attention. A tap on the row always opens the user's page.
 */
package com.sellavo.liblivebroadcast.view.adapter;

import android.view.View;
import android.widget.TextView;

import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.watchhistory.WatchHistoryModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.HeadFrameLayout;

public class WatchHistoryAdapter extends BaseQuickAdapter<WatchHistoryModel.DataBean.ListBean, BaseViewHolder> {

    /**
     * Called from both click handlers without a null check.
     */
    public OnHistoryActionListener listener;

    /**
     * No initial list is passed, so rows appear only once data is set on the adapter later.
     */
    public WatchHistoryAdapter(int layoutResId,  OnHistoryActionListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, WatchHistoryModel.DataBean.ListBean item) {
        ((HeadFrameLayout) holder.getView(R.id.ll_head_frame))
                .showFrame(76, 76,item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        holder.setText(R.id.tv_search_list_name, item.getNickname());
        ((GenderAgeInflateView) holder.getView(R.id.tv_search_list_gender)).bindGenderAge(Integer.parseInt(item.getAge()), "" + item.getSex());
        TextView followView = holder.getView(R.id.tv_search_list_delete);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current follow state and reads the adapter position at click time, so
                // the listener works on the row's present index.
                listener.onFollowClick(item.getHas_attention() == 1, Integer.parseInt(item.getUserid()), holder.getAdapterPosition());
            }
        });
        // Unlike the search row, visibility is never changed here; only the label and background
        // follow has_attention.
        if (item.getHas_attention() == 1) {
            followView.setText(mContext.getResources().getString(R.string.followed));
            followView.setBackgroundResource(R.drawable.pl_libuikit_bg_input_button_transparent);
        } else {
            followView.setText(mContext.getResources().getString(R.string.follow));
            followView.setBackgroundResource(R.drawable.base_button_bg);
        }
        //等级显示
        holder.setBackgroundRes(R.id.tv_search_user_level_icon, LevelResources.levelIcon(Integer.parseInt(item.getLevel())));
        holder.getView(R.id.rl_search_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id string is parsed only when the row is tapped, so a bad id surfaces
                // on click rather than on bind.
                listener.onUserClick(Integer.parseInt(item.getUserid()));
            }
        });
    }

    /**
     * Offers only user and follow actions; history rows have no live-room action.
     */
    public interface OnHistoryActionListener {
        void onUserClick(int userId);

        void onFollowClick(boolean follow, int userId, int position);

    }
}
