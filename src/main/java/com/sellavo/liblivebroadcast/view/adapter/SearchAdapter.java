/*
 * Binds each search result row and forwards its taps to the OnSearchActionListener the caller
 * supplies. Each row shows the avatar with its frame, the nickname, gender and age, and a level
 * icon. A follow button appears only for users whose certification is 2, and a live badge appears
 * only for users whose in_live is 1. The follow button reports the current follow state, the user
 * id and the row position. A tap on the row opens the live room when the user is live, and the
 * user's page otherwise. The adapter keeps no state besides the listener, so every row is bound
 * from its DataBean alone.
 */
package com.sellavo.liblivebroadcast.view.adapter;

import android.view.View;
import android.widget.TextView;

import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.search.SearchListModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.HeadFrameLayout;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchListModel.DataBean,BaseViewHolder> {
    /**
     * Both click handlers call this without a null check, so it must be non-null before any row is
     * tapped.
     */
    public OnSearchActionListener listener;

    public SearchAdapter(int layoutResId, List<SearchListModel.DataBean> data, OnSearchActionListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, SearchListModel.DataBean item) {
        ((HeadFrameLayout) holder.getView(R.id.ll_head_frame))
                .showFrame(76,76, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);

        // Row views are recycled, so convert sets every view's text, visibility and background on
        // each bind instead of relying on defaults.
        holder.setText(R.id.tv_search_list_name, item.getNickname());
        ((GenderAgeInflateView) holder.getView(R.id.tv_search_list_gender)).bindGenderAge(item.getAge(), "" + item.getSex());
        TextView followView = holder.getView(R.id.tv_search_list_delete);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends true when the user is already followed (has_attention 1), so the listener
                // can decide between follow and unfollow. getAdapterPosition is read at click
                // time, not bind time, so the position stays current if rows have shifted since
                // binding.
                listener.onFollowClick(item.getHas_attention()==1, item.getUserid(), holder.getAdapterPosition());
            }
        });
        // Only certification value 2 shows the follow button; any other value hides it with GONE,
        // which also removes the space it takes up.
        if(item.getCertification()==2){
            followView.setVisibility(View.VISIBLE);
        }else {
            followView.setVisibility(View.GONE);
        }
        // The follow state picks both the label and the background: for example, has_attention 1
        // gives the followed text on the transparent button.
        if(item.getHas_attention()==1){
            followView.setText(mContext.getResources().getString(R.string.followed));
            followView.setBackgroundResource(R.drawable.pl_libuikit_bg_input_button_transparent);
        }else{
            followView.setText(mContext.getResources().getString(R.string.follow));
            followView.setBackgroundResource(R.drawable.base_button_bg);
        }
        //等级显示
        holder.setBackgroundRes(R.id.tv_search_user_level_icon, LevelResources.levelIcon(item.getLevel()));
        // The row click goes one of two ways, decided by the item's live flag at click time.
        holder.getView(R.id.rl_search_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.getIn_live()==1){
                    // A live user opens by live id; every other user opens by user id.
                    listener.onLiveClick(item.getLiveid());
                }else {
                    listener.onUserClick(item.getUserid());
                }
            }
        });
        //<editor-fold desc="直播 or off">
        TextView livingView = holder.getView(R.id.tv_search_to_live_room);
        // The live badge follows the same in_live test as the row click, so the badge is shown
        // exactly when a tap goes to the live room.
        if(item.getIn_live()==1){
            livingView.setVisibility(View.VISIBLE);
        }else {
            livingView.setVisibility(View.GONE);
        }
        //</editor-fold>
    }


    /**
     * The caller implements this to do the navigation and follow requests; the adapter only
     * reports which item was tapped.
     */
    public interface OnSearchActionListener{
         void onUserClick(int userId);
         void onFollowClick(boolean follow, int userId, int position);
        void onLiveClick(int id);
    }
}
