/*
 * Fills one row of the shipping address list from a ShippingAddressModel.DataBean. It shows the
 * name, the masked phone number and the joined address, with a coloured tag in front of the
 * address when the item is the default. It also shows a selected or unselected icon, and wires the
 * edit icon to open AddShippingAddressActivity with the item's fields as extras.
 */
package com.sellavo.libshopping.shippingaddress.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.screen.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.ShippingAddressModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.shippingaddress.view.activity.AddShippingAddressActivity;

import java.util.List;

/**
 * Adapter to display address items in RecyclerView.
 */
public class ShippingAddressAdapter extends BaseQuickAdapter<ShippingAddressModel.DataBean, BaseViewHolder> {

    public ShippingAddressAdapter(int layoutResId, @Nullable List<ShippingAddressModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final ShippingAddressModel.DataBean item) {
        helper.setText(R.id.tv_shipping_address_username, item.getUsername());
        // The phone number is passed through StringUtils.maskPhoneNumber before display, while the
        // edit intent below still sends the unmasked mobile value.
        helper.setText(R.id.tv_shipping_address_phone, StringUtils.maskPhoneNumber(item.getMobile()));

        TextView tvAddress = helper.getView(R.id.tv_shipping_address);
        String address;
        SpannableStringBuilder addressSpan;
        // Only a default flag of exactly 1 gets the tag; any other value takes the plain branch.
        if (item.getDefaultX() == 1) {
            String defaultStr = mContext.getResources().getString(R.string.default_string);
            // The padding is there so the span range works. With a two-character tag, the text is
            // space, tag, space, space, so the span end of 2 + 2 = 4 covers index 0 through 3.
            // That is the leading space, the tag and the first trailing space, and the second
            // space stays uncoloured as a gap before the address.
            address = " " + defaultStr + "  " + item.getProvince() + item.getCity()
                    + item.getDistrict() + item.getDetail();
            ForegroundColorSpan foreColorSpan =
                    new ForegroundColorSpan(Color.parseColor("#fe4369"));
            BackgroundColorSpan backColorSpan =
                    new BackgroundColorSpan(Color.parseColor("#FFF4F6"));
            addressSpan = new SpannableStringBuilder(address);
            addressSpan.setSpan(foreColorSpan, 0, 2 + defaultStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressSpan.setSpan(backColorSpan, 0, 2 + defaultStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Province, city, district and detail are joined with no separator, in the same order
            // as in the default branch.
            address = item.getProvince() + item.getCity() + item.getDistrict() + item.getDetail();
            addressSpan = new SpannableStringBuilder(address);
        }
        tvAddress.setText(addressSpan);

        // The icon is set in both branches because rows are recycled, and a leftover icon from an
        // earlier item would otherwise stay.
        if (item.isSelected()) {
            helper.setBackgroundRes(R.id.iv_shipping_address_select, R.drawable.ic_selected);
        } else {
            helper.setBackgroundRes(R.id.iv_shipping_address_select, R.drawable.ic_unselected);
        }

        // A new listener is attached on each bind and captures the final item, so a recycled row
        // always edits the item bound most recently.
        helper.getView(R.id.iv_shipping_address_edit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,
                        AddShippingAddressActivity.class);
                // These extra keys are what the edit screen receives. "addressid" identifies the
                // record, and "default" carries the int flag rather than a boolean.
                intent.putExtra("addressid", item.getAddressid());
                intent.putExtra("username", item.getUsername());
                intent.putExtra("mobile", item.getMobile());
                intent.putExtra("province", item.getProvince());
                intent.putExtra("city", item.getCity());
                intent.putExtra("district", item.getDistrict());
                intent.putExtra("detail", item.getDetail());
                intent.putExtra("default", item.getDefaultX());
                mContext.startActivity(intent);
            }
        });
    }
}
