/*
 * Banner page factory: createView makes one SimpleDraweeView and keeps it, and bindView loads the
 * banner's image URL into it, passing ic_banner_error for both drawable arguments.
 */
package live.broadcast.ad;

import android.content.Context;
import android.view.View;

import app.image.ImageLoader;
import app.live.ui.widget.banner.adapter.PageViewFactory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.liblivebroadcast.R;

/**
 * Recommend-list banner page: the ad's image.
 */
public class RecommendAdHolder implements PageViewFactory<ClientConfigModel.DataBean.AdBean.BannerBean> {
    public SimpleDraweeView bannerImage;

    @Override
    public View createView(Context context) {
        // bindView draws into the view kept from the latest createView, so each page's two calls
        // must pair up.
        bannerImage = new SimpleDraweeView(context);
        return bannerImage;
    }

    @Override
    public void bindView(Context context, int position, ClientConfigModel.DataBean.AdBean.BannerBean data) {
        ImageLoader.getInstance().loadImage(bannerImage, data.getImgurl(), R.drawable.ic_banner_error, R.drawable.ic_banner_error, 0, 0);
    }
}
