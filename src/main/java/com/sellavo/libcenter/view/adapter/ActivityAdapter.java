/*
 * Binds each activity list entry to a row showing its name, a "start-end" time string, a banner
 * loaded with Glide and a status label. The status string picks one of three looks: "0" gives the
 * not-started label and background, "1" gives the ongoing label with the shared button background,
 * and any other value gives the finished label, a greyscale banner and light grey text. Each
 * branch sets every colour, background and label that the other branches touch, so a reused row
 * never keeps the previous item's look.
 */
package com.sellavo.libcenter.view.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.activity.ActivityModel;
import com.sellavo.libcenter.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * BaseQuickAdapter inflates the given layout for each row and calls convert every time a row is
 * bound to an item.
 */
public class ActivityAdapter extends BaseQuickAdapter< ActivityModel.DataBean.ListBean, BaseViewHolder> {

    public ActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityModel.DataBean.ListBean item) {

        RoundedImageView imageView = helper.getView(R.id.iv_activity_icon);
        TextView tvName = helper.getView(R.id.tv_activity_name);
        tvName.setText(item.getName());
        TextView tvtime = helper.getView(R.id.tv_activity_time);
        // Start and end are joined exactly as received, with only a hyphen between them. For
        // example, "10:00" and "12:00" give "10:00-12:00".
        tvtime.setText(item.getStarttime()+"-"+item.getEndtime());
        TextView tvstatus = helper.getView(R.id.tv_activity_status);
        // Status is matched as text, so only the exact strings "0" and "1" get their own look; any
        // other code falls to the finished branch.
        if (item.getStatus().equals("0")){
            Glide.with(mContext)
                    .load(item.getBanner())
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(imageView);
            tvName.setTextColor(mContext.getResources().getColor(R.color.c_161616));
            tvtime.setTextColor(mContext.getResources().getColor(R.color.c_909090));
            helper.setText(R.id.tv_activity_status, R.string.not_started);
            tvstatus.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libcenter_bg_activity_not_start_button));
        }else if (item.getStatus().equals("1")){
            Glide.with(mContext)
                    .load(item.getBanner())
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(imageView);
            tvName.setTextColor(mContext.getResources().getColor(R.color.c_161616));
            tvtime.setTextColor(mContext.getResources().getColor(R.color.c_909090));

            helper.setText(R.id.tv_activity_status, R.string.ongoing);
            tvstatus.setBackground(mContext.getResources().getDrawable(R.drawable.base_button_bg));
        }else{
            // Only the finished branch adds GrayscaleTransformation and greys both the name and the time.
            Glide.with(mContext)
                    .load(item.getBanner())
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .transform(new GrayscaleTransformation())
                    .into(imageView);
            tvName.setTextColor(mContext.getResources().getColor(R.color.c_aeaeae));
            tvtime.setTextColor(mContext.getResources().getColor(R.color.c_aeaeae));
            tvstatus.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libcenter_bg_c_cdcdcd_40));
            helper.setText(R.id.tv_activity_status, R.string.finished);
        }

    }
}
