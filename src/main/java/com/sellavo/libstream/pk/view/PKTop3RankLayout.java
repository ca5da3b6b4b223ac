/*
 * Shows the top bar of a PK match: two horizontal lists of three gift ranks, one for the own
 * anchor on the left and one for the opponent on the right, plus a VS image and an anchor intro
 * row. Construction inflates the layout, fills both lists with blank rows and gets the PKViewModel
 * from the hosting FragmentActivity, whose room id later decides the sides. Rank data comes from
 * setTopLists, setRankTop3List or the IM score observer, which is registered while the view is
 * attached. All of these pass through padRankList, so each adapter holds exactly RANK_COUNT rows.
 * setAdapterLoser applies the result styling and reset undoes it.
 */
package com.sellavo.libstream.pk.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.im.ImManagerImpl;
import app.stream.dialog.UserCardDialog;
import app.live.util.ViewModelUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.sellavo.libbiz.model.im.PKScoreModel;
import com.sellavo.libbiz.model.pk.PkTop3ListModel;
import com.sellavo.libbiz.model.pk.StreamPKStartModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.pk.view.adapter.PKTop3Adapter;
import com.sellavo.libstream.pk.viewmodel.PKViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * PK上方的金币排名层（左右两边各是3个金币排名，中间是PK信息）
 */
public class PKTop3RankLayout extends RelativeLayout {

