/*
 * Retrofit interface for the earnings and bank-card endpoints that IncomeRepository calls. Every
 * method is a POST: getProfitDetail and getBankCards send no body, and the others send the
 * prebuilt JSON RequestBody. Each path starts with a slash, so Retrofit resolves it from the root
 * of the base URL's host.
 */
package app.income;

import com.sellavo.libbiz.model.liveincome.AddBankModel;
import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libbiz.model.liveincome.IncomeOrderModel;
import com.sellavo.libbiz.model.liveincome.ProfitDetailModel;
import com.sellavo.libbiz.model.liveincome.WithdrawApplyListModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.BaseResponse;

public interface IncomeService
{

    @POST("/live/profit/detail")
    Call<ProfitDetailModel> getProfitDetail();

    @POST("/live/profit/withdraw")
    Call<BaseResponse> withdraw(@Body RequestBody body);

    @POST("/live/bankcard/getlist")
    Call<BankModel> getBankCards();

    @POST("/live/profit/stream")
    Call<IncomeOrderModel> getIncomeOrders(@Body RequestBody body);

    @POST("/live/profit/withdrawlist")
    Call<WithdrawApplyListModel> getWithdrawApplyList(@Body RequestBody body);

    @POST("/live/bankcard/add")
    Call<AddBankModel> addBankCard(@Body RequestBody body);

    @POST("/live/bankcard/del")
    Call<BaseResponse> deleteBankCard(@Body RequestBody body);
}
