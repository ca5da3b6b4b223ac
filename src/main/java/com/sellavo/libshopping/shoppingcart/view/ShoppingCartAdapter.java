/*
 * Binds each cart entry to one row. A row shows a selection icon, an image, the name, the
 * attribute names joined by spaces, a formatted price, a quantity stepper, gift points and an
 * optional delete panel. Taps are passed to the CartActionListener set through setListener, along
 * with the holder's position at click time. The quantity buttons first write the new count into
 * the bound item and into the count text, then notify. So the listener already sees the updated
 * item. While no listener is set, every callback is skipped.
 */
package com.sellavo.libshopping.shoppingcart.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.screen.util.StringUtils;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.ShoppingCartModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartModel.DataBean, BaseViewHolder> {

    /**
     * Receives every row action and may be null. While it is null, only the stepper clicks still
     * change the row; the other taps do nothing.
     */
    public CartActionListener listener;

    public ShoppingCartAdapter(int layoutResId, @Nullable List<ShoppingCartModel.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every bind, including recycled rows. That is why each view state (icon, visibility,
     * price text) is set on both branches: it overwrites whatever the previous item left.
     */
    @Override
    public void convert(final BaseViewHolder holder, final ShoppingCartModel.DataBean item) {
        //checkbox
        ImageView ivChecked = holder.getView(R.id.iv_cart_select);
        if (item.isSelected()) {
            ivChecked.setImageResource(R.drawable.ic_selected);
        } else {
            ivChecked.setImageResource(R.drawable.ic_unselected);
        }
        // Handlers are attached anew on each bind and read holder.getAdapterPosition() when
        // clicked. This keeps the reported index current after rows above it move.
        ivChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSelectToggle(holder.getAdapterPosition());
                }
            }
        });

        //icon
        RoundedImageView ivIcon = holder.getView(R.id.iv_cart_commodity_icon);
        Glide.with(mContext).load(item.getGoods_img())
                .placeholder(R.drawable.ic_live_cover_error)
                .error(R.drawable.ic_live_cover_error)
                .into(ivIcon);

        //name
        TextView tvName = holder.getView(R.id.tv_cart_commodity_name);
        tvName.setText(item.getGoods_name());
        //规格
        TextView tvSource = holder.getView(R.id.tv_cart_specification);
        // Each attribute value is followed by one space, so "Red" and "XL" give "Red XL ". An
        // empty attribute list leaves the builder empty, and the line is hidden.
        StringBuilder letter = new StringBuilder();
        for (ShoppingCartModel.DataBean.ProductAttributeBean product_attribute : item.getProduct_attribute()) {
            letter.append(product_attribute.getAttr_vname()).append(" ");
        }
        if (TextUtils.isEmpty(letter.toString())) {
            tvSource.setVisibility(View.GONE);
        } else {
            tvSource.setVisibility(View.VISIBLE);
        }
        tvSource.setText(letter.toString());
        // Tapping the specification line reports an item click together with the item's current
        // selection flag.
        tvSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(holder.getAdapterPosition(), item.isSelected());
                }
            }
        });

        //price
        final TextView tvPrice = holder.getView(R.id.tv_cart_commodity_price);
        try {
            // The price string is parsed as a long before formatting; a non-numeric price is
            // caught so the rest of the row still binds, and the price text is cleared.
            tvPrice.setText("" + StringUtils.formatMoney(Long.valueOf(item.getPrice())));
        } catch (Exception e) {
            e.printStackTrace();
            tvPrice.setText("");
        }

        //num
        final ImageView ivSubtract = holder.getView(R.id.iv_cart_commodity_subtract);
        final TextView tvNum = holder.getView(R.id.et_cart_commodity_num);
        final ImageView ivAdd = holder.getView(R.id.iv_cart_commodity_add);

        // The stepper handlers below parse this text back to get the current count, rather than
        // reading item.getNum().
        tvNum.setText("" + item.getNum());

        // This only picks the icon image; the subtract handler makes its own check on the count.
        if (item.getNum() <= 1) {
            ivSubtract.setImageResource(R.drawable.ic_cart_subtract_unselect);
        } else {
            ivSubtract.setImageResource(R.drawable.ic_cart_subtract_select);
        }

        ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strNum = tvNum.getText().toString().trim();
                // parseInt expects the text to hold just an integer, which is what this adapter
                // writes.
                int numInt = Integer.parseInt(strNum);

                // At 1 or below nothing changes and the listener is not called. Going from 2 to 1
                // also greys the icon. For example, "3" becomes "2", the item num becomes 2, and
                // onNumChanged(pos, -1, selected) is called.
                if (numInt <= 1) {
                    ivSubtract.setImageResource(R.drawable.ic_cart_subtract_unselect);
                    return;
                } else if (numInt == 2) {
                    tvNum.setText("" + (numInt - 1));
                    item.setNum(numInt - 1);
                    ivSubtract.setImageResource(R.drawable.ic_cart_subtract_unselect);
                } else {
                    tvNum.setText("" + (numInt - 1));
                    item.setNum(numInt - 1);
                }

                if (null != listener) {
                    listener.onNumChanged(holder.getAdapterPosition(), -1, item.isSelected());
                }
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strNum = tvNum.getText().toString().trim();
                int numInt = Integer.parseInt(strNum);

                // There is no upper bound here. Since any count reached by adding is at least 2,
                // the subtract icon is switched to its active image.
                tvNum.setText("" + (numInt + 1));
                item.setNum(numInt + 1);

                ivSubtract.setImageResource(R.drawable.ic_cart_subtract_select);

                if (null != listener) {
                    listener.onNumChanged(holder.getAdapterPosition(), 1, item.isSelected());
                }
            }
        });

        //give point
        LinearLayout llGivePoint = holder.getView(R.id.ll_cart_give_point);
        // Shows per-unit points times the count at bind time, so 5 points with count 3 shows "15".
        // The stepper clicks do not touch this text; it changes only when the row is rebound.
        if (item.getGift_point() > 0) {
            llGivePoint.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_cart_give_point, (item.getGift_point() * item.getNum()) + "");
        } else {
            llGivePoint.setVisibility(View.GONE);
        }

        RelativeLayout rl_cart = holder.getView(R.id.rl_cart);
        // The card is measured with unspecified specs so its height is known before layout. The
        // delete panel is then given that height plus 50 pixels.
        rl_cart.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final RelativeLayout rl_cart_delete = holder.getView(R.id.rl_cart_delete);
        if (item.isShowDelete()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_cart_delete.getLayoutParams();
            layoutParams.height = rl_cart.getMeasuredHeight() + 50;
            rl_cart_delete.setLayoutParams(layoutParams);

            rl_cart_delete.setVisibility(View.VISIBLE);
        } else {
            rl_cart_delete.setVisibility(View.GONE);
        }

        // Reports a delete for the row's current position; the adapter itself removes nothing.
        View view = holder.getView(R.id.tv_cart_delete);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops all row callbacks.
     */
    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    public interface CartActionListener {
        /**
         * 删除
         */
        void onDelete(int pos);

        /**
         * 数量改变
         *
         * @param num 变化数量 1 or -1
         * @param isChecked 是否选中
         */
        void onNumChanged(int pos, int num,boolean isChecked);

        /**
         * item Click
         *
         * @param isCheck 当前是否选中
         */
        void onItemClick(int pos, boolean isCheck);

        /**
         * 选中切换
         */
        void onSelectToggle(int pos);
    }

}
