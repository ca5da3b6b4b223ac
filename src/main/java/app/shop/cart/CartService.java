package app.shop.cart;

import com.sellavo.libbiz.model.shopping.ShoppingCartModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Every call returns a ShoppingCartModel; adding items goes through GoodsService at
 * /shop/cart/add.
 */
public interface CartService {

    @o_2("/shop/cart/del")
    b_2<ShoppingCartModel> deleteProducts(@a_2 d0 body);

    @o_2("/shop/cart/getlist")
    b_2<ShoppingCartModel> getCartList();

    /**
     * 增减单个商品数量
     */
    @o_2("/shop/cart/addcount")
    b_2<ShoppingCartModel> addProductCount(@a_2 d0 body);

    /**
     * 更换单个商品的属性（移除原商品，新增新商品）
     */
    @o_2("/shop/cart/chgattr")
    b_2<ShoppingCartModel> changeProductAttributes(@a_2 d0 body);
}
