/*
 * Runs the equipment shop: a ViewPager with a mount page and a head frame page, a tab strip bound
 * to it, and the user's coin and point balance. The balance is first shown from the cached user
 * info held by UserManager. On each onResume, EquipmentShoppingViewModel reloads it, and a
 * successful result is written back into that cached object before the labels update.
 * refreshBalance redraws the labels from the cache alone. The charge button opens the pay screen
 * and the icon opens MyEquipmentActivity.
 */
package com.sellavo.libcenter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.router.RouterNavigator;
import app.status.tab.TabItem;
import app.user.UserManager;

import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentShoppingHeadFrameFragment;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentShoppingMountFragment;
import com.sellavo.libcenter.viewmodel.EquipmentShoppingViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class EquipmentShoppingActivity extends BaseActivity {

    private MagicIndicator indicator;
    private ViewPager viewPager;

    /**
     * Tab titles must stay in the same order as the pages added in initViews: mount first, then
     * head frame.
     */
    private int[] titles = new int[]{R.string.mount, R.string.head_frame_title};
    private BaseViewPagerAdapter pagerAdapter;
    private TextView coinText;
    private TextView pointText;
    private TextView chargeView;
    /**
     * Starts at 0 unless the launching intent passes an "index" extra.
     */
    private int selectedIndex = 0;
    private ImageView myEquipmentView;
    private EquipmentShoppingViewModel viewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_equipment_shopping);
        setToolbarTitle((CharSequence) getResources().getString(R.string.equipment_shopping));
        // initViews must run first: it creates the balance labels that the balance observer writes
        // to.
        initViews();

        initViewModel();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(EquipmentShoppingViewModel.class);
        viewModel.liveRoomBalance.observe(this, new Observer<LiveRoomBalanceModel>() {
            @Override
            public void onChanged(LiveRoomBalanceModel liveRoomBalanceModel) {
                if (liveRoomBalanceModel.errCode == 0) {
                    // The fields of the cached user info object are changed in place with no
                    // setValue, so other observers of that LiveData are not told of the new
                    // balance. The code also assumes the cache holds a value.
                    UserManager.getInstance().getUserInfoLiveData().getValue().coin = liveRoomBalanceModel.getData().getCoin();
                    coinText.setText("" + UserManager.getInstance().getUserInfoLiveData().getValue().coin);

                    UserManager.getInstance().getUserInfoLiveData().getValue().point = liveRoomBalanceModel.getData().getPoint();
                    pointText.setText(getResources().getString(R.string.point) + " " + UserManager.getInstance().getUserInfoLiveData().getValue().point);
                }
            }
        });
    }


    private void initViews() {
        indicator = findViewById(R.id.mi_equipment_introduce);
        viewPager = findViewById(R.id.vp_equipment);
        // The "index" extra must be 0 or 1 to match one of the two pages.
        selectedIndex = getIntent().getIntExtra("index", selectedIndex);
        List<TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem("", "", EquipmentShoppingMountFragment.newInstance()));
        tabItems.add(new TabItem("", "", EquipmentShoppingHeadFrameFragment.newInstance()));
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), tabItems);
        // With two pages, a limit of 1 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        initIndicator();
        // The indicator is bound first, so the move to selectedIndex also reaches it through the
        // listener the binding adds.
        viewPager.setCurrentItem(selectedIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        coinText = findViewById(R.id.tv_equipment_shopping_user_coin);
        // Shows the cached balance at once, before the reload started in onResume returns.
        coinText.setText("" + UserManager.getInstance().getUserInfoLiveData().getValue().coin);


        pointText = findViewById(R.id.tv_equipment_user_point);
        pointText.setText(getResources().getString(R.string.point) + " " + UserManager.getInstance().getUserInfoLiveData().getValue().point);

        chargeView = findViewById(R.id.tv_equipment_shopping_charge);
        chargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openPayCoin();
            }
        });

        myEquipmentView = findViewById(R.id.iv_equipment_my);
        myEquipmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EquipmentShoppingActivity.this, MyEquipmentActivity.class);
                startActivity(intent);
            }
        });


    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the selected tab is shown only by its title colours.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // setMargins takes pixels, so this 40 px left gap is not scaled by screen density.
                lp.setMargins(40, 0, 0, 0);
                View customLayout = LayoutInflater.from(EquipmentShoppingActivity.this).inflate(R.layout.pl_libcenter_layout_equipment_title_item, null);
                commonPagerTitleView.setContentView(customLayout, lp);

                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_introduce_title);
                // titles holds string resource ids, so setText looks up the text for the tab.
                titleText.setText(titles[index]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // onDeselected paints the title grey on the equipment title background.
                    // onSelected paints it white on the button background.
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.c_808080));
                        titleText.setBackgroundResource(R.drawable.pl_libcenter_bg_equipment_title);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.white));
                        titleText.setBackgroundResource(R.drawable.base_button_bg);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager is enough; the binding then moves the selected title to
                        // match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, for example after returning from the pay screen, so coins
        // bought there are shown.
        viewModel.loadBalance();
    }

    /**
     * Redraws from the cached user info with no network call, so it is only up to date if the
     * cache was updated first.
     */
    public void refreshBalance() {
        coinText.setText("" + UserManager.getInstance().getUserInfoLiveData().getValue().coin);
        pointText.setText(getResources().getString(R.string.point) + " " + UserManager.getInstance().getUserInfoLiveData().getValue().point);
    }
}
