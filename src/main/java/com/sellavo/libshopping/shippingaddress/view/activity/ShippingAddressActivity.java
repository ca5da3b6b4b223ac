/*
 * Shows the user's shipping addresses as a pick list and hands the chosen one back to the caller
 * through setResult. onCreate reads the preselected addressId, binds the adapter to addressList
 * and starts observing ShippingAddressViewModel. onResume then asks for a fresh list each time the
 * screen returns, including after AddShippingAddressActivity closes. The observer rebuilds the
 * list in place and works out which entry is selected, and the activity fields mirror that entry,
 * so both an item tap and a back press can return an address.
 */
package com.sellavo.libshopping.shippingaddress.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.ShippingAddressModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.shippingaddress.view.adapter.ShippingAddressAdapter;
import com.sellavo.libshopping.shippingaddress.viewmodel.ShippingAddressViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen under this path with ARouter, so other modules can open it by path.
 */
@Route(path = "/dl_libshopping/shoppingaddress")
public class ShippingAddressActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView addButton;

    public ShippingAddressAdapter adapter;
    public List<ShippingAddressModel.DataBean> addressList;
    public ShippingAddressViewModel viewModel;

    /**
     * Id of the address currently tracked as chosen, 0 for none; the string fields below hold its
     * details and are what a back press returns.
     */
    public int addressId = 0;
    public String username = "";
    public String phone = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String detail = "";


    private void initViews() {
        recyclerView = findViewById(R.id.rv_shipping_address);
        addButton = findViewById(R.id.tv_add_shipping_address);
        // The adapter keeps this same list instance, so later updates must change its contents
        // rather than assign a new list.
        addressList = new ArrayList<>();
        adapter = new ShippingAddressAdapter(R.layout.pl_libshopping_item_shipping_address, addressList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.tv_add_shipping_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without extras, so the add screen opens in add mode; the new address
                // shows up when onResume reloads the list.
                Intent intent = new Intent(ShippingAddressActivity.this, AddShippingAddressActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped entry directly, using the same extra keys as onBackPressed,
                // and finishes without updating the tracked fields.
                ShippingAddressModel.DataBean item = addressList.get(position);
                Intent intent = new Intent();
                intent.putExtra("addressid", item.getAddressid());
                intent.putExtra("username", item.getUsername());
                intent.putExtra("userphone", item.getMobile());
                intent.putExtra("province", item.getProvince());
                intent.putExtra("city", item.getCity());
                intent.putExtra("district", item.getDistrict());
                intent.putExtra("detail", item.getDetail());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        emptyView = findViewById(R.id.layout_address_empty);
    }

    private void observeAddresses() {
        viewModel = ViewModelProviders.of(this).get(ShippingAddressViewModel.class);
        viewModel.addressLiveData.observe(this, new Observer<ShippingAddressModel>() {
            @Override
            public void onChanged(ShippingAddressModel shippingAddressModel) {
                // A reply with a non-zero errCode is ignored, which leaves the previous list and
                // selection on screen.
                if (shippingAddressModel.errCode == 0) {
                    addressList.clear();
                    addressList.addAll(shippingAddressModel.getListData());
                    //根据接口返回地址列表对默认选择项目进行初始化
                    if (addressId != 0) {
                        // Marks only the entry matching the id passed in and copies its details.
                        // With no match, every entry ends up unselected and the selection is cleared.
                        boolean matched = false;
                        // For example, addressId 7 against ids 3, 7, 9 marks the second entry and
                        // copies its name, phone and area, while against ids 3, 9 it resets
                        // addressId to 0. With addressId 0 the loop never runs.
                        for (ShippingAddressModel.DataBean itemData : addressList) {
                            if (itemData.getAddressid() == addressId) {
                                itemData.setSelected(true);
                                matched = true;
                                username = itemData.getUsername();
                                phone = itemData.getMobile();
                                province = itemData.getProvince();
                                city = itemData.getCity();
                                district = itemData.getDistrict();
                                detail = itemData.getDetail();
                            } else {
                                itemData.setSelected(false);
                            }
                        }
                        if (!matched) {
                            addressId = 0;
                            username = phone = province = city = district = detail = "";
                        }
                    }
                    //如果仅有一个选项默认默认选中某一项
                    if (addressList.size() == 1) {
                        // A single entry is selected and its details copied, so back press returns
                        // it. With several entries the detail fields are filled only from the matched id.
                        addressList.get(0).setSelected(true);
                        // This runs after the match step, so a lone entry wins even when the
                        // passed id had no match: addressId 7 with a single entry of id 5 ends
                        // with 5 selected.
                        addressId = addressList.get(0).getAddressid();
                        ShippingAddressModel.DataBean item = addressList.get(0);
                        username = item.getUsername();
                        phone = item.getMobile();
                        province = item.getProvince();
                        city = item.getCity();
                        district = item.getDistrict();
                        detail = item.getDetail();
                    }
                    if (addressList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // An empty list resets addressId to 0 and shows the empty layout in place
                        // of the list.
                        addressId = 0;
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Needed because addressList was changed in place, and the adapter is not told
                    // about that otherwise.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public View emptyView;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("addressid", addressId);
        intent.putExtra("username", username);
        intent.putExtra("userphone", phone);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("detail", detail);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_shipping_address);
        setToolbarTitle(getResources().getString(R.string.shipping_address));
        // Read before the first fetch, so the observer can mark the address the caller already
        // had.
        addressId = getIntent().getIntExtra("addressid", 0);
        initViews();
        observeAddresses();
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel is set in onCreate, which runs before onResume. Fetching here reloads the list
        // on every return to the screen.
        viewModel.fetchAddressList();
    }
}
