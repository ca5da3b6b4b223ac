package app.shop.address;

import com.sellavo.libbiz.model.shopping.ShippingAddressModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

import app.net.BaseResponse;

/**
 * getAddressList takes no body. add, edit and del all take the JSON body built by AddressApi and
 * return BaseResponse.
 */
public interface AddressService {

    /**
     * 获取地址列表
     */
    @o_2("/shop/address/getlist")
    b_2<ShippingAddressModel> getAddressList	();

    /**
     * 添加地址接口
     */
    @o_2("/shop/address/add")
    b_2<BaseResponse> addAddress(@a_2 d0 requestBody);

    /**
     * 编辑地址接口
     */
    @o_2("/shop/address/edit")
    b_2<BaseResponse> editAddress(@a_2 d0 requestBody);


    /**
     * 删除地址接口
     */
    @o_2("/shop/address/del")
    b_2<BaseResponse> deleteAddress(@a_2 d0 requestBody);

}
