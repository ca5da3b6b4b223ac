/*
 * Shows a list of cover URL strings. Each row's poster image view loads its string through the
 * shared image loader.
 */
package com.sellavo.libpersonal.view.adapter;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libpersonal.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 个人主页动态适配器
 */
public class PersonalDynamicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The row layout given here must contain the iv_dynamic_poster view, because convert looks it
     * up in every row.
     */
    public PersonalDynamicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, String coverUrl) {
        SimpleDraweeView ivPoster = holder.getView(R.id.iv_dynamic_poster);
        ImageLoader.getInstance().loadFileSizedPx(ivPoster, 0, 0, coverUrl);
    }
}
