/*
 * Binds one goods row: it loads the image with Glide, using the same drawable as placeholder and
 * error image, sets the name, and shows the current and original prices by parsing the item's
 * price strings and formatting them with StringUtils.formatMoney.
 */
package com.sellavo.libshopping.commodityclassify.view;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import app.screen.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.CommodityClassifyContentModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Rows are the ListBean entries of a content response; the activity replaces them with setNewData
 * on page 1 and appends later pages with addData.
 */
public class CommodityClassifyContentAdapter extends BaseQuickAdapter<CommodityClassifyContentModel.DataBean.ListBean, BaseViewHolder> {

    public CommodityClassifyContentAdapter(int layoutResId, @androidx.annotation.Nullable List<CommodityClassifyContentModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommodityClassifyContentModel.DataBean.ListBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_classify_commodity_icon);
        Glide.with(mContext).load(item.getGoods_img()).error(R.drawable.ic_live_cover_error).placeholder(R.drawable.ic_live_cover_error).into(roundedImageView);
        helper.setText(R.id.tv_classify_commodity_name, item.getGoods_name());
        // Long.valueOf throws on a null or non-numeric price. The error is caught so the row still
        // binds, and the price view is cleared.
        try {
            helper.setText(R.id.tv_classify_commodity_price, "" + StringUtils.formatMoney(Long.valueOf(item.getMin_price())));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_classify_commodity_price, "");
        }
        TextView originPriceTv = helper.getView(R.id.tv_classify_commodity_price_original);
        // The strike-through flag is ORed into the view's existing paint flags, so setting it
        // again on a recycled row changes nothing.
        originPriceTv.setPaintFlags(originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Parsed the same way as the current price; if market_price fails to parse, the
        // original-price view is left empty.
        try {
            originPriceTv.setText("\uffe5" + StringUtils.formatMoney(Long.valueOf(item.getMarket_price())));
        } catch (Exception e) {
            e.printStackTrace();
            originPriceTv.setText("");
        }
    }
}
