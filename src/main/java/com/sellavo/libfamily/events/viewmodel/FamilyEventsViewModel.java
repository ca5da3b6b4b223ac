/*
 * Sends family event requests through FamilyActivityRepository and publishes their results as
 * LiveData. loadData feeds the base class's list LiveData, move and delete results go to
 * operationResult, and add and save results go to editResult. Each error callback builds its own
 * response with a numeric error code. Observers therefore read success and failure from the same
 * errCode and errMsg fields.
 */
package com.sellavo.libfamily.events.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.family.activity.FamilyActivityRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;
import app.user.UserManager;

import com.sellavo.libbiz.model.family.FamilyEventListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class FamilyEventsViewModel extends BaseListFragmentViewModel<FamilyEventListModel> {

    /**
     * Holds the latest add or save result.
     */
    public MutableLiveData<BaseResponse> editResult = new MutableLiveData<>();
    /**
     * Holds the latest move or delete result. setValue replaces any earlier value, so an observer
     * sees only the most recent one.
     */
    public MutableLiveData<BaseResponse> operationResult = new MutableLiveData<>();

    public FamilyEventsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int pageNo, final LoadEvent event) {
        // Pages hold 20 items and are fetched for the current user's family. The user info
        // LiveData must already hold a user with a family when this runs.
        FamilyActivityRepository.getInstance().getActivityList(null, pageNo, 20, UserManager.getInstance().getUserInfoLiveData().getValue().family.getId(), new ResultCallback<FamilyEventListModel>() {
            @Override
            public void onSuccess(String tag, FamilyEventListModel familyEventListModel) {
                // The load event is stamped onto the result so observers of the list LiveData know
                // which kind of load produced it.
                familyEventListModel.event = event;
                getListLiveData().setValue(familyEventListModel);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                FamilyEventListModel familyEventListModel = new FamilyEventListModel();
                try {
                    // A null or non-numeric code makes parseInt throw and becomes -1, while "404"
                    // becomes 404.
                    familyEventListModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    familyEventListModel.errCode = -1;
                }
                familyEventListModel.errMsg = errMsg;
                familyEventListModel.event = event;

                getListLiveData().setValue(familyEventListModel);

                // In this method, onLoadFailed is only called on the error path.
                onLoadFailed();
            }
        });
    }

    public void moveEvent(String id, String direction) {
        FamilyActivityRepository.getInstance().moveActivity(null, id, direction, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse baseResponse) {
                // The server response is published unchanged, so the fragment treats it as a
                // success only if its errCode is 0.
                operationResult.setValue(baseResponse);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse baseResponse = new BaseResponse();
                try {
                    baseResponse.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    baseResponse.errCode = -1;
                }
                baseResponse.errMsg = errMsg;
                // Errors go to the same LiveData as successes through setValue, which LiveData
                // allows only on the main thread.
                operationResult.setValue(baseResponse);
            }
        });
    }

    /**
     * addEvent calls addActivity and takes no id.
     */
    public void addEvent(String bannerPath, String contentPath) {
        FamilyActivityRepository.getInstance().addActivity(null, bannerPath, contentPath, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse baseResponse) {
                editResult.setValue(baseResponse);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse baseResponse = new BaseResponse();
                try {
                    baseResponse.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    baseResponse.errCode = -1;
                }
                baseResponse.errMsg = errMsg;
                editResult.setValue(baseResponse);
            }
        });
    }

    /**
     * saveEvent calls editActivity with the existing id. Both this method and addEvent report
     * to editResult.
     */
    public void saveEvent(String id, String bannerPath, String contentPath) {
        FamilyActivityRepository.getInstance().editActivity(null, id, bannerPath, contentPath, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse baseResponse) {
                editResult.setValue(baseResponse);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse baseResponse = new BaseResponse();
                try {
                    // Converts the code as the other error callbacks do, so -1 stands for any code
                    // that is not a number.
                    baseResponse.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    baseResponse.errCode = -1;
                }
                baseResponse.errMsg = errMsg;
                editResult.setValue(baseResponse);
            }
        });
    }

    /**
     * Follows the same result path as moveEvent: the fragment's operationResult observer shows a
     * toast and, after a 0 code, reloads page 1.
     */
    public void deleteEvent(String id) {
        FamilyActivityRepository.getInstance().deleteActivity(null, id, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse baseResponse) {
                operationResult.setValue(baseResponse);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse baseResponse = new BaseResponse();
                try {
                    baseResponse.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    baseResponse.errCode = -1;
                }
                baseResponse.errMsg = errMsg;
                operationResult.setValue(baseResponse);
            }
        });
    }

}
