/*
 * Makes and fills one banner page for the family home. createView builds a Fresco image view held
 * in bannerImage, and bindView loads the activity's banner URL into it, so createView must come
 * first for that page.
 */
package app.family.banner;

import android.content.Context;
import android.view.View;

import app.image.ImageLoader;
import app.live.ui.widget.banner.adapter.PageViewFactory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libfamily.R;

/**
 * Family home banner page: the activity's banner image.
 */
public class FamilyBannerViewHolder implements PageViewFactory<FamilyHomeModel.DataBean.ActivityBean> {
    public SimpleDraweeView bannerImage;

    @Override
    public View createView(Context context) {
        bannerImage = new SimpleDraweeView(context);
        return bannerImage;
    }

    @Override
    public void bindView(Context context, int position, FamilyHomeModel.DataBean.ActivityBean data) {
        // Passes the same error drawable in both of the first two slots; how each slot is used is
        // up to ImageLoader.
        ImageLoader.getInstance().loadImage(bannerImage, data.getBanner(), R.drawable.ic_banner_error, R.drawable.ic_banner_error, 0, 0);
    }
}
