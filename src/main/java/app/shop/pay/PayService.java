package app.shop.pay;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.sellavo.libbiz.model.shopping.OrderPayMessageModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Three methods share /shop/pay/pay with identical bodies. The request cannot tell them apart, so
 * the caller's choice of method fixes which reply model is parsed.
 */
public interface PayService {
    @o_2("shop/pay/cancel")
    b_2<BaseResponse> cancelPay(@a_2 d0 body);

    @o_2("/shop/order/paycenter")
    b_2<OrderPayMessageModel> getPayMessage(@a_2 d0 body);

    @o_2("/shop/pay/pay")
    b_2<WeChatPayModel> payWeChat(@a_2 d0 body);

    @o_2("/shop/pay/pay")
    b_2<AliPayModel> payAliPay(@a_2 d0 body);

    @o_2("/shop/pay/pay")
    b_2<WeChatMiniModel> payWeChatMini(@a_2 d0 body);
}
