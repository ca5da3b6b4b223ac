/*
 * Backs a paged family member list and the management actions on its rows. loadData uses listType
 * to choose between two list requests, fetches pages of 20 for familyId, and stamps each result
 * with its LoadEvent so observers can match a result to the load that asked for it. Each
 * management action has its own LiveData, and the two member lookups share one, with failures
 * folded into the same response type carrying errCode and errMsg. familyId and listType are set at
 * construction and read by every later request.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.core.api.family.member.FamilyMemberApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.family.FamilyMemberModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

/**
 * 家族成员列表ViewModel
 */
public class FamilyMemberViewModel extends BaseListFragmentViewModel<FamilyMemberModel> {

    /**
     * 所属家族ID和列表类型
     */
    public String familyId, listType;


    /**
     * 成员搜索结果
     */
    public MutableLiveData<FamilyMemberModel> otherResult = new MutableLiveData<>();

    /**
     * Answers removeMember with either the server's BaseResponse or one built from an error.
     */
    public MutableLiveData<BaseResponse> removeMemberResult = new MutableLiveData<>();

    /**
     * Answers removeAnchor, with the same success and error shape as the other action results.
     */
    public MutableLiveData<BaseResponse> removeAnchorResult = new MutableLiveData<>();

    /**
     * Answers cancelManager.
     */
    public MutableLiveData<BaseResponse> cancelManagerResult = new MutableLiveData<>();

    /**
     * Answers grantManager.
     */
    public MutableLiveData<BaseResponse> grantManagerResult = new MutableLiveData<>();

    /**
     * Answers changeLeader.
     */
    public MutableLiveData<BaseResponse> changeLeaderResult = new MutableLiveData<>();

    /**
     * id and type are stored as given. listType must not be null, because loadData calls equals on
     * it.
     */
    public FamilyMemberViewModel(@NonNull Application application, String id, String type) {
        super(application);
        this.familyId = id;
        this.listType = type;
    }

    @Override
    public void loadData(final int pager, final LoadEvent event) {
        // A listType of "5" selects getAnchorList, which takes no type argument. Every other
        // value, including an empty string, is sent to getMemberList as the type filter.
        if (!listType.equals("5")) {
            // Page size is fixed at 20, and pager goes through unchanged.
            FamilyMemberApi.getInstance().getMemberList(null, pager, 20, familyId, listType, new ResultCallback<FamilyMemberModel>() {
                @Override
                public void onSuccess(String s, FamilyMemberModel data) {
                    // data is used without a null check, so a successful callback must deliver a
                    // non-null model.
                    data.event = event;
                    getListLiveData().setValue(data);
                }

                @Override
                public void onError(String s, String errCode, String msg) {
                    // A fresh model carries the failure. errCode "500" becomes 500, and a null or
                    // non-numeric code becomes -1.
                    FamilyMemberModel errModel = new FamilyMemberModel();
                    try {
                        errModel.errCode = Integer.parseInt(errCode);
                    } catch (Exception e) {
                        errModel.errCode = -1;
                    }
                    errModel.errMsg = msg;
                    // The error model also carries the event so the failed load can be matched,
                    // and it is posted before onLoadFailed runs.
                    errModel.event = event;
                    getListLiveData().setValue(errModel);
                    onLoadFailed();
                }
            });
        } else {
            // Uses the same paging and error handling as the member branch, but listType is not
            // sent.
            FamilyMemberApi.getInstance().getAnchorList(null, pager, 20, familyId, new ResultCallback<FamilyMemberModel>() {
                @Override
                public void onSuccess(String s, FamilyMemberModel data) {
                    data.event = event;
                    getListLiveData().setValue(data);
                }

                @Override
                public void onError(String s, String errCode, String msg) {
                    FamilyMemberModel errModel = new FamilyMemberModel();
                    try {
                        errModel.errCode = Integer.parseInt(errCode);
                    } catch (Exception e) {
                        errModel.errCode = -1;
                    }
                    errModel.errMsg = msg;
                    errModel.event = event;
                    getListLiveData().setValue(errModel);
                    onLoadFailed();
                }
            });
        }
    }

