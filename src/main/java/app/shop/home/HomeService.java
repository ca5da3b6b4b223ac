package app.shop.home;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;

import m.b_2;
import m.r.o_2;

/**
 * getHome is the only call and takes no arguments, so it sends no body.
 */
public interface HomeService {

    /**
     * 获取商城首页数据
     */
    @o_2("/shop/home/index")
    b_2<ShoppingHomeModel> getHome	();
}
