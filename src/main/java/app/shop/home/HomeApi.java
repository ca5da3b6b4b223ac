/*
 * Loads the shop home page data. loadHome starts an anonymous BaseNetResource that posts to
 * HomeService.getHome with no body, against ApiUrls.baseUrl, with a callback typed for
 * ShoppingHomeModel.
 */
package app.shop.home;

import androidx.lifecycle.LifecycleOwner;

import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 商城首页相关接口
 */
public class HomeApi {

    public static HomeApi instance;

    /**
     * Lazy singleton; the repeated null check under the class lock lets concurrent first callers
     * share one instance.
     */
    public static HomeApi getInstance() {
        if (instance == null) {
            synchronized (HomeApi.class) {
                if (instance == null) {
                    instance = new HomeApi();
                }
            }
        }

        return instance;
    }

    /**
     * 获取商城首页数据
     */
    public void loadHome(LifecycleOwner lifecycleOwner, final ResultCallback<ShoppingHomeModel> resultCallback) {
        new BaseNetResource<ShoppingHomeModel>(lifecycleOwner, resultCallback) {


            @Override
            public Call<ShoppingHomeModel> createCall(Retrofit retrofit) {
                return retrofit.create(HomeService.class).getHome();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }
}
