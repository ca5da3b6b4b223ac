/*
 * Shows the images picked for a new product comment as a list that mixes an "add" tile and image
 * tiles, chosen by the item type each DynamicImgModel reports. The adapter only binds views.
 * Upload, delete and retry clicks go to listeners passed in by the caller. Each delete and retry
 * view is tagged with its row position, so one shared listener can tell which image was tapped.
 */
package com.sellavo.libshopping.commoditycomment.view.adapter;

import android.view.View;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.dynamic.DynamicImgModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PublishCommodityCommentImageAdapter extends BaseMultiItemQuickAdapter<DynamicImgModel,BaseViewHolder> {
    /**
     * These values must match the item type returned by each DynamicImgModel, because the base
     * adapter picks the layout registered for that type.
     */
    public static final int TYPE_ADD_IMAGE=0;
    public static final int TYPE_REC_IMAGE=1;

    /**
     * 上传事件
     */
    public View.OnClickListener uploadClickListener;
    public View.OnClickListener deleteClickListener;
    public View.OnClickListener retryClickListener;

    /**
     * The caller owns the data list and the three click handlers. The constructor only stores the
     * handlers and registers one layout per item type.
     */
    public PublishCommodityCommentImageAdapter(List<DynamicImgModel> data,View.OnClickListener uploadClickListener, View.OnClickListener deleteClickListener, View.OnClickListener retryClickListener) {
        super(data);
        this.uploadClickListener=uploadClickListener;
        this.deleteClickListener=deleteClickListener;
        this.retryClickListener=retryClickListener;

        addItemType(TYPE_ADD_IMAGE, R.layout.pl_libshopping_item_comment_add_image);
        addItemType(TYPE_REC_IMAGE, R.layout.pl_libshopping_item_comment_rec_image);
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicImgModel item) {
        switch (helper.getItemViewType()){
            case TYPE_ADD_IMAGE:
                // The add tile has no image data to bind; it only routes taps to the caller's
                // upload handler.
                helper.getView(R.id.ll_commodity_comment_upload_image)
                        .setOnClickListener(uploadClickListener);
                break;
            case TYPE_REC_IMAGE:
                RoundedImageView imageView=helper.getView(R.id.iv_commodity_comment_image);
                Glide.with(mContext)
                        .load(item.getImgUrl())
                        .error(R.drawable.ic_live_cover_error)
                        .placeholder(R.drawable.ic_live_cover_error)
                        .into(imageView);
                // Both tags hold the position at bind time. The caller's delete and retry
                // listeners read the tag from the clicked view to find the matching item.
                helper.getView(R.id.iv_commodity_comment_delete).setTag(helper.getLayoutPosition());
                helper.getView(R.id.iv_commodity_comment_image_retry).setTag(helper.getLayoutPosition());
                // The retry button is shown only for an upload marked as failed. It is set both
                // ways because the row may be reused.
                if(item.isFail()){
                    helper.getView(R.id.iv_commodity_comment_image_retry).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.iv_commodity_comment_image_retry).setVisibility(View.GONE);
                }
                helper.getView(R.id.iv_commodity_comment_delete).setOnClickListener(deleteClickListener);
                helper.getView(R.id.iv_commodity_comment_image_retry).setOnClickListener(retryClickListener);
                break;
        }
    }
}
