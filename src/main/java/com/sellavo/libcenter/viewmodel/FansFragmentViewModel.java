/*
 * Loads the fan list with cursor paging. loadData ignores its page argument and sends lastId
 * instead, which a pull-to-refresh resets to 0 and each successful response advances to the cursor
 * it returns. Pages and error models both go to the base class's list LiveData.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.follow.api.FollowApi;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.follow.CenterFollowListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class FansFragmentViewModel  extends BaseListFragmentViewModel<CenterFollowListModel> {
    // paging cursor taken from the last loaded page
    public int lastId = 0;
    public FansFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, LoadEvent event) {
        // Resetting before the request makes a refresh start from the first page; any other event
        // continues from the last successful page's cursor.
        if (event == LoadEvent.EVENT_PULL_TO_REFRESH) {
            lastId = 0;
        }

        FollowApi.getInstance().getFansList(
                null,
                lastId,
                20,
                new ResultCallback<CenterFollowListModel>() {
                    @Override
                    public void onSuccess(String tag, CenterFollowListModel model) {
                        // If the response reports lastid 40, for example, the next load-more sends
                        // 40.
                        lastId = model.getData().getLastid();
                        model.event = event;
                        getListLiveData().setValue(model);
                    }

                    @Override
                    public void onError(String tag, String errCode, String errMsg) {
                        // lastId stays unchanged on failure, so a retry re-requests the same page;
                        // the error model gets event and errCode but no errMsg.
                        CenterFollowListModel model = new CenterFollowListModel();
                        model.event = event;
                        try {
                            model.errCode = Integer.parseInt(errCode);
                        } catch (Exception e) {
                            model.errCode = -1;
                        }
                        getListLiveData().setValue(model);
                        onLoadFailed();
                    }
                }

        );
    }
}
