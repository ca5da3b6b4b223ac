/*
 * Shows a vertical list of commodity detail images, each stretched to the screen width, and opens
 * a full image view for the tapped image. Every constructor stores the context and then calls
 * initViews, which inflates the layout and binds an ImageAdapter to the list in data. setData
 * refills that same list in place and then notifies the adapter, so the adapter's rows and the
 * click handler's lookups read the same URLs.
 */
package com.sellavo.libshopping.commoditydetails.view.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.widget.ImageViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsLayoutDetails extends RelativeLayout {

    public RecyclerView recyclerView;

    /**
     * Image URLs, created once in initViews and handed to the adapter; mutate it rather than
     * reassign it, or the adapter and the click handler will stop seeing the same list.
     */
    public List<String> data;

    public ImageAdapter adapter;

    public Context context;

    public CommodityDetailsLayoutDetails(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Clears first and then copies, so passing this same list leaves it empty, and a null argument
     * throws at addAll.
     */
    public void setData(List<String> data){
        this.data.clear();
        this.data.addAll(data);

        adapter.notifyDataSetChanged();
    }

    // 初始化界面
    private void initViews() {
        View.inflate(getContext(), R.layout.pl_libshopping_layout_commodity_details_details, this);

        recyclerView = findViewById(R.id.rv_commodity_details_image);

        data = new ArrayList<>();
        adapter = new ImageAdapter(R.layout.pl_libshopping_item_commodity_details_image, data);
        // A LinearLayoutManager with no orientation argument lays the images out vertically, one
        // per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells the RecyclerView that changes to its content do not change its own size.
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not take nested scroll events for itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                // The click position indexes the same list the adapter shows, so the extra is the
                // tapped image's URL.
                intent.putExtra("imageUrl",data.get(position));
                context.startActivity(intent);
            }
        });
    }

    public CommodityDetailsLayoutDetails(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CommodityDetailsLayoutDetails(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @TargetApi(21)
    public CommodityDetailsLayoutDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * 商品详情图片列表适配器类
     */
    public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Rows use the given item layout, and each row is bound to one URL string from the list.
         */
        public ImageAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_commodity_details_image);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ScreenUtils.getScreenWidth(context);
            // Each image is as wide as the screen and as tall as its content; the Glide request
            // that follows shows the error drawable as both placeholder and failure image, and
            // passing Integer.MIN_VALUE to override asks Glide for the source's original size
            // instead of the view bounds.
            imageView.setLayoutParams(params);

            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(item).error(R.drawable.ic_live_cover_error))
                    .placeholder(R.drawable.ic_live_cover_error)).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(imageView);
        }
    }
}
