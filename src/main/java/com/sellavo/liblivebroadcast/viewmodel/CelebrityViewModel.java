/*
 * Loads pages of the celebrity list and publishes each result, success or failure, on the base
 * class's list LiveData, tagged with the LoadEvent that asked for it. reportEvent sends a video
 * click and ignores the reply.
 */
package com.sellavo.liblivebroadcast.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.live.LiveVideoApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.celebrity.CelebrityListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class CelebrityViewModel extends BaseListFragmentViewModel<CelebrityListModel> {
    public CelebrityViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, final LoadEvent event) {
        // The page number is passed through with the fixed value 20.
        LiveVideoApi.getInstance().getCelebrityList(null, page, 20, new ResultCallback<CelebrityListModel>() {
            @Override
            public void onSuccess(String tag, CelebrityListModel model) {
                model.event = event;
                getListLiveData().setValue(model);
            }

            @Override
            public void onError(String tag, String code, String errMsg) {
                CelebrityListModel celebrityListModel = new CelebrityListModel();
                celebrityListModel.event = event;
                // Example: code "500" gives errCode 500, while a null or non-numeric code gives
                // -1. The error message is not copied, and onLoadFailed runs only after the model
                // is published.
                try {
                    celebrityListModel.errCode = Integer.valueOf(code);
                } catch (NumberFormatException e) {
                    celebrityListModel.errCode = -1;
                }
                getListLiveData().setValue(celebrityListModel);
                onLoadFailed();
            }
        });
    }

    public void reportEvent(String videoId) {
        // Both callbacks are empty, so neither a result nor a failure reaches any observer.
        LiveVideoApi.getInstance().clickVideo(null, videoId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse model) {

            }

            @Override
            public void onError(String tag, String code, String errMsg) {

            }
        });
    }
}
