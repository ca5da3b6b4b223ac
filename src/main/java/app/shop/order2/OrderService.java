package app.shop.order2;

import com.sellavo.libbiz.model.shopping.ConfirmOrderModel;
import com.sellavo.libbiz.model.shopping.SubmitOrderModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Both calls take the JSON body that OrderApi builds. Confirm and commit return different models.
 */
public interface OrderService {

    /**
     * 获取订单确认数据
     */
    @o_2("/shop/order/settle")
    b_2<ConfirmOrderModel> settleOrder(@a_2 d0 body);

    /**
     * 生成订单
     */
    @o_2("/shop/order/commit")
    b_2<SubmitOrderModel> commitOrder(@a_2 d0 body);
}
