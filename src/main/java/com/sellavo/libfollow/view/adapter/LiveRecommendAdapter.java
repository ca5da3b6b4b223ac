/*
 * Binds one recommended live room into a cell: the cover image, a live-state badge, the audience
 * count, an hourly rank badge and the room name. Views are recycled, so the badge visibilities are
 * reset on every bind. Each branch sets every view it controls, so no state carries over from the
 * previous item.
 */
package com.sellavo.libfollow.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.libfollow.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LiveRecommendAdapter extends BaseQuickAdapter<RecommendListModel.DataBean.RecommendModel, BaseViewHolder> {

    public LiveRecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendListModel.DataBean.RecommendModel item) {
        //直播封面
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_photo);
        // Passes the ic_live_cover_error drawable, and the dp_177 dimension for both width and
        // height, together with the cover URL.
        ImageLoader.getInstance().loadImageDimen(simpleDraweeView, R.drawable.ic_live_cover_error, R.dimen.dp_177, R.dimen.dp_177, item.getLive_cover());

        //直播当前状态
        LinearLayout llLiving = helper.getView(R.id.ll_live_status_live);
        TextView tvResting = helper.getView(R.id.tv_live_status_rest);
        LinearLayout llPK = helper.getView(R.id.ll_live_status_pk);
        LinearLayout llHot = helper.getView(R.id.ll_live_audience_number);
        TextView tvHot = helper.getView(R.id.tv_live_audience_number);
        LinearLayout llRank = helper.getView(R.id.ll_hour_rank);
        TextView tvRank = helper.getView(R.id.tv_hour_rank);


        TextView tvName = helper.getView(R.id.tv_live_user_name);

        // Status 1 shows either the live badge or the PK badge, plus the audience count. For
        // example, is_pk 0 shows the live badge and any non-zero value shows the PK badge. Any
        // other status shows only the resting label.
        if (item.getLive_status() == 1) {
            //是否处于pk状态
            if (item.getLive_is_pk() == 0) {
                llLiving.setVisibility(View.VISIBLE);
                llPK.setVisibility(View.GONE);
                tvResting.setVisibility(View.GONE);
            } else {
                llLiving.setVisibility(View.GONE);
                llPK.setVisibility(View.VISIBLE);
                tvResting.setVisibility(View.GONE);
            }

            llHot.setVisibility(View.VISIBLE);
            // Appending "" turns the total into a String before it is passed to setText.
            tvHot.setText(item.getLive_total_num() + "");
        } else {
            llLiving.setVisibility(View.GONE);
            llPK.setVisibility(View.GONE);
            tvResting.setVisibility(View.VISIBLE);
            llHot.setVisibility(View.GONE);
        }

        //小时总榜榜单
        if (item.getLive_rank() > 0) {
            llRank.setVisibility(View.VISIBLE);
            tvRank.setText("TOP" + item.getLive_rank());
        } else {
            llRank.setVisibility(View.GONE);
        }
        //用户昵称
        tvName.setText(item.getLive_name());
    }
}
