/*
 * Binds each celebrity entry to a row: its image loads into a SimpleDraweeView sized by dp_177 and
 * dp_315 with a cover error drawable, and its hot count is shown as text.
 */
package com.sellavo.liblivebroadcast.view.adapter;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.celebrity.CelebrityListModel;
import com.sellavo.liblivebroadcast.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CelebrityAdapter extends BaseQuickAdapter<CelebrityListModel.DataBean.ListBean, BaseViewHolder> {
    public CelebrityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, CelebrityListModel.DataBean.ListBean item) {
        SimpleDraweeView photo = (SimpleDraweeView) helper.getView(R.id.iv_celebrity_photo);
        ImageLoader.getInstance().loadImageDimen(photo, R.drawable.ic_live_cover_error, R.dimen.dp_177, R.dimen.dp_315, item.getImgurl());
        // Prefixing "" makes the count text, so setText does not read the int as a string resource
        // id.
        helper.setText(R.id.tv_celebrity_watched_num, "" + item.getHot());
    }
}
