/*
 * Binds the recommend feed, where each item is either a banner row or a live room row chosen by
 * its item type. Banner rows pass their banner list to RecommendBannerView and forward a tapped
 * banner's jump url to the optional OnBannerClickListener; room rows are bound just as
 * HotAdapter.convert binds them.
 */
package com.sellavo.liblivebroadcast.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.live.ui.widget.banner.listener.ItemClickListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.layout.RecommendBannerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecommendListModel.DataBean.RecommendModel, BaseViewHolder> {
    /**
     * Null until setOnBannerClickListener is called; banner taps are ignored while it is null.
     */
    public OnBannerClickListener listener;

    public RecommendAdapter(List<RecommendListModel.DataBean.RecommendModel> data) {
        super(data);
        // 1: banner, 2: live room item
        addItemType(RecommendListModel.RECOMMEND_BANNER, R.layout.pl_libbroadcast_recommend_list_banner);
        addItemType(RecommendListModel.RECOMMEND_ITEM, R.layout.pl_libbroadcast_adapter_recommend);
    }

    @Override
    public void convert(BaseViewHolder helper, final RecommendListModel.DataBean.RecommendModel item) {
        // Dispatches on the registered view type; a type with no case here leaves the row unbound.
        switch (helper.getItemViewType()){
            case RecommendListModel.RECOMMEND_BANNER:
                RecommendBannerView recommendBannerView = helper.getView(R.id.bannerview);
                // The banner view is refreshed from this item's banner list on each bind.
                recommendBannerView.updateBanners(item.getBannerBeanList(), true);
                // A new click listener is set on each bind so it captures the current item; the
                // tapped position indexes that item's banner list when the click happens.
                recommendBannerView.setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null) {
                            listener.onBannerClick(item.getBannerBeanList().get(position).getJumpurl());
                        }
                    }
                });
                break;
            case RecommendListModel.RECOMMEND_ITEM:
                // Cover, badges, count, rank and name follow the same rules as HotAdapter, setting
                // every visibility in both branches because rows are recycled.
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

                // Status 1 shows the live badge when live_is_pk is 0 and the PK badge otherwise,
                // with the total count; other statuses show only the rest label.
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
                    tvAudienceNumber.setText(""+item.getLive_total_num());
                }else{
                    llLiveStatusLive.setVisibility(View.GONE);
                    llLiveStatusPk.setVisibility(View.GONE);
                    tvLiveRest.setVisibility(View.VISIBLE);
                    llAudienceNumber.setVisibility(View.GONE);
                }
                // Rank 5 shows "TOP5"; a rank of 0 or less hides the badge.
                if(item.getLive_rank()>0){
                    llHourRank.setVisibility(View.VISIBLE);
                    tvHourRank.setText("TOP"+item.getLive_rank());
                }else{
                    llHourRank.setVisibility(View.GONE);
                }
                tvLiveUserName.setText(item.getLive_name());
                break;
        }

    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the jump url of the tapped banner.
     */
    public interface OnBannerClickListener{
        void onBannerClick(String url);
    }
}
