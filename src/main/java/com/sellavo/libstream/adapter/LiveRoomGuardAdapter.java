/*
 * Binds the list of a live room's guards. Each row shows an avatar with frame, nickname, gender
 * and age badge, level, and the number of guard days formatted through a string resource. A tap on
 * a row reports its position and the user id to an optional GuardItemListener.
 */
package com.sellavo.libstream.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.guard.LiveRoomGuardModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.sellavo.libuikit.layout.LevelInflateView;

import java.util.List;

/**
 * 守护管理列表适配器
 */
public class LiveRoomGuardAdapter extends BaseQuickAdapter<LiveRoomGuardModel.DataBean.ListBean, BaseViewHolder> {

    public GuardItemListener guardClickListener;

    public LiveRoomGuardAdapter(@Nullable List<LiveRoomGuardModel.DataBean.ListBean> data) {
        super(R.layout.pl_libstream_adapter_item_guard_list, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final LiveRoomGuardModel.DataBean.ListBean item) {

        HeadFrameLayout headFrameLayout = helper.getView(R.id.ll_head_frame);
        headFrameLayout.showFrame(76, 76, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_guard_list_name, item.getNickname());
        GenderAgeInflateView tv_guard_list_age = helper.getView(R.id.tv_guard_list_age);
        // The sex value is turned into a String with + "" because bindGenderAge takes it as text.
        tv_guard_list_age.bindGenderAge(item.getAge(), item.getSex() + "");
        LevelInflateView tv_guard_list_level = helper.getView(R.id.tv_guard_list_level);
        tv_guard_list_level.setData(Integer.parseInt(item.getLevel()));
        String days = mContext.getResources().getString(R.string.guard_days);
        // The guard_days resource is a format string, and its placeholder receives the guardian
        // day count.
        days = String.format(days, item.getGuardian_days());
        helper.setText(R.id.tv_guardian_days, days);

        //item单击接口实现
        final int position = helper.getLayoutPosition();
        View guard_item = helper.getView(R.id.rl_guard_item);
        guard_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guardClickListener != null) {
                    // The item's user id is passed as the listener's hostId argument.
                    guardClickListener.onClick(position, item.getUserid());
                }
            }
        });
    }

    /**
     * 自定义item事件接口
     */
    public interface GuardItemListener {
        void onClick(int position, String hostId);
    }

    /**
     * 设置条目事件
     */
    public void setGuardClickListener(GuardItemListener listener) {
        this.guardClickListener = listener;
    }

}
