/*
 * Binds each family row in the square list: a medal icon or a two-digit number for its rank, the
 * avatar, name, level nameplate, member count, prestige and declaration, plus a join button. The
 * rank comes from the row's adapter position, and the single header view occupies position 0. The
 * join button is shown only when the current user has no family. Its click is forwarded to the
 * JoinListener set by the activity, together with the family id and the row's index in the data
 * list.
 */
package com.sellavo.libfamily.square.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilySquareListModel;
import com.sellavo.libfamily.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.user.UserManager;
import app.util.LevelResources;

/**
 * Package: com.sellavo.libfamily.square.view
 */
public class FamilySquareAdapter extends BaseQuickAdapter<FamilySquareListModel.DataBean.ListBean, BaseViewHolder> {

    /**
     * Set by the activity. When it is null, join taps do nothing.
     */
    public JoinListener clickListener;

    public void setClickListener(JoinListener listener) {
        clickListener = listener;
    }

    public interface JoinListener {
        void onJoin(String familyId, int position);
    }

    public FamilySquareAdapter(int layoutResId, @Nullable List<FamilySquareListModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Zero-pads ranks below 10, for example 7 becomes "07" and 12 stays "12".
     */
    private String formatRank(int rank) {
        return rank >= 10 ? "" + rank : "0" + rank;
    }

    @Override
    public void convert(BaseViewHolder helper, FamilySquareListModel.DataBean.ListBean item) {
        // Position 0 is the header, so positions 1 to 3 are the top three families and get medal
        // icons instead of numbers.
        if (helper.getAdapterPosition() == 1) {
            helper.setVisible(R.id.iv_family_square_rank_icon, true);
            helper.setBackgroundRes(R.id.iv_family_square_rank_icon, R.drawable.ic_family_week_rank_one);
            helper.setVisible(R.id.tv_family_square_rank_number, false);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.iv_family_square_rank_icon, true);
            helper.setBackgroundRes(R.id.iv_family_square_rank_icon, R.drawable.ic_family_week_rank_two);
            helper.setVisible(R.id.tv_family_square_rank_number, false);
        } else if (helper.getAdapterPosition() == 3) {
            helper.setVisible(R.id.iv_family_square_rank_icon, true);
            helper.setBackgroundRes(R.id.iv_family_square_rank_icon, R.drawable.ic_family_week_rank_three);
            helper.setVisible(R.id.tv_family_square_rank_number, false);
        } else {
            helper.setVisible(R.id.iv_family_square_rank_icon, false);
            helper.setVisible(R.id.tv_family_square_rank_number, true);
            helper.setText(R.id.tv_family_square_rank_number, formatRank(helper.getAdapterPosition()));
        }

        RoundedImageView familyIcon = helper.getView(R.id.riv_family_icon);
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_default_icon)
                .error(R.drawable.ic_default_icon)
                .into(familyIcon);
        helper.setText(R.id.tv_family_name, item.getName());

        helper.setBackgroundRes(R.id.tv_family_nameplate, LevelResources.familyLevelBackground(Integer.parseInt(item.getLevel())));
        helper.setText(R.id.tv_family_nameplate, item.getNameplate());
        helper.setText(R.id.tv_family_member_number, mContext.getResources().getString(R.string.number_of_people) + ":" + item.getMember_count());
        helper.setText(R.id.tv_prestige, mContext.getResources().getString(R.string.prestige) + ":" + item.getGlory());

        helper.setText(R.id.tv_family_declaration, item.getDeclaration());

        TextView join = helper.getView(R.id.tv_family_join);

        // The join button is only shown to users who are not in a family yet
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId()) ||
                UserManager.getInstance().getUserInfoLiveData().getValue().family.getId().equals("0")) {
            join.setVisibility(View.VISIBLE);

            helper.setGone(R.id.tv_family_join, true);

            // The views are recycled, so an applied row must clear the click listener that an
            // earlier binding may have set.
            if (item.isSelected()) {
                join.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_dcdcdc_40));
                join.setText(R.string.applied);
                join.setOnClickListener(null);
            } else {
                // Compares member count with member limit as ints. For example, 50 of 50 shows the
                // full label with the grey background.
                if (Integer.parseInt(item.getMember_count()) < Integer.parseInt(item.getMember_limit())) {
                    join.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libfamily_bg_family_join));
                    join.setText(R.string.join);
                } else {
                    join.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_dcdcdc_40));
                    join.setText(R.string.member_full);
                }
                join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The position passed to onJoin is the adapter position minus getHeaderLayoutCount(). The
                            // activity uses it to index adapter.getData().
                            clickListener.onJoin(item.getId(), helper.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    }
                });
            }
        } else {
            join.setVisibility(View.GONE);
        }
    }
}
