/*
 * Sends cart and product-detail requests and publishes the results for an observing screen. Cart
 * loads, attribute changes and failed count changes all land in cartData as a whole
 * ShoppingCartModel. A failure is posted as a new model carrying the callback's errCode and
 * errMsg. A successful count change instead emits only the changed row and its position through
 * changeCommodityCallback. Product details use commodityDetailsCallback in the same
 * result-or-error-model form.
 */
package com.sellavo.libshopping.shoppingcart.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.shop.cart.CartApi;
import app.shop.goods.GoodsApi;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.CartChangeCommodityModel;
import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.sellavo.libbiz.model.shopping.ShoppingCartModel;
import com.sellavo.libutils.arch.LiveCallback;

import java.util.List;

public class ShoppingCartViewModel extends AndroidViewModel {

    /**
     * Holds the latest full cart or error model. It is updated with setValue, which LiveData
     * allows only on the main thread, so these callbacks must arrive there.
     */
    public MutableLiveData<ShoppingCartModel> cartData = new MutableLiveData<ShoppingCartModel>();
    /**
     * Emits a single changed row and its list position after a successful count change.
     */
    public LiveCallback<CartChangeCommodityModel> changeCommodityCallback = new LiveCallback<CartChangeCommodityModel>();
    /**
     * Emits either the loaded details or an error model built from the failure.
     */
    public LiveCallback<CommodityDetailsModel> commodityDetailsCallback = new LiveCallback<CommodityDetailsModel>();

    public ShoppingCartViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 删除
     */
    public void deleteCommodities(List<Integer> products_id) {

        CartApi.getInstance().deleteProducts(null, products_id, new ResultCallback<ShoppingCartModel>() {
            @Override
            public void onSuccess(String tag, ShoppingCartModel content) {

            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {

            }
        });
    }

    /**
     * 加载购物车
     */
    public void loadCart() {
        // On success the whole returned cart replaces cartData.
        CartApi.getInstance().getCartList(null, new ResultCallback<ShoppingCartModel>() {
            @Override
            public void onSuccess(String tag, ShoppingCartModel content) {
                cartData.setValue(content);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // errCode comes in as a string. "1001" is stored as 1001, while a non-numeric code
                // such as "timeout" is stored as -1.
                ShoppingCartModel shoppingCart = new ShoppingCartModel();
                try {
                    shoppingCart.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    shoppingCart.errCode = -1;
                }
                shoppingCart.errMsg = errMsg;
                cartData.setValue(shoppingCart);
            }
        });
    }

    public void changeProductCount(int position, int productId, int num, final boolean isCheck) {
        // position is sent with the request and comes back as the callback tag. On error an error
        // model is posted to cartData.
        CartApi.getInstance().addProductCount(null, position, productId, num, new ResultCallback<ShoppingCartModel>() {
            @Override
            public void onSuccess(String tag, ShoppingCartModel content) {
                //tag 为商品在列表中的位置
                int originalPos = Integer.parseInt(tag);
                CartChangeCommodityModel cartChangeCommodityModel = new CartChangeCommodityModel();
                cartChangeCommodityModel.setPosition(originalPos);
                ShoppingCartModel.DataBean dataBean = content.getListData().get(originalPos);
                // The returned row's selection is replaced by the isCheck the caller passed,
                // keeping the checkbox state the user saw.
                dataBean.setSelected(isCheck);
                cartChangeCommodityModel.setDataBean(dataBean);

                changeCommodityCallback.dispatch(cartChangeCommodityModel);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                ShoppingCartModel shoppingCart = new ShoppingCartModel();
                try {
                    shoppingCart.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    shoppingCart.errCode = -1;
                }
                shoppingCart.errMsg = errMsg;
                // A failed count change is posted to cartData, not changeCommodityCallback, so it
                // reaches the same observer as a failed cart load.
                cartData.setValue(shoppingCart);
            }
        });
    }

    /**
     * 加载商品详情
     */
    public void loadCommodityDetails(String goods_id) {
        GoodsApi.getInstance().getGoodsDetail(null, goods_id, new ResultCallback<CommodityDetailsModel>() {
            @Override
            public void onSuccess(String tag, CommodityDetailsModel content) {
                // The model is passed on unchanged.
                commodityDetailsCallback.dispatch(content);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                CommodityDetailsModel commodityDetailsModel = new CommodityDetailsModel();
                try {
                    commodityDetailsModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    commodityDetailsModel.errCode = -1;
                }
                commodityDetailsModel.errMsg = errMsg;
                commodityDetailsCallback.dispatch(commodityDetailsModel);
            }
        });
    }

    /**
     * 提交修改
     */
    public void submitCartChange(int products_id, final boolean isCheck, int products_attribute_id_original, int products_num_original, int products_attribute_id) {
        // Sends the original attribute id and count together with the new attribute id. On success
        // the whole updated cart replaces cartData.
        CartApi.getInstance().changeProductAttributes(null, products_id, products_attribute_id_original, products_num_original, products_attribute_id, new ResultCallback<ShoppingCartModel>() {
            @Override
            public void onSuccess(String tag, ShoppingCartModel content) {
                cartData.setValue(content);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                ShoppingCartModel shoppingCart = new ShoppingCartModel();
                try {
                    shoppingCart.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    shoppingCart.errCode = -1;
                }
                shoppingCart.errMsg = errMsg;
                cartData.setValue(shoppingCart);
            }
        });
    }
}
