/*
 * Loads the recommendation feed page by page into the list LiveData inherited from
 * BaseListFragmentViewModel, and offers two room-entry calls whose replies go to their own
 * LiveData fields. loadData asks RecommendApi for 20 items of the current category. On page 1,
 * when listMode is 0 and the client config has banners, it splices one banner row into the list
 * before posting it. Every reply, success or error, is posted as a model with setValue, so
 * observers read failures from errCode rather than catching exceptions.
 */
package com.sellavo.liblivebroadcast.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.live.recommend.RecommendApi;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

import app.liveroom.LiveRoomRepository;
import app.user.UserManager;

import java.util.List;

public class RecommendViewModel extends BaseListFragmentViewModel<RecommendListModel> {

    /**
     * loadData reads this on each call, so changing it after construction changes the category of
     * the next page request. The constructor always overwrites this default.
     */
    public String category = "1";
    /**
     * Only the value 0 lets loadData add the first-page banner row.
     */
    public int listMode = 0;

    /**
     * Receives either the server's join reply or, on error, a fresh model carrying only errCode
     * and errMsg.
     */
    public MutableLiveData<JoinLiveRoomModel> joinRoomResult = new MutableLiveData<>();
    public MutableLiveData<PasswordVerifyModel> passwordVerifyResult=new MutableLiveData<>();

    public RecommendViewModel(@NonNull Application application, String category, int listMode) {
        super(application);
        this.category = category;
        this.listMode = listMode;
    }

    @Override
    public void loadData(int page, final LoadEvent event) {
        // The page number is sent as given and also decides banner insertion, which happens only
        // for page 1.
        RecommendApi.getInstance().fetchRecommendList(null, page, 20, category, new ResultCallback<RecommendListModel>() {
            @Override
            public void onSuccess(String requestTag, RecommendListModel baseResponseModel) {
                // 第一页且 listMode 为 0 时插入广告
                if (page == 1 && listMode == 0) {
                    List<RecommendListModel.DataBean.RecommendModel> listData = baseResponseModel.getListData();
                    List<ClientConfigModel.DataBean.AdBean.BannerBean> banner = UserManager.getInstance().getClientConfig().getData().getAd().getBanner();
                    // When the banner list is empty, the page is posted untouched.
                    if (banner.size() > 0) {
                        // 有广告数据
                        if (listData.size() >= 4) {
                            RecommendListModel.DataBean.RecommendModel bannerModel
                                    = new RecommendListModel.DataBean.RecommendModel();
                            bannerModel.setBannerBeanList(banner);
                            listData.add(4, bannerModel);
                            // The type is set after insertion, which works because the list holds
                            // this same object.
                            bannerModel.setItemType(RecommendListModel.RECOMMEND_BANNER);
                        } else {
                            RecommendListModel.DataBean.RecommendModel bannerModel
                                    = new RecommendListModel.DataBean.RecommendModel();
                            bannerModel.setBannerBeanList(banner);
                            // With fewer than four items, adding at index size appends the banner.
                            // For example, three items put it at index 3.
                            listData.add(listData.size(), bannerModel);
                            bannerModel.setItemType(RecommendListModel.RECOMMEND_BANNER);
                        }
                        // 重设数据
                        baseResponseModel.setListData(listData);
                    }
                }
                // The LoadEvent passed to loadData travels on the model, so the observer gets it
                // together with the page.
                baseResponseModel.event = event;
                getListLiveData().setValue(baseResponseModel);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                // The error model carries only event and errCode, with no list data and no errMsg.
                RecommendListModel model = new RecommendListModel();
                model.event = event;
                try {
                    // Integer.valueOf throws NumberFormatException for a null or non-numeric code
                    // such as "E12", which the catch turns into -1.
                    model.errCode = Integer.valueOf(errCode);
                } catch (NumberFormatException e) {
                    model.errCode = -1;
                }
                getListLiveData().setValue(model);
                // onLoadFailed runs only after the error model has already been posted.
                onLoadFailed();
            }
        });
    }

    public void joinLiveRoom(int id, String password) {
        LiveRoomRepository.getInstance().joinLiveRoom(null, id, password, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String requestTag, JoinLiveRoomModel joinLiveRoomModel) {
                joinRoomResult.setValue(joinLiveRoomModel);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                JoinLiveRoomModel model = new JoinLiveRoomModel();
                try {
                    // Any parse failure, including a null code, leaves errCode at -1. errMsg is
                    // copied as received.
                    model.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                joinRoomResult.setValue(model);
            }
        });
    }

    /**
     * Follows the same flow as joinLiveRoom but posts to passwordVerifyResult, setting errMsg
     * before errCode.
     */
    public void verifyPassword(int id, String password) {
        LiveRoomRepository.getInstance().verifyPassword(null, id, password, new ResultCallback<PasswordVerifyModel>() {
            @Override
            public void onSuccess(String requestTag, PasswordVerifyModel passwordVerifyModel) {
                passwordVerifyResult.setValue(passwordVerifyModel);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                PasswordVerifyModel model = new PasswordVerifyModel();
                model.errMsg=errMsg;
                try {
                    model.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                passwordVerifyResult.setValue(model);
            }
        });
    }
}
