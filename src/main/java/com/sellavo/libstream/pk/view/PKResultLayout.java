/*
 * Shows a match outcome overlay. showResult picks winner, loser or draw images by side, starts a
 * frame animation on the winner's image, and runs a bounce-scale animation on the visible images;
 * hideAll hides those five result images. showMvp reveals an MVP panel, plays two frame animations
 * in it, loads a user avatar with Glide and passes a callback that hides the panel again. Child
 * views are looked up once in initViews, so every method relies on the inflated layout containing
 * these ids.
 */
package com.sellavo.libstream.pk.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import app.animation.frames.LazyAnimationFrames;

import com.sellavo.libstream.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * PK结果view;包含了左边的赢输view，右边的赢输view，
 * 中间的view，以及MVP的view。
 */
public class PKResultLayout extends RelativeLayout {

    public ImageView leftWinView;
    public ImageView leftFailView;
    public ImageView rightWinView;
    public ImageView rightFailView;
    public ImageView centerView;
    public RelativeLayout mvpLayout;
    public ImageView mvpAnimationBg;
    public ImageView mvpAnimation;
    public RoundedImageView mvpUserIcon;

    public PKResultLayout(Context context) {
        super(context);
        initViews(context);
    }

    public PKResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PKResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PKResultLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly, and the fields
     * below then keep references to them.
     */
    private void initViews(Context context) {
        RelativeLayout.inflate(context, R.layout.pl_libstream_layout_pk_result, this);
        leftWinView = findViewById(R.id.iv_pk_result_left_win);
        leftFailView = findViewById(R.id.iv_pk_result_left_fail);
        rightWinView = findViewById(R.id.iv_pk_result_right_win);
        rightFailView = findViewById(R.id.iv_pk_result_right_fail);
        centerView = findViewById(R.id.iv_pk_result_center);
        mvpLayout = findViewById(R.id.rl_pk_mvp);
        mvpAnimationBg = findViewById(R.id.iv_pk_mvp_animation_bg);
        mvpAnimation = findViewById(R.id.iv_pk_mvp_animation);
        mvpUserIcon = findViewById(R.id.iv_pk_mvp_user_icon);
    }

    /**
     * 显示pk结果动画
     */
    public void showResult(String resultSide) {
        // resultSide must not be null because equals is called on it. "left" and "right" select a
        // winner, and any other string is handled as a draw.
        if (resultSide.equals("left")) {
            leftWinView.setVisibility(View.VISIBLE);
            leftFailView.setVisibility(View.GONE);
            rightWinView.setVisibility(View.GONE);
            // The winning side shows its win image and the opposite side shows its fail image,
            // while the centre draw image is hidden.
            rightFailView.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.GONE);

            // The cast below needs this resource to be a frame animation, since getDrawable
            // returns the drawable just set here.
            leftWinView.setImageResource(R.drawable.pl_libstream_pk_win_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) leftWinView.getDrawable();
            animationDrawable.start();
            // The fail frame is set as the loser's background, not its image source.
            rightFailView.setBackgroundResource(R.drawable.icon_pk_frame_fail);

            // Keyframes 1.5 → 1 → 1.2 → 1 over 500 ms: the view starts enlarged, shrinks to normal
            // size, bounces slightly up and settles at normal size.
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f, 1.2f, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f, 1.2f, 1f);
            ObjectAnimator objectAnimatorWinView = ObjectAnimator.ofPropertyValuesHolder(leftWinView, scaleXHolder, scaleYHolder);
            objectAnimatorWinView.setDuration(500);
            objectAnimatorWinView.start();

            // The same holders drive a second animator, so the two views scale in step.
            ObjectAnimator objectAnimatorFailView = ObjectAnimator.ofPropertyValuesHolder(rightFailView, scaleXHolder, scaleYHolder);
            objectAnimatorFailView.setDuration(500);
            objectAnimatorFailView.start();
        } else if (resultSide.equals("right")) {
            leftWinView.setVisibility(View.GONE);
            leftFailView.setVisibility(View.VISIBLE);
            rightWinView.setVisibility(View.VISIBLE);
            rightFailView.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);

            leftFailView.setBackgroundResource(R.drawable.icon_pk_frame_fail);
            rightWinView.setImageResource(R.drawable.pl_libstream_pk_win_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) rightWinView.getDrawable();
            animationDrawable.start();

            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f, 1.2f, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f, 1.2f, 1f);
            ObjectAnimator objectAnimatorFailView = ObjectAnimator.ofPropertyValuesHolder(leftFailView, scaleXHolder, scaleYHolder);
            objectAnimatorFailView.setDuration(500);
            objectAnimatorFailView.start();

            ObjectAnimator objectAnimatorWinView = ObjectAnimator.ofPropertyValuesHolder(rightWinView, scaleXHolder, scaleYHolder);
            objectAnimatorWinView.setDuration(500);
            objectAnimatorWinView.start();
        } else { //pk平局
            // For a draw, only the centre view is shown; it gets the same bounce but no frame
            // animation.
            leftWinView.setVisibility(View.GONE);
            leftFailView.setVisibility(View.GONE);
            rightWinView.setVisibility(View.GONE);
            rightFailView.setVisibility(View.GONE);
            centerView.setVisibility(View.VISIBLE);

            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f, 1.2f, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f, 1.2f, 1f);
            ObjectAnimator objectAnimatorWinView = ObjectAnimator.ofPropertyValuesHolder(centerView, scaleXHolder, scaleYHolder);
            objectAnimatorWinView.setDuration(500);
            objectAnimatorWinView.start();
        }
    }

    /**
     * mvpLayout is left untouched; the MVP panel is hidden by the callback passed in showMvp.
     */
    public void hideAll() {
        leftWinView.setVisibility(View.GONE);
        leftFailView.setVisibility(View.GONE);
        rightWinView.setVisibility(View.GONE);
        rightFailView.setVisibility(View.GONE);
        centerView.setVisibility(View.GONE);
    }

    public void showMvp(String objUrl) {
        // The panel is made visible before the animations start. Only the foreground animation
        // gets the Runnable that hides mvpLayout; the background animation gets no callback.
        mvpLayout.setVisibility(View.VISIBLE);
        LazyAnimationFrames.playResourceFrames(R.drawable.pl_libstream_pk_mvp_animation, mvpAnimation, null, new Runnable() {
            @Override
            public void run() {
                mvpLayout.setVisibility(View.GONE);
            }
        });
        LazyAnimationFrames.playResourceFrames(R.drawable.pl_libstream_pk_mvp_animation_bg, mvpAnimationBg, null, null);
        // The default icon serves both as the placeholder while loading and as the image when
        // loading fails.
        Glide.with(getContext()).load(objUrl).error(R.drawable.ic_default_icon).placeholder(R.drawable.ic_default_icon).into(mvpUserIcon);
    }
}
