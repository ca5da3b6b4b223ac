/*
 * Builds a tabbed screen of live-broadcast categories, one RecommendFragment page per category.
 * initView fills the parallel lists titles, imageUrls and pages, so index i in each refers to the
 * same category. It takes the categories from UserManager's live types, or from the stored client
 * config when that list is null or empty. initNavigator then builds a tab strip that reads
 * typeCount, titles and imageUrls, so it must run after the lists are filled. It binds the strip
 * to the ViewPager. Last, showAdDialog shows a pop-up ad at most once per formatted date, recorded
 * in prefs.
 */
package com.sellavo.liblivebroadcast.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.screen.util.TimeFormatter;
import app.dialog.AdDialog;
import app.status.tab.TabItem;
import app.user.UserManager;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.libuikit.Base.BaseFragment;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewRecommendFragment extends BaseFragment {

    /**
     * One TabItem per category, in the same order as titles and imageUrls; BaseViewPagerAdapter
     * builds the pages from this list.
     */
    public List<TabItem> pages;

    public List<String> titles;
    public List<String> imageUrls;

    /**
     * Page selected when initView sets up the pager; nothing in this class changes it, so the
     * first category opens.
     */
    public int currentIndex = 0;
    public ViewPager viewPager;
    /**
     * Static, so the count set by the last initView is shared by every instance; 4 stays only
     * until initView first runs.
     */
    public static int typeCount = 4;
    /**
     * Tab strip that initNavigator fills and binds to viewPager, so tab taps and page swipes stay
     * in step.
     */
    public MagicIndicator magicIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.pl_libbroadcast_fragment_new_recommend;
    }

    /**
     * The Bundle stays empty because the category data comes from UserManager in initView, not
     * from arguments.
     */
    public static NewRecommendFragment newInstance() {
        Bundle bundle = new Bundle();
        NewRecommendFragment newRecommendFragment = new NewRecommendFragment();
        newRecommendFragment.setArguments(bundle);
        return newRecommendFragment;
    }

    @Override
    public void initView(View rootView) {
        titles = new ArrayList<>();
        imageUrls = new ArrayList<>();
        magicIndicator = rootView.findViewById(R.id.magic_indicator_new_fragment);
        viewPager = rootView.findViewById(R.id.vp_new_fragment);
        List<ClientConfigModel.DataBean.Live_typeBean> types = UserManager.getInstance().getLiveTypes();
        // The first branch runs only for a non-null, non-empty list; an empty list drops to the
        // client-config fallback.
        if(types != null && types.size() > 0){
            typeCount = types.size();
            pages = new ArrayList<>(typeCount);
            for(int i = 0; i < types.size(); i++){
                titles.add(types.get(i).getName());
                imageUrls.add(types.get(i).getImgurl());
                // Each page gets the category id and its position i; RecommendFragment lets
                // full-width items span both grid columns only when that position is 0.
                pages.add(new TabItem(titles.get(i), RecommendFragment.newInstance(types.get(i).getId(),i)));
            }
        }else{
            // No cached live types: fall back to the stored client config
            ClientConfigModel clientConfig = UserManager.getInstance().loadClientConfig();
            // With no config or no live types, typeCount becomes 0 and pages stays empty, so the
            // tab strip and pager both show nothing.
            if(clientConfig == null || clientConfig.getData().getLive_type() == null){
                typeCount = 0;
                pages = new ArrayList<>();

            }else{
                // Same filling as the branch above, with the list taken from the client config.
                typeCount = clientConfig.getData().getLive_type().size();
                pages = new ArrayList<>(typeCount);
                for(int i = 0; i < clientConfig.getData().getLive_type().size(); i++){
                    titles.add(clientConfig.getData().getLive_type().get(i).getName());
                    imageUrls.add(clientConfig.getData().getLive_type().get(i).getImgurl());
                    pages.add(new TabItem(titles.get(i), RecommendFragment.newInstance(clientConfig.getData().getLive_type().get(i).getId(),i)));
                }
            }
        }
        // Runs before the adapter is set, but the navigator's getCount and getTitleView read
        // typeCount, titles and imageUrls, which are already filled at this point.
        initNavigator();
        BaseViewPagerAdapter  adapter = new BaseViewPagerAdapter(getChildFragmentManager(), pages);
        // Keeps one neighbouring page on each side of the current one alive, so those
        // RecommendFragments keep their state.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);

        showAdDialog();
    }

    private void initNavigator() {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
        // CommonNavigator scrolls the strip using a pivot at 0.65 of its width, and followTouch
        // lets it scroll along while the user drags the pager.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // typeCount is set in the same initView that fills titles and imageUrls, so the
                // tab count matches the size of those lists.
                return typeCount;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView commonPagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.pl_libbroadcast_layout_recommend_title);
                final RelativeLayout imageLayout = commonPagerTitleView.findViewById(R.id.rl_recommend_title_image);
                ImageView imageView = commonPagerTitleView.findViewById(R.id.iv_recommend_title);
                // Glide loads each tab's category image from the imageUrls entry that sits at the
                // same index as its title.
                Glide.with(context).load(imageUrls.get(index)).into(imageView);
                final TextView titleText  = commonPagerTitleView.findViewById(R.id.tv_recommend_title);
                titleText.setText(titles.get(index));
                // Only the first tab gets a 15dp left inset; every other tab gets 8dp between it
                // and the previous tab.
                if(index == 0){
                    commonPagerTitleView.setPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 15), 0, 0, 0);
                }else{
                    commonPagerTitleView.setPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 8), 0, 0, 0);
                }
                // onEnter and onLeave are empty, so the styling switches at once on selection,
                // with no fade while swiping.
                commonPagerTitleView.setOnPagerTitleChangeListener(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(getResources().getColor(R.color.c_909090));
                        imageLayout.setBackground(getResources().getDrawable(R.drawable.pl_libbroadcast_recommend_title_shape_bg));
                    }

                    @Override
                    public void onSelected(int i, int i1) {
                        titleText.setTextColor(getResources().getColor(R.color.c_161616));
                        imageLayout.setBackground(getResources().getDrawable(R.drawable.pl_libbroadcast_recommend_title_bg));
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the selected tab shows only through the colour and
                // background set in onSelected.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void showAdDialog(){
        // Reads the ad from getClientConfig, not from loadClientConfig as the fallback in initView
        // does; nothing is shown when there is no pop ad or its image url is empty.
        ClientConfigModel.DataBean.AdBean.PopBean pop = UserManager.getInstance().getClientConfig().getData().getAd().getPop();
        if(pop != null && !TextUtils.isEmpty(pop.getImgurl())){
            // If the stored date string equals today's formatted date, the ad was already shown
            // today and the method returns without a dialog.
            if(!TextUtils.isEmpty(PrefsManager.getInstance().getString(PrefKey.LIVE_AD_DIALOG_TIME))
                    && PrefsManager.getInstance().getString(PrefKey.LIVE_AD_DIALOG_TIME).equals(TimeFormatter.formatDate(System.currentTimeMillis()))){
                return;
            }
            // Today's date is saved before the dialog is shown, so a second initView on the same
            // day skips the ad.
            PrefsManager.getInstance().putString(PrefKey.LIVE_AD_DIALOG_TIME, TimeFormatter.formatDate(System.currentTimeMillis()));
            new AdDialog(getActivity(), pop.getImgurl(), pop.getJumpurl()).show();
        }
    }

}
