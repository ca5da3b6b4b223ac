/*
 * Backs the family home screen. Each public method makes one request and posts its outcome to its
 * own MutableLiveData, so observers tell results apart by field rather than by payload. On error,
 * each method builds an empty model of the same type, parses errCode from the string with -1 as
 * the fallback, keeps errMsg, and posts it to the same field. The class holds no other state, so
 * the methods have no required call order.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseResponse;
import app.net.ResultCallback;
import app.core.api.family.home.FamilyApi;


import com.sellavo.libbiz.model.family.FamilyHomeLastMsgModel;
import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libbiz.model.family.FamilyMessageUnreadModel;

public class FamilyHomeViewModel extends AndroidViewModel {
    /**
     * Receives fetchHome results; the other fields likewise pair one to one with a method below.
     */
    public MutableLiveData<FamilyHomeModel> homeLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyMessageUnreadModel> unreadLiveData = new MutableLiveData<>();
    /**
     * joinLiveData, quitLiveData and the two invitation fields all carry a plain BaseResponse, so
     * only the field observed shows which action finished.
     */
    public MutableLiveData<BaseResponse> joinLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> quitLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyHomeLastMsgModel> lastMessageLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> acceptInvitationLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> refuseInvitationLiveData = new MutableLiveData<>();

    public FamilyHomeViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchHome(String familyId) {
        // Posts either the home model or an error wrapper, so homeLiveData is set once per call in
        // both outcomes.
        FamilyApi.getInstance().getFamilyHome(null, familyId, new ResultCallback<FamilyHomeModel>() {
            @Override
            public void onSuccess(String from, FamilyHomeModel familyHomeModel) {
                homeLiveData.setValue(familyHomeModel);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                FamilyHomeModel response = new FamilyHomeModel();
                try {
                    // For example, "500" gives 500, and a non-numeric or null code makes parseInt
                    // throw, giving -1.
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                homeLiveData.setValue(response);
            }
        });
    }

    public void fetchUnreadCount() {
        // Takes no family id; the request has only a null first argument and the callback.
        FamilyApi.getInstance().getMessageUnread(null, new ResultCallback<FamilyMessageUnreadModel>() {

            @Override
            public void onSuccess(String from, FamilyMessageUnreadModel familyMessageUnreadModel) {
                unreadLiveData.setValue(familyMessageUnreadModel);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                FamilyMessageUnreadModel response = new FamilyMessageUnreadModel();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                unreadLiveData.setValue(response);
            }
        });
    }

    /**
     * Calls joinFamily with familyId and 0, and posts the response to joinLiveData.
     */
    public void joinFamily(String familyId) {
        // The fully qualified name is needed because the imported FamilyApi is the
        // app.core.api.family.home class; this join goes through app.family.api.FamilyApi.
        app.family.api.FamilyApi.getInstance().joinFamily(null, familyId, 0, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String from, BaseResponse baseResponse) {
                joinLiveData.setValue(baseResponse);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                try {
                    // Same parse-or-minus-one rule as the other error wrappers, posted to
                    // joinLiveData.
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                joinLiveData.setValue(response);
            }
        });
    }

    /**
     * Calls quitFamily, which takes no family id, and posts the response to quitLiveData.
     */
    public void quitFamily() {
        FamilyApi.getInstance().quitFamily(null, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String from, BaseResponse baseResponse) {
                quitLiveData.setValue(baseResponse);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                try {
                    // On failure, observers of quitLiveData receive a BaseResponse with only
                    // errCode and errMsg set.
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                quitLiveData.setValue(response);
            }
        });
    }

    /**
     * Calls refuseInvitation for inviteId and posts the response to refuseInvitationLiveData.
     */
    public void refuseInvitation(String inviteId) {
        FamilyApi.getInstance().refuseInvitation(null, inviteId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String from, BaseResponse response) {
                refuseInvitationLiveData.setValue(response);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                try {
                    // A refusal that fails still posts to refuseInvitationLiveData, so one
                    // observer handles both outcomes.
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                refuseInvitationLiveData.setValue(response);
            }
        });
    }

    public void fetchLastMessage() {
        // Fetches the latest family message for the home screen and posts it to
        // lastMessageLiveData.
        FamilyApi.getInstance().getLastMessage(null, new ResultCallback<FamilyHomeLastMsgModel>() {
            @Override
            public void onSuccess(String from, FamilyHomeLastMsgModel model) {
                lastMessageLiveData.setValue(model);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                FamilyHomeLastMsgModel response = new FamilyHomeLastMsgModel();
                try {
                    // Error wrapper for lastMessageLiveData; apart from errCode and errMsg, its
                    // fields keep their defaults.
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                lastMessageLiveData.setValue(response);
            }
        });
    }

    /**
     * Calls acceptInvitation for inviteId and posts the response to acceptInvitationLiveData.
     */
    public void acceptInvitation(String inviteId) {
        FamilyApi.getInstance().acceptInvitation(null, inviteId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String from, BaseResponse baseResponse) {
                acceptInvitationLiveData.setValue(baseResponse);
            }

            @Override
            public void onError(String from, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                try {
                    // The failed-accept wrapper follows the same parse-or-minus-one rule and is
                    // posted to acceptInvitationLiveData.
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                acceptInvitationLiveData.setValue(response);
            }
        });
    }
}
