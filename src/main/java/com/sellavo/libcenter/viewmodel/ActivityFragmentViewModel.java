/*
 * Loads one page of the activity list, 20 items per page, and pushes the result into the base
 * class's list LiveData, tagged with the load event that asked for it. A failure posts an error
 * model that carries the event and a numeric code, then calls onLoadFailed.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.api.activity.ActivityRepository;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.activity.ActivityModel;
import com.sellavo.libbiz.model.follow.CenterFollowListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class ActivityFragmentViewModel extends BaseListFragmentViewModel {


    public ActivityFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, LoadEvent loadEvent) {
        // The page number is passed through unchanged and the request tag is null.
        ActivityRepository.getInstance().requestActivityList(null, page, 20, new ResultCallback<ActivityModel>() {
            @Override
            public void onSuccess(String tag, ActivityModel data) {
                data.event = loadEvent;
                getListLiveData().setValue(data);
            }

            @Override
            public void onError(String tag, String message,String errMsg) {
                CenterFollowListModel errorData = new CenterFollowListModel();
                errorData.event = loadEvent;
                try {
                    // The message is read as an error code: "404" gives 404, while a non-numeric
                    // or null message makes parseInt throw and gives -1.
                    errorData.errCode = Integer.parseInt(message);
                } catch (Exception e) {
                    errorData.errCode = -1;
                }
                getListLiveData().setValue(errorData);
                onLoadFailed();
            }
        });

    }
}
