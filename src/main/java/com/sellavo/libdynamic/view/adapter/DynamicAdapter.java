/*
 * Fills one list row per post from a DynamicListModel post: a framed avatar, nickname, relative
 * time, gender and age badge, level icon, optional text and a nine-grid of pictures. A single
 * click listener from the constructor is attached to the head frame, avatar, report, follow and
 * delete views. Each of those views is tagged with the row's post, so one shared handler can tell
 * which view and which post were tapped. Which of delete, follow and report is shown depends only
 * on isOwn and isAttention.
 */
package com.sellavo.libdynamic.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.image.ImageLoader;
import app.screen.util.DateUtils;
import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.dynamic.DynamicListModel;
import com.sellavo.libdynamic.R;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<DynamicListModel.DataBean.DynamicModel, BaseViewHolder> {
    /**
     * Supplied by the owner and shared by every row, so it must branch on the clicked view's id
     * and read the post from the view's tag.
     */
    public final View.OnClickListener clickListener;
    public DynamicAdapter(int layoutResId, View.OnClickListener clickListener) {
        super(layoutResId);
        this.clickListener = clickListener;
    }
    @Override
    public void convert(final BaseViewHolder helper, final DynamicListModel.DataBean.DynamicModel item) {

        HeadFrameLayout headFrameLayout = (HeadFrameLayout) helper.getView(R.id.ll_head_frame);
        // 展示头像
        headFrameLayout.showFrame(76,76,item.getAvatar(),item.getAvatar_frame(),R.drawable.ic_default_icon);
        headFrameLayout.setOnClickListener(clickListener);
        // The tag carries the post to the shared listener, which casts getTag back to the post
        // model.
        headFrameLayout.setTag(item);
        helper.setText(R.id.iv_nickname, item.getNickname());
        helper.setText(R.id.tv_time, DateUtils.formatRelativeTimeDetailed(mContext,item.getCreatetime()));
        String age=item.getAge();
        GenderAgeInflateView genderAgeInflateView = helper.getView(R.id.iv_center_user_gender);
        // The age string must be a decimal integer, or parseInt throws NumberFormatException while
        // the row binds.
        genderAgeInflateView.bindGenderAge(Integer.parseInt(age), item.getSex());

        helper.getView(R.id.iv_avatar).setTag(item);
        helper.getView(R.id.iv_report).setTag(item);
        helper.getView(R.id.tv_attention).setTag(item);
        helper.getView(R.id.tv_delete).setTag(item);

        helper.getView(R.id.iv_avatar).setOnClickListener(clickListener);
        helper.getView(R.id.iv_report).setOnClickListener(clickListener);
        helper.getView(R.id.tv_attention).setOnClickListener(clickListener);
        helper.getView(R.id.tv_delete).setOnClickListener(clickListener);


        // Rows are recycled, so every path sets a visibility on delete, follow and report.
        // Otherwise a reused row would keep the buttons of the post it showed before.
        if (item.isOwn()) {

            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_attention).setVisibility(View.GONE);
            helper.getView(R.id.iv_report).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
            helper.getView(R.id.iv_report).setVisibility(View.VISIBLE);

            // For another user's post, the follow button shows only while that user is not yet
            // followed.
            if (item.isAttention()) {
                helper.getView(R.id.tv_attention).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_attention).setVisibility(View.VISIBLE);
            }
        }

        TextView msp=helper.getView(R.id.tv_zone_text);


        // TextUtils.isEmpty is true for both null and "", so a post with no text collapses its
        // text view.
        if (TextUtils.isEmpty(item.getText()) ) {
            msp.setVisibility(View.GONE);
        } else {
            msp.setVisibility(View.VISIBLE);
            msp.setText(item.getText());

        }
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_center_user_level);
        // The level must also parse as an int; LevelResources maps it to the drawable resource
        // that ImageLoader loads.
        int levelDrawable = LevelResources.levelIcon(Integer.parseInt(item.getLevel()));
        ImageLoader.getInstance().loadResourceId(simpleDraweeView, levelDrawable);

        //9宫格图片处理
        List<ImageInfo> imageInfos = new ArrayList<>();
        // A null list is treated like an empty one: no ImageInfo is built and the grid is hidden
        // below.
        List<String> imageData = item.getImgurl();
        if (imageData != null) {
            for (String url : imageData) {
                ImageInfo info = new ImageInfo();
                // Each URL serves as both thumbnail and full-size image, so the preview opens the
                // same picture.
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfos.add(info);
            }
        }
        NineGridView view = helper.getView(R.id.nine_grid_view);
        if (imageInfos.size() > 0) {
            view.setVisibility(View.VISIBLE);

            // A fresh click adapter is built for each bind, so the grid always reflects this row's
            // images.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext,imageInfos);
            view.setAdapter(adapter);

        } else {
            view.setVisibility(View.GONE);

        }
    }

}
