/*
 * Builds and fills one banner page for a pager: createView inflates the item layout and keeps its
 * image view in bannerImage, and bindView loads the entry's image URL into that view through
 * ImageLoader. Each instance holds one view, so bindView must be called on the same instance whose
 * createView produced it.
 */
package app.shopping.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.live.ui.widget.banner.adapter.PageViewFactory;
import app.image.ImageLoader;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * banner适配器
 */
public class BannerViewHolder implements PageViewFactory<ShoppingHomeModel.DataBean.ListBean.ConfigBean> {

    public SimpleDraweeView bannerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pl_libshopping_item_banner, null);
        bannerImage = (SimpleDraweeView) view.findViewById(R.id.iv_shopping_banner_ad);
        return view;
    }

    @Override
    public void bindView(Context context, int position, ShoppingHomeModel.DataBean.ListBean.ConfigBean data) {
        ImageLoader.getInstance().loadImage(bannerImage, data.getImgurl(), R.drawable.ic_banner_error, R.drawable.ic_banner_error, 0, 0);
    }
}
