/*
 * Fetches category names and one category's paged goods from ClassifyApi, and puts each reply,
 * success or failure, into a LiveData for the UI to observe. A failure becomes a new, otherwise
 * empty model carrying errCode and errMsg, so observers tell errors from data by those fields.
 * Content requests are numbered so that a late reply cannot overwrite a newer one; name requests
 * have no such guard.
 */
package com.sellavo.libshopping.commodityclassify.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.ResultCallback;
import app.shop.classify.ClassifyApi;

import com.sellavo.libbiz.model.shopping.CommodityClassifyContentModel;
import com.sellavo.libbiz.model.shopping.CommodityClassifyNameModel;

public class CommodityClassifyViewModel extends AndroidViewModel {

    public MutableLiveData<CommodityClassifyNameModel> classifyNames = new MutableLiveData<>();


    public MutableLiveData<CommodityClassifyContentModel> classifyContent = new MutableLiveData<>();
    /**
     * Raised by each loadContent call; each callback keeps the number it was given and compares it
     * with this value.
     */
    private int contentRequest;


    public CommodityClassifyViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * 获取分类商品信息
     */
    public void loadContent(int classifyId,int page){
        // Asks for one page of 20 goods in the given category. The page number is passed through
        // unchanged. Only the latest request's reply is posted, so a page of a category left since
        // is dropped.
        final int request = ++contentRequest;
        ClassifyApi.getInstance().getClassifyGoods(null,classifyId,20,page, new ResultCallback<CommodityClassifyContentModel>() {
            @Override
            public void onSuccess(String requestId, CommodityClassifyContentModel datas) {
                // Example: loadContent(5, 1) takes number 1, then loadContent(7, 1) takes 2. If
                // category 5's reply comes back second, 1 differs from 2 and it is dropped.
                if (request != contentRequest) return;

                // setValue is LiveData's main-thread setter, so these callbacks must arrive on the
                // main thread.
                classifyContent.setValue(datas);

            }

            @Override
            public void onError(String requestId, String code, String msg) {
                if (request != contentRequest) return;
                CommodityClassifyContentModel commodityClassifyContentModel = new CommodityClassifyContentModel();;
                try {
                    // A numeric code such as "404" is stored as 404. A null or non-numeric code
                    // makes parseInt throw, which is caught and stored as -1.
                    commodityClassifyContentModel.errCode = Integer.parseInt(code);
                }catch (Exception e){
                    commodityClassifyContentModel.errCode = -1;
                }

                commodityClassifyContentModel.errMsg = msg;
                classifyContent.setValue(commodityClassifyContentModel);
            }
        });

    }
    /**
     * 获取分类的标题信息
     */
    public void loadNames(){
        ClassifyApi.getInstance().getClassifyNames(null, new ResultCallback<CommodityClassifyNameModel>() {
            @Override
            public void onSuccess(String requestId, CommodityClassifyNameModel datas) {
                // Replies here are always posted, so if two loads overlap, whichever answers last
                // wins.
                classifyNames.setValue(datas);

            }

            @Override
            public void onError(String requestId, String code,String msg) {
                CommodityClassifyNameModel commodityClassifyNameModel = new CommodityClassifyNameModel();
                try {
                    commodityClassifyNameModel.errCode = Integer.parseInt(code);
                }catch (Exception e){
                    commodityClassifyNameModel.errCode = -1;
                }

                commodityClassifyNameModel.errMsg = msg;
                classifyNames.setValue(commodityClassifyNameModel);
            }
        });

    }

}
