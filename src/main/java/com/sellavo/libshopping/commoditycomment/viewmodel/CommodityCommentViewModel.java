/*
 * Implements loadData by asking CommentApi for one page of a goods' comments. Each result goes to
 * the list LiveData tagged with the LoadEvent that asked for it. On failure it posts an empty
 * model that carries the event, an error code and the message, then calls onLoadFailed.
 */
package com.sellavo.libshopping.commoditycomment.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.net.ResultCallback;
import app.shop.comment.CommentApi;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.shopping.CommodityCommentModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

/**
 * Pages through one goods' comments, 20 a page; goodsId is set by the fragment before the first load.
 */
public class CommodityCommentViewModel extends BaseListFragmentViewModel<CommodityCommentModel> {
    /**
     * Read on every load; it stays 0 until the fragment assigns it.
     */
    public int goodsId;

    public CommodityCommentViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, LoadEvent event) {
        CommentApi.getInstance().getCommentList(null, goodsId + "", page, 20, new ResultCallback<CommodityCommentModel>() {
            @Override
            public void onSuccess(String tag, CommodityCommentModel result) {
                // Without the event the observer could not match this page to the load that asked
                // for it.
                result.event = event;
                getListLiveData().setValue(result);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                CommodityCommentModel model = new CommodityCommentModel();
                model.event = event;
                try {
                    // The code arrives as a string. A numeric one is kept, so "404" gives 404,
                    // while a non-numeric or null code becomes -1.
                    model.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = msg;
                getListLiveData().setValue(model);
                // Called after the error model is posted, so observers see the error before the
                // base class reacts to the failure.
                onLoadFailed();
            }
        });
    }
}
