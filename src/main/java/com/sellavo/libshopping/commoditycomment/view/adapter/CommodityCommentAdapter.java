/*
 * Binds one product comment into a reused list row: the commenter's avatar with its frame,
 * nickname and date, the optional text, up to three attached images and the optional merchant
 * reply. Because rows are recycled, every optional part is shown or hidden in both branches of its
 * check, so nothing from a previous comment leaks into the new one. Tapping a shown image opens
 * ImageViewActivity with that image's URL. The base adapter calls convert once per visible row;
 * nothing is kept between calls.
 */
package com.sellavo.libshopping.commoditycomment.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.CommodityCommentModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.widget.ImageViewActivity;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommodityCommentAdapter extends BaseQuickAdapter<CommodityCommentModel.DataBean.ListBean,BaseViewHolder> {

    /**
     * The row layout is passed in by the caller, so it must contain every view id that convert
     * looks up, or getView returns nothing to bind.
     */
    public CommodityCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Called by the base adapter each time a row is bound to a comment; mContext is the adapter's
     * context from the base class and is used both for Glide and for starting the viewer activity.
     */
    @Override
    public void convert(BaseViewHolder helper, CommodityCommentModel.DataBean.ListBean item) {
        HeadFrameLayout headFrameLayout=helper.getView(R.id.ll_head_frame);
        // The avatar URL and frame go to the custom layout, with ic_default_icon as the fallback
        // image.
        headFrameLayout.showFrame(60,60,item.getUser_avatar(),item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_comment_user_name,item.getUser_nickname());
        helper.setText(R.id.tv_comment_time,item.getDate());
        //评论内容
        TextView tvCommentContent=helper.getView(R.id.tv_comment_content);
        // Null or empty text hides the view entirely rather than leaving a blank line in the row.
        if(TextUtils.isEmpty(item.getText())){
            tvCommentContent.setVisibility(View.GONE);
        }else{
            tvCommentContent.setVisibility(View.VISIBLE);
            tvCommentContent.setText(item.getText());
        }
        //评论图片
        RoundedImageView ivCommentImageOne=helper.getView(R.id.iv_comment_image_one);
        RoundedImageView ivCommentImageTwo=helper.getView(R.id.iv_comment_image_two);
        RoundedImageView ivCommentImageThree=helper.getView(R.id.iv_comment_image_three);
        LinearLayout llCommentImages=helper.getView(R.id.ll_comment_images);
        // Only the first three URLs are ever shown. For example, 2 URLs show images one and two
        // and hide three, while 5 URLs fill all three and ignore the rest.
        if (item.getImgurl().size()==1){
            llCommentImages.setVisibility(View.VISIBLE);
            ivCommentImageOne.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getImgurl().get(0))
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(ivCommentImageOne);
            ivCommentImageTwo.setVisibility(View.GONE);
            ivCommentImageThree.setVisibility(View.GONE);
        }else if (item.getImgurl().size()==2){
            llCommentImages.setVisibility(View.VISIBLE);
            ivCommentImageOne.setVisibility(View.VISIBLE);
            ivCommentImageTwo.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getImgurl().get(0))
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(ivCommentImageOne);
            Glide.with(mContext)
                    .load(item.getImgurl().get(1))
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(ivCommentImageTwo);
            ivCommentImageThree.setVisibility(View.GONE);
        }else if (item.getImgurl().size()>=3){
            llCommentImages.setVisibility(View.VISIBLE);
            ivCommentImageOne.setVisibility(View.VISIBLE);
            ivCommentImageTwo.setVisibility(View.VISIBLE);
            ivCommentImageThree.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getImgurl().get(0))
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(ivCommentImageOne);
            Glide.with(mContext)
                    .load(item.getImgurl().get(1))
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(ivCommentImageTwo);
            Glide.with(mContext)
                    .load(item.getImgurl().get(2))
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(ivCommentImageThree);
        }else{
            // With no images the whole container is hidden, so the visibility of the three child
            // views does not matter in this case.
            llCommentImages.setVisibility(View.GONE);
        }
        // Listeners are attached on every bind whatever the image count. Each one checks the list
        // size again before indexing, so it never reads past the end of the list.
        ivCommentImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getImgurl().size()>=1){
                    Intent intent=new Intent(mContext,ImageViewActivity.class);
                    // The URL is passed under the key "imageUrl"; the viewer activity has to read
                    // this same key.
                    intent.putExtra("imageUrl",item.getImgurl().get(0));
                    mContext.startActivity(intent);
                }
            }
        });
        ivCommentImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getImgurl().size()>=2){
                    Intent intent=new Intent(mContext,ImageViewActivity.class);
                    intent.putExtra("imageUrl",item.getImgurl().get(1));
                    mContext.startActivity(intent);
                }
            }
        });
        ivCommentImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getImgurl().size()>=3){
                    Intent intent=new Intent(mContext,ImageViewActivity.class);
                    intent.putExtra("imageUrl",item.getImgurl().get(2));
                    mContext.startActivity(intent);
                }
            }
        });

        //商家回复
        RelativeLayout rlReply=helper.getView(R.id.rl_comment_reply);
        // The reply block appears only when the merchant reply is non-empty, using the same
        // hide-on-empty rule as the comment text.
        if(TextUtils.isEmpty(item.getReply())){
            rlReply.setVisibility(View.GONE);
        }else{
            rlReply.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_comment_reply_content,item.getReply());
        }
    }

}
