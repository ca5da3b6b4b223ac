/*
 * Supplies banner pages for a PageViewFactory-driven banner. createView inflates one page and
 * keeps its image view in a field, and bindView loads the banner's image URL into that field.
 * bindView therefore has to follow createView, and it always draws into the most recently created
 * page.
 */
package app.shopping.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.image.ImageLoader;
import app.live.ui.widget.banner.adapter.PageViewFactory;

import com.sellavo.libbiz.model.shopping.CommodityClassifyNameModel;
import com.sellavo.libshopping.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CommodityBannerItemView implements PageViewFactory<CommodityClassifyNameModel.DataBean.BannerBean> {
    public SimpleDraweeView bannerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pl_libshopping_item_banner, null);
        bannerImage = view.findViewById(R.id.iv_shopping_banner_ad);
        return view;
    }

    @Override
    public void bindView(Context context, int position, CommodityClassifyNameModel.DataBean.BannerBean data) {
        // The same error drawable serves as both placeholder and failure image.
        ImageLoader.getInstance().loadImage(bannerImage, data.getImgurl(), R.drawable.ic_banner_error, R.drawable.ic_banner_error, 0, 0);
    }
}
