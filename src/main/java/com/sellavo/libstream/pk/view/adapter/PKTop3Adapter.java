/*
 * Binds one row of a PK top-three ranking list: the rank number, the avatar with its border, the
 * rank badge background, the guardian badge and the MVP marker. leftStyle is set in the
 * constructor and picks the left or right side's default avatar, border colour and badge
 * background. grayStyle is toggled through setGrayStyle and overrides both sides with gray
 * resources and grayscale-transformed images. Row clicks go to an optional OnUserClickListener
 * with the bound position and the item's uid.
 */
package com.sellavo.libstream.pk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.pk.PkTop3ListModel;
import com.sellavo.libstream.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class PKTop3Adapter extends BaseQuickAdapter<PkTop3ListModel.DataBean.RanklistBean, BaseViewHolder> {
    /**
     * Read on every bind, so changing it has no effect on rows already shown until they are
     * rebound.
     */
    public boolean leftStyle = true;
    /**
     * Read on every bind; setGrayStyle is the way to change it, because it also rebinds the rows.
     */
    public boolean grayStyle = false;
    public OnUserClickListener listener;


    public PKTop3Adapter(int layoutId, boolean leftStyle) {
        super(layoutId);
        this.leftStyle = leftStyle;
    }

    /**
     * 设置是否是灰色主题
     */
    public void setGrayStyle(boolean gray) {
        this.grayStyle = gray;
        // All styling happens in convert, so without a full rebind the rows already on screen
        // would keep their old colours.
        notifyDataSetChanged();
    }


    @Override
    public void convert(final BaseViewHolder holder, final PkTop3ListModel.DataBean.RanklistBean item) {
        RoundedImageView roundedImageView = holder.getView(R.id.iv_pk_top_user_icon);
        ImageView ivLevel = holder.getView(R.id.iv_pk_top_user_top_icon);
        TextView rankNum = holder.getView(R.id.tv_pk_top_user_rank);
        // The position is read once at bind time and captured by the click listener below. The
        // rank text is evaluated left to right, so integer addition happens before string
        // concatenation: position 0 gives 0 + 1 = 1, which becomes "1", not "01".
        final int position = holder.getLayoutPosition();
        rankNum.setText(position + 1 + "");
        if (leftStyle) {
            // Rows with a null uid get the side's default avatar, border and rank background, and
            // a hidden guardian badge.
            if (item.uid != null) {
                //左边
                if (grayStyle) {
                    //灰色主题
                    Glide.with(mContext).load(item.avatar).error(R.drawable.ic_pk_top_user_icon_def_gray).placeholder(R.drawable.ic_pk_top_user_icon_def_gray).transform(new GrayscaleTransformation()).into(roundedImageView);
                    roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.c_adafae));
                    rankNum.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libstream_pk_top_rank_gray_num_bg));
                    // An is_guardian of 0 hides the badge and any other value shows it. INVISIBLE
                    // keeps the badge's space, so the row layout does not shift between guardians
                    // and other users.
                    if (item.is_guardian == 0) {
                        ivLevel.setVisibility(View.INVISIBLE);
                    } else {
                        ivLevel.setVisibility(View.VISIBLE);
                        // In the gray theme the guard badge also passes through
                        // GrayscaleTransformation, so it matches the avatar.
                        Glide.with(mContext).load(R.drawable.ic_live_room_guard).transform(new GrayscaleTransformation()).into(ivLevel);
                    }
                } else {
                    //彩色主题
                    Glide.with(mContext).load(item.avatar).error(R.drawable.ic_pk_top_user_icon_def_left).placeholder(R.drawable.ic_pk_top_user_icon_def_left).into(roundedImageView);
                    roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.c_5ebcff));
                    rankNum.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libstream_pk_top_rank_left_num_bg));
                    if (item.is_guardian == 0) {
                        ivLevel.setVisibility(View.INVISIBLE);
                    } else {
                        ivLevel.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(R.drawable.ic_live_room_guard).into(ivLevel);
                    }
                }
            } else {
                // Clearing cancels any Glide load still pending on this reused view. Without it, a
                // late avatar from the row's previous item could overwrite the default image set
                // next.
                Glide.with(mContext).clear(roundedImageView);
                roundedImageView.setImageResource(grayStyle ? R.drawable.ic_pk_top_user_icon_def_gray : R.drawable.ic_pk_top_user_icon_def_left);
                roundedImageView.setBorderColor(mContext.getResources().getColor(grayStyle ? R.color.c_adafae : R.color.c_5ebcff));
                rankNum.setBackground(mContext.getResources().getDrawable(grayStyle ? R.drawable.pl_libstream_pk_top_rank_gray_num_bg : R.drawable.pl_libstream_pk_top_rank_left_num_bg));
                // The badge is hidden here whatever is_guardian holds, because there is no user to
                // show it for.
                ivLevel.setVisibility(View.INVISIBLE);
            }
        } else {
            if (item.uid != null) {
                //右边
                if (grayStyle) {
                    //灰色主题
                    Glide.with(mContext).load(item.avatar).error(R.drawable.ic_pk_top_user_icon_def_gray).placeholder(R.drawable.ic_pk_top_user_icon_def_gray).transform(new GrayscaleTransformation()).into(roundedImageView);
                    roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.c_adafae));
                    rankNum.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libstream_pk_top_rank_gray_num_bg));
                    if (item.is_guardian == 0) {
                        ivLevel.setVisibility(View.INVISIBLE);
                    } else {
                        ivLevel.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(R.drawable.ic_live_room_guard).transform(new GrayscaleTransformation()).into(ivLevel);
                    }
                } else {
                    // The colour theme for the right side uses the right default avatar, the
                    // c_ee2671 border and the right rank background.
                    Glide.with(mContext).load(item.avatar).error(R.drawable.ic_pk_top_user_icon_def_right).placeholder(R.drawable.ic_pk_top_user_icon_def_right).into(roundedImageView);
                    roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.c_ee2671));
                    rankNum.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libstream_pk_top_rank_right_num_bg));
                    if (item.is_guardian == 0) {
                        ivLevel.setVisibility(View.INVISIBLE);
                    } else {
                        ivLevel.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(R.drawable.ic_live_room_guard).into(ivLevel);
                    }
                }
            } else {
                Glide.with(mContext).clear(roundedImageView);
                roundedImageView.setImageResource(grayStyle ? R.drawable.ic_pk_top_user_icon_def_gray : R.drawable.ic_pk_top_user_icon_def_right);
                roundedImageView.setBorderColor(mContext.getResources().getColor(grayStyle ? R.color.c_adafae : R.color.c_ee2671));
                rankNum.setBackground(mContext.getResources().getDrawable(grayStyle ? R.drawable.pl_libstream_pk_top_rank_gray_num_bg : R.drawable.pl_libstream_pk_top_rank_right_num_bg));
                ivLevel.setVisibility(View.INVISIBLE);
            }
        }
        // The listener field is checked when the click happens, so calling setListener after
        // binding still takes effect.
        holder.getView(R.id.rl_pk_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // uid can be null here for empty rows.
                    listener.onClick(position, item.uid);
                }
            }
        });
        // Both branches set the visibility, so a reused holder never keeps the MVP marker from an
        // earlier item. GONE removes the marker from the layout, unlike the INVISIBLE guardian
        // badge.
        if (item.is_mvp) {
            holder.getView(R.id.iv_pk_mvp).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_pk_mvp).setVisibility(View.GONE);

        }
    }

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position passed is the layout position captured when the row was bound.
     */
    public interface OnUserClickListener {
        void onClick(int position, String uid);
    }
}
