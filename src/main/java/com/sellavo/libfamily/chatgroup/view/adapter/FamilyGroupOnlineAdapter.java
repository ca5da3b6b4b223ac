/*
 * Shows the family group's online members as rows of avatar and nickname built from
 * FamilyGroupOnlineModel list entries. A tap on an avatar passes that member's user id to an
 * optional UserClickListener.
 */
package com.sellavo.libfamily.chatgroup.view.adapter;

import android.view.View;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilyGroupOnlineModel;
import com.sellavo.libfamily.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FamilyGroupOnlineAdapter extends BaseQuickAdapter<FamilyGroupOnlineModel.DataBean.ListBean, BaseViewHolder> {

    /**
     * The caller supplies the row layout, which must contain riv_group_online_icon and
     * tv_group_online_name.
     */
    public FamilyGroupOnlineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyGroupOnlineModel.DataBean.ListBean item) {
        RoundedImageView ivHeadIcon = helper.getView(R.id.riv_group_online_icon);

        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_default_icon)
                .error(R.drawable.ic_default_icon)
                .into(ivHeadIcon);

        helper.setText(R.id.tv_group_online_name, item.getNickname());

        // A new listener is set on each bind so that it captures this row's item. If no
        // UserClickListener is set, taps are ignored.
        ivHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userClickListener != null) {
                    userClickListener.onUserClick(item.getUserid());
                }
            }
        });
    }

    public UserClickListener userClickListener;

    public void setUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public interface UserClickListener {
        void onUserClick(String userid);
    }
}
