package app.shop.logistics;

import com.sellavo.libbiz.model.shopping.LogisticsMsgModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

public interface LogisticsService {
    /**
     * Called with the JSON body from LogisticsRequest.fetchDetail, which carries order_sn.
     */
    @o_2("/shop/ship/detail")
    b_2<LogisticsMsgModel> fetchShipDetail(@a_2 d0 body);
}
