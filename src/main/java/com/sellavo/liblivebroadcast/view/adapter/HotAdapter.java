/*
 * Binds recommended live rooms to rows: a dp_177 square cover, a live or PK badge, an audience
 * count, an hourly rank badge and the room name. Each branch sets every badge's visibility, so a
 * recycled row never keeps another room's state.
 */
package com.sellavo.liblivebroadcast.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.liblivebroadcast.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HotAdapter extends BaseQuickAdapter<RecommendListModel.DataBean.RecommendModel, BaseViewHolder> {
    public HotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendListModel.DataBean.RecommendModel item) {
        SimpleDraweeView photo = (SimpleDraweeView) helper.getView(R.id.iv_photo);
        ImageLoader.getInstance().loadImageDimen(photo, R.drawable.ic_live_cover_error, R.dimen.dp_177, R.dimen.dp_177, item.getLive_cover());
        LinearLayout llLiveStatusLive = (LinearLayout) helper.getView(R.id.ll_live_status_live);
        TextView tvLiveRest = (TextView) helper.getView(R.id.tv_live_status_rest);
        LinearLayout llLiveStatusPk = (LinearLayout) helper.getView(R.id.ll_live_status_pk);
        LinearLayout llAudienceNumber = (LinearLayout) helper.getView(R.id.ll_live_audience_number);
        TextView tvAudienceNumber = (TextView) helper.getView(R.id.tv_live_audience_number);
        LinearLayout llHourRank = (LinearLayout) helper.getView(R.id.ll_hour_rank);
        TextView tvHourRank = (TextView) helper.getView(R.id.tv_hour_rank);
        TextView tvLiveUserName = (TextView) helper.getView(R.id.tv_live_user_name);

        // Status 1 shows the live badge when live_is_pk is 0 and the PK badge otherwise, plus the
        // total count; any other status shows only the rest label.
        if(item.getLive_status() == 1){
            if(item.getLive_is_pk() == 0){
                llLiveStatusLive.setVisibility(View.VISIBLE);
                llLiveStatusPk.setVisibility(View.GONE);
                tvLiveRest.setVisibility(View.GONE);
            }else{
                llLiveStatusLive.setVisibility(View.GONE);
                llLiveStatusPk.setVisibility(View.VISIBLE);
                tvLiveRest.setVisibility(View.GONE);
            }
            llAudienceNumber.setVisibility(View.VISIBLE);
            // Prefixing "" passes text, not an int that TextView.setText would read as a resource
            // id.
            tvAudienceNumber.setText(""+item.getLive_total_num());
        }else{
            llLiveStatusLive.setVisibility(View.GONE);
            llLiveStatusPk.setVisibility(View.GONE);
            tvLiveRest.setVisibility(View.VISIBLE);
            llAudienceNumber.setVisibility(View.GONE);
        }
        // A positive rank shows e.g. "TOP3" for rank 3; 0 or below hides the badge.
        if(item.getLive_rank()>0){
            llHourRank.setVisibility(View.VISIBLE);
            tvHourRank.setText("TOP"+item.getLive_rank());
        }else{
            llHourRank.setVisibility(View.GONE);
        }
        tvLiveUserName.setText(item.getLive_name());
    }
}
