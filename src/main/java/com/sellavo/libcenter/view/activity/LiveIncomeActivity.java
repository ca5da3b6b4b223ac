/*
 * Shows the user's income summary and two tabbed lists, and starts the withdrawal flow.
 * LiveIncomeViewModel feeds two LiveData streams. profitDetail is reloaded in every onResume and
 * fills the four money labels, records the available amount and records whether a withdrawal was
 * already made today. bankInfo is loaded only when the withdraw button is pressed and no
 * withdrawal happened today, and its card list decides between IncomeWithdrawActivity and
 * AddBankCardActivity. Both routes pass availableMoney as the balance extra, so the next screen
 * gets the figure from the latest profit load. The toolbar subtitle opens BankActivity.
 */
package com.sellavo.libcenter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;
import app.status.tab.TabItem;

import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libbiz.model.liveincome.ProfitDetailModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.fragment.IncomeOrderFragment;
import com.sellavo.libcenter.view.fragment.WithdrawApplyFragment;
import com.sellavo.libcenter.viewmodel.LiveIncomeViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LiveIncomeActivity extends BaseActivity implements View.OnClickListener {
    public TextView moneyView;
    public TextView frozenView;
    public TextView entryView;
    public TextView accumulateView;
    public List<String> titles;
    /**
     * Must equal the number of entries in titles and tabItems: the navigator reports it as its tab
     * count and getTitleView indexes titles with each index up to it.
     */
    public static final int TAB_COUNT = 2;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public List<TabItem> tabItems;
    public AppCompatTextView bankCardButton;

    public LiveIncomeViewModel viewModel;
    public int currentPage = 0;
    /**
     * Raw amount from the last profit load, kept unformatted because the next screens expect the
     * raw int as their balance extra.
     */
    public int availableMoney = 0;
    /**
     * Set from today_withdraw == 1 on each profit load. It stays false until the first load
     * arrives, so an early tap goes straight to the bank lookup.
     */
    public boolean todayWithdrawn = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libcenter_activity_live_income);
        setToolbarTitle((CharSequence) getString(R.string.income));

        bankCardButton = getSubtitleView();
        bankCardButton.setText(getString(R.string.bank_card));
        bankCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bankIntent = new Intent(LiveIncomeActivity.this, BankActivity.class);
                startActivity(bankIntent);
            }
        });

        initViews();
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // viewModel is created in observeViewModel during onCreate, which runs before this.
        // Reloading on every resume refreshes the figures after the withdraw screen finishes.
        viewModel.loadProfitDetail();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_COUNT;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                // Normal and selected colours are the same, so only the bold setting marks the
                // selected tab.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c_161616));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.c_161616));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                indicator.setLineHeight(UIUtil.dip2px(context, 2d));
                indicator.setLineWidth(UIUtil.dip2px(context, 20d));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3d));

                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.c_fe4369));
                indicator.setYOffset(0);

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager scrolls and selections; title clicks drive the
        // pager the other way through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViews() {
        findViewById(R.id.tv_income_withdraw_button).setOnClickListener(this);
        moneyView = findViewById(R.id.tv_income_money);
        frozenView = findViewById(R.id.tv_income_frozen);
        entryView = findViewById(R.id.tv_income_entry);
        accumulateView = findViewById(R.id.tv_income_accumulate);

        // titles is filled before initIndicator runs because getTitleView reads it.
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.income_order));
        titles.add(getResources().getString(R.string.withdraw_apply));

        magicIndicator = findViewById(R.id.mi_income_introduce);
        viewPager = findViewById(R.id.vp_income);

        tabItems = new ArrayList<>(TAB_COUNT);
        tabItems.add(new TabItem(titles.get(0), "", IncomeOrderFragment.newInstance()));
        tabItems.add(new TabItem(titles.get(1), "", WithdrawApplyFragment.newInstance()));

        initIndicator();
        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), tabItems);
        // With two tabs, an offscreen limit of 1 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(baseViewPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(LiveIncomeViewModel.class);
        viewModel.profitDetail.observe(this, new Observer<ProfitDetailModel>() {
            @Override
            public void onChanged(ProfitDetailModel profitDetail) {
                // Saved before formatting, so the amount used for the withdrawal flow is kept even
                // if a label fails to format.
                availableMoney = profitDetail.getData().getMoney();
                // An exception stops the label updates at the failing one; labels set before it
                // keep their new text. todayWithdrawn is still updated after the catch.
                try {
                    moneyView.setText(StringUtils.formatMoney((long) availableMoney) + "");
                    frozenView.setText("￥" + StringUtils.formatMoney((long) profitDetail.getData().getFreez_money()));
                    entryView.setText("￥" + StringUtils.formatMoney((long) profitDetail.getData().getTotal_in()));
                    accumulateView.setText("￥" + StringUtils.formatMoney((long) profitDetail.getData().getTotal_out()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //每天只能发起一次提现
                todayWithdrawn = (profitDetail.getData().getToday_withdraw() == 1);
            }
        });

        viewModel.bankInfo.observe(this, new Observer<BankModel>() {
            @Override
            public void onChanged(BankModel bankModel) {
                // On success the card list picks the route: at least one card opens the withdraw
                // screen, none opens the add-card screen.
                if (bankModel.errCode == 0) {
                    if (bankModel.getListData().size() > 0) {
                        Intent bankIntent = new Intent(LiveIncomeActivity.this, IncomeWithdrawActivity.class);
                        bankIntent.putExtra("bankModel", bankModel);
                        bankIntent.putExtra("balance", availableMoney);

                        startActivity(bankIntent);
                    } else {
                        Intent addBankIntent = new Intent(LiveIncomeActivity.this, AddBankCardActivity.class);
                        // enterType 1 with the real balance marks this entry point; the withdraw
                        // screen's add-card path uses 2 and 0.
                        addBankIntent.putExtra("enterType", 1);
                        addBankIntent.putExtra("balance", availableMoney);

                        startActivity(addBankIntent);
                    }

                } else {
                    // Falls back to the generic failure text when the server message is empty.
                    ToastUtils.show(LiveIncomeActivity.this, TextUtils.isEmpty(bankModel.errMsg) ? getString(R.string.failure) : bankModel.errMsg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_income_withdraw_button) {
            // A withdrawal already made today blocks the flow with a toast. Otherwise
            // loadBankInfo's result arrives through the bankInfo observer, which opens the next
            // screen.
            if (todayWithdrawn) {
                ToastUtils.show(this, getString(R.string.today_withdraw));
            } else {
                viewModel.loadBankInfo();
            }
        }
    }
}
