/*
 * Drives the picture grid on the publish screen, with two row kinds: an "add image" tile and a
 * picture tile. The two layouts are registered in the constructor, and each DynamicImgModel's item
 * type selects one of them. Picture tiles tag their delete and retry buttons with the adapter
 * position, so the shared listeners passed in can find which entry was tapped. A failed upload
 * shows an error image and a retry button in place of the local picture.
 */
package com.sellavo.libdynamic.view.adapter;

import android.view.View;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.dynamic.DynamicImgModel;
import com.sellavo.libdynamic.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PublishDynamicImgAdapter extends BaseMultiItemQuickAdapter<DynamicImgModel, BaseViewHolder> {

    public static final int TYPE_ADD_IMG = 0;
    public static final int TYPE_PIC = 1;

    public View.OnClickListener addListener;
    public View.OnClickListener deleteListener;
    public View.OnClickListener retryListener;


    public PublishDynamicImgAdapter(List<DynamicImgModel> data, View.OnClickListener addImgListener, View.OnClickListener deleteListener, View.OnClickListener retryListener) {
        super(data);
        this.addListener=addImgListener;
        this.deleteListener=deleteListener;
        this.retryListener=retryListener;

        // The item type each model reports picks one of these two layouts; the values must match
        // TYPE_ADD_IMG and TYPE_PIC.
        addItemType(TYPE_ADD_IMG, R.layout.pl_libdynamic_publish_dynamic_add_img_item);
        addItemType(TYPE_PIC, R.layout.pl_libdynamic_publish_dynamic_rec_item);

    }

    @Override
    public void convert(BaseViewHolder helper, DynamicImgModel item) {
        SimpleDraweeView simpleDraweeView;
        switch (helper.getItemViewType()) {
            case TYPE_ADD_IMG:
                helper.getView(R.id.iv_add).setOnClickListener(addListener);
                break;
            case TYPE_PIC:
                //图片加载
                simpleDraweeView= helper.getView(R.id.iv_pic);

                //发送失败上传的
                helper.getView(R.id.iv_delete).setTag(helper.getLayoutPosition());
                helper.getView(R.id.iv_retry).setTag(helper.getLayoutPosition());
                if(item.isFail()){
                    helper.getView(R.id.iv_retry).setVisibility(View.VISIBLE);
                    // A failed entry shows the error drawable at 100dp by 100dp instead of its
                    // picture.
                    ImageLoader.getInstance().loadResourceDimen(simpleDraweeView,R.dimen.dp_100,R.dimen.dp_100, R.drawable.ic_live_cover_error);

                }else {
                    helper.getView(R.id.iv_retry).setVisibility(View.GONE);
                    // The 100dp size is converted to pixels, and the picture at getImgUrl is
                    // loaded at that square size.
                    int sizePx = simpleDraweeView.getResources().getDimensionPixelSize(R.dimen.dp_100);
                    ImageLoader.getInstance().loadFileSizedPx(simpleDraweeView,sizePx,sizePx ,item.getImgUrl());
                }

                helper.getView(R.id.iv_delete).setOnClickListener(deleteListener);
                helper.getView(R.id.iv_retry).setOnClickListener(retryListener);
                break;
            // Any other item type binds nothing.
            default:
        }
    }


}
