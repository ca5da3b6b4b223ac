/*
 * Retrofit interface for the shop address endpoints. Each is a POST with a root-relative path, and
 * only getAddressList goes out without a JSON body.
 */
package app.shop.address;

import com.sellavo.libbiz.model.shopping.ShippingAddressModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.BaseResponse;

/**
 * addAddress, editAddress and deleteAddress share the BaseResponse reply type.
 */
public interface AddressService {

    /**
     * 获取地址列表
     */
    @POST("/shop/address/getlist")
    Call<ShippingAddressModel> getAddressList	();

    /**
     * 添加地址接口
     */
    @POST("/shop/address/add")
    Call<BaseResponse> addAddress(@Body RequestBody requestBody);

    /**
     * 编辑地址接口
     */
    @POST("/shop/address/edit")
    Call<BaseResponse> editAddress(@Body RequestBody requestBody);


    /**
     * 删除地址接口
     */
    @POST("/shop/address/del")
    Call<BaseResponse> deleteAddress(@Body RequestBody requestBody);

}
