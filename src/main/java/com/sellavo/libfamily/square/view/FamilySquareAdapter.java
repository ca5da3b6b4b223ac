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
     * Stays null until setClickListener is called. Until then, join taps are ignored.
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
     * Pads to two digits: 4 gives "04", 12 gives "12".
     */
    private String formatRank(int rank) {
        return rank >= 10 ? "" + rank : "0" + rank;
    }

    @Override
    public void a(BaseViewHolder helper, FamilySquareListModel.DataBean.ListBean item) {
        // Position 0 is the header row, so adapter positions 1 to 3 are the top three families and
        // get medal icons.
        if (helper.getAdapterPosition() == 1) {
            helper.d(R.id.iv_family_square_rank_icon, true);
            helper.b(R.id.iv_family_square_rank_icon, R.drawable.ic_family_week_rank_one);
            helper.d(R.id.tv_family_square_rank_number, false);
        } else if (helper.getAdapterPosition() == 2) {
            helper.d(R.id.iv_family_square_rank_icon, true);
            helper.b(R.id.iv_family_square_rank_icon, R.drawable.ic_family_week_rank_two);
            helper.d(R.id.tv_family_square_rank_number, false);
        } else if (helper.getAdapterPosition() == 3) {
            helper.d(R.id.iv_family_square_rank_icon, true);
            helper.b(R.id.iv_family_square_rank_icon, R.drawable.ic_family_week_rank_three);
            helper.d(R.id.tv_family_square_rank_number, false);
        } else {
            helper.d(R.id.iv_family_square_rank_icon, false);
            helper.d(R.id.tv_family_square_rank_number, true);
            // Because of the header offset, the adapter position equals the rank, so position 7
            // shows "07".
            helper.a(R.id.tv_family_square_rank_number, formatRank(helper.getAdapterPosition()));
        }

        RoundedImageView familyIcon = helper.a(R.id.riv_family_icon);
        c.d.a.b_2.e(x)
                .a(item.getAvatar())
                .e(R.drawable.ic_default_icon)
                .b(R.drawable.ic_default_icon)
                .a(familyIcon);
        helper.a(R.id.tv_family_name, item.getName());

        // Level, member count and limit must be integer strings, or parseInt throws while binding.
        helper.b(R.id.tv_family_nameplate, LevelResources.familyLevelBackground(Integer.parseInt(item.getLevel())));
        helper.a(R.id.tv_family_nameplate, item.getNameplate());
        helper.a(R.id.tv_family_member_number, x.getResources().getString(R.string.number_of_people) + ":" + item.getMember_count());
        helper.a(R.id.tv_prestige, x.getResources().getString(R.string.prestige) + ":" + item.getGlory());

        helper.a(R.id.tv_family_declaration, item.getDeclaration());

        TextView join = helper.a(R.id.tv_family_join);

        // The join button is only shown to users who are not in a family yet
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfoLiveData().getValue().familyInfo.getId()) ||
                UserManager.getInstance().getUserInfoLiveData().getValue().familyInfo.getId().equals("0")) {
            join.setVisibility(View.VISIBLE);

            helper.c(R.id.tv_family_join, true);

            // A family already applied to shows the applied state, and no listener is attached in
            // this pass.
            if (item.isSelected()) {
                join.setBackground(x.getResources().getDrawable(R.drawable.pl_libuikit_dcdcdc_40));
                join.setText(R.string.applied);
            } else {
                // Full means member count has reached the limit. The listener below is attached in
                // both the join and the full state.
                if (Integer.parseInt(item.getMember_count()) < Integer.parseInt(item.getMember_limit())) {
                    join.setBackground(x.getResources().getDrawable(R.drawable.pl_libfamily_bg_family_join));
                    join.setText(R.string.join);
                } else {
                    join.setBackground(x.getResources().getDrawable(R.drawable.pl_libuikit_dcdcdc_40));
                    join.setText(R.string.member_full);
                }
                join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The position passed to onJoin is the adapter position minus k(). The
                            // activity uses it to index adapter.d().
                            clickListener.onJoin(item.getId(), helper.getAdapterPosition() - k());
                        }
                    }
                });
            }
        } else {
            join.setVisibility(View.GONE);
        }
    }
}
