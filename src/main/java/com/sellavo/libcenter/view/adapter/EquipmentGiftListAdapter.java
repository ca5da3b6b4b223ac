/*
 * Binds owned gift entries to rows with a name, a count-plus-unit text and an icon loaded with
 * Glide. An entry whose isvalid is 0 shows the off-shelf tag and the delete button and hides the
 * name and count; any other value shows the reverse. Tapping delete passes the gift id, converted
 * to a string, to the listener from setListener. Nothing happens if no listener is set.
 */
package com.sellavo.libcenter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libcenter.R;

public class EquipmentGiftListAdapter extends BaseQuickAdapter<GiftListModel.DataBean, BaseViewHolder> {

    public OnGiftDeleteListener listener;

    public EquipmentGiftListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListModel.DataBean item) {
        TextView tvName = helper.getView(R.id.tv_equipment_gift_item_name);
        tvName.setText(item.getName());
        TextView tvNum = helper.getView(R.id.tv_equipment_gift_item_num);
        // The count is concatenated with the localized unit string and no space. For example, 5
        // becomes "5" followed directly by the piece text.
        tvNum.setText(item.getNum()+mContext.getResources().getString(R.string.piece));
        ImageView imageView = helper.getView(R.id.iv_equipment_gift_item_icon);
        Glide.with(mContext)
                .load(item.getIcon())
                .into(imageView);

        //是否下架过
        TextView tv_off_shelf = helper.getView(R.id.tv_off_shelf);
        //删除
        TextView tv_equipment_gift_item_delete = helper.getView(R.id.tv_equipment_gift_item_delete);

        // All four views get their visibility set in both branches, so a reused row never keeps
        // another item's state.
        if(item.getIsvalid() == 0){
            tv_off_shelf.setVisibility(View.VISIBLE);
            tv_equipment_gift_item_delete.setVisibility(View.VISIBLE);

            tvNum.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }else{
            tv_off_shelf.setVisibility(View.GONE);
            tv_equipment_gift_item_delete.setVisibility(View.GONE);

            tvNum.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
        }

        // The listener is attached on every row, including valid ones, where the button is hidden.
        tv_equipment_gift_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDelete(item.getGiftid()+"");
                }
            }
        });
    }

    public void setListener(OnGiftDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnGiftDeleteListener {
        /**
         * Receives the gift id as a string.
         */
        void onDelete(String type);
    }
}
