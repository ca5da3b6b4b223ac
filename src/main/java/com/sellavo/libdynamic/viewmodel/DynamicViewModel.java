package com.sellavo.libdynamic.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.zone.ZoneRepository;
import app.follow.api.FollowApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.dynamic.DynamicListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

/**
 * Backs the dynamic list with two paging modes: cursor-based by lastId when no family is set,
 * index-based by pageIndex when one is.
 */
public class DynamicViewModel extends BaseListFragmentViewModel<DynamicListModel> {

    /**
     * Cursor for the family-less feed; 0 requests the first page.
     */
    public int lastId = 0;
    public int dynamicType = 0;
    public int userId = 0;

    /**
     * Empty or "0" both mean no family and select the cursor-based feed.
     */
    public String familyId = "0";


    public MutableLiveData<BaseResponse> followResult = new MutableLiveData<>();

    public MutableLiveData<BaseResponse> deleteResult = new MutableLiveData<>();


    public DynamicViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Calls deleteZone for the given zone id and posts the response to deleteResult; errors post
     * nothing, so observers only hear of success.
     */
    public void deleteZone(int zoneId) {
        ZoneRepository.getInstance().deleteZone(null, zoneId, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(String requestId, BaseResponse data) {
                deleteResult.setValue(data);
            }

            @Override
            public void onError(String requestId, String errCode, String errMsg) {


            }
        });
    }


    public void setDynamicType(int type){
        this.dynamicType = type;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public void setUserId(int userId){
        this.userId = userId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public void loadData(final int pageIndex, final LoadEvent event) {
        // Pull-to-refresh restarts the cursor so the fetch returns the first page again.
        if (event == LoadEvent.EVENT_PULL_TO_REFRESH) {
           lastId = 0;
        }
        // Without a family, page by the last id; with a family, page by index
        if(TextUtils.isEmpty(familyId) || familyId.equals("0")){
            ZoneRepository.getInstance().fetchZoneList(null, lastId, 10,dynamicType, userId, new ResultCallback<DynamicListModel>() {

                @Override
                public void onSuccess(String requestId, DynamicListModel data) {
                    // The next request continues from the cursor returned here, in pages of 10.
                    lastId = data.getData().getLastid();
                    data.event = event;
                    getListLiveData().setValue(data);
                }

                @Override
                public void onError(String requestId, String errCode, String errMsg) {
                    // As in the family branch, this error result carries the event and onLoadFailed
                    // is called.
                    DynamicListModel result = new DynamicListModel();
                    result.errMsg = errMsg;
                    if (errCode != null) {
                        result.errCode = Integer.parseInt(errCode);
                    } else {
                        result.errCode = -1;
                    }
                    result.event = event;
                    getListLiveData().setValue(result);
                    onLoadFailed();
                }
            });
        }else{
            // Here paging follows pageIndex from the base class and lastId is neither read nor
            // changed.
            ZoneRepository.getInstance().fetchFamilyZoneList(null, pageIndex, 10,familyId, new ResultCallback<DynamicListModel>() {

                @Override
                public void onSuccess(String requestId, DynamicListModel data) {
                    data.event = event;
                    getListLiveData().setValue(data);
                }

                @Override
                public void onError(String requestId, String errCode, String errMsg) {
                    DynamicListModel result = new DynamicListModel();
                    result.errMsg = errMsg;
                    if (errCode != null) {
                        result.errCode = Integer.parseInt(errCode);
                    } else {
                        result.errCode = -1;
                    }
                    result.event = event;
                    getListLiveData().setValue(result);
                    onLoadFailed();
                }
            });
        }

    }


    /**
     * Calls addAttentionOnly for userId and posts the outcome to followResult; a missing error code
     * becomes -1.
     */
    public void followUser(String userId) {
        FollowApi.getInstance().addAttentionOnly(null, userId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestId, BaseResponse data) {
                followResult.setValue(data);
            }

            @Override
            public void onError(String requestId, String errCode, String errMsg) {
                BaseResponse result = new BaseResponse();
                result.errMsg = errMsg;
                if (errCode != null) {
                    result.errCode = Integer.parseInt(errCode);
                } else {
                    result.errCode = -1;
                }
                followResult.setValue(result);
            }
        });
    }



}
