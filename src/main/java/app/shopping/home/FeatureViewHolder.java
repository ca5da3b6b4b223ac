/*
 * Builds and fills one featured-product card for a pager. createView inflates the card and stores
 * its image and four text views in fields. bindView then fills them from one config entry: the
 * image, name, sale price, struck-through original price and tip text. bindView depends on the
 * fields that createView set on the same instance.
 */
package app.shopping.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.live.ui.widget.banner.adapter.PageViewFactory;
import app.screen.util.StringUtils;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 更多精选
 */
public class FeatureViewHolder implements PageViewFactory<ShoppingHomeModel.DataBean.ListBean.ConfigBean> {

    public RoundedImageView featureImage;
    public TextView nameText, priceText, originalPriceText, tipsText;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pl_libshopping_item_home_features, null);
        featureImage = (RoundedImageView) view.findViewById(R.id.iv_feature_image);
        nameText = (TextView) view.findViewById(R.id.tv_feature_name);
        priceText = (TextView) view.findViewById(R.id.tv_feature_price);
        originalPriceText = (TextView) view.findViewById(R.id.tv_feature_price_original);
        tipsText = (TextView) view.findViewById(R.id.tv_feature_into);
        return view;
    }

    @Override
    public void bindView(Context context, int position, ShoppingHomeModel.DataBean.ListBean.ConfigBean data) {
        // Glide shows the banner error drawable as the placeholder while loading and as the
        // fallback when the load fails.
        com.bumptech.glide.Glide.with(context).load(data.getImgurl()).error(R.drawable.ic_banner_error).placeholder(R.drawable.ic_banner_error).into(featureImage);

        nameText.setText(data.getGoods_name());
        // Both prices are parsed with Long.valueOf and formatted by StringUtils.formatMoney, and
        // any exception is only printed. If the sale price fails, neither price view changes; if
        // only the market price fails, the sale price is still shown.
        try {
            priceText.setText("" + StringUtils.formatMoney(Long.valueOf(data.getGoods_price())));
            originalPriceText.setText("" + StringUtils.formatMoney(Long.valueOf(data.getMarket_price())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OR-ing in the strike-through flag keeps the paint's other flags, and setting it again on
        // a later bind makes no difference.
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tipsText.setText("" + data.getTips());
    }
}