    /**
     * All four constructors end in initViews, so views, adapters and the view model are ready
     * before any public method or attach callback runs.
     */
    public PKTop3RankLayout(Context  context, AttributeSet  attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public PKTop3RankLayout(Context  context, AttributeSet  attrs){
        super(context, attrs);
        initViews(context);
    }

    /**
     * Only available from API 21, because it calls the four-argument RelativeLayout constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PKTop3RankLayout(Context  context, AttributeSet  attrs, int a, int b){
        super(context, attrs, a, b);
        initViews(context);
    }

    public PKTop3RankLayout(Context context){
        super(context);
        initViews(context);
    }

    /**
     * Set by bindViewModel during construction; the attach and detach callbacks and the score
     * observer read its room id.
     */
    public PKViewModel  viewModel;
    /**
     * Fixed number of rows per side; padRankList cuts or fills every list to this size.
     */
    public static final int RANK_COUNT = 3 ;
    public LinearLayout  userLayout;
    public RelativeLayout leftLayout ;
    public TextView  leftHotText ;
    public RecyclerView  leftHotList ;
    public ImageView  leftAceImage ;
    public RelativeLayout rightLayout ;
    public TextView  rightHotText ;
    public RecyclerView  rightHotList ;
    public ImageView  rightAceImage ;

    public LinearLayout  anchorLayout ;

    public RelativeLayout  leftAnchorLayout ;
    public RoundedImageView leftAnchorIcon ;
    public TextView leftAnchorName ;

    public RelativeLayout  rightAnchorLayout ;
    public RoundedImageView rightAnchorIcon ;
    public TextView rightAnchorName ;

    public ImageView   vsImage ;



    /**
     * Row click listeners are set on both adapters in setupAdapters; every data update replaces
     * their lists through setNewData.
     */
    public PKTop3Adapter  leftAdapter ;
    public PKTop3Adapter  rightAdapter ;


    public String leftUserId = "";
    public String leftUserName = "";
    public String rightUserId = "";
    public String rightUserName = "";
    /**
     * Room id captured once in bindViewModel; setRankTop3List compares server host ids against it
     * to choose the left side.
     */
    public String hostId = "";

    /**
     * Steps run in order: inflate, look up views, create adapters, seed blank rows, then bind the
     * view model.
     */
    private void initViews(Context context ){
        inflate(context, R.layout.pl_libstream_layout_pk_top , this );
        userLayout = (LinearLayout)findViewById( R.id.ll_pk_top_user ) ;
        leftLayout = (RelativeLayout)findViewById( R.id.rl_pk_top_left ) ;
        rightLayout = (RelativeLayout)findViewById( R.id.rl_pk_top_right ) ;
        leftHotText = (TextView)findViewById( R.id.tv_pk_top_hot_left  ) ;
        leftHotList = (RecyclerView)findViewById( R.id.rv_pk_top_hot_left  ) ;
        leftAceImage =(ImageView ) findViewById(  R.id.iv_pk_top_user_ace_left ) ;
        rightHotText = (TextView)findViewById( R.id.tv_pk_top_hot_right  ) ;
        rightHotList = (RecyclerView)findViewById( R.id.rv_pk_top_hot_right  ) ;
        rightAceImage =(ImageView )findViewById(  R.id.iv_pk_top_user_ace_right ) ;

        //anchor
        anchorLayout = (LinearLayout)findViewById( R.id.ll_pk_top_anchor ) ;


        leftAnchorLayout = (RelativeLayout)findViewById( R.id.rl_pk_top_anchor_left ) ;
        leftAnchorIcon =(RoundedImageView)findViewById(  R.id.iv_pk_top_anchor_icon_left ) ;
        leftAnchorName =(TextView )findViewById(  R.id.tv_pk_top_anchor_name_left ) ;

        rightAnchorLayout = (RelativeLayout)findViewById( R.id.rl_pk_top_anchor_right ) ;
        rightAnchorIcon =(RoundedImageView)findViewById(  R.id.iv_pk_top_anchor_icon_right ) ;
        rightAnchorName =(TextView )findViewById(  R.id.tv_pk_top_anchor_name_right ) ;


        vsImage = findViewById(  R.id.iv_pk_vs ) ;

        //list adapter
        leftHotList.setLayoutManager( new LinearLayoutManager(getContext() , LinearLayoutManager.HORIZONTAL , true) );
        // The left list uses a reversed horizontal layout manager above, so in left-to-right
        // layout its first row sits at the right edge, nearest the centre, mirroring the right
        // list; its adapter gets true and the right one false.
        leftAdapter = new PKTop3Adapter( R.layout.pl_libstream_adapter_item_pk_top , true ) ;
        leftHotList.setAdapter( leftAdapter );
        // Only the left list is disabled here; the right list keeps its default enabled state.
        leftHotList.setEnabled( false );
        rightHotList.setLayoutManager( new LinearLayoutManager(getContext() , LinearLayoutManager.HORIZONTAL,false ) );
        rightAdapter = new PKTop3Adapter( R.layout.pl_libstream_adapter_item_pk_top , false ) ;
        rightHotList.setAdapter( rightAdapter );

        // Must run after both adapters exist, because it calls setNewData and setListener on them.
        setupAdapters();

        // Casts the context to FragmentActivity, so this view can only be built with such an
        // activity as its context.
        bindViewModel(context);
    }

    /**
     * A new ArrayList with capacity RANK_COUNT is still empty, so padRankList fills it with three
     * blank beans; this gives the bar three placeholder slots before any data arrives.
     */
    private void initLeftRanks(){
        leftAdapter.setNewData( padRankList( new ArrayList<PkTop3ListModel.DataBean.RanklistBean>( RANK_COUNT ) )  );
    }
    private void initRightRanks(){
        rightAdapter.setNewData( padRankList( new ArrayList<PkTop3ListModel.DataBean.RanklistBean>( RANK_COUNT ) )  );
    }


    /**
     * Seeds blank rows first, then sets identical click handlers on both sides that open a user
     * card for the tapped user id.
     */
    private void setupAdapters() {
        initLeftRanks();
        initRightRanks();

        if (leftAdapter!=null) {
            leftAdapter.setListener(new PKTop3Adapter.OnUserClickListener() {
                @Override
                public void onClick(int position, String userId) {
                    // Rows with a null or empty user id, such as padded placeholders, open
                    // nothing.
                    if (!TextUtils.isEmpty(userId)) {
                        new UserCardDialog.UserCardPresenter(getContext())
                                .create(userId,"",false,false,false)
                                .show();
                    }
                }
            });
        }
        if (rightAdapter!=null) {
            rightAdapter.setListener(new PKTop3Adapter.OnUserClickListener() {
                @Override
                public void onClick(int position, String userId) {
                    if (!TextUtils.isEmpty(userId)) {
                        new UserCardDialog.UserCardPresenter(getContext())
                                .create(userId,"",false,false,false)
                                .show();
                    }
                }
            });
        }

    }



    /**
     * Pulses the VS image and slides both anchor panels in from opposite sides; each panel then
     * fades out over another second, so the intro lasts about two seconds.
     */
    public void playIntroAnimation() {
        pulseView(vsImage);
        animateSlideThenFade(leftAnchorLayout, true);     // 左滑
        animateSlideThenFade(rightAnchorLayout, false);   // 右滑
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever ignores lifecycle, so the matching removeObserver in onDetachedFromWindow
        // is what stops updates after the view leaves the window.
        ImManagerImpl.getInstance()
                .getOrCreateRoomCallback(viewModel.getRoomId())
                .pkScoreCallback.observeForever(scoreObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        // Looks up the room callback by the same room id used when attaching, so the observer
        // added there is the one removed.
        ImManagerImpl.getInstance()
                .getOrCreateRoomCallback(viewModel.getRoomId())
                .pkScoreCallback.removeObserver(scoreObserver);
        super.onDetachedFromWindow();
    }

    /**
     * Runs on each score push: it makes the bar visible, rebuilds both rank lists, and writes the
     * changed popularity to one side.
     */
    public Observer<PKScoreModel> scoreObserver = new Observer<PKScoreModel>() {
        @Override
        public void onChanged(@Nullable PKScoreModel pkScoreModel) {
            if (pkScoreModel != null) {
                if (PKTop3RankLayout.this.getVisibility() != View.VISIBLE) {
                    PKTop3RankLayout.this.setVisibility(View.VISIBLE);
                }
                applyScore(pkScoreModel);
                // The pushed live id is turned into a string and compared with the room id; for
                // example room "1001" and change_liveid 1001 give "1001", a match, so the left
                // (own) count is updated, while any other id updates the right count.
                if ((PKTop3RankLayout.this.viewModel.getRoomId()).equals("" + pkScoreModel.getExtra().getChange_liveid())) {
                    PKTop3RankLayout.this.leftHotText.setText("" + pkScoreModel.getExtra().getChange_live_popularity());
                } else {
                    PKTop3RankLayout.this.rightHotText.setText("" + pkScoreModel.getExtra().getChange_live_popularity());
                }
            }
        }
    };

    /**
     * Maps own_top to the left list and another_top to the right list, copying avatar, user id
     * (turned into a string) and guardian flag into RanklistBean rows.
     */
    private void applyScore(PKScoreModel pkScoreModel) {
        if (pkScoreModel == null || leftAdapter == null || rightAdapter == null) return;

        // 左边展示为自己主播的
        List<PKScoreModel.ExtraBean.OwnTopBean> ownTop = pkScoreModel.getExtra().getOwn_top();
        List<PkTop3ListModel.DataBean.RanklistBean> ownList = new ArrayList<>();
        for (PKScoreModel.ExtraBean.OwnTopBean stop : ownTop) {
            PkTop3ListModel.DataBean.RanklistBean b = new PkTop3ListModel.DataBean.RanklistBean();
            b.avatar = stop.getAvatar();
            b.uid = "" + stop.getUserid();
            b.is_guardian = stop.getIs_guardian();
            ownList.add(b);
        }
        // padRankList trims a longer push to three rows or pads a shorter one with blanks, so the
        // adapter always holds three rows.
        leftAdapter.setNewData(padRankList(ownList));

        // 右边展示对方主播的
        List<PKScoreModel.ExtraBean.AnotherTopBean> anotherTop = pkScoreModel.getExtra().getAnother_top();
        List<PkTop3ListModel.DataBean.RanklistBean> anotherList = new ArrayList<>();
        for (PKScoreModel.ExtraBean.AnotherTopBean stop : anotherTop) {
            PkTop3ListModel.DataBean.RanklistBean b = new PkTop3ListModel.DataBean.RanklistBean();
            b.avatar = stop.getAvatar();
            b.uid = "" + stop.getUserid();
            b.is_guardian = stop.getIs_guardian();
            anotherList.add(b);
        }
        rightAdapter.setNewData(padRankList(anotherList));
    }

    /**
     * 截取或补齐到 RANK_COUNT 个数据
     */
    private List<PkTop3ListModel.DataBean.RanklistBean> padRankList(List<PkTop3ListModel.DataBean.RanklistBean> datas) {
        // Lists longer than RANK_COUNT return subList(0, 3), a view backed by the argument;
        // shorter ones get blank beans appended to the argument itself, so callers' lists,
        // including model lists from setRankTop3List, are changed in place.
        if (datas.size() > RANK_COUNT) {
            return datas.subList(0, RANK_COUNT);
        }
        if (datas.size() < RANK_COUNT) {
            for (int i = datas.size(); i < RANK_COUNT; i++) {
                // For example, a two-entry list gains one blank bean and is returned with size
                // three.
                datas.add(new PkTop3ListModel.DataBean.RanklistBean());
            }
        }
        return datas;
    }


    /**
     * Sorts in place by descending score; lists of zero or one entry are left as they are.
     */
    private void sortByScore(List<PkTop3ListModel.DataBean.RanklistBean> data) {
        if (data.size() < 2) {
            return;
        }
        Collections.sort(data, new Comparator<PkTop3ListModel.DataBean.RanklistBean>() {
            @Override
            public int compare(PkTop3ListModel.DataBean.RanklistBean a, PkTop3ListModel.DataBean.RanklistBean b) {
                // Returning 1 when a scores lower moves higher scores to the front: scores 5, 9, 7
                // become 9, 7, 5.
                if (a.score < b.score) {
                    return 1;
                }
                return a.score == b.score ? 0 : -1;
            }
        });
    }

    private void bindViewModel( Context context ) {
        // The room id read here is stored once in hostId; later changes to the view model's room
        // id do not update it.
        viewModel = ViewModelUtils.getViewModel( (FragmentActivity) context , PKViewModel.class);
        hostId = viewModel.getRoomId() ;
    }






    /**
     *  重置排行数据和胜负显示
     */
    public void  reset(){
        // Replaces both lists with three fresh blank rows, which also drops any is_mvp flag set by
        // setAdapterLoser.
        leftAdapter.setNewData( padRankList( new ArrayList<PkTop3ListModel.DataBean.RanklistBean>( RANK_COUNT ) )  );
        rightAdapter.setNewData( padRankList( new ArrayList<PkTop3ListModel.DataBean.RanklistBean>( RANK_COUNT ) )  );
        leftAdapter.setGrayStyle(false);
        rightAdapter.setGrayStyle(false);
        leftAceImage.setVisibility(View.GONE);
        rightAceImage.setVisibility(View.GONE);

        // Restores the side backgrounds and the VS image that setAdapterLoser cleared.
        leftLayout.setBackgroundResource( R.drawable.ic_pk_top_bg_left );
        rightLayout.setBackgroundResource( R.drawable.ic_pk_top_bg_right );
        vsImage.setVisibility(View.VISIBLE);
    }



    /**
     *  根据胜负设置计分板灰色样式和MVP
     */
    public void  setAdapterLoser(String  winner){
        //设置状态
        if ( winner.equals("left") ){
            //左边 Adapter 设置 是Winer ， 右边Adapter 变成 Loser
            leftAdapter.setGrayStyle( false );
            rightAdapter.setGrayStyle( true);
            leftAceImage.setVisibility(View.VISIBLE);
            rightAceImage.setVisibility(View.GONE);
            pulseView(leftAceImage);

            // Index 0 always exists because every list is padded to three rows; that first row is
            // marked MVP and only that item is refreshed. winner must be non-null, since equals is
            // called on it.
            PkTop3ListModel.DataBean.RanklistBean mvp = leftAdapter.getData().get(0);
            mvp.is_mvp = true;
            leftAdapter.refreshNotifyItemChanged(0);
        }else if (winner.equals("right") ){
            leftAdapter.setGrayStyle( true );
            rightAdapter.setGrayStyle( false);
            leftAceImage.setVisibility(View.GONE);
            rightAceImage.setVisibility(View.VISIBLE);
            pulseView(rightAceImage);

            PkTop3ListModel.DataBean.RanklistBean mvp = rightAdapter.getData().get(0);
            mvp.is_mvp = true;
            rightAdapter.refreshNotifyItemChanged(0);
        }else {
            
            leftAdapter.setGrayStyle( false );
            rightAdapter.setGrayStyle( false);
            leftAceImage.setVisibility(View.GONE);
            rightAceImage.setVisibility(View.GONE);
        }
        // Whatever the result, including a draw or an unknown value, backgrounds become
        // transparent and the VS image is hidden but keeps its space.
        leftLayout.setBackgroundResource(R.color.transparent);
        rightLayout.setBackgroundResource(R.color.transparent);
        vsImage.setVisibility(View.INVISIBLE);

    }

    /**
     * 动态设置PK 金币PAD
     */
    public void setTopLists(List<StreamPKStartModel.DataBean.OwnTopBean> ownTopBean ,
                            List<StreamPKStartModel.DataBean.AnotherTopBean> anotherTopBean ) {
        // Same mapping as applyScore but from the PK start model; the own list goes to the left
        // and the opponent list to the right.
        if (leftAdapter == null || rightAdapter == null) return;

        List<PkTop3ListModel.DataBean.RanklistBean> ownList = new ArrayList<>();
        for (StreamPKStartModel.DataBean.OwnTopBean stop : ownTopBean ) {
            PkTop3ListModel.DataBean.RanklistBean b = new PkTop3ListModel.DataBean.RanklistBean();
            b.avatar = stop.getAvatar();
            // Concatenating with an empty string turns the numeric user id into the String uid
            // that the click handler checks.
            b.uid = "" + stop.getUserid();
            b.is_guardian = stop.getIs_guardian();
            ownList.add(b);
        }
        leftAdapter.setNewData(padRankList(ownList));

        List<PkTop3ListModel.DataBean.RanklistBean> anotherList = new ArrayList<>();
        for ( StreamPKStartModel.DataBean.AnotherTopBean stop : anotherTopBean ) {
            PkTop3ListModel.DataBean.RanklistBean b = new PkTop3ListModel.DataBean.RanklistBean();
            b.avatar = stop.getAvatar();
            b.uid = "" + stop.getUserid();
            b.is_guardian = stop.getIs_guardian();
            anotherList.add(b);
        }
        rightAdapter.setNewData(padRankList(anotherList));
    }


    /**
     *  按主播ID把排行分配到左右两边
     */
    public void setRankTop3List(PkTop3ListModel  top3ListModel ){
        // Ignored unless errCode is 0 and data is non-null and non-empty; lists of three or more
        // entries fall through both branches below and change nothing.
        if ( top3ListModel.data==null ||  top3ListModel.errCode !=0 || top3ListModel.data.size()<=0 )  return;
        //只有一方数据的情况
        if (top3ListModel.data.size() ==1 ){
            // With one entry, it goes to the left when its hostid equals this room's hostId and to
            // the right otherwise; the other side is reset to blank rows.
            if ( hostId.equals( top3ListModel.data.get(0).hostid ) ){
                leftAdapter.setNewData( padRankList(  top3ListModel.data.get(0).ranklist  )  );
                rightAdapter.setNewData( padRankList(new ArrayList<PkTop3ListModel.DataBean.RanklistBean>( RANK_COUNT )) );
            }else{
                rightAdapter.setNewData( padRankList(  top3ListModel.data.get(0).ranklist  )  );
                leftAdapter.setNewData( padRankList(new ArrayList<PkTop3ListModel.DataBean.RanklistBean>( RANK_COUNT )) );
            }
        }
        //正常PK情况
        if (top3ListModel.data.size() ==2 ){
            String hostId0 = top3ListModel.data.get(0).hostid ;
            String hostId1 = top3ListModel.data.get(1).hostid ;
            // With two entries, the one whose host matches hostId goes left; if entry 0 does not
            // match, entry 1 is assumed to be the own side.
            if ( hostId.equals( hostId0 ) ){
                leftAdapter.setNewData( padRankList(  top3ListModel.data.get(0).ranklist  )  );
                rightAdapter.setNewData( padRankList(  top3ListModel.data.get(1).ranklist  )  );
            }else{
                leftAdapter.setNewData( padRankList(  top3ListModel.data.get(1).ranklist  )  );
                rightAdapter.setNewData( padRankList(  top3ListModel.data.get(0).ranklist  )  );
            }
        }

    }


    private void pulseView(ImageView view) {
        // Scales the view from 1.5 times down to normal size over one second.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.5F, 1.0F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.5F, 1.0F);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        animator.setDuration(1000);
        animator.start();
    }

    private void animateSlideThenFade(View view, boolean fromLeft) {
        // The user rank row is hidden while an anchor panel slides, and shown again when its slide
        // ends.
        userLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);

        float start = view.getTranslationX();
        // Keyframes overshoot the rest position by 50 px before settling; with a start of 0 the
        // left panel goes -200, 50, 0 and the right goes 200, -50, 0. The left start is a fixed
        // -200 rather than relative to start.
        float slideIn = fromLeft ? -200f : start + 200f;
        float slideMid = fromLeft ? start + 50f : start - 50f;

        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", slideIn, slideMid, start);
        slide.setDuration(1000);

        slide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade starts only after the slide ends, so the panel stays fully visible for
                // the whole slide.
                userLayout.setVisibility(View.VISIBLE);
                ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                fade.setDuration(1000);

                fade.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE after the fade frees the panel's space; a later intro sets it
                        // visible again with alpha 1.
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });

                fade.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        slide.start();
    }

    // 设置左右热度值
    public void setHotCounts(int leftCount, int rightCount) {
        // Counts are shown as plain integers, turned into text by string concatenation.
        leftHotText.setText("" + leftCount);
        rightHotText.setText("" + rightCount);
    }

    // 设置左右主播头像和昵称
    public void bindAnchors(String leftIcon, String leftName, String rightIcon, String rightName) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(leftIcon).error(R.drawable.ic_default_icon))
                .placeholder(R.drawable.ic_default_icon)).into(leftAnchorIcon);
        // Both avatar requests above use the default icon as placeholder while loading and as the
        // error image on failure.
        leftAnchorName.setText(leftName);

        ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(rightIcon).error(R.drawable.ic_default_icon))
                .placeholder(R.drawable.ic_default_icon)).into(rightAnchorIcon);
        rightAnchorName.setText(rightName);
    }

}
