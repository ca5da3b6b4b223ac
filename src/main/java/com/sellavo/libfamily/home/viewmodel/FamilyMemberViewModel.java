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
     * Each action below has its own result LiveData. Success posts the server response; failure
     * posts a new BaseResponse with the parsed errCode and errMsg.
     */
    public MutableLiveData<BaseResponse> roleResult = new MutableLiveData<>();

    public MutableLiveData<BaseResponse> muteResult = new MutableLiveData<>();

    public MutableLiveData<BaseResponse> remarkResult = new MutableLiveData<>();

    public MutableLiveData<BaseResponse> statusResult = new MutableLiveData<>();

    public MutableLiveData<BaseResponse> adminResult = new MutableLiveData<>();

    /**
     * familyId scopes every request here. listType must not be null, because loadData calls equals
     * on it.
     */
    public FamilyMemberViewModel(@NonNull Application application, String id, String type) {
        super(application);
        this.familyId = id;
        this.listType = type;
    }

    /**
     * Loads one page of 20. Type "5" goes to the anchor list, which takes no type argument; every
     * other type is passed through to the member list.
     */
    @Override
    public void loadData(final int pager, final LoadEvent event) {
        if (!listType.equals("5")) {
            FamilyMemberApi.getInstance().getMemberList(null, pager, 20, familyId, listType, new ResultCallback<FamilyMemberModel>() {
                @Override
                public void onSuccess(String s, FamilyMemberModel data) {
                    // The event is attached so the list owner can tell which load this page
                    // answers.
                    data.event = event;
                    // setValue only works on the main thread, so these callbacks must arrive there
                    // or it throws.
                    getListLiveData().setValue(data);
                }

                @Override
                public void onError(String s, String errCode, String msg) {
                    FamilyMemberModel errModel = new FamilyMemberModel();
                    try {
                        // A null or non-numeric code becomes -1 instead of throwing.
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
     * Posts to adminResult; isOpen is passed through as given.
     */
    public void setAdminStatus(final String id, final int isOpen) {
        FamilyMemberApi.getInstance().changeLeader(null, id, isOpen, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                adminResult.setValue(data);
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
                adminResult.setValue(errModel);
            }
        });
    }

    /**
     * Posts to muteResult; time is passed through as given.
     */
    public void setMemberMute(final String id, final int time) {
        FamilyMemberApi.getInstance().removeAnchor(null, id, time, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                muteResult.setValue(data);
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
                muteResult.setValue(errModel);
            }
        });
    }

    /**
     * Posts to remarkResult; position is passed through as given.
     */
    public void setMemberRemark(final String id, final int position) {
        FamilyMemberApi.getInstance().cancelManager(null, id, position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                remarkResult.setValue(data);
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
                remarkResult.setValue(errModel);
            }
        });
    }

    /**
     * Posts to roleResult; role is passed through as given.
     */
    public void setMemberRole(final String id, final int role) {
        FamilyMemberApi.getInstance().removeMember(null, id, role, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                roleResult.setValue(data);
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
                roleResult.setValue(errModel);
            }
        });
    }

    /**
     * 家族成员搜索
     */
    public void fetchMemberByNameAndType(final String name, final String type) {

        // Both member searches post to otherResult. When both run, observers see whichever
        // response arrives last.
        FamilyMemberApi.getInstance().searchMember(null, name, familyId, type, new ResultCallback<FamilyMemberModel>() {
            @Override
            public void onSuccess(String userId, FamilyMemberModel data) {
                otherResult.setValue(data);
            }

            @Override
            public void onError(String userId, String errCode, String msg) {
                // Failures reach observers on the same LiveData as results, as a model with
                // errCode set.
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

        FamilyMemberApi.getInstance().searchAnchor(null, uid, familyId, new ResultCallback<FamilyMemberModel>() {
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
     * Posts to statusResult. Observers check errCode, where -1 means the server code was not
     * numeric.
     */
    public void updateMemberStatus(final String id, final int status) {
        FamilyMemberApi.getInstance().grantManager(null, id, status, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                statusResult.setValue(data);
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
                statusResult.setValue(errModel);
            }
        });
    }

}
