/*
 * Paged list of a family's anchors, filtered by tag, for a BaseListFragmentViewModel screen, plus
 * live-room lookup and join. The base class calls loadData with a page and a LoadEvent, and the
 * result, on success or error, goes to the shared list LiveData with that event attached.
 * requestRoomInfo and joinRoom each post one model per call to their own LiveData. Error callbacks
 * build a fresh model whose errCode is parsed from the string, falling back to -1, and which keeps
 * errMsg.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.family.FamilyAnchorApi;
import app.live.search.SearchApi;
import app.liveroom.LiveRoomRepository;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.family.FamilyAnchorModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class FamilyAnchorViewModel extends BaseListFragmentViewModel<FamilyAnchorModel> {
    public MutableLiveData<SearchLiveRoomInfoModel> searchRoomLiveData = new MutableLiveData<>();
    public MutableLiveData<JoinLiveRoomModel> joinRoomLiveData = new MutableLiveData<>();
    /**
     * familyId and tag are fixed by the constructor and sent with every page request.
     */
    public String familyId;
    public String tag;

    public FamilyAnchorViewModel(@NonNull Application application, String familyId, String tag) {
        super(application);
        this.familyId = familyId;
        this.tag = tag;
    }

    @Override
    public void loadData(int page, final LoadEvent event) {
        // Requests 20 anchors per page.
        FamilyAnchorApi.getInstance().getFamilyAnchors(null, page, 20, familyId, tag, new ResultCallback<FamilyAnchorModel>() {
            @Override
            public void onSuccess(String from, FamilyAnchorModel model) {
                // The LoadEvent travels with the model, so the list observer can tell which kind
                // of load produced it.
                model.event = event;
                getListLiveData().setValue(model);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                FamilyAnchorModel response = new FamilyAnchorModel();
                try {
                    // For example, "403" becomes 403, while a non-numeric or null string makes
                    // parseInt throw and gives -1.
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                response.event = event;
                getListLiveData().setValue(response);
                // The success path does not call onLoadFailed; only this path does.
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
     * Posts the join response, or a wrapped error, to joinRoomLiveData; the password is forwarded
     * as given.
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
