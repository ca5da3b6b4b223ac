package app.shop.goods;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * addToCart is declared here but targets the cart path /shop/cart/add.
 */
public interface GoodsService {

    @o_2("/shop/goods/detail")
    b_2<CommodityDetailsModel> getGoodsDetail(@a_2 d0 body);

    @o_2("/shop/cart/add")
    b_2<BaseResponse> addToCart(@a_2 d0 body);
}