    /**
     * Posts to changeLeaderResult; requestTag is passed through as given.
     */
    public void changeLeader(final String id, final int requestTag) {
        // The new leader's id goes to the server together with the caller's tag.
        FamilyMemberApi.getInstance().changeLeader(null, id, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                changeLeaderResult.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                // The failure is reported in the same BaseResponse type as success, so observers
                // only check errCode and errMsg.
                BaseResponse errModel = new BaseResponse();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                changeLeaderResult.setValue(errModel);
            }
        });
    }

    /**
     * Posts to removeAnchorResult; requestTag is passed through as given.
     */
    public void removeAnchor(final String id, final int requestTag) {
        FamilyMemberApi.getInstance().removeAnchor(null, id, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                // On success, the server's BaseResponse is passed through untouched.
                removeAnchorResult.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                BaseResponse errModel = new BaseResponse();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                removeAnchorResult.setValue(errModel);
            }
        });
    }

    /**
     * Posts to cancelManagerResult; requestTag is passed through as given.
     */
    public void cancelManager(final String id, final int requestTag) {
        FamilyMemberApi.getInstance().cancelManager(null, id, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                // On success, the server's BaseResponse is passed through untouched.
                cancelManagerResult.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                BaseResponse errModel = new BaseResponse();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                cancelManagerResult.setValue(errModel);
            }
        });
    }

    /**
     * Posts to removeMemberResult; requestTag is passed through as given.
     */
    public void removeMember(final String id, final int requestTag) {
        FamilyMemberApi.getInstance().removeMember(null, id, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                // On success, the server's BaseResponse is passed through untouched.
                removeMemberResult.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                BaseResponse errModel = new BaseResponse();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                removeMemberResult.setValue(errModel);
            }
        });
    }

    /**
     * 家族成员搜索
     */
    public void fetchMemberByNameAndType(final String name, final String type) {

        // fetchMemberByNameAndType and fetchMemberByUid both post to otherResult, so an observer
        // cannot tell which lookup produced a value. The type sent here is independent of
        // listType.
        FamilyMemberApi.getInstance().searchMember(null, name, familyId, type, new ResultCallback<FamilyMemberModel>() {
            @Override
            public void onSuccess(String userId, FamilyMemberModel data) {
                otherResult.setValue(data);
            }

            @Override
            public void onError(String userId, String errCode, String msg) {
                FamilyMemberModel errModel = new FamilyMemberModel();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                otherResult.setValue(errModel);
            }
        });
    }

    /**
     * 家族成员搜索
     */
    public void fetchMemberByUid(final String uid) {

        // Looks up by uid within familyId through searchAnchor. No type argument is sent.
        FamilyMemberApi.getInstance().searchAnchor(null, uid, familyId, new ResultCallback<FamilyMemberModel>() {
            @Override
            public void onSuccess(String userId, FamilyMemberModel data) {
                otherResult.setValue(data);
            }

            @Override
            public void onError(String userId, String errCode, String msg) {
                // Failure is folded into FamilyMemberModel, with -1 for a null or non-numeric
                // code.
                FamilyMemberModel errModel = new FamilyMemberModel();

                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }

                errModel.errMsg = msg;
                otherResult.setValue(errModel);
            }
        });
    }

    /**
     * Posts to grantManagerResult. Observers check errCode, where -1 means the server code was not
     * numeric.
     */
    public void grantManager(final String id, final int requestTag) {
        FamilyMemberApi.getInstance().grantManager(null, id, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                // On success, the server's BaseResponse is passed through untouched.
                grantManagerResult.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                BaseResponse errModel = new BaseResponse();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                grantManagerResult.setValue(errModel);
            }
        });
    }

}
