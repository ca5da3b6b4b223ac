/*
 * Requests earnings data and runs bank-card operations: profit detail, paged withdrawal and income
 * lists, a withdrawal, and adding, listing and deleting bank cards. Methods that take arguments
 * put them into a string map, with integers turned into strings, and send it as a Gson-built JSON
 * body. Each method then creates an anonymous BaseNetResource whose createCall picks the matching
 * IncomeService endpoint and whose default URL is ApiUrls.baseUrl, and calls start. Results go to
 * the caller's ResultCallback, which is tied to the lifecycle owner. Only deleteBankCard gives
 * initUrls a non-null value.
 */
package app.income;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.liveincome.AddBankModel;
import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libbiz.model.liveincome.IncomeOrderModel;
import com.sellavo.libbiz.model.liveincome.ProfitDetailModel;
import com.sellavo.libbiz.model.liveincome.WithdrawApplyListModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class IncomeRepository
{

    /**
     * Within this class only getInstance assigns this field.
     */
    public static IncomeRepository instance;

    /**
     * Uses the same double check as the chat repository. An unlocked null check handles the usual
     * case, and a second check under the class lock means concurrent first calls create only one
     * object.
     */
    public static IncomeRepository getInstance()
    {
        if (instance == null)
        {
            synchronized (IncomeRepository.class)
            {
                if (instance == null)
                {
                    instance = new IncomeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Sends no body; the profit summary is requested without parameters.
     */
    public void getProfitDetail(LifecycleOwner lifecycleOwner, ResultCallback<ProfitDetailModel> resultCallback)
    {
        BaseNetResource<ProfitDetailModel> resource = new BaseNetResource<ProfitDetailModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<ProfitDetailModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(IncomeService.class)
                        .getProfitDetail();
            }

            @Override
            public String getDefaultUrl()
            {
               return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }


    public void getWithdrawApplyList(LifecycleOwner lifecycleOwner,int page,int pageSize, ResultCallback<WithdrawApplyListModel> resultCallback)
    {
        // Page numbers are sent as JSON strings, not numbers. Page 2 with pageSize 20 gives page
        // "2" and pagesize "20", in no fixed key order because the map is a HashMap.
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("page", ""+page);
        data.put("pagesize", ""+pageSize);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<WithdrawApplyListModel> resource = new BaseNetResource<WithdrawApplyListModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<WithdrawApplyListModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(IncomeService.class)
                        .getWithdrawApplyList(body);
            }

            @Override
            public String getDefaultUrl()
            {
               return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    /**
     * Builds the same page and pagesize body as getWithdrawApplyList; only the endpoint and the
     * result model differ.
     */
    public void getIncomeOrders(LifecycleOwner lifecycleOwner,int page,int pageSize, ResultCallback<IncomeOrderModel> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("page", ""+page);
        data.put("pagesize", ""+pageSize);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<IncomeOrderModel> resource = new BaseNetResource<IncomeOrderModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<IncomeOrderModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(IncomeService.class)
                        .getIncomeOrders(body);
            }

            @Override
            public String getDefaultUrl()
            {
               return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }


    /**
     * money is sent as a decimal string, so 500 goes out as "500". The card is identified by
     * cardId under the key cardid.
     */
    public void withdraw(LifecycleOwner lifecycleOwner, String cardId,int money, ResultCallback<BaseResponse> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("cardid", cardId);
        data.put("money", ""+money);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit)
            {
                return retrofit.create(IncomeService.class)
                        .withdraw(body);
            }

            @Override
            public String getDefaultUrl()
            {
               return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    /**
     * Parameter names differ from the JSON keys. name maps to "cardholder", number to "card",
     * bankName to "bank", bankTag to "bank_tag" and accountBank to "account_bank". Any null argument is
     * dropped from the body.
     */
    public void addBankCard(LifecycleOwner lifecycleOwner, String name, String number, String bankName, String bankTag, String accountBank, ResultCallback<AddBankModel> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("cardholder", name);
        data.put("card", number);
        data.put("bank", bankName);
        data.put("bank_tag", bankTag);
        data.put("account_bank", accountBank);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<AddBankModel> resource = new BaseNetResource<AddBankModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<AddBankModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(IncomeService.class)
                        .addBankCard(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    /**
     * Sends no body, like getProfitDetail. The overrides in this anonymous class appear in a
     * different order from the other methods, which does not change what they do.
     */
    public void getBankCards(LifecycleOwner lifecycleOwner, ResultCallback<BankModel> resultCallback)
    {
        BaseNetResource<BankModel> resource = new BaseNetResource<BankModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public Call<BankModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(IncomeService.class)
                        .getBankCards();
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls()
            {
                return null;
            }
        };
        resource.start();
    }


    /**
     * tag is kept out of the JSON body, which carries only cardid. It reaches the resource only
     * through initUrls.
     */
    public void deleteBankCard(LifecycleOwner lifecycleOwner, int tag,String cardId, ResultCallback<BaseResponse> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("cardid", cardId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                // Turns tag into its decimal string, so 3 becomes "3". This is the only initUrls
                // in this class that does not return null.
                return tag+"";
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit)
            {
                return retrofit.create(IncomeService.class)
                        .deleteBankCard(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }


}
