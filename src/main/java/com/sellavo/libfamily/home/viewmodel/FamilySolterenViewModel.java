/*
 * Paged solteren records for one family, for a BaseListFragmentViewModel screen, plus live-room
 * lookup and join. The base class drives loadData with a page and a LoadEvent; the response, or an
 * error wrapper, goes to the shared list LiveData with that event attached. requestRoomInfo and
 * joinRoom post one model per call to their own LiveData. Error callbacks parse errCode from the
 * string, fall back to -1, and keep errMsg.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.net.ResultCallback;
import app.live.search.SearchApi;
import app.liveroom.LiveRoomRepository;
import app.core.api.family.home.FamilyApi;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.family.FamilySolterenRecordModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

/**
 * Loads the paged solteren records for one family, and handles room lookup and joining.
 */
public class FamilySolterenViewModel extends BaseListFragmentViewModel<FamilySolterenRecordModel> {
    /**
     * The empty default is always replaced by the constructor argument, which every page request
     * sends.
     */
    public String familyId = "";
    public MutableLiveData<SearchLiveRoomInfoModel> searchRoomLiveData = new MutableLiveData<>();
    public MutableLiveData<JoinLiveRoomModel> joinRoomLiveData = new MutableLiveData<>();

    public FamilySolterenViewModel(@NonNull Application application, String familyId) {
        super(application);
        this.familyId = familyId;
    }

    @Override
    public void loadData(int page, final LoadEvent event) {
        // Requests 20 records per page.
        FamilyApi.getInstance().getSolterenRecords(null, page, 20, familyId, new ResultCallback<FamilySolterenRecordModel>() {
            @Override
            public void onSuccess(String from, FamilySolterenRecordModel model) {
                // The LoadEvent is attached on both paths, so the list observer can match each
                // response to the load that caused it.
                model.event = event;
                getListLiveData().setValue(model);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                FamilySolterenRecordModel response = new FamilySolterenRecordModel();
                try {
                    // For example, "404" gives 404, while a non-numeric or null code makes
                    // parseInt throw, leaving -1.
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                response.event = event;
                getListLiveData().setValue(response);
                // Only this error path calls onLoadFailed; onSuccess does not.
                onLoadFailed();
            }
        });
    }

    /**
     * Posts the room-info response, or a wrapped error, to searchRoomLiveData.
     */
    public void requestRoomInfo(int roomId) {
        SearchApi.getInstance().fetchLiveRoomInfo(null, roomId, new ResultCallback<SearchLiveRoomInfoModel>() {
            @Override
            public void onSuccess(String from, SearchLiveRoomInfoModel model) {
                searchRoomLiveData.setValue(model);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                SearchLiveRoomInfoModel response = new SearchLiveRoomInfoModel();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                searchRoomLiveData.setValue(response);
            }
        });
    }

    /**
     * Posts the join response, or a wrapped error, to joinRoomLiveData; the password is passed
     * through unchanged.
     */
    public void joinRoom(int roomId, String password) {
        LiveRoomRepository.getInstance().joinLiveRoom(null, roomId, password, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String from, JoinLiveRoomModel joinLiveRoomModel) {
                joinRoomLiveData.setValue(joinLiveRoomModel);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                JoinLiveRoomModel response = new JoinLiveRoomModel();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                joinRoomLiveData.setValue(response);
            }
        });
    }
}
