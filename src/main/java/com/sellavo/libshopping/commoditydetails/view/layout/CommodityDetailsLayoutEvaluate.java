/*
 * Shows a commodity's comment summary (the total count, the praise rate, and the first top comment
 * with its avatar, name, text and first image) and opens the comment list when that comment block
 * is tapped. initViews gets the CommodityDetailsViewModel from the hosting FragmentActivity, then
 * inflates the layout and finds its views. An observer on the view model's detailsLive is added on
 * attach and removed on detach. Each result with errCode 0 refreshes the views and stores goodsId
 * for the click handler.
 */
package com.sellavo.libshopping.commoditydetails.view.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditycomment.view.activity.CommodityCommentActivity;
import com.sellavo.libshopping.commoditydetails.viewmodel.CommodityDetailsViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommodityDetailsLayoutEvaluate extends RelativeLayout {

    /**
     * Scoped to the hosting activity, so any other view or fragment in that activity that asks for
     * this class gets the same instance and the same detailsLive.
     */
    public CommodityDetailsViewModel viewModel;

    public TextView commentCountText,praiseRateText,userNameText,contentText;
    public RoundedImageView userIconView,contentImageView;
    public LinearLayout contentLayout;

    /**
     * Stays 0 until the first successful result arrives, so a tap before then sends goodsId 0.
     */
    public int goodsId = 0;

    public Context context;

    public CommodityDetailsLayoutEvaluate(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not tied to a lifecycle and delivers any value already held right
        // away, so it has to be paired with the removal on detach.
        viewModel.detailsLive.observeForever(detailsObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the same observer instance stops updates from reaching this view after it has
        // left the window.
        viewModel.detailsLive.removeObserver(detailsObserver);
    }

    // 获取数据返回观察者
    public Observer<CommodityDetailsModel> detailsObserver = new Observer<CommodityDetailsModel>() {
        @Override
        public void onChanged(CommodityDetailsModel commodityDetailsModel) {
            // A non-zero errCode is ignored, and the views keep whatever they showed before.
            if (commodityDetailsModel.errCode == 0 ){
                // When the count is non-zero, the branch below reads top_comment.get(0), so it
                // relies on at least one top comment being present.
                if (commodityDetailsModel.getData().getComment_count() == 0){
                    contentLayout.setVisibility(GONE);
                }else {
                    contentLayout.setVisibility(VISIBLE);

                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(commodityDetailsModel.getData().getTop_comment().get(0).getUser_avatar())
                            .error(R.drawable.ic_default_icon)).placeholder(R.drawable.ic_default_icon)).into(userIconView);
                    userNameText.setText(commodityDetailsModel.getData().getTop_comment().get(0).getUser_nickname());

                    contentText.setText(commodityDetailsModel.getData().getTop_comment().get(0).getText());
                    // Only the first image of the first comment is shown, and the image view is
                    // hidden when that comment has none.
                    if (commodityDetailsModel.getData().getTop_comment().get(0).getImgurl().size() > 0){
                        contentImageView.setVisibility(VISIBLE);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(commodityDetailsModel.getData().getTop_comment().get(0).getImgurl().get(0))
                                .error(R.drawable.ic_live_cover_error)).placeholder(R.drawable.ic_live_cover_error)).into(contentImageView);
                    }else {
                        contentImageView.setVisibility(GONE);
                    }
                }

                // For example, with 5 comments this is the user_comment string followed by "(5)".
                commentCountText.setText(context.getString(R.string.user_comment)+"("+commodityDetailsModel.getData().getComment_count()+")");
                // A zero count shows the no_comment string; otherwise the high rate value is
                // appended to the praise_rate string.
                if (commodityDetailsModel.getData().getComment_count() == 0){
                    praiseRateText.setText(R.string.no_comment);
                }else {
                    praiseRateText.setText(context.getResources().getString(R.string.praise_rate) + commodityDetailsModel.getData().getHigh_rate());
                }

                goodsId = commodityDetailsModel.getData().getGoodsid();
            }
        }
    };

    // 初始化界面
    private void initViews() {
        // The cast requires the context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        viewModel = getViewModel();

        View.inflate(getContext(), R.layout.pl_libshopping_layout_commodity_details_evaluate, this);

        commentCountText = findViewById(R.id.tv_user_evaluate_num);
        praiseRateText = findViewById(R.id.tv_user_evaluate_praise);
        contentLayout = findViewById(R.id.ll_evaluate_content);
        userIconView = findViewById(R.id.iv_evaluate_user_icon);
        userNameText = findViewById(R.id.iv_evaluate_user_name);
        contentText = findViewById(R.id.tv_evaluate_content);
        contentImageView = findViewById(R.id.iv_evaluate_image);

        // Tapping opens CommodityCommentActivity with the goodsId from the most recent successful
        // result.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityCommentActivity.class);
                intent.putExtra("goodsId",goodsId);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 获取ViewModel
     *
     * @return ViewModel
     */
    private CommodityDetailsViewModel getViewModel() {
        return ViewModelProviders.of((FragmentActivity) getContext()).get(CommodityDetailsViewModel.class);
    }

    public CommodityDetailsLayoutEvaluate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CommodityDetailsLayoutEvaluate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @TargetApi(21)
    public CommodityDetailsLayoutEvaluate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }
}
