/*
 * Binds one followed user into a row inflated from the layout id given to the constructor. It
 * fills in the days together, audience count, gender and age badge, level badge, nickname and
 * avatar image.
 */
package com.sellavo.libfollow.view.adapter;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.follow.LiveFollowListModel;
import com.sellavo.libfollow.R;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.facebook.drawee.view.SimpleDraweeView;

public class LiveFollowAdapter extends BaseQuickAdapter<LiveFollowListModel.DataBean.ListBean, BaseViewHolder> {

    public LiveFollowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveFollowListModel.DataBean.ListBean item) {

        // The stay_with_you string is a format pattern, and the value of getWithDays fills its
        // placeholder.
        helper.setText(R.id.tv_days, String.format(mContext.getString(R.string.stay_with_you), item.getWithDays()));
        // Concatenating with "" yields a String, so setText takes its CharSequence overload rather
        // than an int overload.
        helper.setText(R.id.tv_look_people_count, item.getLive_audience_num() + "");
        ((GenderAgeInflateView)helper.getView(R.id.tv_age)).bindGenderAge(Integer.parseInt(item.getAge()),item.getSex());
        ((LevelInflateView)helper.getView(R.id.tv_level)).setData(Integer.parseInt(item.getLevel()));
        helper.setText(R.id.tv_nick_name, item.getNickname());

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_live_img);
        // Zero is passed for both size arguments of loadFileSizedPx.
        ImageLoader.getInstance().loadFileSizedPx(simpleDraweeView, 0, 0, item.getAvatar());
    }
}
