/*
 * Binds one search result row: name, intro, sale price, struck-through market price, comment
 * count, praise rate and main image. Both prices are parsed as longs from the model's values and
 * formatted by StringUtils.formatMoney.
 */
package com.sellavo.libshopping.searchcommodity.view;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.screen.util.StringUtils;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.SearchCommodityModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchCommodityAdapter extends BaseQuickAdapter<SearchCommodityModel.DataBean.ListBean, BaseViewHolder> {


    public SearchCommodityAdapter(int layoutResId, @Nullable List<SearchCommodityModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchCommodityModel.DataBean.ListBean item) {
        helper.setText(R.id.tv_search_commodity_name, item.getName());
        helper.setText(R.id.tv_search_commodity_msg, item.getIntro());
        // If the minimum price is null or not numeric, Long.valueOf throws; the exception is
        // logged and the price text is cleared.
        try {
            helper.setText(R.id.tv_search_commodity_price, "" + StringUtils.formatMoney(Long.valueOf(item.getMin_price())));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_search_commodity_price, "");
        }
        TextView priceTextView = helper.getView(R.id.tv_search_commodity_price_original);
        // OR-ing the strike-through flag keeps the paint's other flags, and repeating it on a
        // recycled holder changes nothing.
        priceTextView.getPaint().setFlags(priceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The market price gets a ￥ prefix; on a bad value the whole text, symbol included, is
        // cleared.
        try {
            priceTextView.setText("￥" + StringUtils.formatMoney(Long.valueOf(item.getMarket_price())));
        } catch (Exception e) {
            e.printStackTrace();
            priceTextView.setText("");
        }

        // The comment_number string is used as a format pattern with the comment count as its
        // argument.
        helper.setText(R.id.tv_search_commodity_common, String.format(mContext.getString(R.string.comment_number), item.getComment_num()));
        // The praise rate is shown as given, followed by the praise_comment text.
        helper.setText(R.id.tv_search_commodity_high_opinion, item.getHigh_rate() + mContext.getString(R.string.praise_comment));

        RoundedImageView icon = helper.getView(R.id.iv_search_commodity_icon);
        // The error drawable also serves as the placeholder, so a recycled row shows it rather
        // than the old image while the new one loads.
        Glide.with(mContext)
                .load(item.getImg_main())
                .error(R.drawable.ic_live_cover_error)
                .placeholder(R.drawable.ic_live_cover_error)
                .into(icon);
    }
}
