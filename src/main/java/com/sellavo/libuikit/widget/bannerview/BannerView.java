/*
 * Runs an image carousel: a ViewPager whose pages come from a BannerAdapter, a row of indicator
 * dots kept in step by a BannerPointPageChangeListener, and a self-reposting AutoScrollRunnable
 * that moves to the next page every interval milliseconds. Every constructor inflates the layout
 * first, so viewPager and pointContainer exist before any other call. Callers pass data through
 * setData or refreshData, and the dots are built only by setPointImages, which must follow
 * whenever the item count changes. Auto-scroll runs while the flag running is true; touches pause
 * it, and releasing the touch restarts it when autoScroll has been switched on.
 */
package com.sellavo.libuikit.widget.bannerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.live.ui.widget.banner.adapter.BannerAdapter2;
import app.live.ui.widget.banner.listener.ItemClickListener;
import app.live.ui.widget.banner.util.BannerPagerHelper;

import com.sellavo.libuikit.R;
import com.sellavo.libuikit.widget.bannerview.adapter.BannerAdapter;
import com.sellavo.libuikit.widget.bannerview.listener.BannerPointPageChangeListener;
import com.sellavo.libuikit.widget.bannerview.view.BannerViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerView<T> extends LinearLayout {

    /**
     * Holds the banner only through a weak reference, so the queued runnable does not keep the
     * view reachable; each run advances one page and posts itself again, and it stops reposting
     * once running is false or the pager or adapter is missing.
     */
    public static class AutoScrollRunnable implements Runnable {
        public final WeakReference<BannerView> viewRef;

        public AutoScrollRunnable(BannerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            BannerView view = viewRef.get();
            if (view != null && view.viewPager != null && view.viewPager.getAdapter() != null) {
                if (view.running) {
                    // viewPager的索引是0，1，2，3，4，5，如果有6张图，在第六张图的时候继续向后滑压根就不会滑
                    // 理论上应该是在第六张图的时候返回到第一张(索引0)
                    int indexItem = view.viewPager.getCurrentItem() + 1;
                    // Example without looping and with 6 items: the count is 6, so on item 5 the
                    // next index is 6, which equals the count and wraps to 0.
                    if (indexItem == view.viewPager.getAdapter().getCount()) indexItem = 0;
                    view.viewPager.setCurrentItem(indexItem);
                    view.postDelayed(view.autoScrollRunnable, view.interval);
                }
            }
        }
    }

    public AutoScrollRunnable autoScrollRunnable;

    /**
     * Set by startAutoScroll and never cleared in this class, so after stopAutoScroll a finger
     * lift still restarts scrolling.
     */
    public boolean autoScroll = false;
    public boolean canLoop = false; // 可循环储存这个值，用于刷新数据时使用
    /**
     * Checked by the runnable before each advance; stopAutoScroll clears it so a run already
     * dequeued does nothing.
     */
    public boolean running;
    public long interval = 3000L;

    public BannerViewPager viewPager;
    public BannerAdapter adapter;

    public LinearLayout pointContainer;
    public List<T> data;

    public ViewPager.PageTransformer pageTransformer;

    // 用户自定义的 ViewPager.OnPageChangeListener
    public ViewPager.OnPageChangeListener userPageChangeListener;
    public BannerPointPageChangeListener pointChangeListener;

    public int selectedPointRes;
    public int normalPointRes;

    /**
     * The same list object is handed to the point listener, so it is cleared and refilled in place
     * rather than replaced.
     */
    public ArrayList<ImageView> pointViews = null;

    /**
     * Without attributes canLoop keeps its field default of false, while the XML constructors
     * default it to true.
     */
    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.pl_libuikit_BannerView);
        canLoop = ta.getBoolean(R.styleable.pl_libuikit_BannerView_pl_libgift_canLoop, true);
        ta.recycle();
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.pl_libuikit_BannerView);
        canLoop = ta.getBoolean(R.styleable.pl_libuikit_BannerView_pl_libgift_canLoop, true);
        ta.recycle();
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.pl_libuikit_BannerView);
        canLoop = ta.getBoolean(R.styleable.pl_libuikit_BannerView_pl_libgift_canLoop, true);
        ta.recycle();
        initView(context);
    }

    private int getClientWidth() {
        return viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
    }

    /**
     * Pauses auto-scroll on ACTION_DOWN and resumes it with the stored interval on release, cancel
     * or outside; the event is always passed on to the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoScroll) {
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (autoScroll) {
                    startAutoScroll(interval);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void stopAutoScroll() {
        running = false;
        removeCallbacks(autoScrollRunnable);
    }

    public boolean isRunning() {
        return running;
    }

    public int getCurrentItem() {
        // Returns -1 only when no pager exists; otherwise the position comes from the pager's
        // getRealItem.
        return viewPager != null ? viewPager.getRealItem() : -1;
    }

    public boolean isCanLoop() {
        return viewPager.isCanLoop();
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return userPageChangeListener;
    }

    public int getResLayout() {
        return R.layout.pl_libuikit_view_banner;
    }

    public BannerViewPager getViewPager() {
        return viewPager;
    }

    public boolean isCanScroll() {
        return viewPager.isCanScroll();
    }

    /**
     * Applies to the current pager at once and is stored so the next setData passes the same value
     * to setAdapter.
     */
    public void setCanLoop(boolean isLoop) {
        this.canLoop = isLoop;
        viewPager.setCanLoop(isLoop);
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setManualPageable(boolean manualPageable) {
        viewPager.setCanScroll(manualPageable);
    }

    /**
     * Durations of zero or below are ignored and leave the scroller as it is.
     */
    public void setSpeedScrollerDuration(int smoothDuration) {
        if (viewPager != null) {
            if (smoothDuration > 0) {
                BannerPagerHelper.setScrollDuration(getContext(), viewPager, smoothDuration);
            }
        }
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view and
     * the pager and dot container are looked up by id.
     */
    private void initView(Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(getResLayout(), this, true);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        pointContainer = (LinearLayout) view.findViewById(R.id.ll_point);
        autoScrollRunnable = new AutoScrollRunnable(this);
        pointViews = new ArrayList<>();
    }

    /**
     * data must be non-null, because size() is called on it; each call builds a new adapter, and a
     * single item hides the dot row. No dots are created here.
     */
    public BannerView setData(BannerAdapter2 itemFactory,
                              List<T> data) {
        this.data = data;
        if (data.size() == 1) {
            setPointsVisible(false);
        } else {
            setPointsVisible(true);
        }
        adapter = new BannerAdapter<>(itemFactory, this.data);
        viewPager.setAdapter(adapter, canLoop);
        return this;
    }

    /**
     * 刷新数据
     * @param itemFactory 创建 view 的工厂
     * @param data 数据集合
     */
    public void refreshData(BannerAdapter2 itemFactory,
                            List<T> data) {
        // Null or empty data keeps the current adapter and data, but the dots below are still
        // rebuilt.
        if (data != null && !data.isEmpty()) {
            adapter = null;
            setData(itemFactory, data);
        }
        // Dots are rebuilt only when setPointImages has already stored both resources, because
        // setData alone creates none.
        if (selectedPointRes > 0 && normalPointRes > 0) {
            setPointImages(selectedPointRes, normalPointRes);
        }
    }

    /**
     * 设置预加载数量
     * @param pageSize 预加载数量
     */
    public BannerView setOffscreenLimit(int pageSize) {
        viewPager.setOffscreenPageLimit(pageSize);
        return this;
    }

    /**
     * 设置轮播页面的动画
     * @param reverseDrawingOrder 附加页面容器中的子元素顺序是否刚刚反
     * @param transformer 转换器
     * @return 轮播组件
     */
    public BannerView setPageTransformer(boolean reverseDrawingOrder, @Nullable ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        pageTransformer = transformer;
        return this;
    }

    /**
     * Builds one ImageView per item, with the first one drawn as selected. Each call replaces the
     * previous point listener on the pager.
     */
    public BannerView setPointImages(int selectedRes,
                                     int normalRes) {
        pointContainer.removeAllViews();
        pointViews.clear();
        this.selectedPointRes = selectedRes;
        this.normalPointRes = normalRes;
        if (data == null || data.isEmpty()) {
            return this;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // A 12-pixel left padding spaces the dots apart.
            imageView.setPadding(12, 0, 0, 0);
            if (i == 0) imageView.setImageResource(this.selectedPointRes);
            else imageView.setImageResource(this.normalPointRes);
            pointViews.add(imageView);
            pointContainer.addView(imageView);
        }
        // Detaches the previous point listener so only the new one updates the dot images.
        if (pointChangeListener != null) {
            viewPager.removeOnPageChangeListener(pointChangeListener);
        }
        pointChangeListener = new BannerPointPageChangeListener(pointViews, selectedRes, normalRes);
        viewPager.addOnPageChangeListener(pointChangeListener);
        // No page-change event fires here, so the dots are synced to the pager's current real item
        // by hand.
        pointChangeListener.onPageSelected(viewPager.getRealItem());
        // The user listener is taken off the pager and chained behind the point listener, so it
        // receives each event once through forwarding.
        if (userPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(userPageChangeListener);
            pointChangeListener.setPageListener(userPageChangeListener);
        }
        return this;
    }

    public BannerView setPointsVisible(boolean isVisible) {
        if (pointContainer != null) {
            pointContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Removes only the dot views; pointViews and the point listener stay, so later page changes
     * still set images on the removed views.
     */
    public BannerView clearPoints() {
        if (pointContainer != null) {
            pointContainer.removeAllViews();
        }
        return this;
    }

    public BannerView setOnItemClickListener(ItemClickListener onItemClickListener) {
        viewPager.setOnItemClickListener(onItemClickListener);
        return this;
    }

    /**
     * 开始自动轮播 每隔delayTime轮播执行一次滚动任务
     */
    public BannerView startAutoScroll(long delayTime) {
        // Returns early when the adapter has one item or fewer, or when the delay is not positive;
        // with no adapter yet, it goes on. Stopping first leaves a single pending post, and the
        // first advance comes after delayTime.
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getRealCount() <= 1)
            return this;
        if (delayTime <= 0) return this;
        if (running) stopAutoScroll();
        autoScroll = true;
        interval = delayTime;
        running = true;
        postDelayed(autoScrollRunnable, delayTime);
        return this;
    }

    // 增加新的监听
    public BannerView addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Only one user listener is kept; without a point listener it is added to the pager
        // directly, and a previously added one is not removed.
        this.userPageChangeListener = onPageChangeListener;
        if (pointChangeListener != null) {
            pointChangeListener.setPageListener(onPageChangeListener);
        } else {
            this.viewPager.addOnPageChangeListener(onPageChangeListener);
        }
        return this;
    }

}
