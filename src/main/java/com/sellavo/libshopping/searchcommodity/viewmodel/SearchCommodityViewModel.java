/*
 * Runs a commodity search through the shared SearchRequest instance and publishes the outcome on
 * searchResult, so observers get a SearchCommodityModel either way: the server model on success,
 * or a new one carrying only the error code and message on failure. Each call starts a separate
 * request, and the value set last is what observers see.
 */
package com.sellavo.libshopping.searchcommodity.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseResponse;
import app.net.ResultCallback;
import app.shop.search.SearchRequest;

import com.sellavo.libbiz.model.shopping.SearchCommodityModel;

public class SearchCommodityViewModel extends AndroidViewModel {
    public MutableLiveData<SearchCommodityModel> searchResult = new MutableLiveData<>();

    public SearchCommodityViewModel(@NonNull Application application) {
        super(application);
    }

    public void search(int sellerid, int count, String search){
        SearchRequest.getInstance().searchCommodity(null, sellerid, count, search, new ResultCallback<SearchCommodityModel>() {
            @Override
            public void onSuccess(String tag, SearchCommodityModel searchCommodityModel) {
                searchResult.setValue(searchCommodityModel);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new SearchCommodityModel();
                int code;
                try {
                    // A null or non-numeric errCode such as "timeout" makes parseInt throw and
                    // falls back to -1, while "500" becomes 500.
                    code = Integer.parseInt(errCode);
                }catch (Exception e){
                    code = -1;
                }
                response.errCode = code;
                response.errMsg = errMsg;
                ((MutableLiveData) searchResult).setValue(response);
            }
        });
    }
}
