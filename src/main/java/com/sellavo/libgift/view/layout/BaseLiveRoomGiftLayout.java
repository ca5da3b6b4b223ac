/*
 * Shows a room's gifts as a paged grid with loading, empty and error states, and keeps one
 * selected gift across all pages. The constructor inflates a banner pager and a status view, then
 * calls the subclass's observeData, which subscribes to a data source and answers each result with
 * showGifts, showEmpty or showError. showGifts cuts the list into pages of eight, and a
 * GiftPageHolder turns each page into a four-column grid backed by a GiftAdapter. Taps on the
 * grids update the shared fields selectedIndex, selectedGift and adapter, then tell the listener.
 * Tapping the error view shows loading and calls requestGifts again.
 */
package com.sellavo.libgift.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.frames.AnimationFrames;
import app.gift.util.GiftUtils;
import app.live.ui.widget.banner.adapter.BannerAdapter2;
import app.live.ui.widget.banner.adapter.PageViewFactory;
import app.status.StatusView;
import app.user.UserManager;
import com.bumptech.glide.request.RequestOptions;

import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libgift.R;
import com.sellavo.libgift.adapter.BaseRecyclerAdapter;
import com.sellavo.libgift.adapter.RecyclerViewHolder;
import com.sellavo.libuikit.widget.bannerview.BannerView;
import com.sellavo.libuikit.widget.divider.HorizontalDividerItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间礼物布局基类：普通礼物、特权礼物、背包礼物
 */
public abstract class BaseLiveRoomGiftLayout extends FrameLayout {


    /**
     * Pager that holds one grid per page; it is looked up in initView.
     */
    public BannerView bannerView;
    public StatusView statusView;
    /**
     * Created on the first showGifts and reused on later calls.
     */
    public BannerAdapter2<GiftPageHolder> pageAdapter;
    /**
     * 当前选中礼物所在页的适配器
     */
    public GiftAdapter adapter;
    /**
     * Position of the selected gift within its page, or -1 when nothing is selected; it is read
     * together with selectedGift and the outer adapter.
     */
    public int selectedIndex = -1;
    public GiftListModel.DataBean selectedGift;
    /**
     * Each grid made by a GiftPageHolder is added here so that resetPages can empty every page.
     */
    public ArrayList<RecyclerView> recyclerViews = new ArrayList<>(4);
    public OnGiftItemClickListener itemClickListener;


    /**
     * Gifts per page; with the four-column grid this makes two rows.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Passed to the subclass load calls; set it through setHostId before requestGifts runs.
     */
    public String hostId = "";

    public BaseLiveRoomGiftLayout(Context context) {
        this(context, null);
    }

    public BaseLiveRoomGiftLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs before observeData so that the status view exists when data arrives.
     * observeData runs inside this super constructor, so it runs before any subclass constructor
     * body.
     */
    public BaseLiveRoomGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        observeData();
    }

    /**
     * The error view's click handler shows loading and calls requestGifts again, so a failed load
     * can be retried.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.pl_libgift_layout_room_gifts, this);
        bannerView = findViewById(R.id.view_gift);
        statusView = (StatusView) findViewById(R.id.status_view);
        statusView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                requestGifts();
            }
        });
    }

    public abstract void observeData();

    public abstract void requestGifts();

    /**
     * Pages are emptied first so that old gifts are not left behind the empty message.
     */
    public void showEmpty(String message, int iconRes) {
        if (statusView != null) {
            resetPages();
            statusView.showEmpty(message, iconRes);
        }
    }

    /**
     * Empties the pages, then switches the status view with showError.
     */
    public void showError() {
        if (statusView != null) {
            resetPages();
            statusView.showError();
        }
    }

    /**
     * Unlike showEmpty and showError, this leaves the current pages in place.
     */
    public void showLoading() {
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    /**
     * Removes the indicator dots and points each grid's adapter at an empty list. The selection
     * fields are left unchanged.
     */
    public void resetPages() {
        if (bannerView != null) {
            bannerView.clearPoints();
        }
        for (RecyclerView recyclerView : recyclerViews
        ) {
            // A grid whose holder has not been bound yet has no adapter, so it is skipped.
            if (recyclerView.getAdapter() != null) {
                ((GiftAdapter) recyclerView.getAdapter()).updateEmptyView();
            }
        }
    }

    public void showGifts(List<GiftListModel.DataBean> giftModelList) {
        statusView.hideStatus();
        ArrayList<ArrayList<GiftListModel.DataBean>> pages;
        // Page count; for example 20 gifts give 20 % 8 = 4, so (20 + 8) / 8 = 3, and 16 gifts give
        // 2. It is only used as the list's starting capacity.
        int pageNum = giftModelList.size() % PAGE_SIZE == 0 ? giftModelList.size() / PAGE_SIZE
                : (giftModelList.size() + PAGE_SIZE) / PAGE_SIZE;
        int totalSize = giftModelList.size();
        pages = new ArrayList<>(pageNum);
        ArrayList<GiftListModel.DataBean> page = null;
        for (int i = 0; i < totalSize; i++) {
            int index = i % PAGE_SIZE;
            if (index == 0) {
                // Each page starts when the index wraps to 0, so the first item always creates the
                // first page.
                page = new ArrayList<>(PAGE_SIZE);
            }
            // The index equals the page's current size, so this adds the item to the end.
            page.add(index, giftModelList.get(i));
            // A page closes at every eighth item or at the last item, so 20 gifts make pages of 8,
            // 8 and 4. An empty list makes no pages.
            if ((i + 1) % PAGE_SIZE == 0 || (i + 1) == totalSize) {
                pages.add(page);
            }
        }
        if (pageAdapter == null) {
            pageAdapter = new BannerAdapter2<GiftPageHolder>() {
                @Override
                public GiftPageHolder createHolder() {
                    return new GiftPageHolder();
                }
            };
        }
        // Looping is turned off, so swiping stops at the first and last page.
        bannerView.setCanLoop(false);
        bannerView.setData(pageAdapter, pages);
        bannerView.setPointImages(R.drawable.pl_libgift_room_gifts_selected_dot, R.drawable.pl_libgift_room_gifts_normal_dot);
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    /**
     * Receives the tapped gift after the selection has been updated. A tap that clears the
     * selection still passes the tapped gift, not null.
     */
    public static interface OnGiftItemClickListener {
        public void onGiftSelected(GiftListModel.DataBean dataBean);
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * One holder per page. createView records the grid, and bindView builds the layout manager,
     * divider and adapter once, on the first bind.
     */
    public class GiftPageHolder implements PageViewFactory<ArrayList<GiftListModel.DataBean>> {

        public RecyclerView recyclerView;
        public GridLayoutManager layoutManager;
        public GiftAdapter adapter;

        @Override
        public View createView(Context context) {
            recyclerView = new RecyclerView(context);
            recyclerViews.add(recyclerView);
            return recyclerView;
        }

        @Override
        public void bindView(Context context, int position, final ArrayList<GiftListModel.DataBean> data) {
            // The null check also guards the divider, so it is added only once per grid.
            if (layoutManager == null) {
                layoutManager = new GridLayoutManager(context, 4);
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                        .size(R.dimen.dp_5)
                        .color(R.color.transparent)
                        .build());
            }

            if (adapter == null) {
                // The adapter and its click handler keep the list from the first bind, and later
                // binds reuse them.
                adapter = new GiftAdapter(recyclerView, data);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Three cases. Tapping the selected gift clears the selection. Tapping
                        // another gift clears the old flag through the outer adapter, which may
                        // belong to another page, and then selects the new one. Tapping with
                        // nothing selected just selects. For example, with page 1 position 2
                        // selected, tapping page 2 position 5 makes page 1 redraw cell 2
                        // unflagged, then page 2's adapter becomes the outer adapter and
                        // selectedIndex becomes 5.
                        GiftListModel.DataBean dataBean = data.get(position);
                        if (selectedIndex >= 0) {
                            if (selectedGift.getGiftid() == dataBean.getGiftid()) {
                                dataBean.setClicked(false);
                                // The whole page is rebound so that the highlight is redrawn.
                                adapter.setItems(data);
                                selectedIndex = -1;
                                selectedGift = null;
                            } else {
                                selectedGift.setClicked(false);
                                BaseLiveRoomGiftLayout.this.adapter.setItem(selectedIndex, selectedGift);
                                dataBean.setClicked(true);
                                selectedGift = dataBean;
                                BaseLiveRoomGiftLayout.this.adapter = adapter;
                                selectedIndex = position;
                                adapter.setItems(data);
                            }
                        } else {
                            dataBean.setClicked(true);
                            selectedGift = dataBean;
                            BaseLiveRoomGiftLayout.this.adapter = adapter;
                            selectedIndex = position;
                            adapter.setItems(data);
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onGiftSelected(dataBean);
                        }
                    }
                });
            }
            // Set on every bind, with the same manager and adapter each time.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 为 true 时隐藏价格、显示礼物数量
     */
    public boolean showsPrice() {
        return false;
    }


    public void loadImage(ImageView imageView, String url) {
        AnimationFrames.playDirectoryFrames(url, imageView, null, null);
    }

    /**
     * Draws one gift cell: its name, its price or count, and a background and icon that depend on
     * whether it is selected.
     */
    public class GiftAdapter extends BaseRecyclerAdapter<GiftListModel.DataBean> {


        public GiftAdapter(RecyclerView recyclerView, @Nullable List<GiftListModel.DataBean> data) {
            super(recyclerView, data);
        }

        /**
         * Swaps in a new empty list and redraws, so the grid shows no cells. The list the adapter
         * held before is not cleared.
         */
        public void updateEmptyView() {
            this.data = new ArrayList<>(2);
            notifyDataSetChanged();
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.pl_libgift_item_room_gift_show;
        }

        @Override
        public void convert(RecyclerViewHolder holder, GiftListModel.DataBean item, int pos, int itemType) {
            // The gift id as text, used both to look up the gift's configuration and to get its
            // name.
            String id = "" + item.getGiftid();
            GiftJsonModel.GiftsBean giftsBean = UserManager.getInstance().getGiftResourceManager().findGiftById(id);
            // When the id has no configuration entry, the cell is still bound, with the default icon.
            ImageView imgView = holder.getImageView(R.id.room_gifts_show_img);
            SimpleDraweeView iv_tag = (SimpleDraweeView) holder.findView(R.id.iv_tag);
            ImageView iv_gift_flag = holder.getImageView(R.id.iv_gift_flag);
            View mainView = holder.findView(R.id.view_select_bg);
            TextView tv_gift_name = (TextView) holder.findView(R.id.tv_gift_name);
            tv_gift_name.setText(GiftUtils.getGiftName(id));
            View priceView = holder.findView(R.id.room_gifts_show_price);
            // showsPrice is checked for each cell, so a subclass override switches every cell to
            // showing the count.
            priceView.setVisibility(showsPrice() ? View.GONE : View.VISIBLE);
            TextView tv_gift_num = (TextView) holder.findView(R.id.tv_gift_num);
            if (showsPrice()) {
                // In count mode the name is blanked when the id has no configuration entry.
                tv_gift_name.setText(giftsBean == null ? "" : GiftUtils.getGiftName(id));
                tv_gift_num.setText("X " + item.getNum() + "");
                tv_gift_num.setVisibility(View.VISIBLE);
            } else {
                tv_gift_num.setVisibility(View.GONE);
            }

            // Both branches clear the flag and load the same icon, and differ only in the
            // background. Glide shows the default icon while loading and when loading fails.
            if (item.isClicked()) {
                iv_gift_flag.setImageResource(R.drawable.transparent);
                mainView.setBackgroundResource(R.drawable.pl_libgift_room_gift_item_bg);
                if (giftsBean != null && !TextUtils.isEmpty(giftsBean.getIcon())) {
                    com.bumptech.glide.Glide.with(BaseLiveRoomGiftLayout.this.getContext()).load(giftsBean.getIcon())
                            .apply(new RequestOptions().placeholder(R.drawable.default_gift_icon).error(R.drawable.default_gift_icon).dontAnimate())
                            .into(imgView);
                } else {
                    imgView.setImageResource(R.drawable.default_gift_icon);
                }
            } else {
                iv_gift_flag.setImageResource(R.drawable.transparent);
                mainView.setBackgroundResource(R.drawable.item_gift_bg);
                if (giftsBean != null && !TextUtils.isEmpty(giftsBean.getIcon())) {
                    com.bumptech.glide.Glide.with(BaseLiveRoomGiftLayout.this.getContext()).load(giftsBean.getIcon())
                            .apply(new RequestOptions().placeholder(R.drawable.default_gift_icon).error(R.drawable.default_gift_icon).dontAnimate())
                            .into(imgView);
                } else {
                    imgView.setImageResource(R.drawable.default_gift_icon);
                }
            }
            // The price text, the price followed by the coin string, is written even when the
            // price view is hidden.
            holder.setText(R.id.room_gifts_show_price, item.getPrice() + BaseLiveRoomGiftLayout.this.getContext().getResources().getString(R.string.coin));
        }
    }
}
