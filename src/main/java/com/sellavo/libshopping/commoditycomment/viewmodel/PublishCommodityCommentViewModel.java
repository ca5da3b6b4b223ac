/*
 * Sends a PublishCommentModel through CommentApi and reports the outcome on publishResult as a
 * BaseResponse. On success that is the server's response, and on failure it is a response built
 * from the error code and message, so an observer checks errCode in both cases.
 */
package com.sellavo.libshopping.commoditycomment.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseResponse;
import app.net.ResultCallback;
import app.shop.comment.CommentApi;

import com.sellavo.libbiz.model.shopping.PublishCommentModel;

/**
 * Publishes a goods comment; the result, or an error model with errCode and errMsg, goes to
 * publishResult.
 */
public class PublishCommodityCommentViewModel extends AndroidViewModel {
    /**
     * Holds the latest outcome; LiveData hands it to a new observer as soon as that observer
     * starts watching.
     */
    public MutableLiveData<BaseResponse> publishResult = new MutableLiveData<>();

    public PublishCommodityCommentViewModel(@NonNull Application application) {
        super(application);
    }

    public void publishComment(PublishCommentModel model) {
        CommentApi.getInstance().publishComment(null, model, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse response) {
                // The response is passed on as it is; its errCode decides success for the
                // observer.
                publishResult.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                BaseResponse response = new BaseResponse();
                try {
                    // A numeric code is kept, so "500" gives 500, while a non-numeric or null code
                    // becomes -1.
                    response.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = msg;
                publishResult.setValue(response);
            }
        });
    }
}
