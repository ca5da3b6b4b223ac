/*
 * Lets the user create a new shipping address, or edit or delete an existing one, depending on the
 * extras it is started with. onCreate reads the extras, binds views and listeners, then obtains
 * ShippingAddressViewModel and observes its three results. This order matters because
 * populateFields needs the bound views, and the click listeners use viewModel only when tapped, by
 * which time it is set. Submitting checks the trimmed inputs and calls either editAddress or
 * addAddress. Any result with errCode 0 closes the screen; otherwise a message is shown and the
 * form stays open.
 */
package com.sellavo.libshopping.shippingaddress.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.net.BaseResponse;
import app.screen.util.ToastUtils;

import com.sellavo.libshopping.R;
import com.sellavo.libshopping.addressutils.JDCityPicker;
import com.sellavo.libshopping.shippingaddress.viewmodel.ShippingAddressViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

public class AddShippingAddressActivity extends BaseActivity {
    public EditText usernameInput;
    public EditText phoneInput;
    public TextView areaText;
    public EditText detailInput;
    public TextView submitButton;
    public SwitchButton defaultSwitch;

    public TextView deleteButton;
    public View deleteDivider;

    /**
     * Used as the id of the address to edit or delete, and stays 0 when the extra is absent. Edit
     * mode is decided by username, not by this id.
     */
    public int addressId = 0;//0表示新增
    public String username = "";
    public String phone = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String detail = "";
    /**
     * 1 shows the switch as on and any other value as off; the switch listener rewrites it as 0 or
     * 1.
     */
    public int isDefault = 0;

    public boolean isEditMode = false;

    public ShippingAddressViewModel viewModel;

    /**
     * Reads every field from the launching intent. getStringExtra yields null for a missing key,
     * so a plain launch, such as from the add button of the address list, leaves the strings null.
     * A non-empty username switches to edit mode and its own toolbar title.
     */
    private void loadIntentData() {
        addressId = getIntent().getIntExtra("addressid", 0);
        username = getIntent().getStringExtra("username");
        phone = getIntent().getStringExtra("mobile");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        detail = getIntent().getStringExtra("detail");
        isDefault = getIntent().getIntExtra("default", 0);
        if (!TextUtils.isEmpty(username)) {
            isEditMode = true;
            setToolbarTitle(getResources().getString(R.string.edit_shipping_address));
        } else {
            isEditMode = false;
            setToolbarTitle(getResources().getString(R.string.add_shipping_address));
        }
    }

    /**
     * Copies the loaded values into the views, joining the three area parts with single spaces,
     * for example "A B C". It is only called in edit mode and only after initViews has bound the
     * views.
     */
    private void populateFields() {
        usernameInput.setText(username);
        phoneInput.setText(phone);
        areaText.setText(province + " " + city + " " + district);
        detailInput.setText(detail);
        if (isDefault == 1) {
            defaultSwitch.setChecked(true);
        } else {
            defaultSwitch.setChecked(false);
        }

    }

    private void initViews() {
        usernameInput = findViewById(R.id.et_add_address_username);
        phoneInput = findViewById(R.id.et_add_address_phone);
        areaText = findViewById(R.id.tv_add_address_area);
        detailInput = findViewById(R.id.et_add_address_street);
        submitButton = findViewById(R.id.tv_add_shipping_address);
        // The area is never typed. It is set only through the picker, whose callback stores the
        // three parts in the activity fields that the submit check and the request use; the label
        // text is for display only.
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDCityPicker cityPicker =  new JDCityPicker(AddShippingAddressActivity.this, new JDCityPicker.onCitySelect() {
                    @Override
                    public void onSelect(String province, String city, String district) {

                        areaText.setText(province + "  " + city + "  " + district);
                        AddShippingAddressActivity.this.province = province;
                        AddShippingAddressActivity.this.city = city;
                        AddShippingAddressActivity.this.district = district;
                    }
                });
                cityPicker.show();
            }
        });
        defaultSwitch = findViewById(R.id.sb_address_switch_button);
        // Keeps isDefault in step with each switch change, so the submitted value matches what the
        // user sees.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text fields are read and trimmed at submit time, so a name made only of spaces
                // counts as empty. The checks run username, phone, detail, then area, and the
                // first failure shows its prompt and returns without a request.
                username = usernameInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                detail = detailInput.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(AddShippingAddressActivity.this,getResources().getString(R.string.input_username));
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(AddShippingAddressActivity.this,getString(R.string.input_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(detail)) {
                    ToastUtils.show(AddShippingAddressActivity.this,getString(R.string.input_address_detail));
                    return;
                }
                // TextUtils.isEmpty treats null as empty, so the null area fields of a fresh add
                // fail this check until the picker fills them.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
                    ToastUtils.show(AddShippingAddressActivity.this,getString(R.string.input_address_area));
                    return;
                }
                // Edit sends addressId along with the values, while add leaves the id out.
                if (isEditMode) {
                    //调用编辑地址接口
                    viewModel.editAddress(addressId, username, phone, province, city, district, detail, isDefault);
                } else {
                    //调用新增地址接口
                    viewModel.addAddress( username, phone, province, city, district, detail, isDefault);
                }
            }
        });
        deleteButton = findViewById(R.id.tv_delete_shipping_address);
        // The button is visible only in edit mode, so addressId here is the one passed in; the
        // outcome arrives through deleteResult.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除当前收货地址
                viewModel.deleteAddress(addressId);
            }
        });
        deleteDivider = findViewById(R.id.v_delete_shipping_address);
    }

    /**
     * The three observers handle their results alike. errCode 0 shows a success toast and
     * finishes; anything else shows the server message or, when that is empty or null, the generic
     * failure text.
     */
    private void observeViewModel(){
        viewModel = ViewModelProviders.of(this).get(ShippingAddressViewModel.class);
        viewModel.addResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0){
                    ToastUtils.show(AddShippingAddressActivity.this,R.string.success);
                    finish();
                }else {
                    ToastUtils.show(AddShippingAddressActivity.this, TextUtils.isEmpty(baseResponse.errMsg)?getResources().getString(R.string.failure):baseResponse.errMsg);
                }
            }
        });
        viewModel.editResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0){
                    ToastUtils.show(AddShippingAddressActivity.this,R.string.success);
                    finish();
                }else {
                    ToastUtils.show(AddShippingAddressActivity.this, TextUtils.isEmpty(baseResponse.errMsg)?getResources().getString(R.string.failure):baseResponse.errMsg);
                }
            }
        });
        viewModel.deleteResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0){
                    ToastUtils.show(AddShippingAddressActivity.this,R.string.success);
                    finish();
                }else {
                    ToastUtils.show(AddShippingAddressActivity.this, TextUtils.isEmpty(baseResponse.errMsg)?getResources().getString(R.string.failure):baseResponse.errMsg);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_add_shipping_address);
        loadIntentData();
        initViews();
        observeViewModel();
        // Add mode hides the delete button and its divider and leaves the inputs empty.
        if (isEditMode) {
            populateFields();
            deleteButton.setVisibility(View.VISIBLE);
            deleteDivider.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
            deleteDivider.setVisibility(View.GONE);
        }
    }
}
