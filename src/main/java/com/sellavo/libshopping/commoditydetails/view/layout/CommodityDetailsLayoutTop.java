/*
 * Displays the top section of a commodity details screen: an image pager, prices, sales volume,
 * name, description, a service entry and a gift-coin entry. At construction the view fetches the
 * activity-scoped CommodityDetailsViewModel. While attached to a window it observes detailsLive,
 * and each model with errCode 0 refills imageUrls and the text fields. The pager shows one page
 * per image plus a trailing "more" page. The page-change listener rotates the arrow on that page
 * as the user drags past the last image, and dispatches true to resultFlag on a release beyond the
 * threshold. Back clicks are passed to the caller's OnBackClickListener.
 */
package com.sellavo.libshopping.commoditydetails.view.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.screen.util.StringUtils;
import app.shopping.dialog.CommodityDiscountDialog;
import app.shopping.dialog.CommodityServiceDialog;
import com.bumptech.glide.Glide;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditydetails.viewmodel.CommodityDetailsViewModel;
import com.sellavo.libshopping.widget.ImageViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsLayoutTop extends RelativeLayout {

    /**
     * Null until setOnBackClickListener is called; back clicks are ignored until then.
     */
    public OnBackClickListener listener;

    public ViewPager viewPager;
    public ImageAdapter imageAdapter;
    public TextView imageNumText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView salesVolumeText;
    public TextView nameText;
    public TextView describeText;
    public LinearLayout serviceLayout;
    public RelativeLayout giveLayout;
    public TextView giveCoinText;

    public ImageView backButton;

    /**
     * Shared by the observer, the adapter and the page listener; the adapter reports one page more
     * than this list holds.
     */
    public List<String> imageUrls = new ArrayList<>();
    public Context context;

    public CommodityDetailsViewModel viewModel;
    /**
     * The last model delivered with errCode 0, or null before the first one; the discount dialog
     * receives whatever it holds at click time.
     */
    public CommodityDetailsModel model;
    public CommodityDetailsLayoutTop(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommodityDetailsLayoutTop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CommodityDetailsLayoutTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommodityDetailsLayoutTop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        // The ViewModel lookup casts the context to FragmentActivity, so every constructor
        // requires this view to be created inside one.
        viewModel = obtainViewModel();
        // The layout must be inflated into this view before any of the findViewById lookups below
        // can succeed.
        View.inflate(getContext(), R.layout.pl_libshopping_layout_commodity_details_top, this);

        backButton = findViewById(R.id.iv_commodity_details_top_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        viewPager = findViewById(R.id.vp_commodity_details_top);
        imageAdapter = new ImageAdapter();
        viewPager.setAdapter(imageAdapter);
        viewPager.addOnPageChangeListener(new ViewPagerOnPageChangeListener());

        imageNumText = findViewById(R.id.tv_commodity_details_image_num);
        priceText = findViewById(R.id.tv_commodity_price);
        originalPriceText = findViewById(R.id.tv_commodity_price_original);
        salesVolumeText = findViewById(R.id.tv_commodity_sales_volume);
        nameText = findViewById(R.id.tv_commodity_name);
        describeText = findViewById(R.id.tv_commodity_describe);

        serviceLayout = findViewById(R.id.ll_commodity_service);
        serviceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityServiceDialog dialog= new CommodityServiceDialog(context);
                dialog.show();
            }
        });

        giveLayout = findViewById(R.id.rl_commodity_details_give);
        giveCoinText = findViewById(R.id.tv_details_give_coin);
        giveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDiscountDialog discountDialog = new CommodityDiscountDialog(context, model);
                discountDialog.show();
            }
        });
    }

    /**
     * Scoping to the activity means other views of the same activity get this same instance, so
     * they share detailsLive and resultFlag.
     */
    private CommodityDetailsViewModel obtainViewModel() {
        return ViewModelProviders.of((FragmentActivity) getContext()).get(CommodityDetailsViewModel.class);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not tied to a lifecycle, so the matching removal in
        // onDetachedFromWindow is what stops updates and releases this view.
        viewModel.detailsLive.observeForever(modelObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.detailsLive.removeObserver(modelObserver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public Observer<CommodityDetailsModel> modelObserver = new Observer<CommodityDetailsModel>() {
        @Override
        public void onChanged(CommodityDetailsModel model) {
            // A model with a nonzero errCode is ignored, and the previously shown content stays on
            // screen.
            if (model.errCode == 0) {
                CommodityDetailsLayoutTop.this.model = model;
                imageUrls.clear();
                // The main image goes first, and only when it is non-empty, followed by the
                // description images; e.g. main "a" and descriptions [b, c] give [a, b, c], a
                // "1/3" label and four pager pages.
                if (model.getData().getImg_main() != null && !TextUtils.isEmpty(model.getData().getImg_main())) {
                    imageUrls.add(model.getData().getImg_main());
                }
                imageUrls.addAll(model.getData().getImg_desc());
                // Because getItemPosition returns POSITION_NONE, this call rebuilds every page,
                // including the more page.
                imageAdapter.notifyDataSetChanged();
                imageNumText.setText("1/" + imageUrls.size());

                // Long.valueOf throws on a non-numeric string, and the catch then skips the rest
                // of the block; if min_price fails, market_price is not set either, and both keep
                // their earlier text.
                try {
                    priceText.setText("￥" + StringUtils.formatMoney(Long.valueOf(model.getData().getMin_price())));
                    originalPriceText.setText("￥" + StringUtils.formatMoney(Long.valueOf(model.getData().getMarket_price())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The strike-through flag is ORed in, so repeated deliveries leave the paint
                // unchanged.
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                salesVolumeText.setText(context.getResources().getString(R.string.sales_volume) + ": " + model.getData().getGoods_sale_stock());
                nameText.setText(model.getData().getGoods_name());
                describeText.setText(model.getData().getIntro());
                // A gift value of zero still shows the entry; only negative values hide it.
                if (model.getData().getMax_gift_point() >= 0) {
                    giveLayout.setVisibility(VISIBLE);
                    giveCoinText.setText(String.format(getResources().getString(R.string.commodity_give_coin), model.getData().getMax_gift_point()));
                } else {
                    giveLayout.setVisibility(GONE);
                }
            }
        }
    };

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.listener = listener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; e.g. 300dp at density 2.625 gives
     * 787.5 + 0.5 = 788.
     */
    private int dpToPx(float dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Updated only by onPageSelected; it tells onPageScrollStateChanged whether the drag
         * started from the last image.
         */
        public int position = 0;
        public boolean overScrolled = false;
        /**
         * Set to false while onPageScrolled reports the last image as the left page, meaning the
         * more page is partly visible.
         */
        public boolean notAtEnd = true;
        /**
         * canAnimateUp and canAnimateDown are flipped back only when an animation ends, so each
         * rotation runs once per crossing of the 0.35 threshold.
         */
        public boolean canAnimateUp = true;
        public boolean canAnimateDown = false;

        public void onPageScrollStateChanged(int state) {
            // Acts only when the last image is selected, the more page was being revealed, and the
            // finger has been released so the pager is settling.
            if (position == imageUrls.size() - 1 && !notAtEnd
                    && state == ViewPager.SCROLL_STATE_SETTLING) {
                if (overScrolled) {
                    // overScrolled is still true only if the last offset seen was above 0.35.
                    viewModel.resultFlag.dispatch(true);
                }
                // The snap back is posted so it runs after the current callback, returning the
                // pager to the last image instead of letting it settle on the more page.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(imageUrls.size() - 1);
                    }
                });
            }
        }

        public void onPageScrolled(int position, float positionOffset
                , int positionOffsetPixels) {
            // In this callback, position is the page on the left, so it equals the last image
            // index while the more page is sliding in.
            if (position == imageUrls.size() - 1) {
                // The offset is a fraction of the page width; on a 1080px-wide pager the threshold
                // is passed after 378px.
                if (positionOffset > 0.35) {
                    overScrolled = true;
                    // moreImage and moreText stay null until the adapter has instantiated the more
                    // page.
                    if (imageAdapter.moreImage != null && imageAdapter.moreText != null && canAnimateUp) {//滑过边界的动画
                        canAnimateUp = false;
                        ObjectAnimator moreAnimator = ObjectAnimator.ofFloat(imageAdapter.moreImage, "rotation", 0, 180);
                        moreAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                imageAdapter.moreText.setText(context.getResources().getString(R.string.release_to_details));
                                canAnimateDown = true;
                            }
                        });
                        moreAnimator.setDuration(500).start();
                    }
                } else if (positionOffset <= 0.35 && positionOffset > 0) {
                    overScrolled = false;
                    if (imageAdapter.moreImage != null && imageAdapter.moreText != null && canAnimateDown) {//恢复边界的动画
                        canAnimateDown = false;
                        ObjectAnimator moreAnimator = ObjectAnimator.ofFloat(imageAdapter.moreImage, "rotation", 180, 360);
                        moreAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                imageAdapter.moreText.setText(context.getResources().getString(R.string.slide_to_details));
                                canAnimateUp = true;
                            }
                        });
                        moreAnimator.setDuration(500).start();
                    }
                }
                notAtEnd = false;
            } else {
                notAtEnd = true;
            }
            // Evaluated left to right, position + 1 is added as a number before the string
            // concatenation; e.g. position 0 of three images shows "1/3".
            imageNumText.setText(position + 1 + "/" + imageUrls.size());
        }

        public void onPageSelected(int position) {
            this.position = position;
        }
    }

    public class ImageAdapter extends PagerAdapter {
        public ImageView moreImage;
        public TextView moreText;

        @Override
        public int getCount() {
            // The extra page is the more page; with no images the pager holds only that page.
            return imageUrls.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Indices below the image count build image pages; the single remaining index builds
            // the more page.
            if (position < imageUrls.size()) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.
                        LayoutParams.MATCH_PARENT, dpToPx(300)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(imageUrls.get(position)).error(R.drawable.ic_live_cover_error)
                        .placeholder(R.drawable.ic_live_cover_error).into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        // The final position is captured per page, and the URL is read from
                        // imageUrls at click time.
                        intent.putExtra("imageUrl", imageUrls.get(position));
                        context.startActivity(intent);
                    }
                });
                container.addView(imageView);
                return imageView;
            } else {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pl_libshopping_viewpager_more_view, container, false);
                // These fields are overwritten each time the more page is instantiated, so the
                // page listener animates the latest instance.
                moreText = view.findViewById(R.id.tv_viewpager_more);
                moreImage = view.findViewById(R.id.iv_viewpager_more);
                container.addView(view);
                return view;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object removed here is the view itself, because instantiateItem returns the view
            // and isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone forces the pager to recreate all pages after a data
            // change.
            return POSITION_NONE;
        }
    }
}
