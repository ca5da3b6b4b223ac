/*
 * Binds each family event row: a numbered label, a colored review status, the banner image and
 * four action buttons. The buttons do no work here. Each one forwards the row's id to the
 * OnEventActionListener set through setListener, and a click does nothing while no listener is
 * set. Only the first row hides its move-up button.
 */
package com.sellavo.libfamily.events.view.adapter;

import android.view.View;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilyEventListModel;
import com.sellavo.libfamily.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FamilyEventsAdapter extends BaseQuickAdapter<FamilyEventListModel.DataBean.ListBean, BaseViewHolder> {
    /**
     * Public and may stay null; every click handler checks it before calling it.
     */
    public OnEventActionListener listener;

    public FamilyEventsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, final FamilyEventListModel.DataBean.ListBean item) {
        // The label is the activity string plus the one-based position, so the row at adapter
        // position 2 shows that string followed by 3.
        helper.setText(R.id.tv_events_number, mContext.getString(R.string.activity) + (helper.getAdapterPosition() + 1));
        // Status 0 maps to under review and 1 to passed. Any other value, negatives included, maps
        // to not passed. Each case sets its own text color.
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_events_status, R.string.under_review);
            helper.setTextColor(R.id.tv_events_status, mContext.getResources().getColor(R.color.c_0e7de7));
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_events_status, R.string.passed);
            helper.setTextColor(R.id.tv_events_status, mContext.getResources().getColor(R.color.c_161616));
        } else {
            helper.setText(R.id.tv_events_status, R.string.not_pass);
            helper.setTextColor(R.id.tv_events_status, mContext.getResources().getColor(R.color.c_fe4369));
        }

        RoundedImageView riv_events_image = helper.getView(R.id.riv_events_image);
        // The same drawable is used as the placeholder and as the error image, so the view shows
        // it while loading and after a failed load.
        Glide.with(mContext)
            .load(item.getBanner())
            .error(R.drawable.ic_banner_error)
            .placeholder(R.drawable.ic_banner_error)
            .into(riv_events_image);

        // Each handler captures the item bound here, so a click reports that item's id until this
        // row is bound again.
        helper.setOnClickListener(R.id.tv_events_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.deleteEvent(item.getId());
                }
            }
        });

        helper.setOnClickListener(R.id.tv_events_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.editEvent(item.getId(), item.getBanner(), item.getImage());
                }
            }
        });

        helper.setOnClickListener(R.id.tv_down_move_down, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.moveEvent(item.getId(), "down");
                }
            }
        });

        helper.setOnClickListener(R.id.tv_down_move_up, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.moveEvent(item.getId(), "up");
                }
            }
        });

        // setGone with false hides the view, so only position 0 loses the move-up button. The
        // move-down button is never toggled here.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.tv_down_move_up, false);
        } else {
            helper.setGone(R.id.tv_down_move_up, true);
        }
    }

    public void setListener(OnEventActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the row's id first. This adapter sends moveEvent either "up" or
     * "down" as its second argument.
     */
    public interface OnEventActionListener {
        void deleteEvent(String s);
        void editEvent(String s, String s1, String s2);
        void moveEvent(String s, String s1);
    }
}
