/*
 * Supplies one page of a paged view for start-up ads. createView builds a bare Fresco image view
 * and keeps it in adImage, and bindView loads the bean's image URL into that same view, so
 * createView must run first for the page.
 */
package app.ad.screen;

import android.content.Context;
import android.view.View;

import app.image.ImageLoader;
import app.live.ui.widget.banner.adapter.PageViewFactory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sellavo.libbiz.model.config.ClientConfigModel;

/**
 * Start-up ad page: the ad's image over the whole page.
 */
public class ScreenAdViewHolder implements PageViewFactory<ClientConfigModel.DataBean.AdBean.StartupBean> {
    public SimpleDraweeView adImage;

    @Override
    public View createView(Context context) {
        adImage = new SimpleDraweeView(context);
        return adImage;
    }

    @Override
    public void bindView(Context context, int position, ClientConfigModel.DataBean.AdBean.StartupBean data) {
        // Passes zero in all four int slots, whereas the family banner page passes its error
        // drawable in the first two.
        ImageLoader.getInstance().loadImage(adImage, data.getImgurl(), 0, 0, 0, 0);
    }
}
