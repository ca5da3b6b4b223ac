package app.api.pay;

import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * description: 支付相关接口
 */
public interface PayService {
    /**
     * 获取支付规则
     */
    @POST("/live/pay/rules")
    Call<PayCoinInfoModel> getPayRules();

    /**
     * 创建微信支付
     */
    @POST("/live/pay/create")
    Call<WeChatPayModel> createWeChatPay(@Body RequestBody requestBody);

    /**
     * 创建微信小程序支付
     */
    @POST("/live/pay/create")
    Call<WeChatMiniModel> createWeChatMiniPay(@Body RequestBody requestBody);

    /**
     * 创建支付宝支付
     */
    @POST("/live/pay/create")
    Call<AliPayModel> createAliPay(@Body RequestBody requestBody);
}
